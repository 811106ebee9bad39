package com.bytedance.sdk.pai.utils

import org.json.JSONObject

object JSON {
    /** The int under [key], or [default] when the key is missing or not a number. */
    @JvmStatic
    fun getInt(json: JSONObject, key: String, default: Int): Int = json.optInt(key, default)
}
