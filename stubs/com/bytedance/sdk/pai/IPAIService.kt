// Stand-in for ByteDance's PAI SDK (not served): the AI service's calls; PAIService answers them.
package com.bytedance.sdk.pai

import com.bytedance.sdk.pai.model.PAIChatCompletionsModel
import com.bytedance.sdk.pai.model.PAIChatCompletionsReq
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIFaceSwapImageModel
import com.bytedance.sdk.pai.model.PAIFaceSwapRequest
import com.bytedance.sdk.pai.model.PAIFaceSwapTplCfg
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.PAIUnlockModel

interface IPAIService {
    fun chatCompletions(model: PAIUnlockModel, req: PAIChatCompletionsReq, callback: IPAIChatCompletionsCallback)

    fun faceSwap(req: PAIFaceSwapRequest, callback: IPAICallback<PAIFaceSwapImageModel>)

    /** The face-swap templates a host offers in the face-swap widget. */
    fun faceSwapTemplates(callback: IPAICallback<List<PAIFaceSwapTplCfg>>)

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
