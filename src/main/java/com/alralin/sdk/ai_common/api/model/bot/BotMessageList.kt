package com.alralin.sdk.ai_common.api.model.bot

/**
 * One page of a conversation's history, newest first; [lastId] is the oldest message of the page.
 */
class BotMessageList(val messageList: List<AIBotMessage>, val isHasMore: Boolean, val lastId: String)

/** Asks for at most [limit] messages older than [afterId] ("0": from the newest). */
class BotMessageListRequest private constructor(val conversationId: String, val afterId: String, val limit: Long) {
    class Builder {
        private var conversationId = ""
        private var afterId = "0"
        private var limit = 20L
        fun conversationId(id: String) = apply { conversationId = id }
        fun afterId(id: String) = apply { afterId = id }
        fun limit(limit: Long) = apply { this.limit = limit }
        fun build() = BotMessageListRequest(conversationId, afterId, limit)
    }
}
