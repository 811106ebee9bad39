/*
 * Platform android.app.Fragment counterpart of DelegateFragment, forwarding each lifecycle
 * callback to the FragmentDelegate given to setDelegate. Each override calls super first and then
 * the delegate. Resume, pause, hidden changes, visibility hints and view creation are then
 * reported to the analytics tracker. Without a delegate, every forward is skipped.
 */
package com.alralin.sdk.ai_common.base.fragment

import android.app.Application
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.bytedance.sdk.pai.proguard.widget.WidgetLifecycleCallbacks
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.util.HashMap

class LegacyDelegateFragment : Fragment() {

    private var values: HashMap<Any, Any>? = null

    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        WidgetLifecycleCallbacks(this)

    private var delegate: FragmentDelegate? = null

    fun setDelegate(delegate: FragmentDelegate?) {
        this.delegate = delegate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        delegate?.activityCreated(savedInstanceState)
    }

    /**
     * Receives results of launches started on this fragment by
     * AIWidgetHost.launchActivityForResult and passes them to the delegate with the request code
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegate?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * The delegate receives the attaching context; an AIWidgetHost caches it when it is an
     * Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        delegate?.attach(context)
    }

    /**
     * Unlike DelegateFragment, existing child fragments are kept here, and the delegate's create
     * runs directly after super.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate?.create(savedInstanceState)
    }

    /**
     * A set delegate's result is used even when null, which is the FragmentDelegate default and
     * leaves no view; the platform default applies only with no delegate.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (delegate != null) {
            delegate?.createView(inflater, container, savedInstanceState)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate?.destroy()
    }

    /**
     * The values map is cleared only after the delegate has handled view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        delegate?.destroyView()
        clearValues()
    }

    /**
     * For an AIWidgetHost delegate, this clears its cached activity.
     */
    override fun onDetach() {
        super.onDetach()
        delegate?.detach()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        delegate?.hiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        delegate?.pause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        delegate?.resume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()
        delegate?.start()
    }

    override fun onStop() {
        super.onStop()
        delegate?.stop()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate?.viewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        delegate?.viewStateRestored(savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        delegate?.userVisibleChanged(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    fun clearValues() {
        values?.clear()
    }

}
