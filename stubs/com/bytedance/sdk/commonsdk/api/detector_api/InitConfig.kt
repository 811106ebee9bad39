// Stand-in for the commonsdk detector API (proprietary, not served): the detector's set-up: the app, its site and business, the ad activities to watch.
package com.bytedance.sdk.commonsdk.api.detector_api

import android.content.Context

class InitConfig(val context: Context, val siteId: String, val bizName: String) {
    var adActInfos: List<AdActInfo>? = null
}
