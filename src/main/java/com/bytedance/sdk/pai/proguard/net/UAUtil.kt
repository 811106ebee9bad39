package com.bytedance.sdk.pai.proguard.net

object UAUtil {
    /** The system's HTTP user agent (Dalvik/… on a device). */
    @JvmStatic
    fun getUserAgent(): String = System.getProperty("http.agent").orEmpty()
}
