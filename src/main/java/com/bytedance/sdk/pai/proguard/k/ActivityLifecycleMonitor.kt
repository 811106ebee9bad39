/*
 * Forwards the application's created, resumed, paused and destroyed activity callbacks to each
 * added listener, in the order they were added. Started, stopped and save-state callbacks are
 * received but not passed on. The single shared instance is registered with at most one
 * Application at a time, and the class offers no way to remove a listener.
 */
package com.bytedance.sdk.pai.proguard.k

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the application's activity lifecycle on to the SDK's listeners. */
class ActivityLifecycleMonitor private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Copy-on-write list: each loop runs over a snapshot. A listener added during a callback does
     * not disturb the loop in progress and is first called on the next event.
     */
    private val listeners = CopyOnWriteArrayList<ActivityLifecycleListener>()
    private var application: Application? = null

    /** Listens to [application]; once per application. */
    fun register(application: Application) {
        // Registering the same application again is ignored, so callbacks are not doubled. A
        // different application takes over only after the previous one is unregistered.
        if (this.application === application) return
        this.application?.unregisterActivityLifecycleCallbacks(this)
        this.application = application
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

    /** One SDK part's hooks; each does nothing unless overridden. */
    open class ActivityLifecycleListener {
        open fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        open fun onActivityDestroyed(activity: Activity) {}

        open fun onActivityPaused(activity: Activity) {}

        open fun onActivityResumed(activity: Activity) {}
    }

    companion object {
        /**
         * The instance is created when the class is first used and is shared by all callers.
         */
        private val instance = ActivityLifecycleMonitor()

        @JvmStatic
        fun getInstance(): ActivityLifecycleMonitor = instance
    }
}
