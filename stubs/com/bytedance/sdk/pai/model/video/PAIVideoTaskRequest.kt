// Stand-in for ByteDance's PAI SDK (not served): a request to generate a video.
package com.bytedance.sdk.pai.model.video

class PAIVideoTaskRequest {
    var content: MutableList<PAIVideoContent> = mutableListOf()
    var ratio: PAIVideoRatio = PAIVideoRatio.RATIO_9_16
    /** Seconds. */
    var duration: Long = 5
    var watermark: Boolean = true
    var resolution: String = "720p"
}
