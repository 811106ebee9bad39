/*
 * Holds a video engine's playback state as public fields (buffer percent, frame rate, load state,
 * bitrate, last error, decode mode, volume, duration, player type, current URL). Small nested
 * Runnables wrap file deletion, cache clearing and player release so each can be queued on another
 * thread. Playback callbacks reach the engine only through weak references, and DualValue keeps
 * two URLs and serves whichever was set most recently.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoEngine {

    public TickListener engineCallback;

    public int bufferPercent;

    public int frameRate = 30;

    public int loadState = 0;

    public int bitrate = 0;

    public PlayerError lastError = null;

    public boolean hardwareDecode = true;

    public float volume = -1.0F;

    public long playDuration = 0L;

    public int playerType = -1;

    public String currentUrl = null;

    /**
     * Wraps Base64Codec.deleteFile as a Runnable so the deletion can be queued instead of run
     * inline.
     */
    public static class DeleteFileTask implements Runnable {
        public File file;

        public DeleteFileTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            Base64Codec.deleteFile(this.file);
        }
    }

    /**
     * Holds the Context strongly until run, then clears the cache through Base64Codec.clearCache.
     */
    public static class ContextRunnable implements Runnable {
        public Context context;

        public ContextRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            Base64Codec.clearCache(this.context);
        }
    }

    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public static class CompletionListener implements MediaPlayer2.PlaybackCallback {
        /**
         * A weak reference keeps a pending completion callback from holding the engine in memory.
         */
        public final WeakReference<VideoEngine> engineRef;

        public CompletionListener(VideoEngine engine) {
            engineRef = new WeakReference<>(engine);
        }

        @Override
        public void onCompletion(MediaPlayer2 mediaPlayer) {
            VideoEngine engine = engineRef.get();
            // Once the engine has been collected, completion is silently ignored.
            if (engine == null) {
                return;
            }
            // Completion is forwarded with the flag set to true.
            applyAutoPlay(engine, true);
        }
    }

    public static class PlayerReleaseRunnable implements Runnable {
        public MediaPlayer2 player;

        public PlayerReleaseRunnable(MediaPlayer2 player) {
            this.player = player;
        }

        @Override
        public void run() {
            // A second run after a successful release finds null here and does nothing.
            if (this.player == null) {
                return;
            }

            try {
                PlayerLogger.logInfo("TTVideoEngine", "MyReleaseRunnable release");
                // If release throws, the field is never cleared, so a later run tries again.
                this.player.release();
                this.player = null;
            } catch (Exception exc) {
                // Errors are logged rather than rethrown, so the runnable never throws into
                // whatever executes it.
                PlayerLogger.logError("TTVideoEngine", exc.toString());
            }
        }
    }

    public class StreamInfo {
        public String ip;
        public String dns;
        public int dnsCacheOpen;
        public int serverDnsOpen;
        public String urlDesc;

        public StreamInfo(String ip, String dns, int dnsCacheOpen, int serverDnsOpen, String urlDesc) {
            this.ip = ip;
            this.dns = dns;
            this.dnsCacheOpen = dnsCacheOpen;
            this.serverDnsOpen = serverDnsOpen;
            this.urlDesc = urlDesc;
        }
    }

    /**
     * Before either setter is called, usePrimary is false, so getUrl returns secondaryUrl, which
     * is still null.
     */
    public class DualValue {
        public String primaryUrl;
        public String secondaryUrl;
        public boolean usePrimary = false;

        public DualValue() {
        }

        public void setPrimary(String str) {
            this.primaryUrl = str;
            this.usePrimary = true;
        }

        public void setSecondary(String str) {
            this.secondaryUrl = str;
            this.usePrimary = false;
        }

        /**
         * Returns the URL from the most recent setter: setPrimary("a") followed by
         * setSecondary("b") returns "b", while only setPrimary("a") returns "a".
         */
        public String getUrl() {
            if (this.usePrimary) {
                return this.primaryUrl;
            }
            return this.secondaryUrl;
        }
    }
}
