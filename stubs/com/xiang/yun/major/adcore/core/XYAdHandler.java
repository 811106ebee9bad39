// Stand-in for the XY ad SDK (proprietary, not served): there is no ad network here, so every load reports no
// fill and nothing is shown; the screens go on as after a failed load.
package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.content.Context;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import unnamed.AdContainer;
import unnamed.AdListener;

public class XYAdHandler {
    private final XYAdRequest request;
    private final AdListener listener;

    public XYAdHandler(Context context, XYAdRequest request, AdContainer container, AdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdFailed("no fill: " + request.getAdId());
        }
    }

    public void show(Activity activity) {
    }

    public void destroy() {
    }
}
