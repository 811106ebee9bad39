/*
 * Wraps android.util.Log at the debug, info and error levels; only info uses the fixed tag.
 */
package com.alralin.sdk.ai_common.utils

import android.util.Log

/**
 * The AI widgets' debug log.
 */
object LogUtil2 {
    private const val TAG = "ai_common"

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String, error: Throwable?) {
        // Log.d writes the throwable's stack trace after the message.
        Log.d(tag, msg, error)
    }

    @JvmStatic
    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
