// Stand-in for ByteDance's PAI SDK (not served): the AI service's calls; PAIService answers them.
package com.bytedance.sdk.pai

import com.bytedance.sdk.pai.model.PAIChatCompletionsModel
import com.bytedance.sdk.pai.model.PAIChatCompletionsReq
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIFaceSwapImageModel
import com.bytedance.sdk.pai.model.PAIFaceSwapRequest
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.PAIUnlockModel
import com.bytedance.sdk.pai.model.video.PAIVideoTaskModel
import com.bytedance.sdk.pai.model.video.PAIVideoTaskRequest

interface IPAIService {
    fun chatCompletions(model: PAIUnlockModel, req: PAIChatCompletionsReq, callback: IPAIChatCompletionsCallback)

    fun faceSwap(req: PAIFaceSwapRequest, callback: IPAICallback<PAIFaceSwapImageModel>)

    /** Starts generating a video; answers the new task's id. */
    fun createVideoTask(request: PAIVideoTaskRequest, callback: IPAICallback<String>)

    /** A video task's state; once done it names the video file. */
    fun queryVideoTask(taskId: String, callback: IPAICallback<PAIVideoTaskModel>)

    /** Stops a video task; answers whether it was still generating. */
    fun cancelTask(taskId: String, callback: IPAICallback<Boolean>)

    interface IPAIChatCompletionsCallback {
        fun onEvent(paiChatCompletionsModel: PAIChatCompletionsModel, paiOthers: PAIOthers?)

        fun onFailure(paiError: PAIError)
    }

    /** The answer to one request: a result (with the request's facts) or an error. */
    interface IPAICallback<T> {
        fun onSuccess(t: T?, others: PAIOthers?)

        fun onError(error: PAIError?)
    }
}
