package com.bytedance.sdk.commonsdk.api.utils

import android.content.Context
import android.content.SharedPreferences
import com.alralin.sdk.ai_common.utils.VideoTaskRepository

/**
 * A named SharedPreferences store of strings.
 */
class SimpleSPUtils private constructor(private val prefs: SharedPreferences) {
    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /** The value of [key], "" when none is saved. */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    companion object {
        @JvmStatic
        fun getInstance(name: String) =
            SimpleSPUtils(VideoTaskRepository.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
