package com.lorvaria.base.ad.style

import android.app.Activity
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdContainer
import unnamed.AdListener

/** A full-screen video ad of one ad position: loaded over [activity], shown once its listener hears it loaded. */
class VideoAdWorker(private val activity: Activity, private val adId: String) {
    private var listener = AdListener()
    private var handler: XYAdHandler? = null

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun load() {
        handler = XYAdHandler(activity, XYAdRequest(adId), AdContainer(), listener)
        handler?.load()
    }

    fun show(activity: Activity) {
        handler?.show(activity)
    }

    fun destroy() {
        handler?.destroy()
        handler = null
    }
}
