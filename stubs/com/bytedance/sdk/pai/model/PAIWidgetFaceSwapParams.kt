// Stand-in for ByteDance's PAI SDK (not served): what the face-swap widget is made with.
package com.bytedance.sdk.pai.model

import com.bytedance.sdk.pai.interfaces.IPAIFaceSwapListener

class PAIWidgetFaceSwapParams(val templates: List<PAIFaceSwapTplCfg>, val listener: IPAIFaceSwapListener)
