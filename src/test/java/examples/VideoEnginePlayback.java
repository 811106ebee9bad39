/*
 * Plays one 3-second clip through VideoEngine on Robolectric's media player and prints every
 * callback the engine's listeners receive. The shadow player is configured first, so the engine's
 * player reports a 3000 ms duration and a rendering-start event 1 ms in. Then the listeners are
 * set and play is called. The main looper is advanced 3.5 s, past the clip's end, before the
 * engine is released and the looper drained once more.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import unnamed.PlayerError;
import unnamed.PlayerListener;
import unnamed.VideoEngine;
import unnamed.VideoEngineListener;

/** The video engine as a player view drives it: a 3 s clip plays to its end on the platform player; what the view hears is printed. */
public class VideoEnginePlayback implements Runnable {
    @Override
    public void run() {
        // Duration 3000 ms, preparation delay 0.
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(3000, 0);
        clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // The provider returns this clip for any data source, so the path set below needs no real
        // file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> clip);
        VideoEngine engine = new VideoEngine(RuntimeEnvironment.getApplication(), 0);
        engine.setLocalUrl("/sdcard/Movies/clip.mp4");
        engine.setListener(new VideoEngineListener() {
            @Override public void onPrepare(VideoEngine e) { say("prepare"); }
            @Override public void onPrepared(VideoEngine e) { say("prepared"); }
            @Override public void onRenderStart(VideoEngine e) { say("first frame"); }
            @Override public void onPlaybackStateChanged(VideoEngine e, int state) { say("playback state " + state); }
            @Override public void onLoadStateChanged(VideoEngine e, int state) { say("load state " + state); }
            @Override public void onVideoSizeChanged(VideoEngine e, int w, int h) { say("size " + w + "x" + h); }
            @Override public void onBufferingUpdate(VideoEngine e, int percent) { say("buffered " + percent + "%"); }
            @Override public void onStreamChanged(VideoEngine e, int type) { say("stream " + type); }
            @Override public void onCompletion(VideoEngine e) { say("completion"); }
            @Override public void onVideoStatusException(int status) { say("status " + status); }
        });
        engine.setPlayerListener(new PlayerListener() {
            @Override public void onError(PlayerError error) { say("error " + error); }
            // stopRender does nothing and getRenderCount reports 0; only errors are printed from
            // this listener.
            @Override public void stopRender() {}
            @Override public int getRenderCount() { return 0; }
        });
        engine.play();
        // 3500 ms covers the 3000 ms clip plus 500 ms, so completion is reported before release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        engine.release();
        // Runs whatever release posts to the main thread, so those callbacks print too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void say(String what) {
        System.out.println("video engine: " + what);
    }
}
