// Stand-in for the Pangrowth detector SDK API (not served): an ad shown or closed.
package com.bytedance.sdk.commonsdk.api.detector_api

import android.os.Bundle

class AdEvent(val type: AdEventType, val adType: Int, val extra: Bundle)
