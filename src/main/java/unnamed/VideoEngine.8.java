/*
 * Holds an engine's public, mutable settings and playback state as plain fields with starting
 * defaults, read and written directly by other code. It also nests three helpers: a Runnable that
 * deletes one file, a string holder whose two slots are switched by whichever setter ran last, and
 * an IInitParams implementation built from an engine.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Map;

public class VideoEngine {

    public boolean asyncSrInitPending;

    public DrmManager dnsParser;

    public RenderCallback errorCallback;

    public AbrHelper abrHelper;

    public int decoderType;

    public VideoEngineListener dataSource3;

    /**
     * Starts at -1 rather than zero.
     */
    public int lastErrorCode = -1;

    public boolean abrEnabled = false;

    public int cacheMode = 0;

    public boolean backgroundPlay = false;

    /**
     * 0x1f sets the low five bits.
     */
    public int logMask = 0x1f;

    public float abrFactor = 0.25f;

    public int currentPosition = 0;

    public int loadState = 0;

    public boolean allowMp4Dash = false;

    public boolean autoRotate = true;

    public boolean isBuffering = false;

    public boolean dnsCacheEnabled = false;

    public int seekRetry = 0;

    public int lastSeekPos = 0;

    public String traceId;

    public int subtitleTrackCount;

    /**
     * Wraps one file deletion so that whoever runs this Runnable decides when and on which thread
     * it happens.
     */
    public static class DeleteFileTask implements Runnable {

        public File file;

        public DeleteFileTask(File f) {
            file = f;
        }

        @Override
        public void run() {
            Base64Codec.deleteFile(file);
        }
    }

    /**
     * Holds a value that can be temporarily overridden by a second one.
     */
    public class DualValue {
        /**
         * Not an overloaded name: this stays stored after setDefault, which only flips the flag.
         */
        public String overrideValue;
        public String defaultValue;
        public boolean useOverride = false;

        public DualValue() {}

        public void setOverride(String value) {
            overrideValue = value;
            useOverride = true;
        }

        public void setDefault(String value) {
            defaultValue = value;
            useOverride = false;
        }

        /**
         * Returns whichever setter ran last, e.g. setOverride("a") then setDefault("b") gives "b";
         * before any setter it returns null.
         */
        public String getValue() {
            if (useOverride) {
                return overrideValue;
            }
            return defaultValue;
        }
    }

    public static class InitParamsHolder implements IInitParams {

        public InitParamsHolder(VideoEngine videoengine) {
            new WeakReference<>(videoengine);
        }
    }
}
