package com.alralin.sdk.ai_common.api.model

import com.alralin.sdk.ai_common.api.interfaces.IAIVoiceService

/**
 * What a voice call is with: the bot, its voice, the conversation it continues (null: a new one) and who hears it.
 */
class AIVoiceConfig {
    var botId: String = ""
    var voiceId: String = ""
    var conversationId: String? = null
    var listener: IAIVoiceService.IAIVoiceListener? = null
}
