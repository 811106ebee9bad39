/*
 * Sends a named analytics event through EventBuilder, with the given JSON object as its
 * parameters, dispatching it at once.
 */
package com.bytedance.sdk.pai.utils

import com.bytedance.sdk.pai.proguard.event.EventBuilder
import org.json.JSONObject
import kotlin.jvm.JvmStatic

class EventTracker {
    companion object {
        @JvmStatic
        fun trackEvent(eventName: String, jsonData: JSONObject) {
            EventBuilder.create("", eventName, null)
                .putParams(jsonData)
                .send()
        }
    }
}
