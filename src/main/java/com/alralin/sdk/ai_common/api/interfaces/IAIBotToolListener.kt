package com.alralin.sdk.ai_common.api.interfaces

import com.alralin.sdk.ai_common.api.model.bot.BotChatDetail
import com.alralin.sdk.ai_common.api.model.bot.ToolOutput

/**
 * Runs the tools a chat asks for; their outputs go back through [IAIToolCallback].
 */
interface IAIBotToolListener {
    fun onRequiresAction(detail: BotChatDetail, callback: IAIToolCallback)
}

interface IAIToolCallback {
    fun toolOutputs(list: List<ToolOutput>)
}
