package com.bytedance.sdk.pai.core.vod;

/**
 * What a {@link DJXPlayerView} tells its screen. Every method is optional; the aliases (onRenderStart and
 * onFirstFrame, onCompleted and onCompletion) are both called. onInfo is not reported by this player.
 */
public interface VideoPlayerListener {
    default void onPrepared() {}

    default void onStart() {}

    default void onRenderStart() {}

    default void onFirstFrame() {}

    /** The play position in ms, every half second while playing. */
    default void onProgress(long position) {}

    default void onBufferingUpdate(int index, int percent) {}

    default void onInfo(int what, int extra) {}

    default void onPaused() {}

    default void onCompleted() {}

    default void onCompletion() {}

    default void onError(int code, String msg, Throwable error) {}

    default void onVideoSizeChanged(int width, int height) {}
}
