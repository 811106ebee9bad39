/*
 * Bridges the host's ad request model to the TargetAd SDK, which is found by class name so the
 * host still runs when the SDK is absent. queryAds checks that the SDK class loads, copies the
 * PAIAdRequest field by field into a TargetAdRequest, and passes it to TargetAdService. The SDK's
 * Callback is wrapped so its result reaches the host's IPAICallback, either as a
 * TargetAdModelWrapper with the request id or as an error. initSdk forwards the privacy controller
 * only when the class is present.
 */
package com.bytedance.sdk.pai.proguard.targetad

import android.text.TextUtils
import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.idl.model.AcceptedSize
import com.bytedance.sdk.pai.idl.model.Adslot
import com.bytedance.sdk.pai.idl.model.App
import com.bytedance.sdk.pai.idl.model.User
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.ad.PAIAd
import com.bytedance.sdk.pai.model.ad.PAIAdRequest
import com.bytedance.sdk.pai.proguard.ad.TargetAdModelWrapper
import com.bytedance.sdk.pai.targetad.PAITargetAdPrivacyController
import com.bytedance.sdk.pai.utils.HostContext
import com.bytedance.sdk.pai.utils.AppSignature
import com.alralin.ad.Callback
import com.alralin.ad.interfaces.ITargetAdModel
import com.alralin.ad.model.TargetAdRequest

object TargetAdAdapter {

    /**
     * Probed by isClassPresent, this name must match the class that TargetAdService imports.
     * Otherwise init is skipped and every query ends in an error.
     */
    private const val targetAdClassName = "com.alralin.ad.TargetAdSdk"

    fun initSdk(controller: PAITargetAdPrivacyController) {
        if (isTargetAdAvailable()) {
            TargetAdService.initSdk(controller)
        }
    }

    /**
     * 请求广告。
     * @param [adRequest] 广告请求参数。
     * @param [callback] 结果回调。
     */
    fun queryAds(adRequest: PAIAdRequest, callback: IPAIService.IPAICallback<PAIAd>) {
        // When the SDK class cannot be loaded, no request is made and the callback receives an
        // error.
        if (isTargetAdAvailable()) {
            val request = buildTargetRequest(adRequest)
            TargetAdService.query(request, AdRequestCallback(callback))
        } else {
            callback.onError(PAIError.build())
        }
    }


    /**
     * Reads adslot and its acceptedSize list without null checks, so callers must supply both. An
     * empty size list maps to an empty list.
     */
    private fun buildTargetRequest(adRequest: PAIAdRequest): TargetAdRequest {
        val targetRequest = TargetAdRequest()
        targetRequest.uid = adRequest.uid
        val app = App()
        app.apkSign = AppSignature.getApkSign()
        app.packageName = HostContext.getContext().packageName
        targetRequest.app = app

        val slot = adRequest.adslot
        val adslot = Adslot()
        adslot.id = slot.id
        adslot.adtype = slot.adType
        adslot.pos = slot.pos
        adslot.acceptedSize = slot.acceptedSize.map {
            AcceptedSize().apply {
                creativeType = it.creativeType
                width = it.width
                height = it.height
            }
        }
        // Source and target names differ here and at supportPackage (isSupportDp to isSupportDpl,
        // supportPkg to supportPackage), so keep these pairs aligned when either model changes.
        adslot.isSupportDpl = slot.isSupportDp
        adslot.isSupportUlink = slot.isSupportUlink
        adslot.isFilterUnlistedPackage = slot.isFilterUnlistedPackage
        adslot.acceptedInteractionType = slot.acceptedInteractionType
        adslot.minimumCpm = slot.minimumCpm
        adslot.adCount = slot.adCount
        adslot.videoMinDuration = slot.videoMinDuration
        adslot.videoMaxDuration = slot.videoMaxDuration
        adslot.supportPackage = slot.supportPkg

        targetRequest.adslot = adslot
        targetRequest.query = adRequest.query
        // The user is copied only when the caller gave one. Otherwise the target's user stays as
        // TargetAdRequest() created it.
        val user = adRequest.user
        if (user != null) {
            targetRequest.user = User().apply {
                gender = user.gender
                age = user.age
                keywords = user.keywords
            }
        }

        // Replaces the App assigned above. The signature and package name always come from the
        // host, while version, the paid flag and the personal-ads type are copied only when
        // adRequest.app is non-null.
        targetRequest.app = App().apply {
            this.apkSign = AppSignature.getApkSign()
            this.packageName = HostContext.getContext().packageName
            if (adRequest.app != null) {
                this.version = adRequest.app.version
                this.isPaidApp = adRequest.app.isPaidApp
                this.personalAdsType = adRequest.app.personalAdsType
            }
        }
        return targetRequest
    }

    private fun createModel(model: ITargetAdModel): TargetAdModelWrapper {
        return TargetAdModelWrapper(model)
    }

    /**
     * The SDK failure carries no detail, so onError always receives a generic PAIError. On
     * success, the SDK's requestId is passed on inside PAIOthers.
     */
    private class AdRequestCallback(
        private val callback: IPAIService.IPAICallback<PAIAd>,
    ) : Callback {
        override fun onFailed() {
            callback.onError(PAIError.build())
        }

        override fun onSuccess(queryResult: ITargetAdModel, requestId: String) {
            callback.onSuccess(createModel(queryResult), PAIOthers().setRequestId(requestId))
        }

    }

    // True when the TargetAd SDK class can be loaded
    private fun isTargetAdAvailable(): Boolean {
        return isClassPresent(targetAdClassName)
    }

    /**
     * An empty name gives false. Class.forName also initialises the class, and only
     * ClassNotFoundException counts as absence; other loading errors propagate.
     */
    private fun isClassPresent(className: String): Boolean {
        return if (TextUtils.isEmpty(className)) {
            false
        } else try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
