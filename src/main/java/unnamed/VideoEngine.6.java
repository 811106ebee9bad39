/*
 * Holds a video engine's playback state in public fields with preset defaults, and defines two
 * Runnable tasks that can run on any thread. One task hands a file to Base64Codec.deleteFile, and
 * the other releases a MediaPlayer2 and logs the result. No field has accessors or
 * synchronization, so callers read and write them directly.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoEngine {

    public String cacheKey = "";

    public boolean forceNotify;

    public int lastErrorCode = -1;

    public int playbackState = 0;

    public int asyncInitEnabled = 0;

    public int cdnIndex = -1;

    public int renderMode;

    public int currentPosition;

    public String traceId;

    public int retryStage;

    public DualValue cacheRequestParams = new DualValue(null);

    public static class DeleteFileTask implements Runnable
    {
        public File file;
        public DeleteFileTask(File file)
        {
            this.file = file;
        }

        @Override
        public void run()
        {
            // The file is passed as given, with no null or existence check here.
            Base64Codec.deleteFile(file);
        }
    }

    public static class PlayerReleaseRunnable implements Runnable
    {
        public MediaPlayer2 player;

        public PlayerReleaseRunnable(MediaPlayer2 player)
        {
            this.player = player;
        }

        @Override
        public void run()
        {
            // The reference is cleared after a successful release, so running this task again does
            // nothing.
            if (player != null) {
                try {
                    PlayerLogger.debug("TTVideoEngine", "MyReleaseRunnable release");
                    // If release throws, the exception is logged, not rethrown, and the player is
                    // not cleared, so a later run would try to release it again.
                    player.release();
                    player = null;
                } catch (Exception e) {
                    PlayerLogger.error("TTVideoEngine", e.toString());
                }
            }
        }
    }

    public int bufferTimeoutMs = 1000;

    public boolean isBuffering = false;
}
