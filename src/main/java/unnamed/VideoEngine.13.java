/*
 * Holds a video engine's playback settings and state as public fields with fixed defaults:
 * adaptive bitrate off, looping off, auto-rotation on, and a maximum bitrate level of 2. Other
 * code reads and writes these fields directly, with no checks here.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放引擎
 */
public class VideoEngine {

    public MediaPlayerWrapper mediaPlayer;

    public MediaPlayerWrapper pendingPlayer;

    public boolean abrEnabled = false;

    public boolean allowMp4Dash = false;

    public int codecType = 0;

    public boolean isLooping = false;

    public int bitrateIndex = 0;

    public String playKey = null;

    public int renderMode = 0;

    public int cachedFps;

    /**
     * Adaptive-bitrate info listener, created from the engine it serves.
     */
    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public CommandQueue commandChannel;

    public String fallbackApi;

    /**
     * Starts as an empty string, whereas playKey and fallbackApi start null.
     */
    public String localUrl = "";

    public String codecName = "";

    public boolean hasModel = false;

    public boolean autoRotate = true;

    public int maxBitrateLevel = 2;

    public int aspectMode = 0;

    /**
     * The field itself is never null; only the wrapped value starts as null.
     */
    public DualValue cacheRequestParams = new DualValue(null);
}
