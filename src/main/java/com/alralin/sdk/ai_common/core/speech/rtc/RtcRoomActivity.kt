/*
 * Runs a voice call with a bot: onCreate reads an RtcBotInfo extra, and startVoiceSession builds
 * an IAIVoiceService whose callbacks land in VoiceListener. Incoming user messages are JSON
 * events, and their event_type sets the roomReady, agentSpeaking and resultCode fields and fills
 * the messages deque. refreshVoiceUi draws the flags, including muted from the voice button, as
 * animations and a hint, and renderSubtitles draws the deque as colored text. The stop button
 * sends a cancel event through the sender the service hands over. A failure shows a retry button
 * that rebuilds the service, and onDestroy reports session figures before stopping it.
 */
package com.alralin.sdk.ai_common.core.speech.rtc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.commonsdk.api.utils.SimpleSPUtils
import com.bytedance.sdk.commonsdk.biz.proguard.ai.rtc.AIVoiceServiceFactory
import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.pai.paisdk_core.R
import com.alralin.sdk.ai_common.api.interfaces.IAIVoiceService
import com.alralin.sdk.ai_common.api.model.AIVoiceConfig
import com.alralin.sdk.ai_common.api.model.bot.AIBotContentType
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessage
import com.alralin.sdk.ai_common.api.model.bot.AIBotRole
import com.alralin.sdk.ai_common.base.view.AIRoundImageView
import com.alralin.sdk.ai_common.utils.EventReporter
import com.alralin.sdk.ai_common.utils.GsonUtil
import com.alralin.sdk.ai_common.utils.JSON
import com.alralin.sdk.ai_common.utils.LogUtil2
import java.nio.ByteBuffer
import org.json.JSONObject
import unnamed.MainThread

class RtcRoomActivity : Activity() {
    /**
     * 0 until session.created sets it to 1, and onVoiceFailed sets it to 2; whichever was set last
     * reaches the exit report as "result".
     */
    private var resultCode: Int = 0
    /**
     * Assigned in onCreate only when the "botInfo" extra is present, as launch supplies it;
     * initViews reads it right after, so the activity must be started with that extra.
     */
    private lateinit var botInfo: RtcBotInfo
    private var subtitleVisible = false
    private var muted = false
    /**
     * Set by the agent speech_started and speech_stopped events and cleared locally by the stop
     * button.
     */
    private var agentSpeaking = false
    /**
     * refreshVoiceUi does nothing until session.created sets this; onVoiceFailed clears it, so
     * later speech events leave the retry layout untouched.
     */
    private var roomReady = false
    private lateinit var voiceService: IAIVoiceService
    /**
     * Null until onReadyForSender runs; while it is null, the stop button's cancel message is
     * skipped by the safe call.
     */
    private var voiceSender: IAIVoiceService.IAIVoiceSender? = null
    /**
     * Counts audio.user.speech_started events, one per user turn, and is reported as "msg_cnt".
     */
    private var messageCount: Int = 0
    /**
     * Stays 0 until session.created arrives; "duration_conn" is 0 while it does.
     */
    private var connectedTimeMillis: Long = 0
    /**
     * Preference store keyed by bot id, holding the conversation id from conversation.created when
     * the bot info arrived without one.
     */
    private val sharedPrefs = SimpleSPUtils.getInstance("AI_BOT_CHAT")

