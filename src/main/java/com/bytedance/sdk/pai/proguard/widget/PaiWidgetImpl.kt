/*
 * A widget that lazily creates, caches and hands out one hosting fragment per fragment API,
 * AndroidX and android.app, binding itself to each. The hosting fragments relay their lifecycle
 * back to it. As a result, onAttach caches the host Activity and onDetach clears it, and
 * getActivity falls back to the cached fragments between those calls.
 */
package com.bytedance.sdk.pai.proguard.widget

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.bytedance.sdk.pai.IPAIWidget

open class PaiWidgetImpl : WidgetBase(), IPAIWidget {

    private var activity: Activity? = null

    private var supportFragment: Fragment? = null

    private var platformFragment: android.app.Fragment? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // A context that is not an Activity makes the cast throw. The error is swallowed and
            // activity keeps its previous value.
            activity = context as Activity
        } catch (e: Throwable) {
        }
    }

    override fun getFragment(): Fragment {
        supportFragment?.let {
            if (it is SupportWidgetFragment) {
                // A cached fragment is rebound on every call, so repeated calls return the same
                // instance still pointing at this widget.
                it.setWidget(this)
            }
            return it
        }
        val fragment = SupportWidgetFragment()
        fragment.setWidget(this)
        this.supportFragment = fragment
        return fragment
    }

    override fun getFragment2(): android.app.Fragment {
        platformFragment?.let {
            if (it is PlatformWidgetFragment) {
                it.setWidget(this)
            }
            return it
        }
        val fragment = PlatformWidgetFragment()
        fragment.setWidget(this)
        this.platformFragment = fragment
        return fragment
    }

    fun getActivity(): Activity {
        // The platform fragment is consulted only when no support fragment exists. If no source
        // yields an Activity, the !! below throws.
        if (activity == null) {
            supportFragment?.let {
                activity = it.getActivity()
            } ?: platformFragment?.let {
                activity = it.getActivity()
            }
        }
        return activity!!
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }
}
