// Stand-in for the Kuaishou ad SDK (proprietary, not served): a draw (full-page video) ad; the placeholder plays
// no video, so only its show and clicks are reported.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd extends PlaceholderAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    KsDrawAd(KsScene scene) {
        super(scene, false);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        return view(context);
    }

    @Override
    void shown() {
        if (listener != null) listener.onAdShow();
    }

    @Override
    void clicked() {
        if (listener != null) listener.onAdClicked();
    }
}
