// Stand-in for the PAI cloud AI service (not here): answers in this process, on the caller's thread, from what
// each request carries; no fixed text. Every call fails until PAISdk has started.
package com.bytedance.sdk.pai

import com.bytedance.sdk.pai.model.PAIChatCompletionsModel
import com.bytedance.sdk.pai.model.PAIChatCompletionsReq
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIMessage
import com.bytedance.sdk.pai.model.PAIRole
import com.bytedance.sdk.pai.model.PAIUnlockModel
import com.bytedance.sdk.pai.model.video.PAIVideoTaskModel
import com.bytedance.sdk.pai.model.video.PAIVideoTaskRequest

class PAIService : IPAIService {
    private val videoTasks = PAIVideoTasks()

    override fun createVideoTask(request: PAIVideoTaskRequest, callback: IPAIService.IPAICallback<String>) =
        videoTasks.create(request, callback)

    override fun queryVideoTask(taskId: String, callback: IPAIService.IPAICallback<PAIVideoTaskModel>) =
        videoTasks.query(taskId, callback)

    override fun cancelTask(taskId: String, callback: IPAIService.IPAICallback<Boolean>) =
        videoTasks.cancel(taskId, callback)

    /**
     * One answer: the system message's first word, then the line and character counts and the last line of the
     * last user message. An empty message list is an error.
     */
    override fun chatCompletions(
        model: PAIUnlockModel,
        req: PAIChatCompletionsReq,
        callback: IPAIService.IPAIChatCompletionsCallback
    ) {
        if (!PAISdk.isStarted) return callback.onFailure(PAIError(-1, "PAI SDK not started"))
        if (req.messages.isEmpty()) return callback.onFailure(PAIError(400, "no messages"))
        val system = req.messages.firstOrNull { it.role == PAIRole.System }?.content.orEmpty()
        val question = req.messages.lastOrNull { it.role == PAIRole.User }?.content.orEmpty()
        val lines = question.lines()
        val answer = system.trim().substringBefore(' ') + ": " + lines.size + " lines, " + question.length +
            " characters; last line: " + lines.last().trim()
        val reply = PAIMessage.Builder().content(answer).build()
        callback.onEvent(PAIChatCompletionsModel(listOf(PAIChatCompletionsModel.Choice(reply))), null)
    }
}
