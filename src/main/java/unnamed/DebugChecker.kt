package unnamed

import android.content.pm.ApplicationInfo
import com.lorvaria.base.CommonApp

object DebugChecker {
    /** Whether this is a debuggable build of the app. */
    @JvmStatic
    fun isDebugMode(): Boolean =
        CommonApp.getInstance().getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
