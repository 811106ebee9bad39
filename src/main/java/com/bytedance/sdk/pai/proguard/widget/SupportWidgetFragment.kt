/*
 * An AndroidX Fragment that hosts a WidgetBase and forwards every lifecycle callback to it. Each
 * override calls super first, then the widget when one is set, then FragmentTrackHelper for the
 * annotated callbacks. Before the widget's onCreate runs, onCreate removes every child fragment
 * the child manager holds. The widget therefore always starts with no child fragments, even after
 * state restoration. setWidget must be called before attachment for onAttach and onCreate to be
 * relayed.
 */
package com.bytedance.sdk.pai.proguard.widget

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SupportWidgetFragment : Fragment() {

    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks = WidgetLifecycleCallbacks(this)
    /**
     * Set through setWidget and never cleared by this class, so a reattached fragment keeps
     * calling the same widget.
     */
    private var widget: WidgetBase? = null

    /**
     * PaiWidgetImpl rebinds itself here on every getFragment call. A null widget silences the
     * relays but not the tracking.
     */
    fun setWidget(widgetBase: WidgetBase?) {
        this.widget = widgetBase
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (widget != null) {
            widget!!.onActivityCreated(savedInstanceState)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (widget != null) {
            widget!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The widget receives the Activity context; PaiWidgetImpl casts it to Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (widget != null) {
            widget!!.onAttach(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drop any child fragments left over from a restored state
        val childFragmentManager = childFragmentManager
        // The list is read once and then iterated, so the transaction removes exactly the children
        // present at this moment. With none, the transaction is empty.
        val fragments = childFragmentManager.getFragments()
        val beginTransaction = getChildFragmentManager().beginTransaction()
        val it = fragments.iterator()
        while (it.hasNext()) {
            beginTransaction.remove(it.next())
        }
        // The synchronous commit finishes the removal before the widget's onCreate runs. The
        // state-loss variant avoids an exception if state was already saved.
        beginTransaction.commitNowAllowingStateLoss()
        if (widget != null) {
            widget!!.onCreate(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Without a widget, the default Fragment implementation supplies the view, which is null
        // unless a layout was given to the constructor.
        return if (widget != null) {
            widget!!.createView(inflater, container, savedInstanceState)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroy() {
        // Teardown callbacks also call super before the widget, so the widget reacts after the
        // fragment has changed state.
        super.onDestroy()
        if (widget != null) {
            widget!!.onDestroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (widget != null) {
            widget!!.onDestroyView()
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (widget != null) {
            widget!!.onDetach()
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (widget != null) {
            widget!!.onHiddenChanged(hidden)
        }
        // The hidden-state event is tracked even when no widget is set.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        if (widget != null) {
            widget!!.onPause()
        }
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        if (widget != null) {
            widget!!.onResume()
        }
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()
        if (widget != null) {
            widget!!.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (widget != null) {
            widget!!.onStop()
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (widget != null) {
            widget!!.onViewCreated(view, savedInstanceState)
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (widget != null) {
            widget!!.onViewStateRestored(savedInstanceState)
        }
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (widget != null) {
            // The visibility hint is relayed as onUserVisibilityChanged, not as onHiddenChanged.
            widget!!.onUserVisibilityChanged(isVisibleToUser)
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
