// Stand-in for the bot service's server (not here). It keeps the bots registered with it, the conversations, chats
// and uploaded files of this run, and answers from what it is given: a question's answer is the question's own text,
// followed by a line for each file it carries, streamed back as server-sent events in up to four chunks.
package com.alralin.sdk.ai_common.server

import android.util.Base64
import com.alralin.sdk.ai_common.api.model.bot.AIBotChatConfig
import com.alralin.sdk.ai_common.api.model.bot.AIBotContentType
import com.alralin.sdk.ai_common.api.model.bot.AIBotFile
import com.alralin.sdk.ai_common.api.model.bot.AIBotInfo
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessage
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessageType
import com.alralin.sdk.ai_common.api.model.bot.AIBotRole
import com.alralin.sdk.ai_common.api.model.bot.AIBotSubmitToolOutputsConfig
import com.alralin.sdk.ai_common.api.model.bot.AIChatEventType
import com.alralin.sdk.ai_common.api.model.bot.BotChatDetail
import com.alralin.sdk.ai_common.api.model.bot.BotChatStatus
import com.alralin.sdk.ai_common.api.model.bot.BotChatUsage
import com.alralin.sdk.ai_common.api.model.bot.BotMessageList
import com.alralin.sdk.ai_common.api.model.bot.BotMessageListRequest
import com.alralin.sdk.ai_common.api.model.bot.BotMessageStatus
import com.alralin.sdk.ai_common.api.model.bot.MessageObjectString
import com.alralin.sdk.ai_common.api.model.bot.ToolOutput
import com.google.gson.Gson

object BotServer {
    private class Bot(val name: String, val iconUrl: String?, val prologue: String?, val questions: List<String>) {
        var state = 2L
    }

    private val gson = Gson()
    private val bots = HashMap<String, Bot>()
    private val conversations = HashMap<String, MutableList<AIBotMessage>>()
    private val chats = HashMap<String, BotChatDetail>()
    private val fileSizes = HashMap<String, Int>()
    private var lastId = 0

    private fun nextId(kind: String) = "${kind}_${++lastId}"

    /** Makes a bot known; it starts as not a favourite. */
    @Synchronized
    fun register(botId: String, name: String, iconUrl: String?, prologue: String?, suggestedQuestions: List<String>) {
        bots[botId] = Bot(name, iconUrl, prologue, suggestedQuestions)
    }

    private fun bot(botId: String) = bots[botId] ?: throw IllegalArgumentException("unknown bot $botId")

    private fun conversation(id: String) = conversations[id] ?: throw IllegalArgumentException("unknown conversation $id")

    @Synchronized
    fun botInfo(botId: String) = bot(botId).let {
        AIBotInfo(it.name, it.iconUrl, it.state, AIBotInfo.OnboardingInfo(it.prologue, it.questions))
    }

    /** State 1 makes the bot a favourite, 2 not; true once saved. */
    @Synchronized
    fun setFavorite(botId: String, state: Long): Boolean {
        require(state == 1L || state == 2L) { "bad favourite state $state" }
        bot(botId).state = state
        return true
    }

    @Synchronized
    fun upload(base64: String, name: String): AIBotFile {
        val id = nextId("file")
        fileSizes[id] = Base64.decode(base64, Base64.DEFAULT).size
        return AIBotFile(id)
    }

    /** The conversation of [botId] that a call continues: [conversationId], or a new one when it is empty. */
    @Synchronized
    fun startConversation(botId: String, conversationId: String): String {
        bot(botId)
        if (conversationId.isEmpty()) return nextId("conv").also { conversations[it] = ArrayList() }
        conversation(conversationId)
        return conversationId
    }

    /** Messages older than afterId ("0": the newest), newest first. */
    @Synchronized
    fun messages(request: BotMessageListRequest): BotMessageList {
        val all = conversation(request.conversationId)
        val end = if (request.afterId == "0") all.size else all.indexOfFirst { it.id == request.afterId }
        require(end >= 0) { "unknown message ${request.afterId}" }
        val start = maxOf(0, end - request.limit.toInt())
        val page = all.subList(start, end).reversed()
        return BotMessageList(page, start > 0, page.lastOrNull()?.id ?: request.afterId)
    }

