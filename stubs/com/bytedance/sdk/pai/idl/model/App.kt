// Stand-in for ByteDance's PAI SDK (not served): the asking app (ad request wire model).
package com.bytedance.sdk.pai.idl.model

class App {
    var apkSign: String? = null
    var packageName: String? = null
    var version: String? = null
    var isPaidApp: Boolean = false
    var personalAdsType: Int = 0
}
