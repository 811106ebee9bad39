package unnamed

import android.content.Context
import android.view.ViewGroup
import com.xiang.yun.component.views.style.INativeAdRender

/** The home page's native ad style, drawn into [container]. */
class HomeAdRender(val context: Context, val container: ViewGroup) : INativeAdRender
