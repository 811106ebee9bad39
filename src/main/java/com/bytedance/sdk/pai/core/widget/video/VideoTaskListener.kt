package com.bytedance.sdk.pai.core.widget.video

import com.bytedance.sdk.pai.model.VideoTaskCache

/**
 * Hears VideoTaskManager on the main thread. Every method is optional: a change of a task calls onTaskUpdated, a
 * finished video onSuccess as well, a failure all three of onError, onFailed and onTaskFailed (code, message).
 */
interface VideoTaskListener {
    fun onTaskUpdated(video: VideoTaskCache) {}

    fun onSuccess(video: VideoTaskCache) {}

    fun onError(code: String, msg: String) {}

    fun onFailed(code: String, msg: String) {}

    fun onTaskFailed(code: String, msg: String) {}
}
