package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.xiang.yun.component.views.style.INativeAdRender;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

import java.util.List;
import java.util.Map;

/**
 * One ad source of an ad position: it loads its ad from its network (startLoad), shows it over an activity or in
 * the position's container (showAd) and reports to the position's listener. By default the ad comes as native data
 * (a Kuaishou native ad) that the source's style draws into the container; the sources of other formats override
 * loadAd or startLoad, and one of the show steps. The subclasses name some steps differently; each such name leads
 * to the one step here.
 */
public abstract class AdLoaderBase {
    public final Context context;
    public final AdListener adListener;
    public final AdContainer adContainer;
    public final String positionId;
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    public final String TAG;
    public final String tag;
    public final String adKey;
    /** 0: the network's default; 1: muted; 2: with sound. */
    public int soundMode;
    public NativeAdAdapter nativeAdData;
    public Map<String, Object> extraInfo;

    public AdLoaderBase(Context context, AdRequestConfig requestConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdListener adListener, AdContainer adContainer, String positionId) {
        this.context = context;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.adContainer = adContainer;
        this.positionId = positionId;
        TAG = getClass().getSimpleName();
        tag = TAG + ":" + positionId;
        adKey = positionId + ":" + positionConfigItem.getAdCode();
    }

    public AdSourceType getAdSourceType() {
        return null;
    }

    public void startLoad() {
        loadAd();
    }

    public void loadAd() {
        KsAdSDK.getLoadManager().loadNativeAd(sceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                reset();
                loadFailed(code + ": " + msg);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    reset();
                    loadFailed("no ad");
                    return;
                }
                nativeAdData = new NativeAdAdapter(ads.get(0), adListener);
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public void showAd(Activity activity) {
        attachView(activity);
    }

    public void attachView(Activity activity) {
        attachAdView(activity);
    }

    public void attachAdView(Activity activity) {
        onShow(activity);
    }

    /** Draws the native ad in the source's style, then reports it shown. */
    public void onShow(Activity activity) {
        if (nativeAdData != null && createNativeAdRender(null) != null) {
            notifyShown();
        }
    }

    public INativeAdRender createNativeAdRender(INativeAdRender render) {
        return render;
    }

    public boolean canShow() {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public Object getAdInfo() throws Throwable {
        return null;
    }

    public void onDestroy() {
        reset();
    }

    /** A request for this source's ad: its code on its network, 0 (no such position) when the code is no number. */
    public KsScene.Builder sceneBuilder() {
        long posId;
        try {
            posId = Long.parseLong(positionConfigItem.getAdCode());
        } catch (NumberFormatException e) {
            posId = 0;
        }
        return new KsScene.Builder(posId);
    }

    public KsScene.Builder newSceneBuilder() {
        return sceneBuilder();
    }

    public KsScene.Builder createBuilder() {
        return sceneBuilder();
    }

    public KsScene.Builder newRequestBuilder() {
        return sceneBuilder();
    }

    public KsScene.Builder requestBuilder() {
        return sceneBuilder();
    }

    /** Drops what the last load left. */
    public void reset() {
        nativeAdData = null;
        extraInfo = null;
    }

    public void handleNoAd() {
        reset();
    }

    public void releaseAd() {
        reset();
    }

    public void clearAdState() {
        reset();
    }

    public void resetState() {
        reset();
    }

    public void loadFailed(String message) {
        if (adListener != null) adListener.onAdFailed(message);
    }

    public void onLoadFailed(String message) {
        loadFailed(message);
    }

    public void reportLoadError(String message) {
        loadFailed(message);
    }

    public void reportError(String message) {
        loadFailed(message);
    }

    public void showError(String message) {
        loadFailed(message);
    }

    public void setExtraInfo(Map<String, Object> info) {
        extraInfo = info;
    }

    public void setMediaExtraInfo(Map<String, Object> info) {
        setExtraInfo(info);
    }

    public void notifyShown() {
        if (adListener != null) adListener.onAdShow();
    }

    /** Runs the task on the main thread: now when called there. */
    public void post(Runnable task) {
        MainThread.runNow(task);
    }

    public void postTask(Runnable task) {
        post(task);
    }

    public void postOnUiThread(Runnable task) {
        post(task);
    }

    public void runInMainThread(Runnable task) {
        post(task);
    }
}
