// Stand-in for the commonsdk detector API (proprietary, not served): told when payment SDKs are found.
package com.bytedance.sdk.commonsdk.api.detector_api

interface IIAPObserver {
    fun onIAPSdkDetectedEvent(event: IAPSdkEvent)
}
