// Stand-in for the Pangrowth detector SDK API (not served): told of ad events.
package com.bytedance.sdk.commonsdk.api.detector_api

interface IAdObserver {
    fun onAdEvent(event: AdEvent)
}
