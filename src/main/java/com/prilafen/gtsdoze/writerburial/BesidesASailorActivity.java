/*
 * Shows the fixed layout R.layout.rgxx and keeps no state or logic beyond that and intent
 * tracking.
 */
package com.prilafen.gtsdoze.writerburial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prilafen.gtsdoze.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class BesidesASailorActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rgxx);

    }

    @SensorsDataInstrumented
    @Override
    public void onNewIntent(Intent intent) {
        // super runs first, then the push tracker gets the intent; getIntent keeps the launching
        // intent because setIntent is not called.
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
