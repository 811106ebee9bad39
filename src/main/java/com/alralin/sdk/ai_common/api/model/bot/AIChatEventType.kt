/*
 * String constants naming the event types of a chat conversation stream: chat created, in
 * progress, completed, failed or requiring action, message and audio deltas, message completed,
 * and the terminal done and error events.
 */
package com.alralin.sdk.ai_common.api.model.bot

class AIChatEventType {

    companion object {
        const val CONVERSATION_AUDIO_DELTA = "conversation.audio.delta"
        const val CONVERSATION_CHAT_CREATED = "conversation.chat.created"
        const val CONVERSATION_CHAT_IN_PROGRESS = "conversation.chat.in_progress"
        const val CONVERSATION_MESSAGE_DELTA = "conversation.message.delta"
        const val CONVERSATION_CHAT_COMPLETED = "conversation.chat.completed"
        const val CONVERSATION_CHAT_FAILED = "conversation.chat.failed"
        const val CONVERSATION_CHAT_REQUIRES_ACTION = "conversation.chat.requires_action"
        const val CONVERSATION_MESSAGE_COMPLETED = "conversation.message.completed"
        /**
         * Unlike the other constants, these two carry no conversation prefix.
         */
        const val DONE = "done"
        const val ERROR = "error"
    }

}
