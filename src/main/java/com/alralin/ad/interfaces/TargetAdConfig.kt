package com.alralin.ad.interfaces

import com.bytedance.sdk.djx.net.k3.OkHttpClient
import org.json.JSONObject

/** What the host hands the targeted-ad SDK: who asks, how to reach the ad server, what the device may tell. */
interface TargetAdConfig {
    fun getAppId(): String

    /** The ad server's address (a setting: the server is not part of the app). Empty: queries fail. */
    fun getServerUrl(): String

    fun getOkHttpClient(): OkHttpClient

    fun isAppForeground(): Boolean

    fun isDebug(): Boolean

    fun privacyController(): ITargetAdPrivacyController

    fun track(event: String, params: JSONObject)
}
