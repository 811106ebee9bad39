/*
 * Connects a draw-style video ad from the ad SDK to the shared loader base. loadAd posts a
 * request, and the SDK listener stores the first ad returned together with an interaction
 * listener, then signals adListener. attachView later puts that ad's view into the container. The
 * drawAd and interactionListener fields are the state that loading, attaching and getAdInfo share,
 * so the last two have nothing to work with until a load has succeeded. Empty results and SDK
 * errors both go through clearAdState and then reportError. The static helpers read or write the
 * adapter's fields for the anonymous listener classes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Holds at most one SDK ad at a time; each successful load replaces it with the first usable
 * element of the result list.
 */
public class DrawAdAdapter extends AdLoaderBase {
    /**
     * Null until onDrawAdLoad stores an ad; attachView does nothing while it is null, and
     * getAdInfo throws.
     */
    public KsDrawAd drawAd;

    /**
     * Created in onDrawAdLoad and registered on drawAd there; attachView registers it again before
     * the view is added.
     */
    public KsDrawAd.AdInteractionListener interactionListener;

    /**
     * All arguments go unchanged to the base constructor; this class adds no setup of its own.
     */
    public DrawAdAdapter(Context context, AdRequestConfig requestParam, PositionConfigBean.PositionConfigItem positionConfigBean, AdListener adCallback, AdContainer adContainer, String positionId) {
        super(context, requestParam, positionConfigBean, adCallback, adContainer, positionId);
    }

