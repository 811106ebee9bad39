package com.alralin.sdk.ai_common.api.model.bot

/**
 * The state of one chat (one question and its answer) in a conversation.
 */
class BotChatDetail(
    val conversationId: String = "",
    val chatId: String = "",
    val status: BotChatStatus? = null,
    val usage: BotChatUsage? = null,
    val requiredAction: RequiredAction = RequiredAction(),
) {
    /** The tools a REQUIRES_ACTION chat waits for. */
    class RequiredAction(val submitToolOutputs: SubmitToolOutputs = SubmitToolOutputs())

    class SubmitToolOutputs(val toolCalls: List<ToolCall> = emptyList())

    class ToolCall(val id: String = "", val type: String = "", val arguments: String = "")
}

/** What a chat used, as the service counts it: the messages it took in and the characters it answered. */
class BotChatUsage(val inputCount: Int, val outputCount: Int)

/** The output of one tool call. */
class ToolOutput(val toolCallId: String, val output: String)
