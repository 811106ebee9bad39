package com.bytedance.sdk.pai.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings

object DeviceUtils {
    @JvmStatic
    fun getAndroidId(): String =
        Settings.Secure.getString(HostContext.getContext().contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    @JvmStatic
    fun getModel(): String = Build.MODEL.orEmpty()

    /** The advertising id needs the vendors' OAID SDK, which the app does not have: empty. */
    @JvmStatic
    fun getOaid(): String = ""

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE.orEmpty()

    @JvmStatic
    fun getVendor(): String = Build.MANUFACTURER.orEmpty()

    /** 2 for a tablet (a large screen or more), else 1 (a phone). */
    @JvmStatic
    fun getType(context: Context): Int {
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) 2 else 1
    }
}
