/*
 * Holds a video playback engine's settings and state as public mutable fields with preset
 * defaults; since the class has no methods, outside code does all reading, writing and ordering of
 * updates.
 */
package unnamed;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.webkit.URLUtil;

import com.bytedance.vcloud.abrmodule.ABRResult;
import com.ss.ttm.player.LoadControl;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频播放引擎核心类
 */
public class VideoEngine {

    /**
     * Reference fields without initializers, such as this one, start null until outside code
     * assigns them.
     */
    public EventDispatcher eventDispatcher;

    public boolean isAudioMuted;

    public EngineCallback errorCallback;

    public PrepareListener dataSource3;

    public int bufferThreshold;

    public UrlInfo videoInfo;

    public PlaybackParameters playbackParams;

    /**
     * Starts at -1, while errorCode below starts at 0.
     */
    public int lastErrorCode = -1;

    public boolean abrEnabled = false;

    public boolean allowMp4Dash = false;

    public boolean backgroundPlay = false;

    public int asyncInitEnabled = 0;

    public int bufferLevel = 0;

    public int logLevel = 3;

    public int bitrateSetting = 0;

    public int seekPosition = -1;

    public int dataSourceMode = 1;

    public int loudnessMode = 1;

    /**
     * 31 is binary 11111, so the five lowest bits start set.
     */
    public int logMask = 31;

    public int errorCode = 0;

    public int codecProfile = -1;

    public float abrFactor = 0.25F;

    public float abrThreshold = -18.0F;

    public float abrHighWater = 8.0F;

    public float peakLimit = 0.0F;

    public float gainOffset = 0.0F;

    public int loopCount = 0;

    /**
     * Defaults to an empty string rather than null, unlike customSourceName.
     */
    public String encryptedKey = "";

    public String customSourceName = null;

    public String localUrl = "";

    public String codecName = "";
}
