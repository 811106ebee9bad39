/*
 * Models one conversation message and has factories for the three messages the client builds
 * itself: a plain-text user question, a user question made of parts turned into JSON, and an
 * assistant answer. The Builder fills a single default message, so any field not set keeps the
 * constructor default (user, question, text, empty content).
 */
package com.alralin.sdk.ai_common.api.model.bot

import com.google.gson.Gson

/**
 * One message of a conversation, as the bot service stores and streams it.
 */
class AIBotMessage(
    var id: String = "",
    var conversationId: String = "",
    var role: AIBotRole = AIBotRole.USER,
    var type: AIBotMessageType = AIBotMessageType.QUESTION,
    var contentType: AIBotContentType = AIBotContentType.TEXT,
    var content: String = "",
    var status: BotMessageStatus? = null,
) {
    /** Adds a streamed chunk of an answer. */
    fun appendContent(chunk: String) {
        // Chunks are joined in call order, so "Hel" and then "lo" gives "Hello".
        content += chunk
    }

    class Builder {
        /**
         * Each setter changes this one instance and build returns it. A Builder therefore makes
         * one message; using it again would change the message it already built.
         */
        private val message = AIBotMessage()
        fun role(role: AIBotRole) = apply { message.role = role }
        fun type(type: AIBotMessageType) = apply { message.type = type }
        fun contentType(contentType: AIBotContentType) = apply { message.contentType = contentType }
        fun content(content: String) = apply { message.content = content }
        fun build() = message
    }

    companion object {
        @JvmStatic
        fun buildUserQuestionText(text: String) = Builder().content(text).build()

        @JvmStatic
        fun buildUserQuestionObjects(objects: List<MessageObjectString>) =
            Builder().contentType(AIBotContentType.OBJECT_STRING).content(Gson().toJson(objects)).build()

        @JvmStatic
        fun buildAssistantAnswer(text: String) =
            Builder().role(AIBotRole.ASSISTANT).type(AIBotMessageType.ANSWER).content(text).build()
    }
}
