/*
 * Feed ad loader that keeps the interstitial adapter's behaviour as it is, passing every
 * constructor argument straight to it and only assigning its own log prefix.
 */
package unnamed;

import android.content.Context;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

public class FeedAd extends KsInterstitialAdapter {

    public FeedAd(Context context, AdRequestConfig adRequestConfig, PositionConfigBean.PositionConfigItem positionConfigBean, AdListener adListener, AdContainer adContainer, String ownerTag){
        super(context, adRequestConfig, positionConfigBean, adListener, adContainer, ownerTag);

        logPrefix = StringDecoder.decode("");
    }
}
