// Stand-in for the commonsdk detector API (proprietary, not served): hears the ad events.
package com.bytedance.sdk.commonsdk.api.detector_api

interface IAdObserver {
    fun onAdEvent(event: AdEvent)
}
