package com.bytedance.sdk.commonsdk.biz.proguard.ai.imagepreview

import com.alralin.sdk.ai_common.api.interfaces.UnlockCallback
import com.alralin.sdk.ai_common.api.model.AIError

/**
 * The host's side of the image preview: errors, and the unlock check before an image is saved.
 */
interface PreviewCallback {
    fun onError(error: AIError)

    /** True when the host takes over: the image is saved only if [callback] confirms. False saves at once. */
    fun onUnlockCheck(info: AIImageUnlockInfo, callback: UnlockCallback): Boolean
}

/** The image a save is asked for, and whether the host should show and require its unlock. */
class AIImageUnlockInfo(val url: String, val showUnlock: Boolean, val needUnlock: Boolean, val unlockUrl: String?)
