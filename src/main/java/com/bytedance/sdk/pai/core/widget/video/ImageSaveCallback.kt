package com.bytedance.sdk.pai.core.widget.video

import com.bytedance.sdk.pai.interfaces.UnlockCallback

/** The unlock gate of FullscreenVideoDialog's save: when [needUnlock], the save waits for [unlock] to confirm. */
interface ImageSaveCallback {
    fun needUnlock(): Boolean

    fun unlock(callback: UnlockCallback)
}
