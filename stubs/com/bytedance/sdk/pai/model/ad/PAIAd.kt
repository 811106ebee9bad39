// Stand-in for ByteDance's PAI SDK (not served): an ad it hands to the host.
package com.bytedance.sdk.pai.model.ad

open class PAIAd
