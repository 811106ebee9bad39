// Stand-in for ByteDance's PAI SDK (not served): the host's unlock gate for AI video.
package com.bytedance.sdk.pai.interfaces

interface IPAIVideoListener {
    /** True when [type] is locked: the widget then asks [unlockFlowStart] and goes on only when it confirms. */
    fun isBlock(type: PAIVideoBizType): Boolean

    fun unlockFlowStart(type: PAIVideoBizType, callback: UnlockCallback)
}
