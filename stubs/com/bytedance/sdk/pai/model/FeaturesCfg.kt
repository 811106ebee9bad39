// Stand-in for ByteDance's PAI SDK (not served): the feature switches of its settings.
package com.bytedance.sdk.pai.model

class FeaturesCfg {
    var didDegrade: Int = 0
    var wsIntervalTime: Int = 0
}
