// Stand-in for the XY ad SDK (proprietary, not served): the splash style draws the ad over the whole splash
// group, here a plain placeholder that says "Ad", until it is destroyed.
package com.xiang.yun.component.views.style;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashStyle implements INativeAdRender {
    private final ViewGroup group;
    private final TextView view;

    public SplashStyle(Context context, ViewGroup group) {
        this.group = group;
        view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        group.removeView(view);
    }
}
