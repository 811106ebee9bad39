package com.alralin.sdk.ai_common.utils

import com.google.gson.Gson

/**
 * The AI widgets' shared Gson; init keeps the given one, or makes one on first use.
 */
object GsonUtil {
    var gson: Gson? = null
        private set

    @JvmStatic
    fun init(custom: Gson?) {
        gson = custom ?: gson ?: Gson()
    }

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T {
        init(null)
        return gson!!.fromJson(json, type)
    }
}
