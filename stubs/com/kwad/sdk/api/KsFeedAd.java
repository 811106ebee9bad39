// Stand-in for the Kuaishou ad SDK (proprietary, not served): a feed ad; its close mark is the "dislike" button.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends PlaceholderAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    KsFeedAd(KsScene scene) {
        super(scene, true);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return view(context);
    }

    /** The placeholder plays no sound either way. */
    public void setVideoSoundEnable(boolean enable) {
    }

    @Override
    void shown() {
        if (listener != null) listener.onAdShow();
    }

    @Override
    void clicked() {
        if (listener != null) listener.onAdClicked();
    }

    @Override
    void closed() {
        if (listener != null) listener.onDislikeClicked();
    }
}
