// Stand-in for the Kuaishou ad SDK (proprietary, not served): a loaded ad is a blank placeholder view that says
// "Ad" (as wide as its scene asks); it reports its show once it is on a window, a tap on it as a click, and, where
// the ad has one, a tap on its close mark.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;

abstract class PlaceholderAd {
    final KsScene scene;
    private final boolean closable;
    private View view;
    private boolean shown;

    PlaceholderAd(KsScene scene, boolean closable) {
        this.scene = scene;
        this.closable = closable;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("posId", scene.posId);
        return info;
    }

    /** The ad's one view, made on first use. */
    View view(Context context) {
        if (view != null) {
            return view;
        }
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(
                scene.width > 0 ? scene.width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(200);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> clicked());
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (closable) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setPadding(24, 8, 24, 8);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.GRAY);
            close.setOnClickListener(v -> closed());
            frame.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    shown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view = frame;
        return frame;
    }

    void shown() {
    }

    void clicked() {
    }

    void closed() {
    }
}
