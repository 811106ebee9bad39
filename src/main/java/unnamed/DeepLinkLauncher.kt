package unnamed

import android.content.Intent
import android.net.Uri
import com.lorvaria.base.CommonApp

/** Opens a deep link (a URI some screen of this or another app answers). */
object DeepLinkLauncher {
    @JvmStatic
    fun launch(link: String) {
        val open = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        CommonApp.getInstance().getContext().startActivity(open)
    }
}
