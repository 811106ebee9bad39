// Stand-in for the targeted-ad SDK (outside code, not served): the types its callers use.
package com.alralin.ad.interfaces

import org.json.JSONArray

/** The ads one query answered. */
interface ITargetAdModel {
    /** The ads, in their order. */
    fun getAds(): JSONArray
}
