package com.alralin.ad.interfaces

import org.json.JSONArray

/** The ads one query answered. */
interface ITargetAdModel {
    /** The ads as the server sent them, in its order. */
    fun getAds(): JSONArray
}
