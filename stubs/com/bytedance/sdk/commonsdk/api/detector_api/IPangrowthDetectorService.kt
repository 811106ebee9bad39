// Stand-in for the commonsdk detector API (proprietary, not served): the detector service.
package com.bytedance.sdk.commonsdk.api.detector_api

interface IPangrowthDetectorService {
    fun init(config: InitConfig)

    fun detectAd(): DetectResult<AdEvent>

    fun detectAdDelay(delayMillis: Long, callback: IDetectCallback<DetectResult<AdEvent>>)

    fun detectIAPSdk(): List<IAPSdkEvent.IAPSdk>

    fun registerAdObserver(observer: IAdObserver)

    fun unregisterAdObserver(observer: IAdObserver)

    fun registerIAPObserver(observer: IIAPObserver)

    fun unregisterIAPObserver(observer: IIAPObserver)
}