    /**
     * Each lazy view is looked up on first access, which must come after setContentView in
     * onCreate.
     */
    private val closeButton: ImageView by lazy {
        findViewById(R.id.iv_close_btn)
    }
    private val voiceButton: ImageView by lazy {
        findViewById(R.id.iv_voice_btn)
    }
    private val voiceLottie: LottieAnimationView by lazy {
        findViewById(R.id.lottie_anim_voice)
    }
    private val listenLottie: LottieAnimationView by lazy {
        findViewById(R.id.lottie_anim_listen)
    }
    private val waitingLottie: LottieAnimationView by lazy {
        findViewById(R.id.lottie_anim_waiting)
    }
    private val stopButton: ImageView by lazy {
        findViewById(R.id.iv_stop_btn)
    }
    private val voiceHint: TextView by lazy {
        findViewById(R.id.tv_voice_hint)
    }
    private val titleText: TextView by lazy {
        findViewById(R.id.tv_title_name)
    }
    private val botIcon: AIRoundImageView by lazy {
        findViewById(R.id.iv_bot_icon)
    }
    private val subtitleButton: TextView by lazy {
        findViewById(R.id.tv_subtitle_btn)
    }
    private val subtitleScroll: ScrollView by lazy {
        findViewById(R.id.sv_subtitle)
    }
    private val subtitleText: TextView by lazy {
        findViewById(R.id.tv_subtitle)
    }
    private val retryButton: TextView by lazy {
        findViewById(R.id.tv_retry_btn)
    }
    /**
     * Subtitle transcript as role and text pairs in arrival order; consecutive assistant deltas
     * are merged into a single entry.
     */
    private val messages = ArrayDeque<Pair<AIBotRole, String>>()
    /**
     * Set when the activity object is constructed and used as the base for both "duration" and
     * "duration_conn".
     */
    private var startTimeMillis = System.currentTimeMillis()

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getParcelableExtra<RtcBotInfo>("botInfo")?.also {
            botInfo = it
        }
        // The layout must be set before initViews and startVoiceSession touch the lazy views.
        setContentView(R.layout.activity_rtc_room)
        initViews()
        startVoiceSession()
        EventReporter.reportEnter(botInfo.botId, null)
    }

    override fun onDestroy() {
        // Example: start at 1000 ms and session.created at 3500 ms gives duration_conn 2500.
        EventReporter.reportExit(botInfo.botId, JSONObject().apply {
            put("duration", System.currentTimeMillis() - startTimeMillis)
            put("result", resultCode)
            put("msg_cnt", messageCount)
            put("duration_conn", if (connectedTimeMillis > 0) connectedTimeMillis - startTimeMillis else 0)
        })
        // voiceService is always assigned by startVoiceSession in onCreate. A retry has already
        // stopped the service it replaced, so only the latest one is left to stop here.
        voiceService.apply {
            stop()
            destroy()
        }
        super.onDestroy()
    }

    /**
     * Both the placeholder and the error image of the icon load use the same default drawable, so
     * a missing or broken icon URL still shows it.
     */
    private fun initViews() {
        titleText.text = botInfo.botName
        PicassoAi.with(this).load(botInfo.botIcon).placeholder(R.drawable.bg_rtc_default_icon)
            .error(R.drawable.bg_rtc_default_icon).into(botIcon)
        closeButton.setOnClickListener {
            finish()
        }
        // The retry button hides itself and builds a fresh service; startVoiceSession stops and
        // destroys the previous one before replacing it.
        retryButton.setOnClickListener {
            retryButton.visibility = View.GONE
            startVoiceSession()
        }
        subtitleButton.setOnClickListener {
            subtitleVisible = !subtitleVisible
            applySubtitleMode(subtitleVisible)
        }
        // agentSpeaking is cleared here, before any speech_stopped event can arrive, so
        // refreshVoiceUi switches to the listening state at once; the cancel event carries an
        // empty JSON object as its data string.
        stopButton.setOnClickListener {
            agentSpeaking = false

            // stop
            val payload = mapOf(
                "id" to "event_stop",
                "event_type" to "conversation.chat.cancel",
                "data" to "{}"
            )
            voiceSender?.sendUserMessage(JSON.build(payload).toString())

            refreshVoiceUi()
        }
        // Muting stops the whole service and unmuting starts it again; refreshVoiceUi then shows
        // the stop button with the muted hint.
        voiceButton.setOnClickListener {
            muted = !muted
            if (muted) {
                voiceButton.setImageResource(R.mipmap.icon_rtc_mute)
            } else {
                voiceButton.setImageResource(R.mipmap.icon_rtc_sound)
            }
            if (muted) {
                voiceService.stop()
            } else {
                voiceService.start()
            }
            refreshVoiceUi()
        }
    }

    /**
     * The listener receives the config so it can key the stored conversation id by botId. A
     * conversationId is set only when the bot info has a non-empty one; otherwise the config keeps
     * its default. The old service is stopped and destroyed before the replacement is created, and
     * init runs before start. start is skipped while muted, so a retry made while muted stays
     * silent until the user unmutes.
     */
    private fun startVoiceSession() {
        val voiceConfig = AIVoiceConfig().apply {
            botId = botInfo.botId
            voiceId = botInfo.voiceId
            if (botInfo.conversationId.isNotEmpty()) {
                conversationId = botInfo.conversationId
            }
            listener = VoiceListener(this@apply, this@RtcRoomActivity)
        }
        if (this::voiceService.isInitialized) {
            voiceService.stop()
            voiceService.destroy()
        }
        voiceService = AIVoiceServiceFactory.createService(voiceConfig)
        waitingLottie.visibility = View.VISIBLE
        voiceHint.visibility = View.VISIBLE
        waitingLottie.playAnimation()
        voiceService.init()
        if (!muted) {
            voiceService.start()
        }
    }

    /**
     * The branches take precedence in the order muted, agentSpeaking, listening. Example: muted
     * and agentSpeaking both true gives the stop button with the muted hint, yet voiceLottie still
     * plays, because the second block checks only agentSpeaking.
     */
    private fun refreshVoiceUi() {
        if (!roomReady) {
            return
        }

        // Everything is hidden first so that only the chosen branch's views stay visible.
        listenLottie.cancelAnimation()
        listenLottie.visibility = View.GONE
        stopButton.visibility = View.GONE

        if (muted) {
            stopButton.visibility = View.VISIBLE
            voiceHint.text = "你已静音"
        } else if (agentSpeaking) {
            stopButton.visibility = View.VISIBLE
            voiceHint.text = "说话或点击打断"
        } else {
            listenLottie.playAnimation()
            listenLottie.visibility = View.VISIBLE
            voiceHint.text = "正在听..."
        }

        if (agentSpeaking) {
            voiceLottie.playAnimation()
        } else {
            voiceLottie.cancelAnimation()
            voiceLottie.setFrame(0)
        }
    }

    /**
     * Rebuilds the whole text on every call, with each entry followed by a blank line; user text
     * takes white_p70 and every other role takes white. Example: a first entry "hi" appends
     * "hi\n\n" and its span covers indexes 0 to 4.
     */
    private fun renderSubtitles() {
        val b = SpannableStringBuilder()

        messages.forEach {
            val startIndex = b.length
            b.append("${it.second}\n\n")
            val color = if (it.first == AIBotRole.USER) {
                resources.getColor(R.color.white_p70)
            } else {
                resources.getColor(R.color.white)
            }
            b.setSpan(ForegroundColorSpan(color), startIndex, b.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The view update goes through MainThread.runNow, and the scroll is posted so it runs
        // after the new text has been laid out.
        MainThread.runNow(Runnable {
            subtitleText.text = b
            subtitleScroll.post {
                subtitleScroll.fullScroll(View.FOCUS_DOWN)
            }
        })
    }

    /**
     * Called from onError and from any non-zero room state, so it can run several times; each run
     * sets the same layout. resultCode is set on the calling thread, and the views are changed
     * through MainThread.runNow.
     */
    private fun onVoiceFailed() {
        resultCode = 2
        MainThread.runNow(Runnable {
            roomReady = false
            voiceHint.visibility = View.GONE
            stopButton.visibility = View.GONE
            listenLottie.cancelAnimation()
            listenLottie.visibility = View.GONE
            retryButton.visibility = View.VISIBLE
            waitingLottie.visibility = View.GONE
            waitingLottie.cancelAnimation()
        })
    }

    /**
     * Subtitles and the bot icon with its voice animation share the screen area, so showing one
     * hides the other, and the button's colors are swapped to match.
     */
    private fun applySubtitleMode(visible: Boolean) {
        if (visible) {
            subtitleScroll.visibility = View.VISIBLE
            botIcon.visibility = View.GONE
            voiceLottie.visibility = View.GONE
            subtitleButton.setTextColor(resources.getColor(R.color.black))
            subtitleButton.background = resources.getDrawable(R.drawable.bg_rtc_subtitle_white)
        } else {
            subtitleScroll.visibility = View.GONE
            botIcon.visibility = View.VISIBLE
            voiceLottie.visibility = View.VISIBLE
            subtitleButton.setTextColor(resources.getColor(R.color.white))
            subtitleButton.background = resources.getDrawable(R.drawable.bg_rtc_subtitle_gray)
        }
    }

    /**
     * Content containing a photo, image or file marker is dropped entirely. Otherwise, when the
     * last entry is from the assistant it is removed and re-added with the new text joined on; for
     * example, "Hel" followed by "lo" becomes a single "Hello" entry.
     */
    private fun appendAssistantText(content: String) {
        if (!(content.contains("![photo]")
                || content.contains("![image]")
                || content.contains("![file]"))
        ) {
            val lastContent = if (messages.isNotEmpty()
                && messages.last().first == AIBotRole.ASSISTANT
            ) {
                messages.removeLast().second
            } else ""
            messages.add(AIBotRole.ASSISTANT to lastContent + content)
            renderSubtitles()
        }
    }

    /**
     * On audio.user.speech_started this adds an empty USER placeholder without redrawing. Each
     * transcript delta then replaces the last entry with its content rather than appending to it;
     * a delta before any entry just adds its content.
     */
    private fun appendUserText(content: String, withConfirm: Boolean) {
        if (withConfirm) {
            messages.removeLastOrNull()
        }
        messages.add(AIBotRole.USER to content)
        if (withConfirm) {
            renderSubtitles()
        }
    }

    /**
     * The raw event string is sent unparsed, under the "data" key.
     */
    private fun reportEvent(
        eventName: String,
        data: String
    ) {
        val ext = JSONObject().apply {
            put("data", data)
        }
        EventReporter.reportEvent(eventName, ext)
    }

    /**
     * Maps the event's data string onto AIBotMessage through GsonUtil.
     */
    private fun parseBotMessage(data: String): AIBotMessage {
        return GsonUtil.fromJson(data, AIBotMessage::class.java)
    }

    /**
     * Holds the activity and the config it was built with; each callback either logs or forwards
     * to the activity's private members.
     */
    class VoiceListener(
        private val config: AIVoiceConfig,
        private val activity: RtcRoomActivity
    ) : IAIVoiceService.IAIVoiceListener {
        override fun onAVSyncStateChange(state: Int) {
            LogUtil2.log(TAG, "onAVSyncStateChange: state = $state")
        }

        override fun onError(
            code: Int,
            msg: String?,
            error: Throwable?
        ) {
            // Every error, whatever its code, switches the screen to the retry layout.
            LogUtil2.log(TAG, "onError: code = $code, msg = $msg, error = $error")
            activity.onVoiceFailed()
        }

        override fun onReadyForSender(sender: IAIVoiceService.IAIVoiceSender?) {
            LogUtil2.log(TAG, "onReadyForSender: sender = $sender")
            activity.voiceSender = sender
        }

        override fun onRoomBinaryMessageReceived(
            uid: String?,
            message: ByteBuffer?
        ) {
            LogUtil2.log(TAG, "onRoomBinaryMessageReceived: uid = $uid, message = $message")
        }

        override fun onRoomMessageReceived(
            uid: String?,
            message: String?
        ) {
            LogUtil2.log(TAG, "onRoomMessageReceived: uid = $uid, message = $message")
        }

        override fun onRoomMessageSendResult(msgid: Long, error: Int) {
            LogUtil2.log(TAG, "onRoomMessageSendResult: msgid = $msgid, error = $error")
        }

        override fun onRoomStateChanged(
            roomId: String?,
            uid: String?,
            state: Int,
            extraInfo: String?
        ) {
            LogUtil2.log(TAG, "onRoomStateChanged: roomId = $roomId, uid = $uid, state = $state, extraInfo = $extraInfo")
            // Only state 0 is passed over; any other room state counts as a failure.
            if (state != 0) {
                activity.onVoiceFailed()
            }
        }

        override fun onStreamStateChanged(
            roomId: String?,
            uid: String?,
            state: Int,
            extraInfo: String?
        ) {
            LogUtil2.log(TAG, "onStreamStateChanged: roomId = $roomId, uid = $uid, state = $state, extraInfo = $extraInfo")
        }

        override fun onUserBinaryMessageReceived(
            uid: String?,
            message: ByteBuffer?
        ) {
            LogUtil2.log(TAG, "onUserBinaryMessageReceived: uid = $uid, message = $message")
        }

        override fun onUserMessageReceived(
            uid: String?,
            message: String?
        ) {
            LogUtil2.log(TAG, "onUserMessageReceived: uid = $uid, message = $message")
            // Null messages are ignored. data is itself a JSON string, which the branches parse
            // again as needed.
            if (message == null) {
                return
            }
            val obj = JSON.build(message)
            val eventType = JSON.getString(obj, "event_type")
            val data = JSON.getString(obj, "data")

            // session.created and conversation.created are matched by prefix, and most other
            // events by exact name. resultCode and connectedTimeMillis are set on the callback
            // thread, while roomReady and the views are set through MainThread.runNow.
            if (eventType.startsWith("session.created")) {
                activity.apply {
                    resultCode = 1
                    connectedTimeMillis = System.currentTimeMillis()
                    MainThread.runNow(Runnable {
                        roomReady = true
                        waitingLottie.cancelAnimation()
                        waitingLottie.visibility = View.GONE
                        refreshVoiceUi()
                    })
                }
            } else if (eventType.startsWith("conversation.created")) {
                // optString yields an empty string for a missing key, and the elvis covers data
                // that does not parse, so both values default to "".
                val prologue = JSON.build(data)?.optString("prologue") ?: ""
                val conversationId = JSON.build(data)?.optString("conversation_id") ?: ""
                // Stores the id only when the room was opened without a conversation id, keyed by
                // the bot id taken from the config.
                if (activity.botInfo.conversationId.isEmpty()) {
                    activity.sharedPrefs.put(config.botId, conversationId)
                }

                activity.appendAssistantText(prologue)
            } else if (eventType == "audio.agent.speech_started") {
                MainThread.runNow(Runnable {
                    activity.apply {
                        agentSpeaking = true
                        refreshVoiceUi()
                    }
                })
            } else if (eventType == "audio.agent.speech_stopped") {
                MainThread.runNow(Runnable {
                    activity.apply {
                        agentSpeaking = false
                        refreshVoiceUi()
                    }
                })
            } else if (eventType == "audio.user.speech_started") {
                // Counts the user turn and adds the placeholder entry that the transcript deltas
                // then replace.
                activity.apply {
                    messageCount += 1
                    appendUserText("", false)
                }
            } else if (eventType == "conversation.audio_transcript.delta") {
                // Each delta goes through appendUserText with withConfirm set, which replaces the
                // last entry and redraws the subtitles.
                JSON.build(data)?.optString("content")?.also {
                    activity.appendUserText(it, true)
                }
            } else if (eventType == "conversation.chat.created") {
                // ai call 调用事件的回调
                activity.reportEvent("ai_call_created", message)
            } else if (eventType == "conversation.chat.completed") {
                // ai call 调用事件的回调
                activity.reportEvent("ai_call_completed", message)
            } else if (eventType == "conversation.chat.failed") {
                // ai call 调用事件的回调
                activity.reportEvent("ai_call_failed", message)
            } else if (eventType.startsWith("conversation.message")) {
                // Only delta events with TEXT content reach the subtitles; complete messages and
                // other content types are parsed but not shown.
                val botMsg = activity.parseBotMessage(data)
                val isDelta = eventType.endsWith("delta")
                if (isDelta && botMsg.contentType == AIBotContentType.TEXT) {
                    activity.appendAssistantText(botMsg.content)
                }
            } else if (eventType == "error") {
                // ai call 调用事件的回调
                activity.reportEvent("ai_call_error", message)
            } else if (eventType == "done") {

            }
        }

        override fun onUserMessageSendResult(msgid: Long, error: Int) {
            LogUtil2.log(TAG, "onUserMessageSendResult: msgid = $msgid, error = $error")
        }

        /**
         * Returning null means the service gets no view for video.
         */
        override fun getVideoContainer(): ViewGroup? {
            return null
        }
    }

    /**
     * launch puts the RtcBotInfo under the "botInfo" key, the same key that onCreate reads back.
     */
    companion object Launcher {
        private const val TAG = "RtcRoomActivity"

        fun launch(activity: Context, botInfo: RtcBotInfo) {
            val intent = Intent(activity, RtcRoomActivity::class.java).also {
                it.putExtra("botInfo", botInfo)
            }
            activity.startActivity(intent)
        }
    }

}
