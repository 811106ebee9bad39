// Stand-in for the XY ad SDK (proprietary, not served): there is no ad server to set up a position's sources, so
// every position has one Kuaishou source whose code is the position id: a feed ad placed in the position's
// container when it has one, else an interstitial shown over the activity. What the source reports goes to the
// listener as it is.
package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.content.Context;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import unnamed.AdContainer;
import unnamed.AdListener;
import unnamed.AdLoaderBase;
import unnamed.AdRequestConfig;
import unnamed.KsFeedAdAdapter;
import unnamed.KsInterstitialAdapter;

public class XYAdHandler {
    /** The SDK's version code: this stand-in is no release of the SDK. */
    public static final int SDK_VERSION_CODE = 0;

    private final AdLoaderBase source;

    public XYAdHandler(Context context, XYAdRequest request, AdContainer container, AdListener listener) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem(request.getAdId());
        source = container != null && container.getContainerView() != null
                ? new KsFeedAdAdapter(context, new AdRequestConfig(), item, listener, container, request.getAdId())
                : new KsInterstitialAdapter(context, new AdRequestConfig(), item, listener, container, request.getAdId());
    }

    public void load() {
        source.startLoad();
    }

    public void show(Activity activity) {
        source.showAd(activity);
    }

    public void destroy() {
        source.onDestroy();
    }
}
