// Stand-in for the RTC engine (com.ss.bytertc: a native SDK with its media servers, not served). There is no sound:
// while an engine captures, its microphone hears what RTCVideo.speak is given. The other member of a room is the
// bot's voice agent, played from the bot service stand-in (BotServer). A join fails while the device has no
// network, or when its extra info names a bot or a conversation the bot service does not know; otherwise the agent
// joins after the user and says session.created (the call as the user gave it) and conversation.created (the
// conversation the call names, else a new one, and the bot's prologue). What the microphone hears goes to the bot
// service as a question; the agent sends back the transcript of the user's words, then the answer's events (the bot
// says the user's own words back), 50 ms apart, and stops when sent conversation.chat.cancel. Every event comes as
// a text message on the main thread.
package com.ss.bytertc.engine

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.alralin.sdk.ai_common.api.model.bot.AIBotChatConfig
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessage
import com.alralin.sdk.ai_common.api.model.bot.AIChatEventType
import com.alralin.sdk.ai_common.server.BotServer
import com.ss.bytertc.engine.handler.IRTCRoomEventHandler
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler
import com.ss.bytertc.engine.type.RTCRoomStats
import org.json.JSONObject

class RTCVideo private constructor(private val context: Context) {
    private val rooms = ArrayList<RTCRoom>()
    private var capturing = false

    fun createRTCRoom(roomId: String) = RTCRoom(context, roomId).also { rooms += it }

    fun startAudioCapture() {
        capturing = true
    }

    fun stopAudioCapture() {
        capturing = false
    }

    fun destroy() {
        engines -= this
    }

    companion object {
        private val engines = ArrayList<RTCVideo>()

        /** The engine reports nothing of its own (no devices, no network), so [handler] is never called. */
        @JvmStatic
        fun createRTCVideo(context: Context, handler: IRTCVideoEventHandler?) = RTCVideo(context).also { engines += it }

        /** The microphone hears [words]: the rooms of each capturing engine get them as the user's speech. */
        @JvmStatic
        fun speak(words: String) {
            engines.filter { it.capturing }.forEach { engine -> engine.rooms.forEach { it.hear(words) } }
        }
    }
}

class RTCRoom internal constructor(private val context: Context, private val roomId: String) {
    private val main = Handler(Looper.getMainLooper())
    private var handler: IRTCRoomEventHandler? = null
    private var user: UserInfo? = null
    private var botId = ""
    private var conversationId = ""
    private var lastId = 0L

    /** When the agent's last queued message goes out. */
    private var queueEnd = 0L

    fun setRTCRoomEventHandler(handler: IRTCRoomEventHandler?) {
        this.handler = handler
    }

    /** Joins as [user], whose extra info names the call: bot_id and conversation_id (none: a new conversation). */
    fun joinRoom(user: UserInfo): Int {
        val call = JSONObject(user.extraInfo)
        main.post {
            val bot = call.optString("bot_id")
            val (info, conversation) = runCatching {
                check(context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true) { "no network" }
                BotServer.botInfo(bot) to BotServer.startConversation(bot, call.optString("conversation_id"))
            }.getOrElse {
                handler?.onRoomStateChanged(roomId, user.uid, JOIN_FAILED, JSONObject().put("error", it.message).toString())
                return@post
            }
            this.user = user
            botId = bot
            conversationId = conversation
            handler?.onRoomStateChanged(roomId, user.uid, 0, null)
            handler?.onUserJoined(UserInfo(AGENT, ""), 0)
            say("session.created", call)
            say("conversation.created", JSONObject().put("conversation_id", conversationId)
                .put("prologue", info.onboardingInfo?.prologue ?: ""))
        }
        return 0
    }

    /** Sends [message] to [uid]; the agent takes conversation.chat.cancel. The result comes with the id returned. */
    fun sendUserMessage(uid: String, message: String): Long {
        val id = ++lastId
        main.post {
            val delivered = user != null && uid == AGENT
            handler?.onUserMessageSendResult(id, if (delivered) 0 else USER_NOT_IN_ROOM)
            val type = runCatching { JSONObject(message).getString("event_type") }.getOrNull()
            if (delivered && type == "conversation.chat.cancel") {
                main.removeCallbacksAndMessages(this)
                queueEnd = 0
                say("audio.agent.speech_stopped", JSONObject())
            }
        }
        return id
    }

    fun leaveRoom(): Int {
        main.removeCallbacksAndMessages(this)
        if (user != null) {
            user = null
            handler?.onLeaveRoom(RTCRoomStats())
        }
        return 0
    }

    fun destroy() {
        handler = null
    }

    /** The user said [words]: the agent asks the bot service and says the answer. */
    internal fun hear(words: String) {
        if (user == null) return
        say("audio.user.speech_started", JSONObject())
        say("conversation.audio_transcript.delta", JSONObject().put("content", words))
        val question = AIBotMessage.buildUserQuestionText(words)
        val events = BotServer.chat(AIBotChatConfig.Builder().botId(botId).conversationId(conversationId).messages(listOf(question)).build())
        var speaking = false
        for ((type, data) in events) {
            if (type == AIChatEventType.CONVERSATION_MESSAGE_DELTA && !speaking) {
                speaking = true
                say("audio.agent.speech_started", JSONObject())
            }
            say(type, data)
            if (type == AIChatEventType.CONVERSATION_MESSAGE_COMPLETED) say("audio.agent.speech_stopped", JSONObject())
        }
    }

    /** Queues one event of the agent's, 50 ms after the one before. */
    private fun say(type: String, data: Any) {
        val message = JSONObject().put("id", "event_${++lastId}").put("event_type", type).put("data", data).toString()
        queueEnd = maxOf(queueEnd, SystemClock.uptimeMillis()) + GAP_MILLIS
        main.postAtTime({ handler?.onUserMessageReceived(AGENT, message) }, this, queueEnd)
    }

    private companion object {
        const val AGENT = "bot_agent"
        const val GAP_MILLIS = 50L
        const val JOIN_FAILED = -1001
        const val USER_NOT_IN_ROOM = -1
    }
}

class UserInfo(@JvmField val uid: String, @JvmField val extraInfo: String)

class SubscribeConfig

class SysStats
