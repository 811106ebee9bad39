// Stand-in for the commonsdk detector API (proprietary, not served): one event of an ad, with its details.
package com.bytedance.sdk.commonsdk.api.detector_api

import android.os.Bundle

class AdEvent(val eventType: AdEventType, val adType: Int, val extra: Bundle)
