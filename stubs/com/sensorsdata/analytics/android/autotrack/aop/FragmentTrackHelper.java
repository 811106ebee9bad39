// Stand-in for the Sensors Analytics SDK (not served): fragment page-view hooks. Analytics is not rebuilt;
// the hooks record nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

public final class FragmentTrackHelper {
    private FragmentTrackHelper() {}

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {}

    public static void trackFragmentPause(Object fragment) {}

    public static void trackFragmentResume(Object fragment) {}

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {}

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {}
}
