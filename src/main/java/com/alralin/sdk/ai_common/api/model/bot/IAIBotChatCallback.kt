package com.alralin.sdk.ai_common.api.model.bot

import com.alralin.sdk.ai_common.api.model.AIError
import com.alralin.sdk.ai_common.api.model.AIOthers

/**
 * The events of a streamed chat: start, each chat state and message chunk, then end or error.
 */
interface IAIBotChatCallback {
    fun onStart(others: AIOthers?)
    fun onError(error: AIError?)
    fun onEnd()
    fun onMessage(detail: BotChatDetail?, message: AIBotMessage?)
}
