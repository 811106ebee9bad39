// Stand-in for ByteDance's PAI SDK (not served): a generated video as the SDK keeps it. saveStatus 0: generating,
// 1: ready, with [videoPath] (and a cover picture when one could be taken from the video).
package com.bytedance.sdk.pai.model

data class VideoTaskCache(
    val taskId: String,
    val videoPath: String = "",
    val coverPath: String? = null,
    val saveStatus: Int = 0,
)