    @Synchronized
    fun chatDetail(conversationId: String, chatId: String): BotChatDetail =
        chats[chatId]?.takeIf { it.conversationId == conversationId } ?: throw IllegalArgumentException("unknown chat $chatId")

    /** The events of one chat: the question's answer, or an error for a question with nothing in it. */
    @Synchronized
    fun chat(config: AIBotChatConfig): List<Pair<String, String>> {
        bot(config.botId)
        val conversationId = config.conversationId.ifEmpty { nextId("conv").also { conversations[it] = ArrayList() } }
        val history = conversation(conversationId)
        val answer = StringBuilder()
        val asked = ArrayList<AIBotMessage>()
        for (question in config.messages) {
            if (question.contentType == AIBotContentType.OBJECT_STRING) {
                for (part in gson.fromJson(question.content, Array<MessageObjectString>::class.java)) {
                    if (part.fileId == null) {
                        answer.append(part.text ?: "")
                    } else {
                        val size = fileSizes[part.fileId] ?: return failed("unknown file ${part.fileId}")
                        answer.append("\n${part.type} ${part.fileId}: $size bytes")
                    }
                }
            } else {
                answer.append(question.content)
            }
            asked += question.copyAs(nextId("msg"), conversationId)
        }
        if (answer.isBlank()) return failed("empty question")
        // only an answered question stays in the conversation
        if (config.autoSaveHistory) history += asked
        return answerEvents(conversationId, answer.toString().trim(), config.autoSaveHistory, config.messages.size)
    }

    /** Resumes a chat with its tool outputs: the answer is the outputs, one a line. */
    @Synchronized
    fun submitToolOutputs(outputs: List<ToolOutput>, config: AIBotSubmitToolOutputsConfig): List<Pair<String, String>> {
        chatDetail(config.conversationId, config.chatId)
        return answerEvents(config.conversationId, outputs.joinToString("\n") { it.output }, true, outputs.size)
    }

    private fun failed(reason: String) = listOf(AIChatEventType.ERROR to reason)

    private fun answerEvents(conversationId: String, text: String, save: Boolean, inputCount: Int): List<Pair<String, String>> {
        val chatId = nextId("chat")
        val messageId = nextId("msg")
        val events = ArrayList<Pair<String, String>>()
        events += AIChatEventType.CONVERSATION_CHAT_CREATED to
                gson.toJson(BotChatDetail(conversationId, chatId, BotChatStatus.IN_PROGRESS))
        val size = maxOf(1, (text.length + 3) / 4)
        for (chunk in text.chunked(size)) {
            val delta = AIBotMessage(messageId, conversationId, AIBotRole.ASSISTANT, AIBotMessageType.ANSWER,
                content = chunk, status = BotMessageStatus.IN_PROGRESS)
            events += AIChatEventType.CONVERSATION_MESSAGE_DELTA to gson.toJson(delta)
        }
        val answer = AIBotMessage(messageId, conversationId, AIBotRole.ASSISTANT, AIBotMessageType.ANSWER,
            content = text, status = BotMessageStatus.COMPLETED)
        events += AIChatEventType.CONVERSATION_MESSAGE_COMPLETED to gson.toJson(answer)
        val done = BotChatDetail(conversationId, chatId, BotChatStatus.COMPLETED, BotChatUsage(inputCount, text.length))
        chats[chatId] = done
        if (save) conversation(conversationId) += answer
        events += AIChatEventType.CONVERSATION_CHAT_COMPLETED to gson.toJson(done)
        events += AIChatEventType.DONE to ""
        return events
    }

    private fun AIBotMessage.copyAs(id: String, conversationId: String) =
        AIBotMessage(id, conversationId, role, type, contentType, content, BotMessageStatus.COMPLETED)
}
