/*
 * Holds a video engine's playback settings as public mutable fields with starting defaults, plus a
 * listener type for adaptive-bitrate information and a per-stream descriptor. Callers read and
 * assign the fields directly, and this class adds no synchronization or validation.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.vcloud.abrmodule.ABRResult;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * VideoEngine 综合播放引擎
 */
public class VideoEngine {

    public CommandQueue commandChannel;

    public boolean abrEnabled = false;

    public boolean allowMp4Dash = false;

    public int asyncInitEnabled = 0;

    public int bitrateSetting = 0;

    public int dataSourceMode = 1;

    public String playKey = null;

    public boolean dnsCacheEnabled = false;

    public int abrMaxLevel = 1;

    public int bytevcLevel = 0;

    /**
     * Starts as a DualValue built with a null argument rather than as a null field, so the field
     * itself is non-null from construction.
     */
    public DualValue cacheRequestParams = new DualValue(null);

    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    /**
     * As a non-static inner class, each StreamInfo needs an enclosing VideoEngine instance to be
     * created.
     */
    public class StreamInfo {
        public String url;
        public String codec;
        public int bitrate;
        public int cacheFlag;
        public String label;

        /**
         * Stores all five values as given, with no null or range checks, so an empty url or a
         * negative bitrate is kept unchanged.
         */
        public StreamInfo(String url, String codec, int bitrate, int cacheFlag, String label) {
            this.url = url;
            this.codec = codec;
            this.bitrate = bitrate;
            this.cacheFlag = cacheFlag;
            this.label = label;
        }
    }
}
