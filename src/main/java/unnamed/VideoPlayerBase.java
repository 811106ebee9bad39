/*
 * Base for video players driving a VideoEngine, with no fields of its own. Every configuration and
 * listener method here executes throw null, which raises a NullPointerException. A subclass must
 * override any of these it calls, or the call fails at once. The notification methods at the end
 * return without effect.
 */
package unnamed;

import com.ss.ttvideoengine.Resolution;

public class VideoPlayerBase {
    /**
     * No state is set up, because the class stores nothing and each method works only from its
     * arguments.
     */
    public VideoPlayerBase() {
    }

    public void addListener(VideoEngine playerEngine) {
        // Throwing null makes the JVM throw a NullPointerException, so the base version can never
        // succeed.
        throw null;
    }

    public void releasePlayer(VideoEngine playerEngine) {
        throw null;
    }

    public void removeListener(VideoEngine playerEngine) {
        throw null;
    }

    public void setBufferWindow(int windowSize, int readyLen) {
        throw null;
    }

    public void setCacheSize(int cacheSize) {
        throw null;
    }

    public void setDataSource(PlayerError playInfoList) {
        throw null;
    }

    public void setDataSourceUrl(PlayerError playInfoList, String surl) {
        throw null;
    }

    public void setPlaybackSpeed(VideoEngine playerEngine, int playSpeed) {
        throw null;
    }

    public void setPlayerSource(VideoEngine playerEngine, int playerIndex) {
        throw null;
    }

    public void setResolutionLevel(Resolution resolution, int resolutionLevel) {
        throw null;
    }

    public void setRetryCount(int retryCount) {
        throw null;
    }

    public void setStartPosition(VideoEngine playerEngine, int startPos) {
        throw null;
    }

    public void setTimeoutRange(int longTimeOut, int shortTimeOut) {
        throw null;
    }

    public void setVideoSize(int width, int height, int seq) {
        throw null;
    }

    public void setVolumeLevel(VideoEngine playerEngine, int volumeLevel) {
        throw null;
    }

    public void updateDisplay(VideoEngine playerEngine, int width, int height) {
        throw null;
    }

    /**
     * Throws just like addListener, so overriding one does not cover the other.
     */
    public void attachListener(VideoEngine playerEngine) {
        throw null;
    }
    // The engine's notifications; a player base that needs one overrides it.
    public void onEnginePrepare(VideoEngine playerEngine) {
    }

    public void onRenderStart(VideoEngine playerEngine) {
    }

    public void onPlaybackStateChanged(VideoEngine playerEngine, int playbackState) {
    }

    public void onStreamChanged(VideoEngine playerEngine, int type) {
    }

    public void onStreamBitrateChanged(Resolution resolution, int bitrate) {
    }

    /**
     * Buffering events reach no handler here, so the three values are dropped unless a subclass
     * acts on them.
     */
    public void onBufferingStart(int reason, int loading, int option) {
    }

    public void onPlayError(PlayerError error) {
    }
}
