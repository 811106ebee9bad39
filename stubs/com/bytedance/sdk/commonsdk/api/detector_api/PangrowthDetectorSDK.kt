// Stand-in for the commonsdk detector API (proprietary, not served): its factory, which hands out the implementation this SDK ships (DetectorServiceImpl).
package com.bytedance.sdk.commonsdk.api.detector_api

import com.bytedance.sdk.pai.proguard.h.DetectorServiceImpl

object PangrowthDetectorSDK {
    @JvmStatic
    fun newInstance(): IPangrowthDetectorService = DetectorServiceImpl()
}
