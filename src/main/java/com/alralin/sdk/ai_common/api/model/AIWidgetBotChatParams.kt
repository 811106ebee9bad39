package com.alralin.sdk.ai_common.api.model

/**
 * Settings of one bot chat widget.
 */
class AIWidgetBotChatParams(
    /** A conversation to continue; null continues the one saved for the bot. */
    val conversationId: String? = null,
    val isPrologueShow: Boolean = true,
    val isEnableSpeech: Boolean = true,
    val isStream: Boolean = true,
    val isAutoSaveHistory: Boolean = true,
    val ttsConfig: BotTTSConfig? = null,
)
