package com.bytedance.sdk.pai.core

/** What the host tells the SDK about itself: its app id, debug mode and the targeted-ad server's address. */
object DevInfo {
    @JvmField
    var sAppId: String = ""

    @JvmField
    var sDebug: Boolean = false

    @JvmField
    var sTargetAdServer: String = ""
}
