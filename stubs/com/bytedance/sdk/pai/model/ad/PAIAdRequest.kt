// Stand-in for ByteDance's PAI SDK (not served): what the host asks ads for.
package com.bytedance.sdk.pai.model.ad

class PAIAdRequest(
    val uid: String?,
    val query: String?,
    val adslot: AdSlot,
    val app: App? = null,
    val user: User? = null,
) {
    class AdSlot(
        val id: String,
        val adType: Int,
        val pos: Int = 0,
        val acceptedSize: List<Size> = emptyList(),
        val isSupportDp: Boolean = false,
        val isSupportUlink: Boolean = false,
        val isFilterUnlistedPackage: Boolean = false,
        val acceptedInteractionType: List<Int> = emptyList(),
        val minimumCpm: Int = 0,
        val adCount: Int = 1,
        val videoMinDuration: Int = 0,
        val videoMaxDuration: Int = 0,
        val supportPkg: List<String> = emptyList(),
    )

    class Size(val creativeType: Int, val width: Int, val height: Int)

    class App(val version: String?, val isPaidApp: Boolean = false, val personalAdsType: Int = 0)

    class User(val gender: Int?, val age: Int?, val keywords: String?)
}
