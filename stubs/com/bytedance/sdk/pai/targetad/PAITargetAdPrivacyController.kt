// Stand-in for ByteDance's PAI SDK (not served): what the host lets the targeted-ad SDK read.
package com.bytedance.sdk.pai.targetad

open class PAITargetAdPrivacyController(
    open val isCanUseWifiState: Boolean = false,
    open val isCanUseLocationState: Boolean = false,
)
