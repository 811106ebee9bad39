// Stand-in for ByteDance's PAI SDK (not served): its entry point. The AI service behind it is not here;
// the SDK keeps its settings, does not start, and its service answers every request with an error.
package com.bytedance.sdk.pai

import android.content.Context

object PAISdk {
    var config: PAISdkConfig? = null
        private set
    private val service = object : IPAIService {}

    @JvmStatic
    fun init(context: Context, settingsFile: String, config: PAISdkConfig) {
        this.config = config
    }

    @JvmStatic
    fun start(callback: (Boolean, String?) -> Unit) {
        callback(false, "no PAI service")
    }

    @JvmStatic
    fun service(): IPAIService = service
}
