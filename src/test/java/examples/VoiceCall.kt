package examples

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alralin.sdk.ai_common.api.model.AIWidgetBotChatParams
import com.alralin.sdk.ai_common.core.speech.rtc.RtcRoomActivity
import com.alralin.sdk.ai_common.server.BotServer
import com.bytedance.sdk.commonsdk.biz.proguard.ai.chat.BotChatWidget
import com.prilafen.gtsdoze.R
import com.prilafen.gtsdoze.Screenshots
import com.prilafen.gtsdoze.StartApp
import com.ss.bytertc.engine.RTCVideo
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The voice call with a bot, from the bot chat's call button:
 * `mvn -q test-compile exec:exec -Dstart.example=examples.VoiceCall`. The user says one sentence into the RTC
 * stand-in's microphone; the call shows the bot's prologue, the words and the bot's answer as subtitles.
 */
class VoiceCall : Runnable {
    override fun run() {
        BotServer.register("caller", "Caller", "android.resource://com.prilafen.gtsdoze/${R.drawable.app_icon}",
            "Hello, I am listening.", emptyList())
        val chat = StartApp.host(BotChatWidget("caller", AIWidgetBotChatParams(), LOCKED).getFragment())
        chat.findViewById<View>(R.id.iv_call).performClick()
        val room = Robolectric.buildActivity(RtcRoomActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        room.findViewById<View>(R.id.tv_subtitle_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        RTCVideo.speak("What can you do?")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        println("subtitles:   " + room.findViewById<TextView>(R.id.tv_subtitle).text.toString().trim().replace("\n\n", " | "))
        println("screenshot:  " + Screenshots.save(room, "start").absolutePath)
    }
}
