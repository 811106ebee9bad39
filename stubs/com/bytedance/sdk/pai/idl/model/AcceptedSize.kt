// Stand-in for ByteDance's PAI SDK (not served): an ad size the slot takes (ad request wire model).
package com.bytedance.sdk.pai.idl.model

class AcceptedSize {
    var creativeType: Int = 0
    var width: Int = 0
    var height: Int = 0
}
