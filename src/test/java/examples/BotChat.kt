package examples

import com.alralin.sdk.ai_common.api.interfaces.IAIBotChatListener
import com.alralin.sdk.ai_common.api.interfaces.UnlockCallback
import com.alralin.sdk.ai_common.api.model.AIWidgetBotChatParams
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessage
import com.alralin.sdk.ai_common.server.BotServer
import com.bytedance.sdk.commonsdk.biz.proguard.ai.chat.BotChatWidget
import com.prilafen.gtsdoze.R
import com.prilafen.gtsdoze.StartApp

/**
 * The bot chat widget on a plain screen, with a bot the bot service stand-in is given:
 * `mvn -q test-compile exec:exec -Dstart.example=examples.BotChat`. The host's gate locks every message and image
 * save and never confirms an unlock (a test's own listener does), so a question waits behind it.
 */
class BotChat : Runnable {
    override fun run() {
        BotServer.register(
            "helper", "Helper", "android.resource://com.prilafen.gtsdoze/${R.drawable.app_icon}",
            "Ask me anything: I answer with what you ask.", listOf("What is markdown?", "Show me a link")
        )
        StartApp.host(BotChatWidget("helper", AIWidgetBotChatParams(), LOCKED).getFragment())
    }
}

/** The example hosts' unlock gate: everything is locked and no unlock is ever confirmed. */
val LOCKED = object : IAIBotChatListener {
    override fun isBlock(bizType: String, message: AIBotMessage) = true

    override fun unlockFlowStart(bizType: String, callback: UnlockCallback) {}
}
