package com.bytedance.sdk.pai.proguard.event

import com.bytedance.sdk.pai.utils.AppLogger
import org.json.JSONObject

/** One analytics event of the SDK. Analytics is not rebuilt: [send] writes the event to the debug log. */
class EventBuilder private constructor(private val category: String, private val event: String, extra: JSONObject?) {
    private val params = extra ?: JSONObject()

    fun putParams(params: JSONObject) = apply { params.keys().forEach { this.params.put(it, params.get(it)) } }

    fun send() {
        AppLogger.log("EventBuilder", "$category $event $params")
    }

    companion object {
        @JvmStatic
        fun create(category: String, event: String, extra: JSONObject?) = EventBuilder(category, event, extra)
    }
}
