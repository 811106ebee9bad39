/*
 * Hosts widget logic as a FragmentDelegate that can be shown in a support-library fragment or a
 * platform fragment, each created lazily and bound back to this host. Lifecycle calls arrive from
 * whichever fragment is attached. attach caches the Activity and detach clears it. Context lookups
 * and activity launches prefer the support fragment and fall back to the platform one.
 */
package com.alralin.sdk.ai_common.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alralin.sdk.ai_common.api.IAIWidget
import com.alralin.sdk.ai_common.utils.VideoTaskRepository

open class AIWidgetHost(): FragmentDelegate(), IAIWidget {

    private var fragment: Fragment? = null
    private var legacyFragment: android.app.Fragment? = null
    private var activity: Activity? = null

    /**
     * A non-Activity context makes the cast throw inside runCatching, so the cached activity stays
     * unchanged.
     */
    override fun attach(context: Context?) {
        super.attach(context)
        kotlin.runCatching {
            activity = context as Activity
        }
    }

    /**
     * Repeated calls return the same instance and re-bind this host as its delegate each time.
     */
    override fun getFragment(): Fragment {
        if (fragment != null) {
            (fragment as? DelegateFragment)?.setDelegate(this)
            return fragment!!
        }
        fragment =
            DelegateFragment()
        (fragment as DelegateFragment).setDelegate(this)
        return fragment!!
    }

    override fun getFragment2(): android.app.Fragment {
        if (legacyFragment != null) {
            (legacyFragment as? LegacyDelegateFragment)?.setDelegate(this)
            return legacyFragment!!
        }
        legacyFragment =
            LegacyDelegateFragment()
        (legacyFragment as LegacyDelegateFragment).setDelegate(this)
        return legacyFragment!!
    }

    /**
     * Falls back to the activity of whichever fragment exists, and throws NullPointerException if
     * neither the cache nor a fragment supplies one.
     */
    fun getHostActivity(): Activity {
        if (activity == null) {
            activity = if (fragment != null) {
                fragment?.activity
            } else {
                legacyFragment?.activity
            }
        }
        return activity!!
    }

    /**
     * The elvis fallback covers every branch, so an unattached support fragment with a null
     * context yields the cached activity and then the application context. Platform fragments
     * expose getContext only from API 23, so older levels use their activity.
     */
    fun getHostContext(): Context? =
        (if (fragment != null) {
            fragment?.context
        } else if (legacyFragment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                legacyFragment?.context
            } else {
                legacyFragment?.activity
            }
        } else {
            null
        }) ?: (activity ?: VideoTaskRepository.getAppContext())

    override fun detach() {
        super.detach()
        activity = null
    }

    /**
     * Only one fragment starts the launch, the support one first; with neither created, nothing is
     * launched. The result comes back through the fragment's onActivityResult.
     */
    override fun launchActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.launchActivityForResult(intent, requestCode, options)
        if (fragment != null) {
            fragment?.startActivityForResult(intent, requestCode, options)
            return
        }
        if (legacyFragment != null) {
            legacyFragment?.startActivityForResult(
                intent,
                requestCode,
                options
            )
            return
        }
    }

}
