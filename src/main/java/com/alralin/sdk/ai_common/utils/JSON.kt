package com.alralin.sdk.ai_common.utils

import org.json.JSONObject

/**
 * JSONObject helpers for event parameters.
 */
object JSON {
    @JvmStatic
    fun build() = JSONObject()

    /** [json] parsed, or null when it is no JSON object. */
    @JvmStatic
    fun build(json: String?): JSONObject? = runCatching { JSONObject(json ?: "") }.getOrNull()

    @JvmStatic
    fun build(map: Map<String, Any?>) = JSONObject(map)

    /** The value of [key] as text, "" when [json] is null or has no such key. */
    @JvmStatic
    fun getString(json: JSONObject?, key: String): String = json?.optString(key) ?: ""

    @JvmStatic
    fun putInt(json: JSONObject, key: String, value: Int) {
        json.put(key, value)
    }

    @JvmStatic
    fun putLong(json: JSONObject, key: String, value: Long) {
        json.put(key, value)
    }
}
