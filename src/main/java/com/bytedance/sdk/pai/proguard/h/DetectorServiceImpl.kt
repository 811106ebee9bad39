/*
 * Implements the detector service by handing ad detection and ad observers to an
 * AdActivityTracker, and in-app-purchase SDK detection to an IapSdkDetector. init must run first.
 * Until it does, detectAd returns a failed result with code 10001, detectAdDelay fails its
 * callback with that code, and ad observer calls are ignored. IAP observers and detectIAPSdk do
 * not check initialization.
 */
package com.bytedance.sdk.pai.proguard.h

import com.bytedance.sdk.commonsdk.api.detector_api.AdEvent
import com.bytedance.sdk.commonsdk.api.detector_api.DetectResult
import com.bytedance.sdk.commonsdk.api.detector_api.IAPSdkEvent
import com.bytedance.sdk.commonsdk.api.detector_api.IAdObserver
import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback
import com.bytedance.sdk.commonsdk.api.detector_api.IIAPObserver
import com.bytedance.sdk.commonsdk.api.detector_api.IPangrowthDetectorService
import com.bytedance.sdk.commonsdk.api.detector_api.InitConfig
import com.bytedance.sdk.pai.proguard.i.AdActivityTracker
import com.bytedance.sdk.pai.proguard.iap.IapSdkDetector

class DetectorServiceImpl : IPangrowthDetectorService {

    /**
     * Volatile, so a thread calling detectAd sees the flag that init set on another thread.
     */
    @Volatile
    private var initialized = false

    private var config: InitConfig? = null

    /**
     * Passed to iapDetector when it is constructed; the register and unregister methods below
     * change this list directly.
     */
    private val iapObservers = mutableListOf<IIAPObserver>()

    private val adTracker: AdActivityTracker = AdActivityTracker()

    private val iapDetector: IapSdkDetector = IapSdkDetector(iapObservers)

    override fun init(config: InitConfig) {
        this.config = config
        adTracker.init(config)
        // Set only after the tracker is initialized, so the guards below never let calls reach an
        // uninitialized tracker.
        initialized = true
    }

    override fun detectAd(): DetectResult<AdEvent> {
        if (!initialized) {
            return DetectResult(false, 10001, null)
        }
        return adTracker.findActiveAd()
    }

    override fun detectAdDelay(delayMillis: Long, callback: IDetectCallback<DetectResult<AdEvent>>) {
        if (!initialized) {
            callback.onFail(10001, "")
            return
        }
        adTracker.detectAdDelayed(delayMillis, callback)
    }

    override fun detectIAPSdk(): List<IAPSdkEvent.IAPSdk> {
        return iapDetector.detectIapSdks()
    }

    override fun registerAdObserver(observer: IAdObserver) {
        if (!initialized) return
        adTracker.addAdObserver(observer)
    }

    override fun unregisterAdObserver(observer: IAdObserver) {
        if (!initialized) return
        adTracker.removeAdObserver(observer)
    }

    override fun registerIAPObserver(observer: IIAPObserver) {
        iapObservers.add(observer)
    }

    override fun unregisterIAPObserver(observer: IIAPObserver) {
        iapObservers.remove(observer)
    }
}
