package com.alralin.sdk.ai_common.base.fragment

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The activity callbacks a widget fragment (AndroidX or platform) creates for itself. The fragments keep it but register
 * it nowhere, so its callbacks do nothing.
 */
@Suppress("UNUSED_PARAMETER")
class FragmentLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    constructor(fragment: androidx.fragment.app.Fragment)
    constructor(fragment: android.app.Fragment)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
