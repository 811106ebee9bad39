// Stand-in for ByteDance's PAI SDK and its cloud AI service (neither is served, the service's protocol is not
// here): init reads the settings file that the app ships in its assets, start succeeds once they are read, and
// service() answers requests in this process from what they carry (see PAIService), face swap and video tasks
// among them.
package com.bytedance.sdk.pai

import android.content.Context
import org.json.JSONObject

object PAISdk {
    var config: PAISdkConfig? = null
        private set
    /** The host's application context, from init: where the service keeps its files. */
    var context: Context? = null
        private set
    private var settings: JSONObject? = null
    var isStarted = false
        private set
    private val service = PAIService()

    /** Keeps [config] and reads the settings asset [settingsFile] (a JSON object); a missing or unreadable file leaves none. */
    @JvmStatic
    fun init(context: Context, settingsFile: String, config: PAISdkConfig) {
        this.config = config
        this.context = context.applicationContext
        settings = try {
            JSONObject(context.assets.open(settingsFile).bufferedReader().use { it.readText() })
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun start(callback: (Boolean, String?) -> Unit) {
        isStarted = settings != null
        callback(isStarted, if (isStarted) null else "PAI SDK has no settings: init it with its settings file first")
    }

    @JvmStatic
    fun service(): IPAIService = service
}
