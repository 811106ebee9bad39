// Stand-in for the Pangrowth detector SDK API (not served): an ad activity: its class-name pattern and ad type.
package com.bytedance.sdk.commonsdk.api.detector_api

class AdActInfo(val actNameRegex: String, val adType: Int)
