/*
 * Base class giving a no-op default for every lifecycle callback that SupportWidgetFragment and
 * PlatformWidgetFragment relay, so a subclass overrides only what it needs. Both hosts call these
 * methods only while a widget is set, and always after the fragment's own super call.
 */
package com.bytedance.sdk.pai.proguard.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class WidgetBase {
    /**
     * Returning null leaves the host fragment without a content view. The host falls back to its
     * own default only when no widget is set.
     */
    open fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return null
    }

    /**
     * The context is nullable here, although both hosts pass the non-null context they receive.
     */
    open fun onAttach(context: Context?) {
    }

    open fun onCreate(savedInstanceState: Bundle?) {
    }

    open fun onActivityCreated(savedInstanceState: Bundle?) {
    }

    open fun onStart() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onStop() {
    }

    open fun onDestroyView() {
    }

    open fun onDestroy() {
    }

    open fun onDetach() {
    }

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    open fun onViewStateRestored(savedInstanceState: Bundle?) {
    }

    open fun onHiddenChanged(hidden: Boolean) {
    }

    /**
     * Fed only from the host's setUserVisibleHint.
     */
    open fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
    }
}
