/*
 * Each test registers its bot, opens the bot chat fragment in a plain activity, taps the call
 * button and builds the call screen from the Intent that tap started. Time moves only through
 * idle, which advances the main looper's clock. So every check on waiting, listening, subtitles or
 * the stop button depends on how long idle ran. Subtitles build up as blocks, each ended by a
 * blank line: the prologue, each user utterance and each bot reply.
 */
package com.alralin.sdk.ai_common.core.speech.rtc

import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alralin.sdk.ai_common.api.model.AIVoiceConfig
import com.alralin.sdk.ai_common.api.model.AIWidgetBotChatParams
import com.alralin.sdk.ai_common.api.model.bot.BotMessageListRequest
import com.alralin.sdk.ai_common.server.BotServer
import com.bytedance.sdk.commonsdk.api.utils.SimpleSPUtils
import com.bytedance.sdk.commonsdk.biz.proguard.ai.chat.BotChatWidget
import com.bytedance.sdk.pai.paisdk_core.R
import com.ss.bytertc.engine.RTCVideo
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The voice call with a bot, started from the bot chat's call button with the Intent its presenter builds; the bot
 * is registered with the bot service stand-in, and the user speaks into the RTC stand-in's microphone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class RtcRoomTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The bot service stand-in keeps its bots for the whole run: one bot a test. */
    private val botId = "bot${System.nanoTime()}"
    /**
     * Set by open; tearDown destroys the call only if open ran and the test has not destroyed it
     * already.
     */
    private lateinit var call: ActivityController<RtcRoomActivity>
    private val room get() = call.get()

    @Before
    fun setUp() {
        // The prologue registered here is the first subtitle block the tests expect once the call
        // has joined.
        BotServer.register(botId, "Helper", "android.resource://${app.packageName}/${R.drawable.app_icon}", "Hi, I listen.", emptyList())
    }

    @After
    fun tearDown() {
        if (::call.isInitialized && !room.isDestroyed) call.pause().stop().destroy()
    }

    private fun open() {
        val chat = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        chat.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BotChatWidget(botId, AIWidgetBotChatParams(), null).getFragment()).commitNow()
        idle()
        chat.findViewById<View>(R.id.iv_call).performClick()
        // Builds the call screen from the Intent that the click started, as the system would.
        call = Robolectric.buildActivity(RtcRoomActivity::class.java, shadowOf(chat).nextStartedActivity).setup()
    }

    /** Runs the main thread for [ms] of its clock (the bot's events come 50 ms apart). */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun shown(id: Int) = room.findViewById<View>(id).visibility == View.VISIBLE
    private fun text(id: Int) = room.findViewById<TextView>(id).text.toString()
    private fun tap(id: Int) = room.findViewById<View>(id).performClick()

    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)

    @Test
    fun theCallJoinsWithTheBotsNameAndIconAndWhatIsSaidShowsInTheSubtitles() {
        open()
        assertEquals("Helper", text(R.id.tv_title_name))
        assertTrue(shown(R.id.lottie_anim_waiting))
        // 500 ms of clock lets the join finish, so the listening animation replaces the waiting
        // one.
        idle(500)
        assertTrue(!shown(R.id.lottie_anim_waiting) && shown(R.id.lottie_anim_listen))
        assertEquals("正在听...", text(R.id.tv_voice_hint))
        val end = System.currentTimeMillis() + 10_000
        // The icon only arrives with real time passing, so the loop both advances the looper and
        // sleeps, failing after ten seconds of wall clock.
        while (room.findViewById<ImageView>(R.id.iv_bot_icon).drawable !is BitmapDrawable) {
            assertTrue("icon not loaded", System.currentTimeMillis() < end)
            idle(10)
            Thread.sleep(5)
        }

        tap(R.id.tv_subtitle_btn)
        assertTrue(shown(R.id.sv_subtitle) && !shown(R.id.iv_bot_icon))
        RTCVideo.speak("how are you")
        // With bot events 50 ms apart, one second covers the user's words and the bot's whole
        // reply.
        idle(1000)
        // the bot's prologue, the user's words, the bot's answer (the same words)
        assertEquals("Hi, I listen.\n\nhow are you\n\nhow are you\n\n", text(R.id.tv_subtitle))
        tap(R.id.tv_subtitle_btn)
        assertTrue(!shown(R.id.sv_subtitle) && shown(R.id.iv_bot_icon))
    }

    @Test
    fun muteStopsTheServiceInterruptCancelsTheAnswerAndCloseLeavesKeepingTheConversation() {
        open()
        idle(500)
        tap(R.id.iv_voice_btn)
        assertEquals("你已静音", text(R.id.tv_voice_hint))
        RTCVideo.speak("not heard")
        idle(1000)
        // While muted, speech is ignored, so only the prologue shows.
        assertEquals("Hi, I listen.\n\n", text(R.id.tv_subtitle))

        tap(R.id.iv_voice_btn)
        assertEquals("正在听...", text(R.id.tv_voice_hint))
        val words = "one two three four five six seven eight"
        RTCVideo.speak(words)
        // the bot has said its first chunk
        idle(250)
        // After 250 ms only part of the reply has arrived, so the stop button shows. Tapping it
        // cuts the reply, leaving "one two th" as the bot's block.
        assertTrue(shown(R.id.iv_stop_btn))
        tap(R.id.iv_stop_btn)
        idle(1000)
        assertEquals("Hi, I listen.\n\n$words\n\none two th\n\n", text(R.id.tv_subtitle))
        assertEquals("正在听...", text(R.id.tv_voice_hint))

        tap(R.id.iv_close_btn)
        // Close only finishes the activity; the lifecycle is then driven by hand so that destroy
        // logs the room leave.
        assertTrue(room.isFinishing)
        call.pause().stop().destroy()
        assertTrue(ShadowLog.getLogsForTag("AIRTCRoomEventProxy").any { it.msg.startsWith("room onLeaveRoom") })
        // the call's conversation is the bot's: the question and the answer, not what was said while muted
        val conversation = SimpleSPUtils.getInstance("AI_BOT_CHAT").getString(botId)
        val history = BotServer.messages(BotMessageListRequest.Builder().conversationId(conversation).build())
        // The stored answer is the full text, even though its subtitle was cut off by the
        // interrupt.
        assertEquals(listOf(words, words), history.messageList.map { it.content })
    }

    @Test
    fun aJoinWithoutNetworkShowsRetryAndRetryJoinsAgain() {
        val online = connectivity.activeNetworkInfo
        // Removing the active network makes the join fail; the original network is kept so it can
        // be restored before retry.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        open()
        idle(500)
        assertTrue(shown(R.id.tv_retry_btn) && !shown(R.id.lottie_anim_waiting) && !shown(R.id.tv_voice_hint))
        shadowOf(connectivity).setActiveNetworkInfo(online)
        tap(R.id.tv_retry_btn)
        assertTrue(!shown(R.id.tv_retry_btn) && shown(R.id.lottie_anim_waiting))
        idle(500)
        assertTrue(!shown(R.id.lottie_anim_waiting) && shown(R.id.lottie_anim_listen))
    }

    @Test
    fun eventsWithoutTheirFieldsOrOutOfOrderAndACallNeverJoinedBreakNothing() {
        shadowOf(connectivity).setActiveNetworkInfo(null)
        open()
        idle(500)
        // Builds a listener on the current room directly, so raw event JSON can be fed to it
        // without a live join.
        val listener = RtcRoomActivity.VoiceListener(AIVoiceConfig().apply { botId = this@RtcRoomTest.botId }, room)
        // a transcript before the user's speech started, a conversation without id or prologue
        listener.onUserMessageReceived("bot", """{"event_type":"conversation.audio_transcript.delta","data":{"content":"early"}}""")
        listener.onUserMessageReceived("bot", """{"event_type":"conversation.created","data":{}}""")
        idle()
        // Without a join there is no prologue. The early transcript forms one block, and the
        // conversation with empty data adds an empty block.
        assertEquals("early\n\n\n\n", text(R.id.tv_subtitle))
        call.pause().stop().destroy()
        // A call that never joined still logs its exit event, with a connection duration of 0.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("event exit") && it.msg.contains("\"duration_conn\":0,") })
    }
}
