/*
 * Each BotServer call runs inside runCatching on the caller's thread, and its outcome is posted to
 * the main thread as onSuccess, or as onError with code -1. A chat start or a tool-output
 * submission instead gets a whole list of event type and JSON data pairs. That list is wrapped in
 * an EventSource, whose handler parses each event into a BotChatDetail or an AIBotMessage and
 * passes it to the chat callback. A failed fetch becomes a single ERROR event, so the callback
 * hears it through the same path as an error from the server.
 */
package com.alralin.sdk.ai_common.core

import android.os.Handler
import android.os.Looper
import com.alralin.sdk.ai_common.api.IAINetService
import com.alralin.sdk.ai_common.api.model.AIError
import com.alralin.sdk.ai_common.api.model.AIOthers
import com.alralin.sdk.ai_common.api.model.AIUnlockModel
import com.alralin.sdk.ai_common.api.model.bot.AIBotChatConfig
import com.alralin.sdk.ai_common.api.model.bot.AIBotFile
import com.alralin.sdk.ai_common.api.model.bot.AIBotInfo
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessage
import com.alralin.sdk.ai_common.api.model.bot.AIBotSubmitToolOutputsConfig
import com.alralin.sdk.ai_common.api.model.bot.AIChatEventType
import com.alralin.sdk.ai_common.api.model.bot.BotChatDetail
import com.alralin.sdk.ai_common.api.model.bot.BotMessageList
import com.alralin.sdk.ai_common.api.model.bot.BotMessageListRequest
import com.alralin.sdk.ai_common.api.model.bot.IAIBotChatCallback
import com.alralin.sdk.ai_common.api.model.bot.ToolOutput
import com.alralin.sdk.ai_common.server.BotServer
import com.bytedance.sdk.djx.net.k3.sse.EventSource
import com.google.gson.Gson

/**
 * The bot service's client: each request goes to the bot service (here its stand-in BotServer) and its result comes
 * back on the main thread; a chat comes back as a stream of server-sent events.
 */
object BotCore {
    /**
     * Every failure this client reports, from a request or from a stream, carries this code; only
     * the message text tells the failures apart.
     */
    private const val ERROR_REQUEST = -1

    /**
     * Posting through the main looper lets callbacks update views safely.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    private fun <T> request(callback: IAINetService.IAINetCallback<T>, call: () -> T) {
        // The call runs synchronously here, so the caller's thread waits for it; only the delivery
        // of the result is deferred.
        val result = runCatching(call)
        mainHandler.post {
            // A thrown exception becomes onError with its message, which may be null; a result
            // becomes onSuccess with the value and a new empty AIOthers.
            result.fold(
                { callback.onSuccess(it, AIOthers()) },
                { callback.onError(AIError.build(ERROR_REQUEST, it.message)) })
        }
    }

    fun fetchBotInfo(botId: String, callback: IAINetService.IAINetCallback<AIBotInfo>) =
        request(callback) { BotServer.botInfo(botId) }

    fun fetchMessageList(request: BotMessageListRequest, callback: IAINetService.IAINetCallback<BotMessageList>) =
        request(callback) { BotServer.messages(request) }

    fun fetchChatDetail(conversationId: String, chatId: String, callback: IAINetService.IAINetCallback<BotChatDetail>) =
        request(callback) { BotServer.chatDetail(conversationId, chatId) }

    /** [state] 1 makes the bot a favourite, 2 not. */
    fun setFavorite(botId: String, state: Long, callback: IAINetService.IAINetCallback<Boolean>) =
        request(callback) { BotServer.setFavorite(botId, state) }

    fun uploadFile(base64: String, name: String, callback: IAINetService.IAINetCallback<AIBotFile>) =
        request(callback) { BotServer.upload(base64, name) }

    /** [unlock] is what the host's unlock flow gave for this message. */
    fun startChatStream(unlock: AIUnlockModel, config: AIBotChatConfig, callback: IAIBotChatCallback): EventSource? =
        stream(runCatching { BotServer.chat(config) }, callback)

    /**
     * Unlike startChatStream, this returns nothing, so the caller has no handle on the EventSource
     * of a resumed chat.
     */
    fun submitToolOutputs(list: List<ToolOutput>, config: AIBotSubmitToolOutputsConfig, callback: IAIBotChatCallback) {
        stream(runCatching { BotServer.submitToolOutputs(list, config) }, callback)
    }

    private fun stream(events: Result<List<Pair<String, String>>>, callback: IAIBotChatCallback): EventSource {
        // A thrown exception becomes a one-item list holding an ERROR event with the exception's
        // message, or an empty message when it has none.
        val list = events.getOrElse { listOf(AIChatEventType.ERROR to (it.message ?: "")) }
        // Each event's type picks the callback, and its data is parsed as JSON with the shared
        // Gson; any type that no branch names is ignored.
        return EventSource(list) { type, data ->
            when (type) {
                // The created event calls onStart right before its first onMessage, which carries
                // the initial chat detail.
                AIChatEventType.CONVERSATION_CHAT_CREATED -> {
                    callback.onStart(AIOthers())
                    callback.onMessage(gson.fromJson(data, BotChatDetail::class.java), null)
                }
                AIChatEventType.CONVERSATION_CHAT_IN_PROGRESS, AIChatEventType.CONVERSATION_CHAT_REQUIRES_ACTION,
                AIChatEventType.CONVERSATION_CHAT_COMPLETED ->
                    callback.onMessage(gson.fromJson(data, BotChatDetail::class.java), null)
                // Message events pass a null detail and chat events pass a null message, so the
                // callback has to check which argument is set.
                AIChatEventType.CONVERSATION_MESSAGE_DELTA, AIChatEventType.CONVERSATION_MESSAGE_COMPLETED ->
                    callback.onMessage(null, gson.fromJson(data, AIBotMessage::class.java))
                // Both cases pass the raw event data on as the error message.
                AIChatEventType.CONVERSATION_CHAT_FAILED, AIChatEventType.ERROR ->
                    callback.onError(AIError.build(ERROR_REQUEST, data))
                AIChatEventType.DONE -> callback.onEnd()
            }
        }
    }
}
