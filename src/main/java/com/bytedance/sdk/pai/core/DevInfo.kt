package com.bytedance.sdk.pai.core

/** What the host tells the SDK about itself: its app id and debug mode. */
object DevInfo {
    @JvmField
    var sAppId: String = ""

    @JvmField
    var sDebug: Boolean = false
}
