// Stand-in for the commonsdk detector API (proprietary, not served): what happened to an ad.
package com.bytedance.sdk.commonsdk.api.detector_api

enum class AdEventType { AD_EVENT_SHOW, AD_EVENT_CLOSE }
