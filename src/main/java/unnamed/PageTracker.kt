package unnamed

import com.lorvaria.base.utils.LogUtils

/** Stand-in for the analytics service's page events (not rebuilt, README): events go to the debug log. */
object PageTracker {
    @JvmStatic
    fun track(vararg values: Any?) {
        LogUtils.d("page " + values.joinToString(","))
    }

    @JvmStatic
    fun trackClick(vararg values: String?) {
        LogUtils.d("click " + values.joinToString(","))
    }
}
