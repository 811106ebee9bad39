/*
 * Holds public, freely writable player state: a fallback API string, a tick callback, the last
 * error code (starting at -1) and audio on/off with a track index. Nested types describe one
 * stream, send logging to PlayerLogger at debug level, and clear a Base64Codec cache for a Context
 * when run.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VideoEngine {

    public String fallbackApi;

    public TickListener engineCallback;

    public int lastErrorCode = -1;

    public boolean audioEnabled = false;

    public int audioTrackIndex = 0;

    /**
     * Non-static inner class, so creating one needs an existing VideoEngine instance; the
     * constructor stores its five arguments unchanged.
     */
    public class StreamInfo {
        public String url;
        public String codec;
        public int bitrate;
        public int cacheFlag;
        public String label;

        public StreamInfo(String url, String codec, int bitrate, int cacheFlag, String label) {
            this.url = url;
            this.codec = codec;
            this.bitrate = bitrate;
            this.cacheFlag = cacheFlag;
            this.label = label;
        }
    }

    public static class LogDelegate implements com.bytedance.sdk.pai.proguard.av.g.a_2 {
        public LogDelegate() {
        }

        @Override
        public int log(String tag, String message) {
            PlayerLogger.logDebug(tag, message);
            return 0;
        }
    }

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
}
