// Stand-in for ByteDance's PAI SDK (not served): the face-swap steps a host may lock.
package com.bytedance.sdk.pai.interfaces

enum class PAIFaceSwapBizType { BIZ_TYPE_GENERATE }
