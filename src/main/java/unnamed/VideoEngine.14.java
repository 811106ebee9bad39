/*
 * Holds playback settings as public mutable fields with preset defaults, plus an inner type
 * grouping one stream's URL, codec, bitrate, cache flag and label; callers read and write the
 * fields directly.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoEngine {

    public CommandQueue commandChannel;

    public PlayErrorListener mTaskManager;

    public boolean allowMp4Dash = false;

    public int codecProfile = -1;

    public float abrThreshold = -18.0f;

    public int bitrateIndex = 0;

    public boolean isBuffering = false;

    public boolean autoRotate = true;

    /**
     * Starts null, while cacheKey starts empty, so code reading both keys must handle each case.
     */
    public String playKey = null;

    public int bytevcLevel = 0;

    public String cacheKey = "";

    /**
     * No initializer, so it starts at 0 by Java default.
     */
    public int retryStage;

    /**
     * Non-static inner class, so each instance needs an enclosing engine, created as engine.new
     * StreamInfo(...).
     */
    public class StreamInfo {
        public String url;
        public String codec;
        public int bitrate;
        public int cacheFlag;
        public String label;

        /**
         * Stores every argument as given, without checks, so null strings are kept.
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
