package unnamed

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.lorvaria.base.CommonApp
import com.xiang.yun.major.adcore.core.XYAdHandler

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

    /** The app's context, for the SDKs' code that has none of its own. */
    @JvmStatic
    fun getContext(): Context = CommonApp.getInstance().getContext()

    /** The ad SDK's version code. */
    @JvmStatic
    fun getSdkVersionCode(): Int = XYAdHandler.SDK_VERSION_CODE
}
