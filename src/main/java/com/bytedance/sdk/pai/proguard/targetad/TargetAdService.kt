/*
 * Passes calls straight to the TargetAd SDK: initSdk gives it the host context and a
 * TargetAdConfigImpl wrapping the privacy controller, and query forwards the request and callback
 * unchanged.
 */
package com.bytedance.sdk.pai.proguard.targetad

import com.bytedance.sdk.pai.targetad.PAITargetAdPrivacyController
import com.bytedance.sdk.pai.utils.HostContext
import com.alralin.ad.Callback
import com.alralin.ad.TargetAdSdk
import com.alralin.ad.model.TargetAdRequest

object TargetAdService {
    fun initSdk(controller: PAITargetAdPrivacyController) {
        TargetAdSdk.init(HostContext.getContext(), TargetAdConfigImpl(controller))
    }

    fun query(clientRequest: TargetAdRequest, callback: Callback) {
        TargetAdSdk.query(clientRequest, callback)
    }
}
