/*
 * Wraps a VideoEngine in a FrameLayout that holds a full-size TextureView. The texture's Surface
 * is given to the engine when it becomes available and taken back when it is destroyed. The
 * engine's callbacks go on to a single VideoPlayerListener. While the engine reports the playing
 * state, a main-thread Runnable reposts itself every 500 ms to report the position. That Runnable
 * is removed on any other state change, on completion and error, and by stop and release. Once
 * release has run, whether by call or on leaving the window, play, pause, stop and seekTo no
 * longer reach the engine.
 */
package com.bytedance.sdk.pai.core.vod;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import java.io.FileDescriptor;
import unnamed.MediaPlayer2;
import unnamed.PlayerError;
import unnamed.PlayerListener;
import unnamed.VideoEngine;
import unnamed.VideoEngineListener;

/**
 * The PAI SDK's video view: plays a URL or a file through the app's {@link VideoEngine} onto its TextureView and
 * tells a {@link VideoPlayerListener} what happens. It releases the engine when it leaves the window.
 */
public class DJXPlayerView extends FrameLayout {
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private final VideoEngine engine;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A no-op listener stands in until one is set, so callbacks never need a null check.
     * setVideoListener puts it back when given null.
     */
    private VideoPlayerListener listener = new VideoPlayerListener() {};
    private Surface surface;
    private boolean released;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // Reported only once the duration is known, so a screen can divide by it.
            if (getDuration() > 0) {
                listener.onProgress(engine.getCurrentPosition2());
            }
            // Reposts itself on every run, whether it reported or not, so ticking continues until
            // removeCallbacks. The duration check only skips reports before the video is prepared.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public DJXPlayerView(Context context) {
        this(context, null);
    }

    public DJXPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        engine = new VideoEngine(context.getApplicationContext(), 0);
        engine.setListener(new EngineEvents());
        engine.setPlayerListener(new PlayerListener() {
            @Override
            public void onError(PlayerError error) {
                // An error ends progress reports. The message falls back to the error's domain
                // when it has no description, and no Throwable is passed on.
                handler.removeCallbacks(progressTick);
                listener.onError(error.code, error.description != null ? error.description : error.domain, null);
            }

            @Override
            public void stopRender() {}

            @Override
            public int getRenderCount() {
                return 0;
            }
        });
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // This Surface belongs to the view and is released when the texture is destroyed.
                surface = new Surface(texture);
                engine.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The engine is detached before the Surface is released, so it is not left drawing
                // into a released one. Returning true lets the TextureView release the
                // SurfaceTexture itself.
                engine.setSurface(null);
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoListener(VideoPlayerListener listener) {
        // Null puts back a no-op listener, keeping the field non-null.
        this.listener = listener != null ? listener : new VideoPlayerListener() {};
    }

    /** A remote video; [key] names its cache entry. */
    public void setDataSource(String url, String key) {
        engine.setDirectUrlWithKey(url, key);
    }

    /** A local video, read from its start to its end. */
    public void setFileDescriptor(FileDescriptor fd) {
        engine.setFileDataSource(fd, 0, Long.MAX_VALUE);
    }

    public void setLooping(boolean looping) {
        engine.applyLooping(looping);
    }

    public void play() {
        if (!released) engine.play();
    }

    public void start() {
        // start is the same as play.
        play();
    }

    public void pause() {
        if (!released) engine.pause();
    }

    public void stop() {
        // Clears the tick even after release.
        handler.removeCallbacks(progressTick);
        if (!released) engine.stop();
    }

    public void release() {
        // Removing the tick before the released check means a repeated release still clears any
        // pending report.
        handler.removeCallbacks(progressTick);
        // The flag makes release run once: the engine is released a single time and is never used
        // for playback again, because the flag is never cleared.
        if (released) return;
        released = true;
        engine.release();
    }

    public void seekTo(long position) {
        // The engine takes an int, so the long position is cast down.
        if (!released) engine.seekTo((int) position, null);
    }

    public boolean isPlaying() {
        // Uses the same STATE_PLAYING value that onPlaybackStateChanged uses to start progress
        // reports.
        return engine.getPlaybackState() == STATE_PLAYING;
    }

    /** The length in ms, 0 until the video is prepared. */
    public long getDuration() {
        // The MediaPlayer2 is null before preparation, so 0 is returned then, and that also keeps
        // progressTick from reporting.
        MediaPlayer2 player = VideoEngine.getMediaPlayer(engine);
        return player == null ? 0 : player.getDuration();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window releases the engine, so a view that is detached and attached again
        // cannot play.
        release();
    }

    private final class EngineEvents implements VideoEngineListener {
        @Override
        public void onPrepare(VideoEngine e) {}

        @Override
        public void onPrepared(VideoEngine e) {
            listener.onPrepared();
        }

        @Override
        public void onRenderStart(VideoEngine e) {
            listener.onRenderStart();
            listener.onFirstFrame();
        }

        @Override
        public void onPlaybackStateChanged(VideoEngine e, int state) {
            // Every state change first cancels any pending tick. Entering playing therefore starts
            // only one chain, and paused or any other state stops reports.
            handler.removeCallbacks(progressTick);
            if (state == STATE_PLAYING) {
                listener.onStart();
                // Reports at once and schedules the next tick.
                progressTick.run();
            } else if (state == STATE_PAUSED) {
                listener.onPaused();
            }
        }

        @Override
        public void onLoadStateChanged(VideoEngine e, int state) {}

        @Override
        public void onVideoSizeChanged(VideoEngine e, int width, int height) {
            listener.onVideoSizeChanged(width, height);
        }

        @Override
        public void onBufferingUpdate(VideoEngine e, int percent) {
            // The engine gives only a percentage, so index is always 0.
            listener.onBufferingUpdate(0, percent);
        }

        @Override
        public void onStreamChanged(VideoEngine e, int type) {}

        @Override
        public void onCompletion(VideoEngine e) {
            // Reports stop before both completion aliases are called.
            handler.removeCallbacks(progressTick);
            listener.onCompleted();
            listener.onCompletion();
        }

        @Override
        public void onVideoStatusException(int status) {}
    }
}
