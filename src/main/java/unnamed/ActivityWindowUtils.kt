package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View

object ActivityWindowUtils {
    /** Lays the screen under a transparent status bar, with dark icons when [lightStatusBar]. */
    @JvmStatic
    fun setup(activity: Activity, lightStatusBar: Boolean) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (lightStatusBar) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }
}
