package com.bytedance.sdk.pai.proguard.video

import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.model.video.PAIVideoTaskRequest

/** The AI video widget's calls to the PAI service. */
object VideoTaskApi {
    /** Answers the new task's id. */
    @JvmStatic
    fun createVideoTask(request: PAIVideoTaskRequest, callback: IPAIService.IPAICallback<String>) {
        PAISdk.service().createVideoTask(request, callback)
    }
}
