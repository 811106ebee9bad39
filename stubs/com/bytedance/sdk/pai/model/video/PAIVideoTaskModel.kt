// Stand-in for ByteDance's PAI SDK (not served): the state of a video task; [videoPath] is its video file once done.
package com.bytedance.sdk.pai.model.video

class PAIVideoTaskModel(val taskId: String, val status: String, val videoPath: String?) {
    companion object {
        const val STATUS_GENERATING = "generating"
        const val STATUS_DONE = "done"
        const val STATUS_CANCELLED = "cancelled"
    }
}
