// Stand-in for ByteDance's PAI SDK (not served): what the AI video widget is made with.
package com.bytedance.sdk.pai.model.video

import com.bytedance.sdk.pai.interfaces.IPAIVideoListener

class PAIWidgetAIVideoParams(val templates: List<PAIVideoTplCfg>, val listener: IPAIVideoListener)
