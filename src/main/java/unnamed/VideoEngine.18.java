/*
 * Holds a video engine's settings as public mutable fields with defaults, along with small nested
 * helpers: a runnable that clears a codec cache for one context, a record of one stream's url,
 * codec, bitrate, cache flag and label, and adapters for the ABR module's interfaces. No shown
 * method reads the fields; callers set and read them directly.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

public class VideoEngine {

    public DataLoader dataLoader;

    public EngineInfoListener errorCallback;

    public int lastErrorCode = -1;

    public boolean allowMp4Dash = false;

    public int cacheMode = 0;

    public boolean backgroundPlay = false;

    public int bufferLevel = 0;

    public int logLevel = 3;

    public int bitrateSetting = 0;

    /**
     * 31 is binary 11111, so the lowest five bits of the mask start set.
     */
    public int logMask = 31;

    public float abrHighWater = 8.0F;

    public String encryptedKey = "";

    public String customSourceName = null;

    public String localUrl = "";

    public SourceInfo currentSource = null;

    public boolean autoRotate = true;

    /**
     * Keeps the context passed in so that run can later clear Base64Codec's cache for it.
     */
    public static class ContextRunnable implements Runnable {
        public Context context;

        public ContextRunnable(Context c) {
            context = c;
        }

        @Override
        public void run() {
            Base64Codec.clearCache(context);
        }
    }

    /**
     * Non-static, so each instance needs an enclosing VideoEngine, as in engine.new
     * StreamInfo(...).
     */
    public class StreamInfo {
        public String url;
        public String codec;
        public int bitrate;
        public int cacheFlag;
        public String label;

        public StreamInfo(String codecUrl, String codec, int bitrate, int cacheFlag, String key) {
            this.url = codecUrl;
            this.codec = codec;
            this.bitrate = bitrate;
            this.cacheFlag = cacheFlag;
            this.label = key;
        }
    }

    public static class DeviceInfoProvider implements IDeviceInfo {

        public DeviceInfoProvider(VideoEngine mEngine) {
            new WeakReference<>(mEngine);
        }

    }

    public static class WeakPlayStateSupplier implements IPlayStateSupplier {
        public WeakPlayStateSupplier(VideoEngine mEngine) {
            new WeakReference<>(mEngine);
        }
    }
}
