/*
 * Holds one piece of text to read aloud and whether more follows; it is built through a builder.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.tts

/**
 * A piece of text to read aloud; [hasMore] false ends the reading.
 */
class BotTtsMessage private constructor(val message: String, val hasMore: Boolean) {
    class BotTtsMessageBuilder {
        /**
         * Building with no setter gives an empty piece with hasMore false, which ends the reading.
         */
        private var message = ""
        private var hasMore = false

        fun setMessage(message: String) = apply { this.message = message }
        /**
         * The aliases set the same fields, so the last call wins.
         */
        fun content(content: String) = setMessage(content)
        fun text(text: String) = setMessage(text)
        fun setHasMore(hasMore: Boolean) = apply { this.hasMore = hasMore }
        fun hasMore(hasMore: Boolean) = setHasMore(hasMore)
        fun build() = BotTtsMessage(message, hasMore)
    }
}
