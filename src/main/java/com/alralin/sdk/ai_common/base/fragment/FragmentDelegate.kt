package com.alralin.sdk.ai_common.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Lifecycle hooks that mirror Fragment callbacks. Every method here is a no-op, so subclasses
 * override only the ones they need. DelegateFragment and LegacyDelegateFragment call these hooks,
 * and AIWidgetHost extends this class.
 */
open class FragmentDelegate {
    open fun attach(context: Context?) {}
    open fun detach() {}
    open fun create(savedInstanceState: Bundle?) {}
    /**
     * Because the default is null, a fragment that forwards to a delegate that does not override
     * this shows no view.
     */
    open fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null
    }

    open fun viewStateRestored(savedInstanceState: Bundle?) {}
    open fun activityCreated(savedInstanceState: Bundle?) {}

    open fun start() {}
    open fun resume() {}
    open fun userVisibleChanged(isVisibleToUser: Boolean) {}
    open fun viewCreated(view: View, savedInstanceState: Bundle?) {}
    open fun hiddenChanged(hidden: Boolean) {}
    open fun pause() {}
    open fun stop() {}
    open fun destroyView() {}
    open fun destroy() {}
    open fun launchActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {}
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
