package com.alralin.sdk.ai_common.api.interfaces

import com.alralin.sdk.ai_common.api.model.AIOthers
import com.alralin.sdk.ai_common.api.model.AISendMsgModel
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessage
import com.alralin.sdk.ai_common.api.model.bot.BotChatDetail
import com.alralin.sdk.ai_common.api.model.bot.BotChatUsage

/**
 * The host's side of a bot chat: it decides what is blocked and runs the unlock flow; the other calls tell it what
 * happens.
 */
interface IAIBotChatListener {
    fun onAgentReady(handler: IAIBotSendMessageHandler) {}
    fun onEnter() {}
    fun onBackBtnClick() {}

    /** True when [message] may only be sent after [unlockFlowStart] confirms. */
    fun isBlock(bizType: String, message: AIBotMessage): Boolean
    fun unlockFlowStart(bizType: String, callback: UnlockCallback)
    fun onChatRequest(message: AIBotMessage) {}
    fun onChatMessage(detail: BotChatDetail?, message: AIBotMessage?) {}
    fun onChatResponse(usage: BotChatUsage?, others: AIOthers?) {}
    fun onFavoriteBtnClick(state: Long) {}

    /** Lets the host send (or only show) a message in the chat. */
    interface IAIBotSendMessageHandler {
        fun sendMessage(model: AISendMsgModel?)
    }
}
