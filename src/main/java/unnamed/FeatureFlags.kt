package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

/** Settings of the SDKs' debug output. */
object FeatureFlags {
    var logPath: String? = null
        private set

    @JvmStatic
    fun setLogPath(path: String) {
        logPath = path
    }

    /** Whether the debug output is on: a log folder is set (debug builds). */
    @JvmStatic
    fun isEnabled(): Boolean = logPath != null

    /** The activity in front, or null when none is. */
    @JvmStatic
    fun getTopActivity(): Activity? = ActivityUtils.getTopActivity()
}
