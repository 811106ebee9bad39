/*
 * Holds a video engine's playback settings as public mutable fields: looping, seek position,
 * bitrate and adaptive-bitrate tuning, loudness targets, audio track, aspect mode and resolution
 * choice. Nested types carry related data and work. StreamInfo groups one stream's URL, codec,
 * bitrate, cache flag and label. DeleteFileTask wraps a file deletion as a Runnable. No method
 * here enforces an order of calls; other code reads and writes the fields directly.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.bytedance.vcloud.abrmodule.DefaultABRModule;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoEngine {

    public DrmManager dnsParser;

    public boolean looping = true;

    public CommandQueue commandChannel;

    public boolean abrEnabled = false;

    public boolean allowMp4Dash = false;

    public int bitrate = 0;

    public int seekPosition = -1;

    public float abrThreshold = -18.0f;

    public float loudnessTarget = 0.0f;

    public float peakLimit = 0.0f;

    public int currentPosition = 0;

    public int loadState = 0;

    public int bitrateIndex = 0;

    public boolean audioEnabled = false;

    public int maxBitrateLevel = 2;

    public int aspectMode = 0;

    public int audioTrackIndex = 0;

    public DualValue cacheRequestParams = new DualValue(null);

    public int abrTrackCount = 0;

    public int abrBufferLevel = 2;

    /**
     * Starts at the index of Resolution.Undefine, so no resolution counts as chosen until code
     * assigns another index.
     */
    public int primaryResolutionIndex = Resolution.Undefine.getIndex();

    public float bitrateFactorA;

    public float bitrateFactorB;

    public int manifestVersion;

    public int cachedFps;

    /**
     * Inner rather than static class, so each StreamInfo must be created through an existing
     * VideoEngine instance and keeps a reference to it.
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

    /**
     * Being static, this listener holds no implicit reference to the enclosing engine.
     */
    public static class AbrInfoListener implements IABRInfoListener {

        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    /**
     * Static Runnable that keeps only the target file, so it can be handed to a Handler or
     * executor and do the deletion on whichever thread runs it.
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
}
