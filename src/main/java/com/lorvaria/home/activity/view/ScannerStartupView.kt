package com.lorvaria.home.activity.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdContainer
import unnamed.AdListener
import unnamed.FinishCallback

/** An ad over the screen while it starts: the ad of a position loaded into this view, reported to [FinishCallback]. */
class ScannerStartupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var callback: FinishCallback? = null
    private var handler: XYAdHandler? = null

    fun setFinishCallback(callback: FinishCallback) {
        this.callback = callback
    }

    fun loadAd(adId: String) {
        val container = AdContainer().also { it.container = this }
        handler = XYAdHandler(context, XYAdRequest(adId), container, object : AdListener() {
            override fun onAdLoaded() {
                callback?.onAdLoaded()
                (context as? Activity)?.let { handler?.show(it) }
            }

            override fun onAdShow() {
                callback?.showAd()
            }

            override fun onAdFailed(msg: String?) {
                callback?.onFinish()
            }

            override fun onAdClosed() {
                callback?.onFinish()
            }
        })
        handler?.load()
    }
}
