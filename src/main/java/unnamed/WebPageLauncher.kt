package unnamed

import android.content.Intent
import android.net.Uri
import com.lorvaria.base.CommonApp

/** Opens a web page in the browser; the page flags (title bar, share, ...) have no browser counterpart. */
object WebPageLauncher {
    @JvmStatic
    fun open(url: String, title: String, showTitle: Boolean, fullScreen: Boolean, showBack: Boolean,
             canGoBack: Boolean, share: Boolean) {
        val context = CommonApp.getInstance().getContext()
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
