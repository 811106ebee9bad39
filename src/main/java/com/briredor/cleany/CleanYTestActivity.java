/*
 * Builds a code-only test screen for the CleanY scanner: buttons start a scan, call scan with the
 * flag off, delete trash, reset, and dump the current result, while a spinner sets the CleanType.
 * Scan progress comes back through the callback field, whose methods post text or indented JSON
 * onto outputView. outputView is created near the end of onCreate, and every listener and callback
 * method reads it only when invoked, so none may fire before onCreate finishes.
 */
package com.briredor.cleany;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;

import unnamed.PermissionUtils;
import unnamed.StringDecoder;

/**
 * 测试代码
 */
public class CleanYTestActivity extends Activity {
    private TextView outputView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setTitle(StringDecoder.decode(""));

        // Lists one directory with a plain File and two through CleanFile on a worker thread,
        // keeping the listings off the main thread; File.list yields null for a missing or
        // unreadable directory, which Arrays.toString prints as null instead of throwing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String aaaa = StringDecoder.decode("");
                aaaa += StringDecoder.decode("") + Arrays.toString(new File(StringDecoder.decode("")).list()) + StringDecoder.decode("");
                aaaa += StringDecoder.decode("") + Arrays.toString(new CleanFile(StringDecoder.decode("")).list()) + StringDecoder.decode("");
                aaaa += StringDecoder.decode("") + Arrays.toString(new CleanFile(StringDecoder.decode("")).list()) + StringDecoder.decode("");
            }

        }).start();

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        Button scanButton = new Button(this);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Without permission the handler only asks for it and returns; nothing here
                // restarts the scan after a grant, so the button has to be tapped again.
                if (PermissionUtils.hasPermission(getApplication())) {
                    CleanY.scan(getApplication(), true, callback);
                } else {
                    PermissionUtils.requestPermission(CleanYTestActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final Button deleteFileButton = new Button(this);
        deleteFileButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                CleanY.deleteTrash();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Views stack in addView order (scan, stop, delete, reset, show-all, spinner, then the
        // scrolling output), whatever order the buttons were created in.
        linearLayout.addView(scanButton);
        scanButton.setText(StringDecoder.decode(""));

        final Button stopButton = new Button(this);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented

            public void onClick(View v) {
                // Same scan entry point with the flag false, and unlike the scan button it skips
                // the permission check.
                CleanY.scan(getApplication(), false, callback);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        linearLayout.addView(stopButton);
        stopButton.setText(StringDecoder.decode(""));


        linearLayout.addView(deleteFileButton);
        deleteFileButton.setText(StringDecoder.decode(""));

        Button resetButton = new Button(this);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                CleanY.reset();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        linearLayout.addView(resetButton);
        resetButton.setText(StringDecoder.decode(""));


        //显示扫描结果
        final Button showAllButton = new Button(this);
        showAllButton.setOnClickListener(new View.OnClickListener() {
                                             private void showResult(CleanY.ScanResult result) {
                                                 // Catches Throwable, so a null result or a JSON
                                                 // failure shows a fixed message instead of crashing;
                                                 // toString(4) indents each level by four spaces.
                                                 try {
                                                     outputView.setText(StringDecoder.decode("") + result.toJson().toString(4));
                                                 } catch (Throwable e) {
                                                     outputView.setText(StringDecoder.decode(""));
                                                 }
                                             }

                                             @SensorsDataInstrumented

                                             public void onClick(View v) {
                                                 // The result is read at click time and posted, so
                                                 // the text update runs in a later main-thread pass.
                                                 final CleanY.ScanResult result = CleanY.getScanResult();
                                                 outputView.post(() -> showResult(result));
                                                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                             }
                                         }
        );
        showAllButton.setText(StringDecoder.decode(""));

        linearLayout.addView(showAllButton);


        final Spinner levelSpinner = new Spinner(this);//选择扫描等级
        // The adapter lists CleanType.values() and the listener indexes that same array by
        // position, so item order and enum order always match.
        levelSpinner.setAdapter(new ArrayAdapter<CleanY.CleanType>(this, android.R.layout.simple_spinner_item, CleanY.CleanType.values()));
        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CleanY.setCleanType(CleanY.CleanType.values()[position]);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        linearLayout.addView(levelSpinner);
        // Preselects the second CleanType constant; the listener above then hands it to
        // CleanY.setCleanType.
        levelSpinner.setSelection(1);

        final ScrollView scrollView = new ScrollView(this);
        outputView = new TextView(this);

        linearLayout.addView(scrollView);
        scrollView.addView(outputView);
        // addContentView adds the layout to the window alongside any existing content instead of
        // replacing it as setContentView would.
        addContentView(linearLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @SensorsDataInstrumented
    @Override
    public void onNewIntent(Intent intent) {
        // super runs first, then the Sensors Analytics push helper sees the intent; setIntent is
        // not called, so getIntent still returns the launching intent.
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    /**
     * Created with the activity instance, before onCreate, and handed to every scan call; each
     * method that touches the UI posts to outputView so the TextView changes on the main thread
     * whichever thread reports.
     */
    public CleanY.ScanCallback callback = new CleanY.ScanCallback() {
        private void showJson(CleanY.ScanResult result) {
            // A JSONException is swallowed, leaving the previous output text on screen.
            try {
                outputView.setText(StringDecoder.decode("") + result.toJson().toString(4));
            } catch (JSONException e) {
            }
        }

        private void showText(String info) {
            outputView.setText(StringDecoder.decode("") + info);
        }

        @Override
        public void onMessage(String msg) {
            StringDecoder.decode("");
        }

        @Override
        public void onScanFinished(final CleanY.ScanResult result) {
            StringDecoder.decode("");
            String info = StringDecoder.decode("") + result + StringDecoder.decode("");
            outputView.post(() -> showJson(result));
        }

        @Override
        public void onTrashFound(int childCount, CleanFile file, final String trashInfo) {
            // Each found item replaces the whole output text with its trashInfo, so only the
            // latest item stays visible.
            outputView.post(() -> showText(trashInfo));
        }

    };
}
