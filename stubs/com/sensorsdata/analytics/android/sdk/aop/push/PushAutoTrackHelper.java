// Stand-in for the Sensors Analytics SDK (not served): push-open tracking hook. Analytics is not rebuilt;
// the hook records nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Activity;
import android.content.Intent;

public final class PushAutoTrackHelper {
    private PushAutoTrackHelper() {}

    public static void onNewIntent(Activity activity, Intent intent) {}
}
