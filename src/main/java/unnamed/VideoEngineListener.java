/*
 * Callbacks from the engine for each stage of playback: prepare and prepared, render start,
 * playback and load state changes, video size, buffering percent, stream change, completion and
 * status errors.
 */
package unnamed;

/** What a player view hears from the video engine (setListener). */
public interface VideoEngineListener {
    void onPrepare(VideoEngine engine);

    void onPrepared(VideoEngine engine);

    void onRenderStart(VideoEngine engine);

    void onPlaybackStateChanged(VideoEngine engine, int playbackState);

    void onLoadStateChanged(VideoEngine engine, int loadState);

    void onVideoSizeChanged(VideoEngine engine, int width, int height);

    void onBufferingUpdate(VideoEngine engine, int percent);

    void onStreamChanged(VideoEngine engine, int type);

    void onCompletion(VideoEngine engine);

    void onVideoStatusException(int status);
}
