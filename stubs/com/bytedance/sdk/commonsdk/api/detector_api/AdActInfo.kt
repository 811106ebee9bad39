// Stand-in for the commonsdk detector API (proprietary, not served): an ad activity to watch: its class name's pattern and the kind of ad it shows.
package com.bytedance.sdk.commonsdk.api.detector_api

class AdActInfo(val actNameRegex: String, val adType: Int)
