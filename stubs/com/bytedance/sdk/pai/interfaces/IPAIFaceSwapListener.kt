// Stand-in for ByteDance's PAI SDK (not served): the host's unlock gate for face swap.
package com.bytedance.sdk.pai.interfaces

interface IPAIFaceSwapListener {
    /** True when [type] is locked: the widget then asks [unlockFlowStart] and goes on only when it confirms. */
    fun isBlock(type: PAIFaceSwapBizType): Boolean

    fun unlockFlowStart(type: PAIFaceSwapBizType, callback: UnlockCallback)
}
