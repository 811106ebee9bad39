// Stand-in for the Pangrowth detector SDK API (not served): the detector settings: the host, its site and business, the ad activities to watch.
package com.bytedance.sdk.commonsdk.api.detector_api

import android.content.Context

class InitConfig(val context: Context, val siteId: String, val bizName: String) {
    var adActInfos: List<AdActInfo>? = null
}
