/*
 * Loads one native ad through the ad SDK and reports the outcome to the base loader and the
 * listener. startLoad posts requestNativeAd as a task, and the SDK callback then either reports a
 * failure or keeps the first ad. On success it wraps that ad in a NativeAdAdapter and tells the
 * listener. getAdInfo reads a field of the kept ad by reflection, so it depends on a load having
 * succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class NativeAdLoader extends AdLoaderBase {

    /**
     * Set only by a successful load callback and null until then, so getAdInfo throws
     * NullPointerException if it is called earlier.
     */
    public KsNativeAd nativeAd;

    public NativeAdLoader(Context context, AdRequestConfig adRequestConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String str) {
        super(context, adRequestConfig, positionConfigItem, adListener, adContainer, str);
    }

    private void requestNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(newSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                StringDecoder.decode("");
                handleNoAd();
                // The numeric error code is joined ahead of the SDK message to form a single
                // failure string.
                onLoadFailed(code + StringDecoder.decode("") + msg);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null list, an empty list or a null first element all count as no fill. Only
                // the first ad is used and any others are ignored.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    handleNoAd();
                    onLoadFailed(StringDecoder.decode(""));
                } else {
                    nativeAd = list.get(0);
                    setExtraInfo(nativeAd.getMediaExtraInfo());
                    nativeAdData = new NativeAdAdapter(nativeAd, adListener);
                    // The listener may be null. The ad is kept and wrapped either way, and only
                    // the notification is skipped.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onShow(Activity activity) {
        String message = StringDecoder.decode("") + positionId;
        // Showing only notifies the base class. The activity argument is not used.
        notifyShown();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the SDK's internal ad info field through reflection
        Field declaredField = nativeAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdInfo obj = (AdInfo) declaredField.get(nativeAd);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return obj;
    }

    @Override
    public void startLoad() {
        // The request goes through postTask instead of running directly, so startLoad returns
        // before the SDK call is made.
        postTask(() -> {
            requestNativeAd();
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean canShow() {
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        // Always returns true, regardless of whether an ad has been loaded.
        return true;
    }
}
