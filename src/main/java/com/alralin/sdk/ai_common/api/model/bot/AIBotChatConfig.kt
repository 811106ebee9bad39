/*
 * Builds the two requests that start or resume a bot chat. Each Builder starts from defaults:
 * empty ids, streaming on and no messages, and the chat builder also saves history. build copies
 * those values into a config that has only a private constructor, so the builder is the only way
 * to make one.
 */
package com.alralin.sdk.ai_common.api.model.bot

/**
 * A chat request: the messages sent to a bot in a conversation (an empty id starts a new one).
 */
class AIBotChatConfig private constructor(
    val botId: String,
    val conversationId: String,
    val stream: Boolean,
    val autoSaveHistory: Boolean,
    val messages: List<AIBotMessage>,
) {
    class Builder {
        private var botId = ""
        private var conversationId = ""
        private var stream = true
        private var autoSaveHistory = true
        /**
         * The list is stored as given, and build passes that same reference into the config.
         */
        private var messages = emptyList<AIBotMessage>()
        fun botId(id: String) = apply { botId = id }
        fun conversationId(id: String) = apply { conversationId = id }
        fun stream(stream: Boolean) = apply { this.stream = stream }
        fun autoSaveHistory(save: Boolean) = apply { autoSaveHistory = save }
        fun messages(list: List<AIBotMessage>) = apply { messages = list }
        fun build() = AIBotChatConfig(botId, conversationId, stream, autoSaveHistory, messages)
    }
}

/** Resumes a REQUIRES_ACTION chat with its tool outputs. */
class AIBotSubmitToolOutputsConfig private constructor(val conversationId: String, val chatId: String, val stream: Boolean) {
    /**
     * Holds the same defaults as the chat builder: empty ids and streaming on.
     */
    class Builder {
        private var conversationId = ""
        private var chatId = ""
        private var stream = true
        fun conversationId(id: String) = apply { conversationId = id }
        fun chatId(id: String) = apply { chatId = id }
        fun stream(stream: Boolean) = apply { this.stream = stream }
        fun build() = AIBotSubmitToolOutputsConfig(conversationId, chatId, stream)
    }
}
