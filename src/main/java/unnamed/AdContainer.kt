package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.kwad.sdk.api.KsNativeAd
import com.xiang.yun.component.views.style.INativeAdRender

/** Where a loaded ad goes: the view group, and how a native ad is drawn into it. */
class AdContainer {
    var container: ViewGroup? = null

    fun getContainerView(): ViewGroup? = container
    private var renderFactory: ((Int, Context, ViewGroup, AdResult) -> INativeAdRender)? = null

    fun setRenderFactory(factory: (Int, Context, ViewGroup, AdResult) -> INativeAdRender) {
        renderFactory = factory
    }
}

/** How an ad position asks its sources for ads. */
class AdRequestConfig

/** A Kuaishou native ad as the data a position's style draws, with the listener it reports to. */
class NativeAdAdapter(val ad: KsNativeAd, val listener: AdListener?)

/** A loaded ad, as a render factory gets it. */
class AdResult

/** What a shown ad reports about itself. */
class AdInfo

/** Why an ad could not be shown. */
class AdError(val message: String?)

class AdViewUtil {
    companion object {
        /** Shows the ad's group again after an ad went into it. */
        fun resetView(viewGroup: ViewGroup) {
            viewGroup.visibility = View.VISIBLE
        }
    }
}
