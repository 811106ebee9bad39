/*
 * Wraps an SDK interstitial ad for the shared ad-loader base. startLoad posts
 * requestInterstitialAd to the main thread, and that method asks the SDK load manager for ads. On
 * success the callback stores the first ad and its media extra info, builds an interaction
 * listener that forwards show, click, dismiss and skip events to adListener, and then signals
 * onAdLoaded. On an error or an empty result it resets state and reports through showError. showAd
 * needs a loaded ad and an activity, and getAdInfo reads the SDK's ad template by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdapter extends AdLoaderBase {
    /**
     * Stays null until a load returns a non-empty list. showAd returns early while it is null, and
     * getAdInfo calls getClass on it, so a load must succeed first.
     */
    public KsInterstitialAd interstitialAd;

    public String logPrefix = StringDecoder.decode("");

    public KsInterstitialAdapter(Context adContext, AdRequestConfig adRequestConfig, PositionConfigBean.PositionConfigItem config, AdListener listener, AdContainer adContainer, String requestId) {
        super(adContext, adRequestConfig, config, listener, adContainer, requestId);
    }

    /**
     * Built in the load callback and attached again on every showAd, so a show after a reload uses
     * the newest listener.
     */
    public KsInterstitialAd.AdInteractionListener interactionListener;

    @Override
    public AdSourceType getAdSourceType() {
        // The source type is INTERACTION in every case.
        AdSourceType type = AdSourceType.INTERACTION;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    }

    private void requestInterstitialAd() {
        // The request comes from requestBuilder(), and the SDK answers through the anonymous
        // InterstitialAdListener below.
        KsAdSDK.getLoadManager().loadInterstitialAd(requestBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                positionIdOnError(KsInterstitialAdapter.this);
                String msgErr = logPrefix + StringDecoder.decode("") + code
                        + StringDecoder.decode("") + msg;
                // State is reset before the failure is reported, so listeners notified by
                // showError see the adapter already cleared.
                resetOnLoadError(KsInterstitialAdapter.this);
                // The reported message joins the numeric SDK error code and its text.
                reportLoadError(KsInterstitialAdapter.this, code + StringDecoder.decode("") + msg);
                if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
                    System.out.print("fxxk kotlin");
                }
            }

            @Override
            public void onRequestResult(int result) {
                positionIdOnRequestResult(KsInterstitialAdapter.this);
                String msgResult = logPrefix + StringDecoder.decode("") + result;
                if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
                    System.out.print("fxxk kotlin");
                }
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                positionIdOnLoad(KsInterstitialAdapter.this);
                String msg = logPrefix + StringDecoder.decode("") + list;
                // A null list and an empty list are handled the same way: state is reset, an error
                // is reported, and onAdLoaded is never called.
                if (list == null || list.size() == 0) {
                    resetOnEmptyResult(KsInterstitialAdapter.this);
                    reportEmptyResult(KsInterstitialAdapter.this, StringDecoder.decode(""));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }

                // Only the first ad is kept; any further ads in the list are dropped.
                setInterstitialAd(KsInterstitialAdapter.this, list.get(0));
                setExtraInfo(interstitialAdOf(KsInterstitialAdapter.this).getMediaExtraInfo());
                // A fresh interaction listener is created for each successful load and replaces
                // the one stored before.
                setInteractionListener(KsInterstitialAdapter.this, new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        positionIdOnShow(KsInterstitialAdapter.this);
                        String msg = logPrefix + StringDecoder.decode("");
                        // The check helper and the call helper both read adListener, so the guard
                        // keeps a missing listener from causing a NullPointerException.
                        if (adListenerForShowCheck(KsInterstitialAdapter.this) != null) {
                            adListenerForShow(KsInterstitialAdapter.this).onAdShowed();
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        positionIdOnClick(KsInterstitialAdapter.this);
                        String msgClick = logPrefix + StringDecoder.decode("");
                        if (adListenerForClickCheck(KsInterstitialAdapter.this) != null) {
                            adListenerForClick(KsInterstitialAdapter.this).onAdClicked();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        positionIdOnPageDismiss(KsInterstitialAdapter.this);
                        String msgDismiss = logPrefix + StringDecoder.decode("");
                        if (adListenerForDismissCheck(KsInterstitialAdapter.this) != null) {
                            // The SDK's page-dismiss event is forwarded as onAdClosed.
                            adListenerForDismiss(KsInterstitialAdapter.this).onAdClosed();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // The video start, end and error events only read the position id; nothing
                        // is forwarded to adListener.
                        positionIdOnVideoStart(KsInterstitialAdapter.this);
                        String msgVideoPlayStart = logPrefix + StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        positionIdOnVideoEnd(KsInterstitialAdapter.this);
                        String msgVideoPlayEnd = logPrefix + StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int message) {
                        positionIdOnVideoError(KsInterstitialAdapter.this);
                        String msgVideoPlayError = logPrefix + StringDecoder.decode("")
                                + code + StringDecoder.decode("") + message;
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        positionIdOnSkip(KsInterstitialAdapter.this);
                        String msg = logPrefix + StringDecoder.decode("");

                        if (adListenerForSkipCheck(KsInterstitialAdapter.this) != null) {
                            // A skip is forwarded as onSkippedVideo.
                            adListenerForSkip(KsInterstitialAdapter.this).onSkippedVideo();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // The SDK's own close event only reads the position id; closing reaches
                        // adListener through onPageDismiss instead.
                        positionIdOnClose(KsInterstitialAdapter.this);
                        String msg = logPrefix + StringDecoder.decode("");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
                // The listener is attached before onAdLoaded fires, so events are already routed
                // when the caller reacts by showing the ad.
                interstitialAdOf(KsInterstitialAdapter.this).setAdInteractionListener(interactionListenerOf(KsInterstitialAdapter.this));
                if (adListenerForLoadedCheck(KsInterstitialAdapter.this) != null) {
                    adListenerForLoaded(KsInterstitialAdapter.this).onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean isCacheEnabled() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an activity the call does nothing.
        if (interstitialAd == null || activity == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        String adKey = StringDecoder.decode("") + this.adKey;
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
        // The listener is attached again before each show, so the SDK reports to the listener from
        // the latest load.
        interstitialAd.setAdInteractionListener(interactionListener);
        // A soundMode of 0 leaves the SDK default, 1 turns sound off, and any other value turns it
        // on; for example, soundMode 2 calls setVideoSoundEnable(true).
        if (soundMode != 0) {
            videoPlayConfig.setVideoSoundEnable(soundMode != 1);
        }
        interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void startLoad() {
        // The SDK request is issued through runInMainThread rather than on the caller's thread.
        runInMainThread(() -> requestInterstitialAd());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        Class<?> clazz = interstitialAd.getClass();
        // The SDK keeps its ad template in a private field
        Field field = clazz.getDeclaredField(StringDecoder.decode(""));
        // Without this, field.get would throw IllegalAccessException; any reflection failure
        // propagates out as Throwable.
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        AdInfo adInfo = null;
        // Returns null when the template is missing or holds no AdInfo, and otherwise the first
        // entry.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adInfo;
    }

    /**
     * Load failures are routed to the base class through showError with the joined code and
     * message.
     */
    public static void reportLoadError(KsInterstitialAdapter adapter, String message) {
        adapter.showError(message);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The static helpers read or write one field of the adapter passed in; the callbacks call them
     * with KsInterstitialAdapter.this.
     */
    public static AdListener adListenerForLoaded(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return adListener;
    }

    /**
     * Every SDK callback reads positionId through one of these helpers and discards the returned
     * value.
     */
    public static String positionIdOnError(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return positionId;
    }

    public static AdListener adListenerForSkip(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adListener;
    }

    /**
     * Stores the ad on the adapter and returns the same object it stored.
     */
    public static KsInterstitialAd setInterstitialAd(KsInterstitialAdapter adapter, KsInterstitialAd interstitialAd) {
        adapter.interstitialAd = interstitialAd;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return interstitialAd;
    }

    public static String positionIdOnRequestResult(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return positionId;
    }

    public static String positionIdOnShow(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return positionId;
    }

    /**
     * Returns adListener just as the matching non-check helper does; the callbacks use it only as
     * a null test before the real call.
     */
    public static AdListener adListenerForClickCheck(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adListener;
    }

    public static AdListener adListenerForDismiss(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adListener;
    }

    public static AdListener adListenerForClick(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adListener;
    }

    public static String positionIdOnClose(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return positionId;
    }

    public static String positionIdOnVideoStart(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return positionId;
    }

    public static String positionIdOnVideoEnd(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return positionId;
    }

    /**
     * The empty-result path and the load-error path both reset through resetState.
     */
    public static void resetOnEmptyResult(KsInterstitialAdapter adapter) {
        adapter.resetState();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static KsInterstitialAd.AdInteractionListener interactionListenerOf(KsInterstitialAdapter adapter) {
        KsInterstitialAd.AdInteractionListener interactionListener = adapter.interactionListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return interactionListener;
    }

    public static String positionIdOnVideoError(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return positionId;
    }

    public static String positionIdOnClick(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return positionId;
    }

    /**
     * Stores the listener on the adapter and returns it; this happens before the listener is
     * attached to the ad.
     */
    public static KsInterstitialAd.AdInteractionListener setInteractionListener(KsInterstitialAdapter adapter,
            KsInterstitialAd.AdInteractionListener interactionListener) {
        adapter.interactionListener = interactionListener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return interactionListener;
    }

    public static AdListener adListenerForSkipCheck(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adListener;
    }

    public static void reportEmptyResult(KsInterstitialAdapter adapter, String message) {
        adapter.showError(message);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns the stored ad, which is non-null only after a successful load.
     */
    public static KsInterstitialAd interstitialAdOf(KsInterstitialAdapter adapter) {
        KsInterstitialAd interstitialAd = adapter.interstitialAd;
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return interstitialAd;
    }

    public static AdListener adListenerForShow(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adListener;
    }

    public static String positionIdOnPageDismiss(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return positionId;
    }

    public static void resetOnLoadError(KsInterstitialAdapter adapter) {
        adapter.resetState();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static AdListener adListenerForLoadedCheck(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adListener;
    }

    public static AdListener adListenerForDismissCheck(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return adListener;
    }

    public static String positionIdOnLoad(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return positionId;
    }

    public static AdListener adListenerForShowCheck(KsInterstitialAdapter adapter) {
        AdListener adListener = adapter.adListener;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adListener;
    }

    public static String positionIdOnSkip(KsInterstitialAdapter adapter) {
        String positionId = adapter.positionId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return positionId;
    }
}
