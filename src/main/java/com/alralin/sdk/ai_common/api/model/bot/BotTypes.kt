package com.alralin.sdk.ai_common.api.model.bot

/** TEXT content is markdown; OBJECT_STRING content is a JSON array of [MessageObjectString]. */
enum class AIBotContentType { TEXT, OBJECT_STRING }

/** A user's question, a bot's answer, or a question the bot suggests. */
enum class AIBotMessageType { QUESTION, ANSWER, FOLLOW_UP }

enum class AIBotRole { USER, ASSISTANT }

/** An answer's state: still streaming, or whole (as stored in history). */
enum class BotMessageStatus { IN_PROGRESS, COMPLETED }

enum class BotChatStatus { IN_PROGRESS, REQUIRES_ACTION, COMPLETED }

/** The types of the non-text parts of an OBJECT_STRING message. */
object MessageObjectStringType {
    const val IMAGE = "image"
    const val FILE = "file"
}
