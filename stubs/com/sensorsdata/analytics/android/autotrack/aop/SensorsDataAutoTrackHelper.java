// Stand-in for the Sensors Analytics SDK (not served): click auto-track hooks. Analytics is not rebuilt;
// the hooks record nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;
import android.widget.AdapterView;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {}

    public static void trackViewOnClick(View view) {}

    public static void trackListView(AdapterView<?> parent, View view, int position) {}
}
