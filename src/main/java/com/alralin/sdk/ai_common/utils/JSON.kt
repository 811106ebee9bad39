package com.alralin.sdk.ai_common.utils

import org.json.JSONObject

/**
 * JSONObject helpers for event parameters.
 */
object JSON {
    @JvmStatic
    fun build() = JSONObject()

    @JvmStatic
    fun putInt(json: JSONObject, key: String, value: Int) {
        json.put(key, value)
    }

    @JvmStatic
    fun putLong(json: JSONObject, key: String, value: Long) {
        json.put(key, value)
    }
}
