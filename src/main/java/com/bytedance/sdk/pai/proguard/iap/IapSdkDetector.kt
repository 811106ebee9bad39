/*
 * Checks at runtime whether the Alipay and WeChat payment SDK classes can be loaded and returns
 * the ones found. The class also notifies every observer, but only when at least one SDK is
 * present. detectIapSdks runs the two private probes in a fixed order, Alipay then WX. Each probe
 * goes through isClassPresent, so a missing class reads as absent rather than failing.
 */
package com.bytedance.sdk.pai.proguard.iap

import android.text.TextUtils

import com.bytedance.sdk.commonsdk.api.detector_api.IAPSdkEvent
import com.bytedance.sdk.commonsdk.api.detector_api.IIAPObserver

class IapSdkDetector(private val observers: List<IIAPObserver>) {

    private fun hasWxSdk(): Boolean {
        return try {
            isClassPresent("com.tencent.mm.opensdk.openapi.WXAPIFactory")
        } catch (_: Exception) {
            false
        }
    }

    private fun hasAlipaySdk(): Boolean {
        return try {
            isClassPresent("com.alipay.sdk.app.OpenAuthTask")
        } catch (_: Exception) {
            false
        }
    }

    //检测IAP支付相关的SDK, 支付宝，微信
    fun detectIapSdks(): List<IAPSdkEvent.IAPSdk> {
        // The list order follows the probe order, so Alipay always comes before WX when both are
        // present.
        val sdkLists = mutableListOf<IAPSdkEvent.IAPSdk>()

        // 2001: at least one SDK found, 2002: none found
        val code: Int = if (hasAlipaySdk()) {
            sdkLists.add(IAPSdkEvent.IAPSdk.IAP_SDK_ALIPAY)
            2001
        } else {
            2002
        }

        // Example: with no Alipay class and the WX class present, code is 2002, then finalCode
        // becomes 2001, so observers still get an event whose sdk_list holds only the WX entry.
        var finalCode = code
        if (hasWxSdk()) {
            sdkLists.add(IAPSdkEvent.IAPSdk.IAP_SDK_WX)
            finalCode = 2001
        }
        val map = mapOf("sdk_list" to sdkLists)
        // When neither class is found, the empty list is returned and no observer is called.
        if (finalCode != 2001) {
            return sdkLists
        }

        for (observer in observers) {
            // Each observer gets its own event object, built from the same map and list.
            observer.onIAPSdkDetectedEvent(IAPSdkEvent(finalCode, map))
        }
        return sdkLists
    }

    private fun isClassPresent(className: String): Boolean {
        // Class.forName loads and initializes the class. A missing class gives false here, and
        // other exceptions become false through the callers' catch blocks.
        if (TextUtils.isEmpty(className)) return false
        try {
            Class.forName(className)
            return true
        } catch (_: ClassNotFoundException) {
            return false
        }
    }

    companion object
}
