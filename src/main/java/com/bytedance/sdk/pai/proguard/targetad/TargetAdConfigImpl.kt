/*
 * Supplies an ad component with host-side settings: app id, a shared HTTP client, foreground and
 * debug state, device details and an event sink. The privacy controller built here reads
 * identifiers from shared device helpers. The injected controller's Wi-Fi and location flags are
 * passed into the MAC lookups. Several getters return a fixed empty string or null instead of a
 * real value. Tracked events are logged and then forwarded into the SDK's own event pipeline.
 */
package com.bytedance.sdk.pai.proguard.targetad

import com.bytedance.sdk.djx.net.k3.OkHttpClient
import com.bytedance.sdk.pai.core.DevInfo
import com.bytedance.sdk.pai.proguard.net.NetClient
import com.bytedance.sdk.pai.proguard.net.UAUtil
import com.bytedance.sdk.pai.proguard.settings.IdUtils
import com.bytedance.sdk.pai.proguard.event.EventBuilder
import com.bytedance.sdk.pai.targetad.PAITargetAdPrivacyController
import com.bytedance.sdk.pai.utils.ActivityLifecycleHelper
import com.bytedance.sdk.pai.utils.AppLogger
import com.bytedance.sdk.pai.utils.DensityUtils
import com.bytedance.sdk.pai.utils.DeviceUtils
import com.bytedance.sdk.pai.utils.HostContext
import com.alralin.ad.interfaces.ITargetAdPrivacyController
import com.alralin.ad.interfaces.TargetAdConfig
import org.json.JSONObject
import unnamed.DebugChecker

/**
 * controller is read on every MAC and Wi-Fi MAC call, so a change to its flags takes effect on the
 * next call.
 */
class TargetAdConfigImpl(
    val controller: PAITargetAdPrivacyController
) : TargetAdConfig {
    override fun getAppId(): String = DevInfo.sAppId

    /**
     * Returns the client held by the NetClient singleton, so ad requests use the same instance as
     * other NetClient callers.
     */
    override fun getOkHttpClient(): OkHttpClient = NetClient.getInstance().okHttpClient

    override fun isAppForeground(): Boolean = ActivityLifecycleHelper.getInstance().isForeground()

    override fun isDebug(): Boolean = DevInfo.sDebug || DebugChecker.isDebugMode()

    override fun privacyController(): ITargetAdPrivacyController {
        // A new anonymous instance is created on every call; it keeps no state except the captured
        // controller.
        return object : ITargetAdPrivacyController {
            override fun getAndroidId(): String = DeviceUtils.getAndroidId()

            /**
             * Nullable getters answer null, while the String getters below that have nothing to
             * give answer an empty string.
             */
            override fun getAuthStatus(): Int? {
                return null
            }

            override fun getCarrier(): Int {
                // Maps the mobile network code to a carrier code; 0 when unknown or not numeric
                return try {
                    // For example, an MNC of "07" parses to 7 and yields 1, and "11" yields 3.
                    // "04" falls through to else and yields 0. An empty string throws
                    // NumberFormatException, which is caught below.
                    when (IdUtils.getMNC().toInt()) {
                        0, 2, 7 -> 1
                        1, 6, 9 -> 2
                        3, 5, 11 -> 3
                        else -> 0
                    }
                } catch (e: NumberFormatException) {
                    0
                }
            }

            override fun getCpuNum(): Int? {
                return null
            }

            override fun getImei(): String = IdUtils.getImei()

            override fun getImeiMd5(): String {
                return ""
            }

            override fun getLanguage(): String {
                return ""
            }

            /**
             * This is a fixed value, whatever time zone the device is set to.
             */
            override fun getLocalTzName(): String = "Asia/Shanghai"

            /**
             * Passes the controller's Wi-Fi flag as it stands at the moment of the call.
             */
            override fun getMac(): String = IdUtils.getMacAddress(controller.isCanUseWifiState)

            override fun getModel(): String = DeviceUtils.getModel()

            override fun getOaid(): String = DeviceUtils.getOaid()

            override fun getOs(): String = "Android"

            override fun getOsVersion(): String = DeviceUtils.getSystemVersion()

            override fun getPhoneName(): String {
                return ""
            }

            override fun getRomVersion(): String {
                return ""
            }

            /**
             * Height and width are measured from the host context on every call, so they are not
             * cached.
             */
            override fun getScreenHeight(): Int = DensityUtils.getScreenHeight(HostContext.getContext())

            override fun getScreenWidth(): Int = DensityUtils.getScreenWidth(HostContext.getContext())

            override fun getSysCompilingTime(): String = IdUtils.getCompilingTime()

            override fun getType(): Int = DeviceUtils.getType(HostContext.getContext())

            override fun getUserAgent(): String {
                return UAUtil.getUserAgent()
            }

            override fun getUuid(): String {
                return ""
            }

            override fun getVendor(): String = DeviceUtils.getVendor()

            /**
             * Passes both the Wi-Fi flag and the location flag, in that order.
             */
            override fun getWifiMac(): String = IdUtils.getWifiMac(
                controller.isCanUseWifiState,
                controller.isCanUseLocationState
            )
        }
    }

    /**
     * The whole params object is printed in the log line before it is sent. Sending uses an empty
     * first argument and a null third argument to EventBuilder.create.
     */
    override fun track(event: String, params: JSONObject) {
        AppLogger.log("TargetAd", "track: $event, $params")
        EventBuilder.create("", event, null).putParams(params).send()
    }
}
