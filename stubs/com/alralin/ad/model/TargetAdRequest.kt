// Stand-in for the targeted-ad SDK (outside code, not served): the types its callers use.
package com.alralin.ad.model

import com.bytedance.sdk.pai.idl.model.Adslot
import com.bytedance.sdk.pai.idl.model.App
import com.bytedance.sdk.pai.idl.model.User

/** One ad query: who asks, from which app, for which slot. */
class TargetAdRequest {
    var uid: String? = null
    var app: App? = null
    var adslot: Adslot? = null
    var query: String? = null
    var user: User? = null
}
