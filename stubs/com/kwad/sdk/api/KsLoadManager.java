// Stand-in for the Kuaishou ad SDK (proprietary, not served): there is no ad network here. A load answers at once
// from its scene: a position id below 1 is refused (onError), any other gets adNum placeholder ads.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class KsLoadManager {
    /** The error code of a refused position id. */
    public static final int ERROR_POS_ID = 40003;

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (refused(scene, listener::onError)) return;
        listener.onNativeAdLoad(ads(scene, KsNativeAd::new));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (refused(scene, listener::onError)) return;
        listener.onFeedAdLoad(ads(scene, KsFeedAd::new));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (refused(scene, listener::onError)) return;
        listener.onDrawAdLoad(ads(scene, KsDrawAd::new));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (refused(scene, listener::onError)) return;
        List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
        listener.onRequestResult(ads.size());
        listener.onInterstitialAdLoad(ads);
    }

    private static boolean refused(KsScene scene, BiConsumer<Integer, String> onError) {
        if (scene.posId < 1) {
            onError.accept(ERROR_POS_ID, "no such position: " + scene.posId);
        }
        return scene.posId < 1;
    }

    private static <T> List<T> ads(KsScene scene, Function<KsScene, T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(make.apply(scene));
        }
        return ads;
    }
}
