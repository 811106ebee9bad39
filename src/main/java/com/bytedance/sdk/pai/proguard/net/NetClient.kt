/*
 * Creates one OkHttpClient when the class is first used and hands out that same client through a
 * single shared instance.
 */
package com.bytedance.sdk.pai.proguard.net

import com.bytedance.sdk.djx.net.k3.OkHttpClient

/** The SDK's one HTTP client. */
class NetClient private constructor() {
    val okHttpClient = OkHttpClient()

    companion object {
        private val instance = NetClient()

        @JvmStatic
        fun getInstance(): NetClient = instance
    }
}
