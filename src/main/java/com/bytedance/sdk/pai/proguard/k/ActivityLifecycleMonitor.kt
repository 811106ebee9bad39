package com.bytedance.sdk.pai.proguard.k

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Hands the host's activity lifecycle to the SDK's listeners; registered with the Application once. */
class ActivityLifecycleMonitor private constructor() : Application.ActivityLifecycleCallbacks {
    private val listeners = mutableListOf<ActivityLifecycleListener>()
    private var registered = false

    fun register(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    fun addListener(listener: ActivityLifecycleListener) {
        listeners.add(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        listeners.forEach { it.onActivityCreated(activity, savedInstanceState) }

    override fun onActivityResumed(activity: Activity) = listeners.forEach { it.onActivityResumed(activity) }

    override fun onActivityPaused(activity: Activity) = listeners.forEach { it.onActivityPaused(activity) }

    override fun onActivityDestroyed(activity: Activity) = listeners.forEach { it.onActivityDestroyed(activity) }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /** The lifecycle steps a listener may take; each does nothing unless overridden. */
    open class ActivityLifecycleListener {
        open fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        open fun onActivityResumed(activity: Activity) {}

        open fun onActivityPaused(activity: Activity) {}

        open fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private val instance = ActivityLifecycleMonitor()

        @JvmStatic
        fun getInstance() = instance
    }
}
