// Stand-in for the targeted-ad SDK (outside code, not served): the types its callers use.
package com.alralin.ad.interfaces

import com.bytedance.sdk.djx.net.k3.OkHttpClient
import org.json.JSONObject

/** What the host hands the targeted-ad SDK: who asks, what the device may tell. */
interface TargetAdConfig {
    fun getAppId(): String

    fun getOkHttpClient(): OkHttpClient

    fun isAppForeground(): Boolean

    fun isDebug(): Boolean

    fun privacyController(): ITargetAdPrivacyController

    fun track(event: String, params: JSONObject)
}