    @Override
    public void attachView(Activity activity) {
        // Needs both a loaded ad and an activity; without either, nothing is attached.
        if (drawAd != null && activity != null) {
            View drawView = drawAd.getDrawView(activity);
            // A view that already has a parent is skipped, because Android's ViewGroup.addView
            // throws IllegalStateException for a child that is still attached elsewhere, so
            // repeated attachView calls are harmless.
            if (drawView.getParent() == null) {
                if (adContainer != null && adContainer.getContainerView() != null) {
                    String message = StringDecoder.decode("") + tag;
                    // Re-registers the stored listener before the view is shown, so click and show
                    // events reach this adapter after attaching.
                    drawAd.setAdInteractionListener(interactionListener);
                    // The view goes into the container that was passed to the constructor.
                    adContainer.getContainerView().addView(drawAd.getDrawView(activity));
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Reads a private field of the SDK ad object by reflection, with the field name supplied by
     * StringDecoder, and casts the value to AdTemplate. A missing field, a value of another type
     * or a null drawAd ends in a thrown exception, which the throws clause passes on to the
     * caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the ad template held by the SDK object via reflection
        Class<?> ksDrawAd = drawAd.getClass();
        Field field = ksDrawAd.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate returnValue = (AdTemplate) field.get(drawAd);
        // Only the first entry is used: an adInfoList of size 3 yields index 0, while a size of 0
        // or a null template yields null.
        AdInfo info = returnValue != null && returnValue.adInfoList.size() > 0 ? returnValue.adInfoList.get(0) : null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    /**
     * Returns true in every case, without checking whether drawAd has been loaded.
     */
    @Override
    public boolean isReady() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    @Override
    public void loadAd() {
        // The SDK request is handed to the base class's post instead of running inline, so it
        // executes wherever post schedules it.
        post(() -> requestDrawAd());
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Builds the request from the base's newRequestBuilder; the listener below either fills drawAd
     * and interactionListener or resets state and reports a failure.
     */
    private void requestDrawAd() {
        KsAdSDK.getLoadManager().loadDrawAd(newRequestBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String s) {
                // The state is cleared before the report, so whatever reacts to the error sees a
                // reset adapter. The reported text is the SDK error code and message joined by a
                // StringDecoder string.
                getTagOnError(DrawAdAdapter.this);
                String message = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                clearAdState();
                reportError(i + StringDecoder.decode("") + s);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                getTagOnLoad(DrawAdAdapter.this);
                StringDecoder.decode("");
                // Only the first ad is used; a null list, an empty list or a null first element
                // all take the failure branch below.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    // getDrawAd returns the ad stored on the line above, so the media extra info
                    // comes from this load's ad.
                    setMediaExtraInfo(getDrawAd(DrawAdAdapter.this).getMediaExtraInfo());
                    // Of these SDK events, only click and show are forwarded to adListener; the
                    // playback callbacks just read the tag.
                    interactionListener = new KsDrawAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            getTagOnClick(DrawAdAdapter.this);
                            StringDecoder.decode("");
                            // The null check reads adListener directly, and getAdCallback returns
                            // that same field.
                            if (adListener != null) {
                                getAdCallback(DrawAdAdapter.this).onAdClicked();
                            }
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            getTagOnShow(DrawAdAdapter.this);
                            StringDecoder.decode("");
                            if (adListener != null) {
                                // getVideoCallback also returns adListener, so show events reach
                                // the same listener as clicks.
                                getVideoCallback(DrawAdAdapter.this).onAdShow();
                            }
                            if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
                                System.out.print("fxxk kotlin");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            getTagOnPlayStart(DrawAdAdapter.this);
                            StringDecoder.decode("");
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            getTagOnPlayResume(DrawAdAdapter.this);
                            StringDecoder.decode("");
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            getTagOnPlayPause(DrawAdAdapter.this);
                            StringDecoder.decode("");
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            getTagOnPlayError(DrawAdAdapter.this);
                            StringDecoder.decode("");
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            getTagOnPlayEnd(DrawAdAdapter.this);
                            StringDecoder.decode("");
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    };
                    // The listener is registered here and again in attachView.
                    drawAd.setAdInteractionListener(interactionListener);
                    // onAdLoaded fires only after drawAd and interactionListener are both set, so
                    // a caller reacting to it can call attachView at once.
                    if (adListener != null) {
                        getLoadCallback(DrawAdAdapter.this).onAdLoaded();
                    }
                } else {
                    // An empty result is handled like an SDK error: state is cleared first and
                    // then a StringDecoder message is reported.
                    clearAdState();
                    reportError(StringDecoder.decode(""));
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

    /**
     * Static forwarder to the instance's reportError, for code that holds only an adapter
     * reference.
     */
    public static void reportLoadError(DrawAdAdapter adapter, String s) {
        adapter.reportError(s);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * This and the other getTagOn helpers each return adapter.TAG unchanged; they differ only in
     * the event they are called from.
     */
    public static String getTagOnPlayStart(DrawAdAdapter adapter) {
        String tag = adapter.TAG;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return tag;
    }

    public static String getTagOnError(DrawAdAdapter adapter) {
        String tag = adapter.TAG;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return tag;
    }

    /**
     * Returns the field as it is, which is null before the first successful load.
     */
    public static KsDrawAd.AdInteractionListener getInteractionListener(DrawAdAdapter adapter) {
        KsDrawAd.AdInteractionListener listener = adapter.interactionListener;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return listener;
    }

    public static String getTagOnPlayPause(DrawAdAdapter adapter) {
        String tag = adapter.TAG;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tag;
    }

    /**
     * This and the other AdListener getters all return the same adapter.adListener field and may
     * return null.
     */
    public static AdListener getAdListenerOnClick(DrawAdAdapter adapter) {
        AdListener listener = adapter.adListener;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return listener;
    }

    public static String getTagOnPlayError(DrawAdAdapter adapter) {
        String tag = adapter.TAG;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tag;
    }

    public static AdListener getLoadCallback(DrawAdAdapter adapter) {
        AdListener listener = adapter.adListener;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return listener;
    }

    public static String getTagOnClick(DrawAdAdapter adapter) {
        String tag = adapter.TAG;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tag;
    }

    public static AdListener getAdListenerOnShow(DrawAdAdapter adapter) {
        AdListener listener = adapter.adListener;
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return listener;
    }

    public static String getTagOnLoad(DrawAdAdapter adapter) {
        String tag = adapter.TAG;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tag;
    }

    /**
     * Same effect as reportLoadError: the string goes straight to reportError.
     */
    public static void reportNoFill(DrawAdAdapter adapter, String s) {
        adapter.reportError(s);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static String getTagOnPlayEnd(DrawAdAdapter adapter) {
        String tag = adapter.TAG;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return tag;
    }

    /**
     * Like clearAdStateOnError, it only delegates to the instance's clearAdState.
     */
    public static void clearAdStateOnNoFill(DrawAdAdapter adapter) {
        adapter.clearAdState();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Stores the ad and returns the same reference, so a caller can assign and use it in one
     * expression.
     */
    public static KsDrawAd setDrawAd(DrawAdAdapter adapter, KsDrawAd drawAd) {
        adapter.drawAd = drawAd;
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return drawAd;
    }

    public static String getTagOnShow(DrawAdAdapter adapter) {
        String tag = adapter.TAG;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tag;
    }

    public static AdListener getVideoCallback(DrawAdAdapter adapter) {
        AdListener listener = adapter.adListener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return listener;
    }

    public static void clearAdStateOnError(DrawAdAdapter adapter) {
        adapter.clearAdState();
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
    }

    /**
     * Stores and returns the listener without registering it on drawAd; registration happens only
     * through setAdInteractionListener.
     */
    public static KsDrawAd.AdInteractionListener setInteractionListener(DrawAdAdapter adapter, KsDrawAd.AdInteractionListener interactionListener) {
        adapter.interactionListener = interactionListener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return interactionListener;
    }

    public static AdListener getAdListenerOnLoad(DrawAdAdapter adapter) {
        AdListener listener = adapter.adListener;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return listener;
    }

    public static String getTagOnPlayResume(DrawAdAdapter adapter) {
        String tag = adapter.TAG;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return tag;
    }

    public static AdListener getAdCallback(DrawAdAdapter adapter) {
        AdListener listener = adapter.adListener;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return listener;
    }

    /**
     * Returns the field as it is, which is null until onDrawAdLoad has stored an ad.
     */
    public static KsDrawAd getDrawAd(DrawAdAdapter adapter) {
        KsDrawAd drawAd = adapter.drawAd;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return drawAd;
    }
}
