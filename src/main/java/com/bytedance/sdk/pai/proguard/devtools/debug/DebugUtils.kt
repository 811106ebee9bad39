package com.bytedance.sdk.pai.proguard.devtools.debug

import android.content.pm.ApplicationInfo
import com.bytedance.sdk.pai.utils.HostContext

object DebugUtils {
    /** True in a debuggable build of the host. */
    @JvmStatic
    fun isDebugMode(): Boolean = HostContext.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
