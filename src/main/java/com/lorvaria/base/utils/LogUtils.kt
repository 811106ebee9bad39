/*
 * Debug logging under one fixed tag; d and log do the same thing.
 */
package com.lorvaria.base.utils

import android.util.Log

/** The app's debug log. */
object LogUtils {
    private const val TAG = "gtsdoze"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
