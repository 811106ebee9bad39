/*
 * Holds a set of public, mutable playback settings with their starting values, a per-stream record
 * type, and an ABR info listener type that is built from an engine. No method here reads or writes
 * these fields, so any code that can reach an engine can change them directly.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Core video playback engine that coordinates media playback, ABR,
 * caching, and rendering.
 */
public class VideoEngine {

    public boolean asyncSrInitPending;

    public DataLoader dataLoader;

    public boolean flipVertical;

    /**
     * Starts at -1 rather than 0, so a stored 0 can be told apart from the initial value.
     */
    public int lastErrorCode = -1;

    public boolean allowMp4Dash = false;

    public int hardwareDecodeEnabled = 0;

    public int audioTrackIndex = 0;

    /**
     * Uses the same -1 starting value, which no real position of 0 or more can match.
     */
    public int seekPosition = -1;

    public float peakLimit = 0.0F;

    public int loopCount = 0;

    public int bufferTimeout = 30;

    /**
     * Starts as an empty string rather than null, as does cacheKey.
     */
    public String codecName = "";

    public String cacheKey = "";

    public boolean dnsCacheEnabled = false;

    public int maxBitrateLevel = 2;

    public int abrMaxLevel = 1;

    public int hardwareEnabled = 0;

    public int bufferEndMs = 10000;

    /**
     * Stream info for cache management.
     */
    public class StreamInfo {
        /**
         * Each StreamInfo is a non-static inner object, created through an existing engine, as in
         * engine.new StreamInfo(url, codec, 800, 0, label).
         */
        public String url;
        public String codec;
        public int bitrate;
        public int cacheFlag;
        public String label;

        /**
         * Stores all five arguments exactly as given, without checks, so null strings stay null.
         */
        public StreamInfo(String url, String codec, int bitrate, int cacheFlag, String label) {
            this.url = url;
            this.codec = codec;
            this.bitrate = bitrate;
            this.cacheFlag = cacheFlag;
            this.label = label;
        }
    }

    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }

    }
}
