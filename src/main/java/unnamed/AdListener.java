package unnamed;

/** What an ad handler reports to the screen that loads an ad; each step does nothing unless overridden. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdShow() {
    }

    /** The same as onAdShow, under the name some ad sources use. */
    public void onShow() {
        onAdShow();
    }

    /** The show, under the name some ad sources use: heard by screens that override either name. */
    public void onAdShowed() {
        onAdShowed(null);
        onAdShow();
    }

    public void onAdShowed(AdInfo adInfo) {
    }

    public void onAdShowFailed() {
    }

    public void onAdShowFailed(AdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onRewardFinish() {
    }

    public void onSkippedVideo() {
    }
}
