/*
 * Reports whether this app's own process is in the foreground right now, through one shared
 * instance whose only method asks the ActivityManager.
 */
package com.bytedance.sdk.pai.utils

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.os.Process

class ActivityLifecycleHelper private constructor() {
    /** True while the host's process is the foreground one. */
    fun isForeground(): Boolean {
        val manager = HostContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // orEmpty turns a null process list into false. The pid check skips the app's other
        // processes, so the answer concerns this process only.
        return manager.runningAppProcesses.orEmpty()
            .any { it.pid == Process.myPid() && it.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
    }

    companion object {
        private val instance = ActivityLifecycleHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
