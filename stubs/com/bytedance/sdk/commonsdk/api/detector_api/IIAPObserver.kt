// Stand-in for the Pangrowth detector SDK API (not served): told when payment SDKs are found.
package com.bytedance.sdk.commonsdk.api.detector_api

interface IIAPObserver {
    fun onIAPSdkDetectedEvent(event: IAPSdkEvent)
}
