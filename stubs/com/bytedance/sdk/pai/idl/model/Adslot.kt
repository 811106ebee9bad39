// Stand-in for ByteDance's PAI SDK (not served): the ad slot of a request (ad request wire model).
package com.bytedance.sdk.pai.idl.model

class Adslot {
    var id: String? = null
    var adtype: Int = 0
    var pos: Int = 0
    var acceptedSize: List<AcceptedSize> = emptyList()
    var isSupportDpl: Boolean = false
    var isSupportUlink: Boolean = false
    var isFilterUnlistedPackage: Boolean = false
    var acceptedInteractionType: List<Int> = emptyList()
    var minimumCpm: Int = 0
    var adCount: Int = 1
    var videoMinDuration: Int = 0
    var videoMaxDuration: Int = 0
    var supportPackage: List<String> = emptyList()
}
