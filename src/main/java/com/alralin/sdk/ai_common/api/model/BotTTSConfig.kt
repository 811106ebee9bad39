package com.alralin.sdk.ai_common.api.model

/**
 * Read-aloud settings: the voice of the bot.
 */
class BotTTSConfig(val audioConfig: AudioConfig? = null) {
    class AudioConfig(val voiceId: String)

    class Builder {
        fun build() = BotTTSConfig()
    }
}
