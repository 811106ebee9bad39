package unnamed

import com.lorvaria.base.utils.LogUtils

/** Stand-in for the analytics service's tagged events (not rebuilt, README): events go to the debug log. */
object TrackLogger {
    @JvmStatic
    fun log(tag: String, event: String) {
        LogUtils.d("$tag $event")
    }
}
