/*
 * Debug logging to Logcat; the one-argument form uses the tag PAI.
 */
package com.bytedance.sdk.pai.utils

import android.util.Log

/** The SDK's debug log. */
object AppLogger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun log(msg: String) = log("PAI", msg)
}
