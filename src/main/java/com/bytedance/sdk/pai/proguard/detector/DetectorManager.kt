/*
 * Keeps one shared detector service, created and configured by init, and asks that service for the
 * IAPSdk entries it detects.
 */
package com.bytedance.sdk.pai.proguard.detector

import android.content.Context
import com.bytedance.sdk.commonsdk.api.detector_api.IAPSdkEvent
import com.bytedance.sdk.commonsdk.api.detector_api.IPangrowthDetectorService
import com.bytedance.sdk.commonsdk.api.detector_api.InitConfig
import com.bytedance.sdk.commonsdk.api.detector_api.PangrowthDetectorSDK

object DetectorManager {

    private var service: IPangrowthDetectorService? = null

    fun init(context: Context, siteId: String, bizName: String) {
        service = PangrowthDetectorSDK.newInstance()
        service?.init(InitConfig(context, siteId, bizName))
    }

    /**
     * Returns null until init has run, because service stays null before then; each init call
     * replaces the previous instance.
     */
    fun getIapSdks(): List<IAPSdkEvent.IAPSdk>? {
        return service?.detectIAPSdk()
    }
}
