package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttm.player.LoadControl;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import com.ss.ttvideoengine.log.VideoEventManager;
import android.os.SystemClock;
import java.io.File;
import com.ss.mediakit.fetcher.AVMDLURLFetcherBridge;
import android.text.TextUtils;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import java.lang.ref.WeakReference;
import org.json.JSONObject;
import android.net.Uri;
import java.io.IOException;
import android.media.AudioManager;
import android.os.Build;
import android.webkit.URLUtil;
import androidx.annotation.Nullable;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import java.net.URL;
import android.os.Message;
import com.bytedance.vcloud.abrmodule.ABRResult;
import java.util.Locale;
import com.bytedance.vcloud.abrmodule.DefaultABRModule;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import java.util.Iterator;
import java.net.URI;
import java.net.URISyntaxException;
import android.os.HandlerThread;
import org.json.JSONArray;

public class VideoEngine {
    private static final String TAG = "TTVideoEngine";

    /**
     * An inner (non-static) class, so a VideoEngine instance is needed to construct it. All fields
     * are public and can be changed after construction.
     */
    public class StreamInfo {
        public int cacheFlag;
        public String codec;
        public String label;
        public int bitrate;
        public String url;
        // "FromCache" once replayOrResume plays the entry again.
        public String origin;

        public StreamInfo(String url, String codec, int bitrate, int cacheFlag, String label) {
            this.url = url;
            this.codec = codec;
            this.bitrate = bitrate;
            this.cacheFlag = cacheFlag;
            this.label = label;
        }
    }

    // Holds two values and returns whichever was set last.
    public class DualValue {
        public String flaggedUrl;
        public String activeUrlIndex;
        /**
         * Starts false, so getUrl reads activeUrlIndex, which stays null until setSecondary is
         * called.
         */
        public boolean usePrimary = false;

        public DualValue() {
        }

        /**
         * Does not clear activeUrlIndex; a later setSecondary switches getUrl back to that older
         * value.
         */
        public void setPrimary(String url) {
            flaggedUrl = url;
            usePrimary = true;
        }

        public void setSecondary(String fallback) {
            activeUrlIndex = fallback;
            usePrimary = false;
        }

        /**
         * Returns null if the side selected by usePrimary was never assigned.
         */
        public String getUrl() {
            return usePrimary ? flaggedUrl : activeUrlIndex;
        }
    }

    /**
     * Static fields are shared by every VideoEngine in the process, so a change made through one
     * engine is seen by all of them.
     */
    public static boolean cacheCleared = true;
    public static boolean debugEnabled;
    public static int defaultBufferLimit = 2400;
    public static boolean superResolutionEnabled;
    public static int[] optionFlags;
    public static boolean hardwareDecoderEnabled;
    /**
     * One lock for the whole process. A ReentrantLock is not released automatically, so every
     * lock() needs a matching unlock(), usually in a finally block.
     */
    public static Lock cacheLock = new ReentrantLock();
    public static com.bytedance.sdk.pai.proguard.av.g.a_2 fallbackSink = null;
    public static boolean handleCached = false;
    public static boolean debugLogEnabled = false;
    public static int instanceCount = 0;
    public static int logIntervalMs = 500;
    public static int logBatchSize = 0;
    public static int logFlushCount = 100;
    public static int abrAlgorithmType = 0;
    public static int speedTestTimeInterval = 0;
    public static int sPlayerCount = 0;
    /**
     * A zero-length array has no elements to change, so this one instance can be handed to every
     * caller.
     */
    public static String[] sEmptyStrings = new String[0];
    public String videoId;
    public boolean isLooping;
    public SubInfo subtitleInfo;
    public MaskInfo maskInfo;
    public Surface surface;
    public Runnable pendingRunnable;
    public SurfaceHolder surfaceHolder;
    public boolean isStarted;
    public boolean isBuffering;
    public Handler mainHandler;
    public Map<Resolution, Integer> resolutionIndexMap;
    public LoadControl loadControl;
    public PlaybackMonitor playbackMonitor;
    public int lastSeekPos;
    public Map<Integer, String> bitrateUrlMap;
    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;
    public String dataSourceUrl;
    public int playbackState;
    public HashMap<String, String> requestHeaders;
    public int bufferLimit;
    public String currentUrl;
    public Boolean dnsEnabled;
    public String playerKey;
    public int errorCode;
    public int aspectMode;
    public BandwidthMonitor bandwidthMonitor;
    public DataLoader dataLoader;
    public String cacheKey;
    public String codecName;
    public int audioTrackIndex;
    public Map<Resolution, String> resolutionUrlMap;
    public String currentPlayUrl;
    public boolean autoPlay;
    public Handler eventHandler;
    public IVideoEventLogger eventLogger;
    public int engineType;
    public Resolution currentResolution;
    public String encryptedKey;
    public IVideoModel videoModel;
    public int maxBitrateLevel;
    public BitrateInfo currentVideoInfo;
    public boolean hasModel;
    public String customHeaderValue;
    public boolean backgroundPlay;
    public int bitrateSetting;
    public Map<String, StreamInfo> cacheEntries;
    public Resolution previousResolution;
    public int targetFps = 30;
    public long durationMs = 0L;
    public int progressIntervalMs = 500;
    public int lastError = -1;
    public int errorStatus = 0;
    public boolean hasErrored = false;
    public boolean pausedByUser = false;
    public boolean isMuted = false;
    public boolean dropFrames = false;
    public int seekCount = 0;
    public int cacheFlags = 0;
    public boolean isDecoderFallback = false;
    public boolean hardwareDecode = false;
    public int asyncInitEnabled = 0;
    public boolean cpuTimerRunning = false;
    public boolean bufferingLocked = false;
    public boolean adaptive = false;
    public int segmentIndex = 0;
    public int networkType = 0;
    public int pendingEvents = 0;
    public int audioTrack = 0;
    public int abrBufferLevel = 0;
    public int cachedFps = 0;
    public int maxRetryCount = 3;
    public int drmMode = 0;
    public int fallbackCount = 0;
    public int dataSourceMode = 0;
    public int gainMode = 0;
    public int audioStreamMode = 0;
    public int audioRenderMode = 0;
    public int errorCount = 0;
    public int lastLoadError = -1;
    public int seekPosition = 0;
    public int dnsTimeout = 0;
    public int bufferThreshold = -1;
    public int lastErrorCode = 0;
    public String lastVideoTag = "";
    public int targetBitrate = 0;
    public int hardwareDecodeLevel = 0;
    public int playSpeedState = 0;
    public int cacheMode = 1;
    public int renderMode = 1;
    public int errorRetryCount = 0;
    public int bufferingCount = 0;
    public int featureFlags = 31;
    public int bufferedPosition = 0;
    public int maxDecodeFrames = 0;
    public int bytevcLevel = 2;
    public int audioFormat = 1;
    public int gainLevel = 0;
    public int aspectRatio = 0;
    public int logLevel = 5;
    public int loudnessMode = 0;
    public int bandwidthLimit = 0;
    public int abrInitialLevel = 1;
    public int abrHighLevel = 0;
    public int drmState = 0;
    public int dnsMode = 0;
    public int cdnIndex = 0;
    public int minBitrate = 0;
    public int forcedIndex = -1;
    public int retryDelayMs = 0;
    public float loudnessRatio = 0.25F;
    public float targetLoudness = -18.0F;
    public float peakLimit = 8.0F;
    public float abrSmoothing = 0.007F;
    public float volumeGain = 0.0F;
    public float bitrateFactorA = 0.0F;
    public float bitrateFactorB = 0.0F;
    public int bufferStartMs = 0;
    public boolean flipVertical = false;
    public int decodeThreads = 0;
    public int pendingSeek = 0;
    public int bufferTimeoutMs = 5000;
    public int bufferEndMs = 0;
    public int audioBitrate = 0;
    public int colorMode = 0;
    public int maxFps = 30;
    public int retryLimit = 5;
    public boolean dashEnabled = false;
    public boolean bufferingNow = false;
    public boolean preloadEnabled = false;
    public int decoderTimeout = 0;
    public int frameDropCount = 0;
    public int seekRetryCount = 0;
    public int pendingRenderCount = 0;
    public int subtitleTrackCount = 0;
    public int manifestVersion = 0;
    public int audioChannelMode = 1;
    public int decoderFlags = 0;
    public HashMap<Surface, Integer> surfaceRefCounts = new HashMap<>();
    public boolean isPreparing = false;
    public long prepareStartTime = 0L;
    public boolean firstFrameRendered = false;
    public boolean renderStarted = false;
    public long renderStartTime = 0L;
    public boolean hasStopped = false;
    public boolean closeFlag = false;
    public boolean mIsPlayable = true;
    public int cacheSize = 0;
    public int bufferPercent = 0;
    public int playCount = 0;
    public int recoverCount = 0;
    public int decodeErrors = 0;
    public int renderErrorCount = 0;
    public int sourceRetryCount = 0;
    public int bandwidthCompensation = 0;
    public int minSpeed = 0;
    public boolean audioEnabled = false;
    public boolean hasAudio = false;
    public String pathPrefix = null;
    public String traceId = "";
    public String hostName = "";
    public String languageIds = "";
    public String fallbackApi = null;
    public String localPath = "";
    public boolean hasCustomKey = false;
    public String sessionKey = "";
    public boolean hasExpiringUrl = false;
    public String playTag = "";
    public String srCodec = "";
    public String provider = "";
    public String baseUrl = "";
    public String dynamicAppLog = "";
    public boolean subtitleShown = false;
    public String pipVid = "";
    public String pipSerial = "";
    public boolean asyncSrInitPending = false;
    public boolean enableCdn = false;
    public int logMask = 0;
    public int fileKeyCount = 0;
    public boolean errored = false;
    public boolean forceReload = false;
    public boolean allowErrorLog = true;
    public boolean allowFirstFrameLog = true;
    public boolean allowQualitySwitch = true;
    public boolean allowMp4Dash = true;
    public boolean isRetryEnabled = true;
    public float playbackSpeed = -1.0F;
    public boolean autoRotate = false;
    public boolean hbiEnabled = false;
    public boolean bufferedComplete = false;
    public boolean canRetry = true;
    public long lastPlayTime = 0L;
    public int lastSelectedIndex = -1;
    public long bytesLoaded = 0L;
    public FileDescriptor fileDescriptor = null;
    public long fileOffset = 0L;
    public long fileLength = 0L;
    public IMediaDataSource mediaDataSource = null;
    public boolean isLive = false;
    public int seekTarget = 0;
    public boolean hasLoadedInfo = false;
    public int restoreResolutionIndex = -1;
    public int bufferedCount = 0;
    public boolean forceNotify = false;
    public int idleTimeoutSec = 0;
    public HashMap<String, Resolution> resolutionMap = null;
    public boolean roamEnabled = false;
    public boolean dynamicVideoEnabled = false;
    public int audioFocusState = 0;
    public ArrayList<String> backupUrls = new ArrayList<>();
    public ArrayList<String> fallbackUrls = new ArrayList<>();
    public String fallbackUrlKey = null;
    public boolean didTestSpeed = false;
    public int speedTestCount = 0;
    public long lastSeekTime = 0L;
    public long lastTickTime = 0L;
    public int tickCount = 0;
    public boolean textureRenderEnabled = false;
    public boolean mute = false;
    public boolean errorHandled = false;
    public String callbackRef = null;
    public boolean streamStarted = false;
    public int audioCodec = 0;
    public int videoCodec = 0;
    public Map<Integer, String> bitrateOverrides = null;
    public String resolutionStr = "";
    public boolean isEncrypted = false;
    public boolean enableRing = false;
    public boolean isAudioMuted = false;
    public boolean abrActive = false;
    public boolean hbiActive = false;
    public boolean abrEnabled = false;
    public int abrMode = 0;
    public int abrZone = 2;
    public int abrMaxLevel = 0;
    public int abrStartLevel = 1;
    public int abrRetry = 0;
    public int abrTrackCount = 1;
    public int abrInitThreshold = 0;
    public int abrTargetIndex = -1;
    public int minThreshold = 0;
    public int maxThreshold = 0;
    public int seekCountLimit = 0;
    public int frameRateDiv = 0;
    public int hardwareLevel = 0;
    public int bandwidthConfidence = 0;
    public int decodeClock = 0;
    public int audioCache = 0;
    public int textureTaskCache = 0;
    public int tickIntervalMs = 1000;
    public float thumbnailPosition = 0.0F;
    public int volumeLevel = 0;
    public int colorTexture = 0;
    public int canvasHeight = 0;
    public boolean aspectRatioLocked = false;
    /**
     * Set from the wall clock when the field initializers run, which is before the constructor
     * body. It moves if the system clock is changed, so differences against it are not a monotonic
     * duration.
     */
    public final long createdAtMillis = System.currentTimeMillis();
    public int srWidth = 0;
    public int srHeight = 0;
    public int srScale = 0;
    public int srFps = 0;
    public int videoMaxWidth = 0;
    public int videoMaxHeight = 0;
    public int maxTextureCache = 0;
    public int bufferOverflowCount = 0;
    public int minBufferCount = 1;
    public int audioStreamCount = 1;
    public int videoStreamCount = 2;
    public int maxCacheBytes = 1048576;
    public int maxRequestSize = 409600;
    public int minBufferDurationMs = 5000;
    public int maxBufferDurationMs = 10000;
    public int seekCountThreshold = 0;
    public int audioDecoderFlag = 0;
    public int networkLevel = 0;
    public int appState = 0;
    public HashMap<Integer, Integer> bitrateMap = null;
    public long bufferedDuration = 0L;
    public long startTimeMs = 0L;
    public long endTimeMs = 0L;
    /**
     * Created with the engine, so this holder is never null, but its getUrl returns null until a
     * value is set.
     */
    public DualValue cacheRequestParams = new DualValue();
    public int maxBufferCount = 0;
    public String playKey = "";
    public int primaryResolutionIndex = -1;
    public int bufferSizeFactor = 0;
    public int audioBufferSizeRatio = 0;
    public int decodeTimeoutMs = 0;
    public int retryStage = 0;
    public int pollInterval = 0;
    public int priorityLevel = 2;
    public float abrThreshold = 0.0F;
    public float abrFactor = 0.0F;
    public int errorCountLimit = 0;
    public int accumulatedTime = 0;
    public boolean forceSurfaceReset = false;
    public int logFlags = 0;
    public int hwVideoDecode = 0;
    public int aspectRatioCorrection = 0;
    public int hardwareDisplay = 1;
    public int bitDepth = 0;
    public int codecProfile = 2;
    public int lastResolutionIndex = Resolution.Undefine.getIndex();
    /**
     * These two have no initializer here. The constructor sets both to Resolution.SuperHigh's
     * index.
     */
    public int maxResolutionIndex;
    public int defaultResolutionIndex;
    public String localUrl;
    public String cacheKeyBase;
    public String customSourceName;
    public int audioDecoderType;
    public float peakRatio;
    public float maxPercent;
    public float decodeCoeff;
    public float playbackRate;
    public int videoTrackId;
    public int audioTrackId;
    public String hostAlias;
    public boolean cacheEnabled;
    public HashMap<String, String> httpHeaderFields;
    public String pendingKey;
    public List<String> cacheFileKeys;
    public int videoStrategy;
    public int audioStrategy;
    public int loopCount;
    public int minBitrateDelta;
    public int subtitleTrackIndex;
    public int seekRetry;
    public int bitrateIndex;
    public int bufferLevel;
    public int loadState;
    public int minDecodeBufferMs;
    public int decodeBufferTimeMs;
    public int maxDecodeBufferMs;
    public int renderTimeoutMs;
    public long seekStartTime;
    public float videoScale;

    /**
     * The body first assigns defaults, then calls EngineEnvironment.ensureLoaded, and calls init
     * last. Because init runs after the assignments, any value it sets survives. Moving the
     * assignments below init would overwrite those values.
     */
    public VideoEngine(Context context, int playMode) {
        Resolution resolution = Resolution.SuperHigh;
        maxResolutionIndex = resolution.getIndex();
        defaultResolutionIndex = resolution.getIndex();
        localUrl = null;
        cacheKeyBase = null;
        customSourceName = null;
        audioDecoderType = 0;
        peakRatio = 0.9F;
        maxPercent = 9.0F;
        decodeCoeff = 2.0F;
        playbackRate = 1.0F;
        videoTrackId = -1;
        audioTrackId = -1;
        hostAlias = "";
        cacheEnabled = false;
        httpHeaderFields = new HashMap<>();
        pendingKey = null;
        cacheFileKeys = new ArrayList<>();
        videoStrategy = 0;
        audioStrategy = 0;
        loopCount = 0;
        minBitrateDelta = -3;
        subtitleTrackIndex = 0;
        seekRetry = 0;
        bitrateIndex = 0;
        bufferLevel = 0;
        loadState = 0;
        minDecodeBufferMs = -1;
        decodeBufferTimeMs = -1;
        maxDecodeBufferMs = -1;
        renderTimeoutMs = -1;
        seekStartTime = -1L;
        videoScale = 0.0F;
        // Runs before the log line and before init, so init never starts without this call having
        // completed.
        EngineEnvironment.ensureLoaded();
        PlayerLogger.info(TAG, "init, type:" + playMode + ", this:" + this);
        init(context, playMode, null);
    }

    /**
     * Installs an uploader only when AppLogEventUploader.hasAppLogLib reports true. Otherwise the
     * current uploader is left as it was.
     */
    public static void setDefaultEventUploader() {
        boolean hasAppLogLib = AppLogEventUploader.hasAppLogLib();
        PlayerLogger.debug(TAG, "_setDefaultEventUploader hasAppLogLib = " + hasAppLogLib);

        if (hasAppLogLib) {
            // The same new instance is stored in AppInfo.eventUploader and passed to
            // setEventUploader.
            setEventUploader(AppInfo.eventUploader = new AppLogEventUploader());
        }
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    // Sums the cached sizes of the video and audio streams for the given resolution.
    public static long getCachedSize(IVideoModel model, Resolution resolution, Map<Integer, String> params) {
        // Stays 0 when model or resolution is null, or when neither stream is found. For example,
        // 300000 cached for video plus 50000 for audio gives 350000.
        long size = 0L;
        if (model != null && resolution != null) {
            BitrateInfo videoInfo = model.getBitrateInfo(resolution, MediaType.VIDEO, params, false);
            if (videoInfo != null) {
                // Adding to 0L has no effect; this is the first term of the sum.
                size = 0L + PlayerConfig.getInstance().getCacheSize(videoInfo.getStringValue(15));
            }
            // The two lookups differ only in the media type and the last argument, which is false
            // for video and true for audio.
            BitrateInfo audioInfo = model.getBitrateInfo(resolution, MediaType.AUDIO, params, true);
            if (audioInfo != null) {
                size += PlayerConfig.getInstance().getCacheSize(audioInfo.getStringValue(15));
            }
        }
        return size;
    }

    /**
     * The static helpers below each read or write one field of the given engine, or call one of
     * its methods. Each one dereferences engine, so passing null throws NullPointerException. The
     * setters return the value they just assigned.
     */
    public static boolean setFirstFrameRendered(VideoEngine engine, boolean rendered) {
        return engine.firstFrameRendered = rendered;
    }

    public static boolean isResumable(VideoEngine engine) {
        return engine.mIsPlayable;
    }

    public static void notifyBufferingEnd(VideoEngine engine, int position) {
        engine.onBufferingEnd(position);
    }

    /**
     * Stores msg in the shared PlayerConfig under the layer key. Nothing is written to
     * PlayerLogger here.
     */
    public static void logEvent(int layer, String msg) {
        PlayerConfig.getInstance().setStringValue(layer, msg);
    }

    public static void forwardStreamChanged(VideoEngine engine, int len) {
        engine.notifyStreamChanged(len);
    }

    /**
     * Callers must handle Exception, because a start failure is rethrown.
     */
    public static void startDataLoader(Context context) throws Exception {

        // init must come before start. It sits outside the try, so an exception from init
        // propagates without the failure log line.
        PlayerConfig.getInstance().init(context);

        // A start failure is logged and then rethrown unchanged, so callers still receive the
        // original exception.
        try {
            PlayerConfig.getInstance().start();
            PlayerLogger.debug(TAG, "DataLoader Start");
        } catch (Exception err) {
            PlayerLogger.debug(TAG, "DataLoader Start Fail");
            throw err;
        }
    }

    public static void playOrQueue(VideoEngine engine, String url) {
        engine.playOrQueueUrl(url);
    }

    public static boolean isErrorHandled(VideoEngine engine) {
        return engine.errorHandled;
    }

    public static boolean isStreamStarted(VideoEngine engine) {
        return engine.streamStarted;
    }

    public static com.bytedance.sdk.pai.proguard.av.k getSurfaceRenderer(VideoEngine engine) {
        return engine.surfaceRenderer;
    }

    public static boolean setPreloadFlag(VideoEngine engine, boolean preload) {
        return engine.preloadEnabled = preload;
    }

    /**
     * The raw HashMap is passed through unchecked to playInternal.
     */
    public static void playVia(VideoEngine engine, String url, HashMap map) {
        engine.playInternal(url, map);
    }

    public static int setCacheSize(VideoEngine engine, int size) {
        return engine.cacheSize = size;
    }

    public static void initAppInfo(Context context) {
        // aid, app_name and channel are put even when their values are null, since HashMap accepts
        // null values. device_id is left out when null, so that key is absent rather than mapped
        // to null.
        Map<String, Object> options = new HashMap<>();
        options.put("aid", AppInfo.appId);
        options.put("app_name", AppInfo.appName);
        options.put("channel", AppInfo.appChannel);
        String deviceId = AppInfo.deviceId;
        if (deviceId != null) {
            options.put("device_id", deviceId);
        }
        // All options are collected before this single call, so every key must be added above it.
        initEngineConfig(context, options);
    }

    public static void notifyBitrateChanged(VideoEngine engine, int len) {
        engine.onBitrateChanged(len);
    }

    public static IVideoModel getVideoModel(VideoEngine engine) {
        return engine.videoModel;
    }

    public static boolean isBufferingNow(VideoEngine engine) {
        return engine.bufferingNow;
    }

    /**
     * Returns the engine's own map as a raw Map, not a copy, and returns null if the field holds
     * null. Changes made through it affect the engine.
     */
    public static Map getResolutionIndexMap(VideoEngine engine) {
        return engine.resolutionIndexMap;
    }

    public static boolean setErrored(VideoEngine engine, boolean errored) {
        return engine.errored = errored;
    }

    public static IVideoEventLogger getVideoEventLogger(VideoEngine engine) {
        return engine.eventLogger;
    }

   /**
    * Static fields such as this one, debugEnabled and sPlayerCount are shared by every engine in
    * the process, not held per instance.
    */
   public static boolean sHardwareDecoder;


   public boolean pendingStart;


   public Map<Integer, String> extraOptions;


   public String authToken;

   public int playerType;

   public MediaPlayer2 mediaPlayer;

   public Boolean hardwareDecodeOverride;


   public int playbackMode;



   public EngineCallback engineCallback;

   public int apiMode = 0;

   public int logFilter = 0;

   public int codecType = 1;

   public int bufferSeconds = 5;


   public boolean pauseRequested = false;

   public boolean seekPending = false;

   public int rotation = 0;

   public HashMap<Surface, Integer> surfaceStates = new HashMap<>();

   public boolean cancelled = false;

   public boolean surfaceReady = false;

   public boolean audioRendered = false;

   public boolean videoRendered = false;

   public long firstFrameTime = 0L;

   public boolean firstFrameOnTexture = false;

   public boolean retryEnabled = true;

   public int retryCount = 0;

   public int startPosition = 0;

   public int endPosition = 0;

   public String subtitleUrl = "";

   public String tag = "";

   public String subTag = "";

   public String groupId = "";

   public boolean externalLogEnabled = false;

   public int maxBufferSize = 0;

   public int minBufferSize = 0;

   public boolean fallbackActive = false;

   public PlayerError lastPlayerError = null;

   public boolean heartbeatEnabled = true;

   public boolean dnsCacheEnabled = true;

   public boolean reportEnabled = true;

   public boolean bashEnabled = false;

   public boolean h265Enabled = false;

   public int videoCodecId = -1;

   public int preloadCount = 0;

   public boolean asyncInitPending = false;

   public ArrayList<String> backupUrlList = new ArrayList<>();

   public boolean loopRequested = false;

   public boolean sourceSet = false;

   public int seekMode = 0;

   public int videoWidth = 0;

   public int videoHeight = 0;

   public int displayMode = 0;

   public int scaleMode = 1;


   public long lastProgressMs = 0L;


   public float volume = 0.0F;

   public String decryptionKey;

   public HashMap<String, String> customHeaders;

   public int bitrate;

   public int frameRate;


   /**
    * Setter helpers of this form return the value they assign, so a caller can use the assignment
    * inside an expression.
    */
   public static boolean setFirstFrameOnTexture(VideoEngine engine, boolean value) {
      engine.firstFrameOnTexture = value;
      return value;
   }

   public static void callSetVideoSize(VideoEngine engine, int width, int height) {
      engine.videoWidth = width;
      engine.videoHeight = height;
   }

   public static long getCacheSize(String key) {
      return PlayerConfig.getInstance().getCacheSize(key);
   }

   /**
    * Accessors like this return the engine's own object, not a copy, so a caller that edits the
    * map edits the engine's headers.
    */
   public static HashMap getRequestHeaders(VideoEngine engine) {
      return engine.requestHeaders;
   }

   public static DualValue getUrlHolder(VideoEngine engine) {
      return engine.cacheRequestParams;
   }

   public static int setAudioBitrate(VideoEngine engine, int value) {
      engine.audioBitrate = value;
      return value;
   }

   public static boolean isCancelled(VideoEngine engine) {
      return engine.cancelled;
   }

   public static ArrayList getBackupUrlList(VideoEngine engine) {
      return engine.backupUrlList;
   }

   public static void callOnAudioRenderStart(VideoEngine engine) {
      engine.onAudioRenderStart();
   }

   public static int getPreloadCount(VideoEngine engine) {
      return engine.preloadCount;
   }

   public static boolean isHardwareDecoder() {
      return sHardwareDecoder;
   }

   public static HashMap getCustomHeaders(VideoEngine engine) {
      return engine.customHeaders;
   }

   public static int setLoadState(VideoEngine engine, int value) {
      engine.loadState = value;
      return value;
   }

   public static void callOnRenderSeekComplete(VideoEngine engine, int position) {
      engine.onRenderSeekComplete(position);
   }

   public static String getDecryptionKey(VideoEngine engine) {
      return engine.decryptionKey;
   }

   public static boolean setAsyncInitPending(VideoEngine engine, boolean value) {
      engine.asyncInitPending = value;
      return value;
   }

   public static void setEventUploader(EventUploader eventUploader) {
      // The same uploader is installed in three places: AppInfo, PlayerConfig and
      // VideoEventManager. Setting only one of them would leave the other two holding whatever
      // they had before.
      AppInfo.uploader = eventUploader;
      PlayerConfig.getInstance().setUploader(eventUploader);
      VideoEventManager.instance.setUploader(eventUploader);
   }

   public static void callOnBufferingStart(VideoEngine engine, int status) {
      engine.onBufferingStart(status);
   }

   public static void callOnRenderStart(VideoEngine engine) {
      engine.onRenderStart();
   }

   public static boolean isFallbackActive(VideoEngine engine) {
      return engine.fallbackActive;
   }

   public static boolean isDebugEnabled() {
      return debugEnabled;
   }

   public static int getLogFilter(VideoEngine engine) {
      return engine.logFilter;
   }

   public static int getLastErrorCode(VideoEngine engine) {
      return engine.lastErrorCode;
   }

   public static void callHandlePlayError(VideoEngine engine, PlayerError error) {
      engine.handlePlayError(error);
   }

   public static int setBitrate(VideoEngine engine, int value) {
      engine.bitrate = value;
      return value;
   }

   public static int getBitrate(VideoEngine engine) {
      return engine.bitrate;
   }

   public static EngineCallback getEngineCallback(VideoEngine engine) {
      return engine.engineCallback;
   }

   public static long getLastProgressMs(VideoEngine engine) {
      return engine.lastProgressMs;
   }

   public static void setAppInfo(Context context, Map map) {
      // A null or empty map is ignored, and nothing is set, not even the context.
      if (map != null && map.size() > 0) {
         // Any exception, such as a non-String value failing a cast, is logged and swallowed.
         // Fields assigned before it stay set, and initEngine and initAppInfo are skipped.
         try {
            PlayerLogger.info("TTVideoEngine", "setAppInfo:" + map.toString());
            AppInfo.context = context;
            AppInfo.appId = Base64Codec.encode(map.get("appid"));
            AppInfo.appName = (String) map.get("appname");
            AppInfo.appChannel = (String) map.get("appchannel");
            AppInfo.appVersion = (String) map.get("appversion");
            AppInfo.region = (String) map.get("region");
            AppInfo.deviceInfo = DeviceInfo.collect();
            // These run only after every AppInfo field above has been assigned.
            initEngine();
            initAppInfo(context);
         } catch (Exception e) {
            PlayerLogger.info("TTVideoEngine", e.toString());
         }
      }
   }

   public static int getVideoHeight(VideoEngine engine) {
      return engine.videoHeight;
   }

   public static boolean setSourceSet(VideoEngine engine, boolean value) {
      engine.sourceSet = value;
      return value;
   }

   public static void clearCache(String key) {
      PlayerConfig.getInstance().clearCache(key);
   }

   public static int setMaxBufferSize(VideoEngine engine, int value) {
      engine.maxBufferSize = value;
      return value;
   }

   public static String getCacheKey(VideoEngine engine) {
      return engine.cacheKey;
   }

   public static void setGlobalIntValue(int key, int value) {
      PlayerConfig.getInstance().setIntValue(key, value);
   }

   public static IVideoModel setVideoModel(VideoEngine engine, IVideoModel model) {
      engine.videoModel = model;
      return model;
   }

   // Strategy 1 and 2 use fixed rules, 3 uses the predicted network speed in KB/s (-1 when unknown).
   public static Resolution selectResolution(IVideoModel model, Resolution resolution, int strategy, ResolutionPicker picker) {
      // Every strategy refines this clamped resolution. A strategy other than 1, 2 or 3 returns it
      // unchanged.
      Resolution selected = ResolutionHelper.clampToAvailable(model, resolution);
      if (strategy != 1) {
         if (strategy != 2) {
            if (strategy == 3) {
               // The holder's predictor is read once into a local, so the null check and the call
               // act on the same object even if the holder is reassigned in between.
               SpeedPredictor predictor = SpeedPredictorHolder.predictor;
               // The prediction is divided by 8 and then by 1024, so a prediction of 8,192,000
               // becomes 1000.0. Without a predictor, -1.0 is passed, and the conditional widens
               // the float result to double.
               selected = ResolutionHelper.selectByBandwidth(model, selected,
                     predictor != null ? predictor.getPredictedSpeed() / 8.0F / 1024.0F : -1.0, picker);
            }
         } else {
            selected = ResolutionHelper.selectByDeviceRule(model, selected);
         }
      } else {
         selected = ResolutionHelper.selectByDefaultRule(model, selected);
      }
      return selected;
   }

   public static boolean isDashEnabled(VideoEngine engine) {
      return engine.dashEnabled;
   }

   public static boolean isSourceSet(VideoEngine engine) {
      return engine.sourceSet;
   }

   public static int setRenderMode(VideoEngine engine, int value) {
      engine.renderMode = value;
      return value;
   }

   public static boolean isAudioRendered(VideoEngine engine) {
      return engine.audioRendered;
   }

   public static long setLastProgressMs(VideoEngine engine, long value) {
      engine.lastProgressMs = value;
      return value;
   }

   public static boolean setMuted(VideoEngine engine, boolean value) {
      engine.isMuted = value;
      return value;
   }

   public static int getPlayerCount() {
      return sPlayerCount;
   }

   public static void callRemoveEventSink(VideoEngine engine, PlayerError error) {
      engine.removeEventSink(error);
   }

   public static boolean setPendingStart(VideoEngine engine, boolean value) {
      engine.pendingStart = value;
      return value;
   }

   public static boolean isH265Enabled(VideoEngine engine) {
      return engine.h265Enabled;
   }

   public static int getNetworkType(VideoEngine engine) {
      return engine.networkType;
   }

   public static boolean isAutoPlay(VideoEngine engine) {
      return engine.autoPlay;
   }

   public static boolean isStarted(VideoEngine engine) {
      return engine.isStarted;
   }

   public static int getBufferSeconds(VideoEngine engine) {
      return engine.bufferSeconds;
   }

   public static boolean setPlayerPrepared(VideoEngine engine, boolean value) {
      engine.fullscreen = value;
      return value;
   }

   public static int setRotation(VideoEngine engine, int value) {
      engine.rotation = value;
      return value;
   }

   public static void callOnSeekComplete(VideoEngine engine, boolean complete) {
      engine.onSeekComplete(complete);
   }

   public static int getDrmMode(VideoEngine engine) {
      return engine.drmMode;
   }

   public static Runnable getPendingRunnable(VideoEngine engine) {
      return engine.pendingRunnable;
   }

   public static int getRenderMode(VideoEngine engine) {
      return engine.renderMode;
   }

   public static int getBufferingCount(VideoEngine engine) {
      return engine.bufferingCount;
   }

   public static int setFrameRate(VideoEngine engine, int value) {
      engine.frameRate = value;
      return value;
   }

   public static MediaPlayer2 getMediaPlayer(VideoEngine engine) {
      return engine.mediaPlayer;
   }

   public static boolean isLooping(VideoEngine engine) {
      return engine.isLooping;
   }

   public static String[] getEmptyStrings() {
      return sEmptyStrings;
   }

   public static int[] getBitrateBounds() {
      return bitrateBounds;
   }

   public static boolean setFetching(VideoEngine engine, boolean value) {
      engine.isFetching = value;
      return value;
   }

   public static boolean isDebugLogEnabled() {
      return debugLogEnabled;
   }

   public static ArrayList getBackupUrls(VideoEngine engine) {
      return engine.backupUrls;
   }

   public static boolean setAbrEnabled(VideoEngine engine, boolean value) {
      engine.abrEnabled = value;
      return value;
   }

   public static String getBaseUrl(VideoEngine engine) {
      return engine.baseUrl;
   }

   public static int getStreamType(VideoEngine engine) {
      return engine.streamType;
   }

   public static void callSetCpuTimeTracking(VideoEngine engine, boolean enabled) {
      engine.setCpuTimeTracking(enabled);
   }

   public static void callReportLogMetrics(VideoEngine engine) {
      engine.reportLogMetrics();
   }

   public static void callHandleModelReady(VideoEngine engine, IVideoModel model) {
      engine.handleModelReady(model);
   }

   public static boolean setAutoPlay(VideoEngine engine, boolean value) {
      engine.autoPlay = value;
      return value;
   }

   public static int getSubtitleTrackIndex(VideoEngine engine) {
      return engine.subtitleTrackIndex;
   }

   public static EngineSettings getEngineSettings(VideoEngine engine) {
      return engine.engineSettings;
   }

   public static int getPlayMode2(VideoEngine engine) {
      return engine.playMode2;
   }

   public static Handler getMainHandler(VideoEngine engine) {
      return engine.mainHandler;
   }

   public static void clearModelCache(IVideoModel model) {
      // A null model, a model without data, or a null or empty stream list clears nothing.
      // Otherwise one cache entry is cleared per stream.
      if (model != null && model.hasData()) {
         List<BitrateInfo> streams = model.getBitrateInfoList();
         if (streams != null && streams.size() > 0) {
            for (BitrateInfo stream : streams) {
               PlayerConfig.getInstance().clearCache(stream.getStringValue(15));
            }
         }
      }
   }

   public static long getLastStartTime(VideoEngine engine) {
      return engine.lastStartTime;
   }

   public static void callSetPlaybackState(VideoEngine engine, int state) {
      engine.setPlaybackState(state);
   }

   public static Handler getEventHandler(VideoEngine engine) {
      return engine.eventHandler;
   }

   public static boolean setAsyncInit(VideoEngine engine, boolean value) {
      engine.isAsyncInit = value;
      return value;
   }

   public static String setLocalPath(VideoEngine engine, String value) {
      engine.localPath = value;
      return value;
   }

   public static void callApplyModel(VideoEngine engine, IVideoModel model) {
      engine.applyModel(model);
   }

   public static boolean isAsyncInit(VideoEngine engine) {
      return engine.isAsyncInit;
   }

   public static void initEngineConfig(Context context, Map<String, Object> map) {
      new HashMap<>();
      HashMap<String, Object> config;
      // A non-empty caller map is cast to HashMap and written in place. It must therefore be a
      // HashMap, and it carries the two version keys afterwards.
      if (map != null && !map.isEmpty()) {
         config = (HashMap) map;
      } else {
         config = new HashMap<>();
      }
      // Both keys are put after the caller's entries, so they replace any values the caller
      // supplied under the same names.
      config.put("ttm_version", Base64Codec.wrap("1.10.21.6-tob"));
      config.put("avplayerVersion", Base64Codec.wrap(PlayerVersionInfo.getString(14, "")));
      // Without a context the map is still filled, but nothing receives it.
      if (context != null) {
         SettingsManager settingsManager = SettingsManager.getInstance(context);
         settingsManager.setListener(new ConfigListener(context));
         settingsManager.setParams(config);
         settingsManager.setEnabled(true);
      }
   }

   public static boolean isFlipVertical(VideoEngine engine) {
      return engine.flipVertical;
   }

   public static boolean setAutoPlay4(VideoEngine engine, boolean value) {
      engine.autoPlay4 = value;
      return value;
   }

   public static boolean setRetryEnabled(VideoEngine engine, boolean value) {
      engine.retryEnabled = value;
      return value;
   }

   public static int getStreamIndex(VideoEngine engine) {
      return engine.streamIndex;
   }

   public static int setRetryCount(VideoEngine engine, int value) {
      engine.retryCount = value;
      return value;
   }

   public static boolean isPlayable(VideoEngine engine) {
      return engine.mIsPlayable;
   }

   public static boolean hasExpiringUrl(VideoEngine engine) {
      return engine.hasExpiringUrl;
   }

   public static int getAudioBitrate(VideoEngine engine) {
      return engine.audioBitrate;
   }

   public static Resolution getCurrentResolution(VideoEngine engine) {
      return engine.currentResolution;
   }

   public static boolean isForceNotify(VideoEngine engine) {
      return engine.forceNotify;
   }

   public static com.bytedance.sdk.pai.proguard.av.k callCreateMediaInfo(VideoEngine engine, boolean enabled) {
      return engine.startRender(enabled);
   }

   public static long getSizeBytes(IVideoModel model, Resolution resolution) {
      return getCachedSize(model, resolution, null);
   }

   public static long getCacheEnd(String key) {
      return PlayerConfig.getInstance().getCacheEnd(key);
   }

   public static PlayerError getLastError(VideoEngine engine) {
      return engine.lastPlayerError;
   }

   public static void callApplySource(VideoEngine engine, String source) {
      engine.applySource(source);
   }

   public static int getManifestVersion(VideoEngine engine) {
      return engine.manifestVersion;
   }

   public static int getFrameRate(VideoEngine engine) {
      return engine.frameRate;
   }

   public static long getLastPlayTime(VideoEngine engine) {
      return engine.lastPlayTime;
   }

   public static String getLocalPath(VideoEngine engine) {
      return engine.localPath;
   }

   public static int getLoopCount(VideoEngine engine) {
      return engine.loopCount;
   }

   // Moves on to the next URL of the current resolution and processes the model again.
   public final void retryWithNextUrl() {
      // The map must already hold an entry for currentResolution. A missing entry unboxes null and
      // throws NullPointerException. The new count is stored before handleModelReady, so that pass
      // sees the advanced count.
      int count = resolutionIndexMap.get(currentResolution).intValue() + 1;
      resolutionIndexMap.put(currentResolution, count);
      handleModelReady(videoModel);
   }

   public final void pauseInternal() {
      PlayerLogger.debug("TTVideoEngine", "_pause");
      // Player not prepared yet: remember the pause request for later.
      if (!fullscreen) {
         pauseRequested = true;
         setPlaybackState(2);
         return;
      }
      // Once prepared, the state becomes 2 only when a player exists. With mediaPlayer null, only
      // the ABR controller below is paused.
      if (mediaPlayer != null) {
         PlayerLogger.debug("TTVideoEngine", "player will pause");
         mediaPlayer.pause();
         setPlaybackState(2);
      }
      // The controller is read into a local once, so the null check and the pause act on the same
      // instance. The early return above skips this, so a pause before preparation leaves the
      // controller untouched.
      AbrController abrController = this.abrController;
      if (abrController != null) {
         abrController.pause();
         eventLogger.setAbrActive(0);
      }
   }

    public Context appContext;

    public VideoEngineListener dataSource3;

    public VideoPlayerBase errorCallback;

    public boolean isSurfacePlayer = false;

    public int bufferingLowWater = 0;

    public int playbackRateOption = 1;

    public boolean autoPlay4 = false;

    public String currentVideoPath = null;

    public EngineSettings errorInfo = null;

    public long bufferStartMs2 = 0L;

    public AbrController abrController;

    public Translator eventDispatcher;

    public StringMapper playerStateHolder;

    public int playState;

    public MediaPlayer2 pendingPlayer;

    public PlayerCallback bitrateChangeListener;

    public int playbackType = 0;

    public int playMode2;

    public int eventCount = 0;

    public int pendingReleaseCount = 0;


    public CommandQueue commandChannel;

    /**
     * Acts only when the state actually changes, so repeating the current state logs nothing and
     * notifies no one.
     */
    public final void setVideoSize(int state, int errorCode) {
        if (loadState != state) {
            String logMsg = "load state changed, prev:%d, current:%d";
            String formatted = String.format(logMsg, loadState, state);
            PlayerLogger.logDebug("TTVideoEngine", formatted);
            if (state == 2) {
                PlayerConfig.getInstance().addPlayKey(playKey);
                // loadState still holds the previous state here, so this checks that the old state
                // was not 3.
                if (autoPlay4 && !audioEnabled && loadState != 3) {
                    int pos = getCurrentPosition2();
                    lastLoadError = errorCode;

                    int op = 3;
                    if (eventLogger != null) {
                        eventLogger.onStallStart(errorCode, pos);
                        long duration = eventLogger.getPlayDuration();
                        long bufDur = eventLogger.getBufferedDuration();
                        // A buffered duration in the range [0, duration) selects op 4; a negative
                        // value, or one at or above the duration, keeps op 3.
                        if (bufDur >= 0 && bufDur < duration) {
                            op = 4;
                        } else {
                            op = 3;
                        }
                    }
                    // Play info is sent only for a zero error code, but the buffer start time
                    // below is reset either way.
                    if (errorCode == 0) {
                        sendPlayInfo(3, op);
                    }

                    bufferStartMs2 = SystemClock.elapsedRealtime();
                }
            } else {
                // Every state other than 2 removes the play key, so the key is registered only
                // while the state is 2.
                PlayerConfig.getInstance().removePlayKey(playKey);
            }

            // Assigned before dispatch so that queued and direct listeners both see the new state.
            loadState = state;

            // While the channel is busy, the change is queued as message 401 instead of being
            // delivered here, with forceNotify passed as 1 or 0.
            if (commandChannel.isBusy()) {
                commandChannel.post(401, loadState, forceNotify ? 1 : 0, null);
            } else {
                VideoEngineListener observer = this.dataSource3;
                // State 3 reaches listeners only when forceNotify is set.
                if (observer != null && (this.forceNotify || loadState != 3)) {
                    observer.onLoadStateChanged(this, loadState);
                }

                if (errorCallback != null && (this.forceNotify || loadState != 3)) {
                    errorCallback.setPlayerSource(this, loadState);
                }
            }
        }
    }

    public static class ContextRunnable implements Runnable {
        public Context applicationContext;

        public ContextRunnable(Context context) {
            this.applicationContext = context;
        }

        @Override
        public void run() {
            Base64Codec.clearCacheDir(this.applicationContext);
        }
    }

    public static class DeleteFileTask implements Runnable {

        public File fileToDelete;

        public DeleteFileTask(File file) {

            this.fileToDelete = file;
        }

        @Override
        public void run() {

            Base64Codec.deleteFile(this.fileToDelete);
        }
    }

    public static class PlayerReleaseRunnable implements Runnable {
        public MediaPlayer2 playerToRelease;

        public PlayerReleaseRunnable(MediaPlayer2 player) {

            this.playerToRelease = player;
        }

        @Override
        public void run() {
            if (this.playerToRelease != null) {
                try {
                    PlayerLogger.logDebug("TTVideoEngine", "MyReleaseRunnable release");
                    this.playerToRelease.release();
                    // Cleared only after a successful release, so the player is not released
                    // twice; after an exception the reference stays set.
                    this.playerToRelease = null;
                } catch (Exception e) {

                    PlayerLogger.logError("TTVideoEngine", e.toString());
                }
            }
        }
    }

    /**
     * Runs once per process: moves an existing non-empty temp directory aside, recreates it,
     * and deletes the old contents in the background.
     */
    public final void clearCache() {
        // This does not block: if another thread holds the lock, the call returns without doing
        // anything.
        if (cacheLock.tryLock()) {
            try {
                if (cacheCleared) {
                    // The flag is cleared before the work starts, so a failure part way through is
                    // not retried by a later call.
                    cacheCleared = false;
                    String tempDirPath = getTempDirectory();
                    File tempDir = new File(tempDirPath);
                    if (tempDir.exists()) {
                        String[] entries = tempDir.list();
                        // list() returns null on an I/O error or for a non-directory, but an empty
                        // directory gives a non-null array and is still moved.
                        if (entries != null) {
                            File movedDir = new File(tempDirPath + "tem");
                            // Renaming first frees the path at once, so the directory can be
                            // recreated now while the old contents are deleted off-thread.
                            tempDir.renameTo(movedDir);
                            tempDir.mkdirs();
                            DeleteFileTask deleteTask = new DeleteFileTask(movedDir);
                            AsyncExecutor.execute(deleteTask);
                        }
                    } else {
                        tempDir.mkdirs();
                    }

                    ContextRunnable contextTask = new ContextRunnable(this.appContext.getApplicationContext());
                    AsyncExecutor.execute(contextTask);
                }
            } catch (Throwable ignored) {
            }

            // Always reached, because the catch above swallows every Throwable.
            cacheLock.unlock();
        }

    }

    public final boolean isFeatureEnabled(int featureIndex) {
        // With the default flags of 2 (binary 10), index 1 gives true and indexes 0 and 2 give
        // false. Java shifts an int by the index mod 32, so index 33 reads the same bit as index
        // 1.
        int value = (featureFlags >> featureIndex) & 1;
        return value == 1;
    }

    public void stop() {
        // When this holds, teardown is handed to postRelease and none of the steps below run.
        if (isPlayerReady2()) {
            this.releasePlayer();
        } else {
            ContextHolder.update(this.appContext);
            SubtitleManager.clearForVideo(this.videoId);
            PlayerTasks.StopTask stopTask = new PlayerTasks.StopTask(this.createdAtMillis);
            AsyncExecutor.execute(stopTask);
            this.forceNotify = false;
            this.stopInternal(false, 2);
            if (this.eventLogger != null && this.playerStateHolder != null) {
                String codecName = this.playerStateHolder.transform(this.playerKey);
                this.eventLogger.setCodecName(codecName);
            }

            if (this.abrController != null) {
                this.abrController.release();
                this.abrController = null;
            }

            // The display or surface is detached before the player is released.
            if (this.mediaPlayer != null) {
                if (this.surfaceHolder != null) {
                    if (this.surfaceRenderer == null) {
                        this.mediaPlayer.setDisplay(null);
                    } else {
                        this.applySurface(null);
                    }
                } else if ((this.surface != null)) {
                    this.applySurface(null);
                }
                this.releaseTextureRenderer();
            }

            // The pending player is released on this thread, but the main player is released in
            // the background below.
            if (this.pendingPlayer != null) {
                this.pendingPlayer.release();
                this.pendingPlayer = null;
            }

            this.errorInfo = null;
            MediaPlayer2 oldPlayer = this.mediaPlayer;
            // The field is cleared before the background release, so later calls never reach a
            // player that is being released.
            this.mediaPlayer = null;
            this.currentVideoPath = null;
            this.maskInfo = null;
            this.subtitleInfo = null;
            this.localPath = null;
            if (oldPlayer != null) {
                PlayerReleaseRunnable releaseRunnable = new PlayerReleaseRunnable(oldPlayer);
                AsyncExecutor.execute(releaseRunnable);
            }

            this.releaseResources();
            if (this.bandwidthMonitor != null) {
                this.bandwidthMonitor.shutdown();
                this.bandwidthMonitor = null;
            }

            // Set only after all resources are gone; the command channel is shut down last.
            this.playState = 5;
            this.commandChannel.shutdown();
        }
    }

    /**
     * Creates the player through {@link MediaPlayerWrapper} with the current option map
     * and reports the creation to the event logger.
     */
    public final MediaPlayer2 createPlayer(String source) {
        MediaPlayer2 player;
        if (this.bitrateMap != null) {
            // Key 1 is 1 unless playMode2 is 2, and key 2 is 1 only when playMode2 is 1. If the
            // map is null, null is passed on with no options.
            this.bitrateMap.put(1, playMode2 != 2 ? 1 : 0);
            this.bitrateMap.put(2, playMode2 != 1 ? 0 : 1);
            this.bitrateMap.put(11, this.seekTarget);
            this.bitrateMap.put(100, playbackRateOption);
        }

        player = MediaPlayerWrapper.create(this.appContext, playerType, this.bitrateMap);
        if (player == null) {
            return null;
        }

        configurePlayer(player);
        // The cast assumes that create returns a MediaPlayerWrapper.
        MediaPlayerWrapper wrapper = (MediaPlayerWrapper) player;
        if (wrapper.hasSessionTag()) {
            if (this.eventLogger != null) {
                this.eventLogger.setSessionTag(wrapper.getSessionTag());
            }
        }

        if (this.eventLogger != null) {
            this.eventLogger.setFrameTime(System.currentTimeMillis());
        }

        String message = "_playInternal MediaPlayerWrapper.create done ";
        PlayerLogger.logDebug("TTVideoEngine", message);

        return player;
    }

    public final boolean canPlayModel(IVideoModel model) {
        if (model == null) {
            return false;
        }
        IVideoModel.Format format = IVideoModel.Format.DASH;
        // DASH is tried first. If DASH is present but bit 1 is off, the MP4 check below still
        // runs.
        if (model.hasFormat(format) && isFeatureEnabled(1)) {
            return model.supportsBash();
        }
        IVideoModel.Format defaultFormat = IVideoModel.Format.MP4;
        return model.hasFormat(defaultFormat) && isFeatureEnabled(2) && model.supportsBash();
    }

    /**
     * Static and shared by all VideoEngine instances. Key 523 of setBufferRange overwrites it.
     */
    public static int globalBufferLimit = 100;

    /**
     * Static and shared. Key 521 sets it to 4 when abrMode is still 0.
     */
    public static int globalStartState = 0;

    public CacheLoader cacheLoader;

    public SubtitleManager urlFetcher;

    public Boolean autoPlay2;

    public int bufferSeconds2 = 30;

    public boolean byteVc1Enabled = false;

    public int bufferingState = 0;

    public boolean hardwareEnabled = false;

    public int audioTrackIndex3 = 0;

    public int lastErrorCode2 = 0;

    public int audioTrack3 = 0;

    public int audioMode2 = 0;

    public int errorRetries = 0;

    public int bufferCount = 0;

    public int dnsFailCode = -1;

    public int seekTarget2 = 0;

    public int bufferedIndex = 0;

    public int audioGain = 0;

    public int bufferStrategy = 2;

    public int playbackRate3 = 1;

    public int bufferLimit2 = 5;

    public int cachePercent = 0;

    public int autoRetry = 1;

    public int bufferTimeout = 0;

    public int errorRetryCount2 = 0;

    public int loopCount2 = 0;

    public int audioCacheSize = 0;

    public int bufferTimeoutMs2 = 5000;

    public int bufferThreshold2 = 30;

    public int audioLatency = 0;

    public int abrLevel = 0;

    public int mAudioFormat = 0;

    public int errorCode2 = 0;

    public int lowDelayMode = 0;

    public int dropFrameThreshold = 0;

    public boolean autoRetry2 = true;

    public int bufferSize = 0;

    public int preferredIndex = -1;

    public int bufferDurationMs = 0;

    public boolean isHttpDnsEnabled = false;

    public int bitrateIndex2 = 0;

    public int audioTrack2 = 0;

    public int frameCount = 0;

    public boolean checkHijack = false;

    public int prefetchCount = 1;

    public int forceIndex = -1;

    public int buffering = 0;

    public int pausePos = 1000;

    public int bufferLevel2 = 0;

    public int decoderType = 0;

    public int avpts = 0;

    public int stallCount = 0;

    public int decodeId = 0;

    public int loopCount3 = 1;

            /**
             * Applies one integer option by key. Most keys store the value in a field and, only
             * when a player exists, forward it under a different option number; with no player the
             * field alone changes and nothing here replays it later. Unknown keys have no default
             * branch and only reach the final debug log.
             */
            public void setBufferRange(int key, int value) {
                switch (key) {
                case 0:
                    retryCount = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(24, value);
                    }
                    break;
                case 1:
                    bufferLevel = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(37, value);
                    }
                    break;
                case 2:
                    lastErrorCode2 = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(38, value);
                    }
                    break;
                case 3:
                    seekTarget = value;
                    // Writes ConfigReader slot 11, not the player, so this key works without a
                    // player. Keys 117 and 411 use slots 4 and 24 the same way.
                    ConfigReader.setIntValue(11, value);
                    break;
                case 4:
                    bufferingLowWater = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(36, value);
                    }
                    break;
                case 5:
                    logLevel = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(56, value);
                    }
                    break;
                case 6:
                    // Sets bit 0x40 in startTimeMs whatever the value is. Only byteVc1Enabled
                    // depends on whether value is zero.
                    startTimeMs |= 0x40;
                    byteVc1Enabled = (value != 0);
                    break;
                case 7: {
                    // hardwareEnabled becomes true for any value, including 0. Only hardwareLevel
                    // and option 59 carry the value.
                    hardwareEnabled = true;
                    // Goes to the pending player when one exists, so the option lands on the
                    // player being prepared, not the one now playing. Keys 332 and 333 use the
                    // same choice.
                    MediaPlayer2 targetPlayer = (this.pendingPlayer != null) ? this.pendingPlayer : this.mediaPlayer;
                    hardwareLevel = value;
                    startTimeMs |= 0x20;
                    PlayerLogger.debug("TTVideoEngine", "hardware enable = " + hardwareLevel);
                    if (targetPlayer != null) {
                        targetPlayer.setIntOption(59, value);
                    }
                    break;
                }
                // Key 31 sends option 59 to the current player only, then falls through to key 8,
                // which stores the value in audioTrack3 and sends option 14 as well.
                case 31:
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(59, value);
                    }
                    // falls through to the shared handling of key 8
                case 8:
                    audioTrack3 = value;
                    if (this.mediaPlayer != null) {
                        // The player receives the constant 1 for option 14, not the value; the
                        // value lives only in audioTrack3.
                        this.mediaPlayer.setIntOption(14, 1);
                    }
                    break;
                case 9:
                    bufferCount = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(67, value);
                    }
                    break;
                case 11:
                    bufferThreshold2 = value;
                    startTimeMs |= 4;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(81, value);
                    }
                    // eventLogger has no null check here, unlike keys 206, 479, 604 and 605, so
                    // this key requires a logger. Keys 12, 20, 26, 29, 322, 460, 480, 522 and 523
                    // share this precondition.
                    this.eventLogger.setIntOption(24, value);
                    break;
                case 12:
                    bufferSeconds = value;
                    if (this.mediaPlayer != null) {
                        // Scaled by one million before forwarding, so 5 becomes 5000000. Values
                        // above 2147 overflow int.
                        this.mediaPlayer.setIntOption(9, value * 1000000);
                    }
                    this.eventLogger.setIntOption(25, value);
                    break;
                case 14:
                    seekPosition = value;
                    break;
                case 15:
                    errorRetries = value;
                    break;
                case 16:
                    audioMode2 = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(83, value);
                    }
                    break;
                case 17:
                    // Only exactly 1 enables it; 2 or -1 count as off. Keys 18, 33, 37, 312, 313,
                    // 400, 403, 410, 427, 470 and 493 use the same test.
                    abrEnabled = (value == 1);
                    break;
                case 18:
                    dashEnabled = (value == 1);
                    break;
                case 19:
                    bufferSize = value;
                    break;
                case 20:
                    seekTarget2 = value;
                    this.eventLogger.setAbrMode(value);
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(133, value);
                    }
                    break;
                case 21:
                    // Only exactly 1 fetches the cache loader and runs DeviceInit. Any other value
                    // just clears autoPlay and keeps an earlier cacheLoader.
                    if (value == 1) {
                        autoPlay = true;
                        this.cacheLoader = CacheLoader.getInstance();
                        DeviceInit.init(appContext);
                    } else {
                        autoPlay = false;
                    }
                    break;
                case 22:
                    // A no-op until key 21 has run with 1 and created cacheLoader, so key 21 must
                    // come first. Key 23 has the same order rule.
                    if (this.cacheLoader != null) {
                        this.cacheLoader.setCacheSize(value);
                    }
                    break;
                case 23:
                    if (this.cacheLoader != null) {
                        this.cacheLoader.setCacheCount(value);
                    }
                    break;
                case 24:
                    audioCodec = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(137, value);
                    }
                    break;
                case 25:
                    mAudioFormat = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(138, value);
                    }
                    break;
                case 26:
                    lowDelayMode = value;
                    this.eventLogger.setSocketReuse(value);
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(154, value);
                    }
                    break;
                case 27:
                    playCount = value;
                    break;
                case 28:
                    bufferSeconds2 = value;
                    break;
                case 29:
                case 494:
                    // Keys 29 and 494 share this branch. A positive value creates the ABR
                    // controller lazily and starts it only when isDashPlayable accepts the current
                    // videoModel. Zero or negative stops an existing controller. Option 172 is
                    // forwarded in every case.
                    abrMode = value;
                    if (value > 0) {
                        if (this.abrController == null) {
                            // createAbrModule may yield null, so the start below checks the
                            // controller again instead of assuming creation worked.
                            this.abrController = createAbrModule(videoModel);
                        }
                        if (this.abrController != null && isDashPlayable(videoModel)) {
                            this.abrController.start();
                            this.eventLogger.setAbrActive(1);
                        }
                    } else {
                        if (this.abrController != null) {
                            this.abrController.stop();
                            this.eventLogger.setAbrActive(0);
                        }
                    }
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(172, value);
                    }
                    break;
                case 33:
                    allowMp4Dash = (value == 1);
                    break;
                case 32:
                    decoderFlags = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(193, value);
                    }
                    break;
                case 34:
                    drmMode = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(206, value);
                    }
                    break;
                case 36:
                    dropFrameThreshold = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(208, value);
                    }
                    break;
                case 37:
                    isRetryEnabled = (value == 1);
                    break;
                case 100: {
                    int enabled = (value != 0) ? 1 : 0;
                    autoRetry2 = enabled != 0;
                    if (this.mediaPlayer != null) {
                        // Inverted: any nonzero value sends 0 to option 196 and zero sends 1,
                        // while autoRetry2 holds the non-inverted flag.
                        this.mediaPlayer.setIntOption(196, enabled ^ 1);
                    }
                    break;
                }
                case 101:
                    bufferedIndex = value;
                    break;
                case 110:
                    preferredIndex = value;
                    break;
                case 111:
                    closeFlag = (value == 1);
                    closeFlag = true;
                    break;
                case 117:
                    ConfigReader.setIntValue(4, value);
                    break;
                case 118:
                    bufferingCount = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(86, value);
                    }
                    break;
                case 120:
                    loopCount = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(90, value);
                    }
                    break;
                case 160:
                    bufferDurationMs = value;
                    PlayerLogger.info("TTVideoEngine", "DataLoaderEnable is: " + bufferDurationMs);
                    break;
                case 161:
                    bitrateIndex2 = value;
                    break;
                case 183:
                    dataSourceMode = value;
                    if (this.mediaPlayer != null) {
                        // Only the value 0 is forwarded to the player. Other values change
                        // dataSourceMode and nothing else.
                        if (value == 0) {
                            this.mediaPlayer.setIntOption(183, value);
                        }
                    }
                    break;
                case 184:
                    loudnessMode = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(197, value);
                    }
                    break;
                case 198:
                    audioTrack2 = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(201, value);
                    }
                    break;
                case 199:
                    frameCount = value;
                    break;
                case 200:
                    // Scaled by 1000, so 3 stores 3000. It shares bufferingCount and option 86
                    // with key 118, which forwards unscaled; whichever key runs last wins. Values
                    // above 2147483 overflow int.
                    bufferingCount = value * 1000;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(86, bufferingCount);
                    }
                    break;
                case 201:
                    progressIntervalMs = value;
                    // Values below 500 are raised to 500, so 200 becomes 500 and 800 stays 800.
                    // The field keeps the clamped value, not the raw one.
                    if (value < 500) progressIntervalMs = 500;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(66, progressIntervalMs);
                    }
                    break;
                case 202:
                    bufferTimeoutMs2 = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(110, value);
                    }
                    break;
                case 203:
                case 311:
                    audioGain = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(95, value);
                    }
                    break;
                case 204:
                    maxDecodeFrames = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(96, value);
                    }
                    break;
                case 205:
                    logMask = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(134, value);
                    }
                    break;
                case 206:
                    if (this.eventLogger != null) {
                        this.eventLogger.O0OOo0(value);
                    }
                    break;
                case 207:
                    // A negative bufferStrategy is sticky: after key 207 stores one, every later
                    // call returns here, drops the value and skips the trailing debug log.
                    if (bufferStrategy < 0) return;
                    bufferStrategy = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(159, value);
                    }
                    break;
                case 208:
                    playbackRate3 = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(192, value);
                    }
                    break;
                case 210:
                    bufferedPosition = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(165, value);
                    }
                    break;
                case 211:
                    cdnIndex = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(166, value);
                    }
                    break;
                case 212:
                    bufferLimit2 = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(167, value);
                    }
                    break;
                case 213:
                    cachePercent = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(195, value);
                    }
                    break;
                case 214:
                    drmState = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(199, value);
                    }
                    break;
                case 215:
                    autoRetry = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(88, value);
                    }
                    break;
                case 216:
                    audioTrack = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(97, value);
                    }
                    break;
                case 250:
                    eventCount = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(250, value);
                    }
                    break;
                case 301:
                    audioBitrate = value;
                    // Stored in the PlayerConfig singleton, so it reaches more than this engine's
                    // player.
                    PlayerConfig.getInstance().setAudioBitrate(audioBitrate);
                    break;
                case 302:
                    logFilter = value;
                    break;
                case 310:
                    dnsFailCode = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(230, value);
                    }
                    break;
                case 312:
                    isDecoderFallback = (value == 1);
                    break;
                case 313:
                    checkHijack = (value == 1);
                    break;
                case 314:
                    avpts = value;
                    break;
                case 320:
                case 472:
                    dnsMode = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(223, value);
                    }
                    // Keys 320 and 472 share this branch. PlayerConfig gets the value as option
                    // 512 even when no player exists.
                    PlayerConfig.getInstance().setIntOption(512, value);
                    break;
                case 321:
                    audioFocusState = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(301, value);
                    }
                    break;
                case 322:
                    decodeThreads = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(211, value);
                    }
                    this.eventLogger.setIntOption(26, value);
                    break;
                case 323:
                    bufferTimeout = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(216, value);
                    }
                    break;
                case 324:
                    fallbackCount = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(215, value);
                    }
                    break;
                case 329:
                    errorRetryCount2 = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(302, value);
                    }
                    break;
                case 330:
                    loopCount2 = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(247, value);
                    }
                    break;
                case 331:
                    audioCacheSize = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(248, value);
                    }
                    break;
                case 332: {
                    sourceTrackIndex = value;
                    MediaPlayer2 targetPlayer = (this.pendingPlayer != null) ? this.pendingPlayer : this.mediaPlayer;
                    if (targetPlayer != null) {
                        targetPlayer.setIntOption(400, value);
                    }
                    break;
                }
                case 333: {
                    subtitleOffset = value;
                    MediaPlayer2 targetPlayer = (this.pendingPlayer != null) ? this.pendingPlayer : this.mediaPlayer;
                    if (targetPlayer != null) {
                        targetPlayer.setIntOption(254, value);
                    }
                    break;
                }
                case 339:
                    lastError = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(280, value);
                    }
                    break;
                case 340:
                    errorCode = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(98, value);
                    }
                    break;
                case 341:
                    abrSwitchThreshold = value;
                    // Without a controller the value is only stored; this method does not pass it
                    // on when key 29 or 521 later creates one. Key 342 behaves the same.
                    if (this.abrController != null) {
                        this.abrController.configure(6, value);
                    }
                    break;
                case 342:
                    abrMaxLevel2 = value;
                    if (this.abrController != null) {
                        this.abrController.configure(7, value);
                    }
                    break;
                case 343:
                    bandwidthLimit = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(643, value);
                    }
                    break;
                case 358:
                    audioLatency = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(358, value);
                    }
                    break;
                case 370:
                    abrLevel = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(370, value);
                    }
                    break;
                case 400:
                    isHttpDnsEnabled = (value == 1);
                    break;
                case 401:
                    errorCode2 = value;
                    break;
                case 402:
                    audioTrackIndex3 = value;
                    break;
                case 403:
                    dnsCacheEnabled = (value == 1);
                    break;
                case 410:
                    bufferingLocked = (value == 1);
                    break;
                case 411:
                    ConfigReader.setIntValue(24, value);
                    break;
                case 414:
                    // Accepted and ignored: nothing changes except the debug log below.
                    break;
                case 415:
                    audioStreamMode = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(94, value);
                    }
                    break;
                case 416:
                    prefetchCount = value;
                    break;
                case 417:
                    abrMaxLevel = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(185, value);
                    }
                    break;
                case 418:
                    aspectMode = value;
                    break;
                case 419:
                    lastSeekPos = value;
                    break;
                case 420:
                    stallCount = value;
                    break;
                case 421:
                    frameDropCount = value;
                    break;
                case 422:
                    authMode = value;
                    break;
                case 423:
                    cacheSizeLimit = value;
                    break;
                case 424:
                    maxBitrateLevel = value;
                    break;
                case 425:
                    cacheSize = value;
                    break;
                case 427:
                    canRetry = (value == 1);
                    break;
                case 430:
                    lastSelectedIndex = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(378, value);
                    }
                    break;
                case 431:
                    fallbackMode = value;
                    break;
                case 450:
                    // Any positive value enables it and zero or negative disables it. Key 492 uses
                    // the same rule, while keys 6, 519 and 520 treat any nonzero value as on.
                    adaptive = (value > 0);
                    break;
                case 460:
                    bitrateSetting = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(252, value);
                    }
                    this.eventLogger.setIntOption(32, bitrateSetting);
                    break;
                case 470:
                    FeatureFlags2.enabled = (value == 1);
                    break;
                case 471:
                    fetchInterval = value;
                    // A nonzero value creates the fetcher once and registers it with the bridge.
                    // Later nonzero values reuse it, and zero leaves the registration in place.
                    if (value != 0 && this.urlFetcher == null) {
                        this.urlFetcher = new SubtitleManager(appContext);
                        AVMDLURLFetcherBridge.setFetcher(this.urlFetcher);
                    }
                    break;
                case 473:
                    decodeId = value;
                    break;
                case 474:
                    bufferStartMs = value;
                    break;
                case 475:
                    bufferEndMs = value;
                    break;
                case 476:
                    maxRetryCount = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(256, value);
                    }
                    break;
                case 478:
                    errorRetryCount = value;
                    break;
                case 479:
                    if (this.eventLogger != null) {
                        this.eventLogger.setIntOption(10, value);
                    }
                    break;
                case 480:
                    audioTrackIndex = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(261, value);
                    }
                    this.eventLogger.setIntOption(45, value);
                    this.eventLogger.setIntOption(11, value);
                    break;
                case 481:
                    colorMode = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(263, value);
                    }
                    break;
                case 482:
                    priorityLevel = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(276, value);
                    }
                    break;
                case 483:
                    audioRenderMode = value;
                    break;
                case 484:
                    buffering = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(278, value);
                    }
                    break;
                case 485:
                    bitDepth = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(279, value);
                    }
                    break;
                case 486:
                    gainMode = value;
                    break;
                case 487:
                    forceIndex = value;
                    break;
                case 488:
                    bytevcLevel = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(401, value);
                    }
                    break;
                case 489:
                    featureFlags = value;
                    break;
                case 490:
                    minBitrate = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(285, value);
                    }
                    break;
                case 491:
                    // Zero and negative values are ignored, so pausePos keeps its previous value,
                    // 1000 by default.
                    if (value <= 0) break;
                    pausePos = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(286, value);
                    }
                    break;
                case 492:
                    autoPlay2 = (value > 0);
                    break;
                case 493:
                    dynamicVideoEnabled = (value == 1);
                    break;
                case 495:
                    minSpeed = value;
                    break;
                case 496:
                    loopCount3 = value;
                    break;
                case 497:
                    // Stored as thousandths, so 1500 gives 1.5f. Integer input limits precision to
                    // 0.001.
                    playbackSpeed = value / 1000.0F;
                    break;
                case 498:
                    recoverCount = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(146, value);
                    }
                    break;
                case 499:
                    ptsSyncMode = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(613, value);
                    }
                    break;
                case 501:
                    videoMaxWidth = value;
                    break;
                case 502:
                    primaryResolutionIndex = value;
                    break;
                case 503:
                    segmentCount = value;
                    break;
                case 504:
                    abrInitialLevel = value;
                    break;
                case 505:
                    abrTrackCount = value;
                    break;
                case 506:
                    abrBufferLevel = value;
                    break;
                case 508:
                    seekRetry = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(292, value);
                    }
                    break;
                case 509:
                    bufferLevel2 = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(293, value);
                    }
                    break;
                case 510:
                    barrageMask = value;
                    break;
                case 515:
                    seekCount = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(515, value);
                    }
                    break;
                case 516:
                    decoderType = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(297, value);
                    }
                    break;
                case 517:
                    fetchTimeout = value;
                    break;
                case 518:
                    retryDelay = value;
                    break;
                case 519:
                    backgroundPlay = (value != 0);
                    break;
                case 520:
                    hasStopped = (value != 0);
                    break;
                case 521:
                    abrRetry = value;
                    // Unlike keys 29 and 494, this creates the controller without starting it.
                    // When no ABR mode is set it also writes the static globalStartState, which
                    // every engine instance shares.
                    if (value > 0) {
                        if (abrMode == 0) globalStartState = 4;
                        if (this.abrController == null) {
                            this.abrController = createAbrModule(videoModel);
                        }
                    }
                    break;
                case 522:
                    this.eventLogger.setIntOption(18, value);
                    break;
                case 523:
                    // globalBufferLimit is static, so this changes the limit for every engine
                    // instance, not just this one.
                    globalBufferLimit = value;
                    this.eventLogger.setIntOption(19, value);
                    break;
                case 525:
                    decodeFps = value;
                    break;
                case 530:
                    networkType = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(619, value);
                    }
                    break;
                case 533:
                    manifestVersion = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(618, value);
                    }
                    break;
                case 534:
                    subtitleTrackCount = value;
                    break;
                case 536:
                    secondaryResolutionIndex = value;
                    break;
                case 537:
                    tertiaryResolutionIndex = value;
                    break;
                case 600:
                    bufferingState = value;
                    break;
                case 601:
                    cacheMode = value;
                    break;
                case 602:
                    cacheTimeout = value;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.setIntOption(647, value);
                    }
                    break;
                case 603:
                    pendingReleaseCount = value;
                    break;
                case 604:
                    if (this.eventLogger != null) {
                        this.eventLogger.setIntOption(22, value);
                    }
                    break;
                case 605:
                    if (this.eventLogger != null) {
                        this.eventLogger.setIntOption(23, value);
                    }
                    break;
                case 606:
                    playMode2 = value;
                    break;
                case 609:
                    errorStatus = value;
                    break;
                }
                // Runs for every key, including unknown ones. It is skipped only by the early
                // return in key 207.
                PlayerLogger.debug("TTVideoEngine", String.format("set int option key:%d value:%d", key, value));
            }

    public static int spType = 0;

    public static int adType = 0;

    public EngineConfigurator configurator;


    public VideoModelInterceptor videoModelInterceptor;

    public VideoModelCache videoModelCache;

    public VideoInfoFetcher videoInfoFetcher;

    public BufferingListener stateListener;

    public Handler callbackHandler;

    public BufferingListener bufferingListener;


    public Boolean useFallbackApi;

    public DnsParser dnsParser;

    public BufferingListener bufferingObserver;

    public String fetchUrl;

    public VideoSource sourceInfo;


    public String playAuthToken;

    public int bufferingTimeoutSeconds = 30;

    public boolean looping = false;

    public boolean muted = false;

    public int hardwareDecodeEnabled = 0;

    public int renderType = 0;

    public int cacheFileEnabled = 0;

    public int reuseSocket = 0;

    public int smoothSwitchEnabled = 0;

    public int maxBufferDuration = 0;

    public int networkTimeout = 0;

    public int skipFindStreamInfo = 0;

    public int apiVersion = 0;

    public String authorization = "";

    public int testNetSpeedMode = 0;

    public int bufferingReportMode = 0;

    public int preloadMode = 0;

    public int loadControlTimeoutMs = 5000;

    public boolean playerStarted = false;

    public int fetchRetryCount = 0;

    public SurfaceCallback surfaceCallback = null;

    public boolean stopped = false;

    public boolean started = false;

    public String directUrlCacheKey = null;

    public String fetchHost = "";

    public int fetchAttempts = 0;

    public long bufferingStartTime = 0L;

    public int bufferingReason = -1;

    public boolean useVideoModelCache = false;

    public boolean fetchedFromServer = false;

    public int useExpiredCacheOffline = 0;

    public boolean rewriteFetchUrl = false;

    public boolean postOnMainThread = false;

    public int replayCount = 0;

    public int networkClientType = 0;

    public long playStartTime = 0L;

    public int decodeMode = 0;

    public float npadValue = 0.0F;

    public float npapValue = 0.0F;

    public boolean abrUsed = false;

    public int asType = 0;

    public BandwidthSampler bandwidthSampler;

    public static class FileRunnable implements Runnable {
        public File file;

        public FileRunnable(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            FileUtils2.cleanDirectory(file);
        }
    }

    // Holds a default value that an override value takes precedence over while set.
    public class ValueSelector {
        public String overrideValue;
        public String defaultValue;
        public boolean useOverride = false;

        public ValueSelector() {}

        public void setOverride(String overrideValue) {
            this.overrideValue = overrideValue;
            useOverride = true;
        }

        /**
         * Setting a default switches back to it even after an override. The old override is kept
         * but ignored until setOverride is called again.
         */
        public void setDefault(String defaultValue) {
            this.defaultValue = defaultValue;
            useOverride = false;
        }

        public String get() {
            if (useOverride) {
                return overrideValue;
            }
            return defaultValue;
        }
    }

    public static class EnginePlayStateSupplier implements IPlayStateSupplier {
        public EnginePlayStateSupplier(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public static class LogAdapter implements com.bytedance.sdk.pai.proguard.av.g.a_2 {
        public LogAdapter() {}

        @Override
        public int log(String tag, String message) {
            Logger.info(tag, message);
            return 0;
        }
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * The ".mpd" match must be at index above 0 and may sit anywhere, including a query string.
     * "a.mpd?x" is true, while ".mpd" and "" are false.
     */
    public final boolean isDashUrl(String url) {
        return !TextUtils.isEmpty(url) && url.indexOf(".mpd") > 0;
    }

    public final void onBufferingEnd(int code) {
        Logger.info("TTVideoEngine", "buffering end,this:" + this + ", code:" + code);
        PlaybackMonitor playbackMonitor = this.playbackMonitor;
        if (playbackMonitor != null && started) {
            playbackMonitor.onBufferingEnd();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long bufferingStartTime = this.bufferingStartTime;
        // A duration is counted only if a buffering start was recorded. For example, start 10000
        // and now 10750 gives 750 ms. The SDK-wide total and the counter are updated only for code
        // 0.
        if (bufferingStartTime > 0L && elapsedRealtime >= bufferingStartTime) {
            IVideoEventLogger eventLogger = this.eventLogger;
            if (eventLogger != null) {
                eventLogger.onStallEnd(code);
                if (code == 0) {
                    this.eventLogger.addBufferingDuration(elapsedRealtime - this.bufferingStartTime);
                    BufferingRecorder.getInstance().addBufferingDuration(elapsedRealtime - this.bufferingStartTime);
                }
            }
            if (code == 0) {
                reportCounter(4, 1L);
            }
            VideoSource sourceInfo = this.sourceInfo;
            if (sourceInfo != null && !TextUtils.isEmpty(sourceInfo.cacheKey)) {
                // The duration is cast to int milliseconds for the per-cache-key stats, and this
                // runs whatever the code.
                BufferingStats.getInstance().recordBuffering(this.sourceInfo.cacheKey, (int) (elapsedRealtime - this.bufferingStartTime));
            }
            // Clearing the start time stops a second end event, without a new start, from being
            // counted again.
            this.bufferingStartTime = 0L;
        } else if (bufferingReportMode == 1) {
            IVideoEventLogger eventLogger = this.eventLogger;
            if (eventLogger != null) {
                eventLogger.onRelease();
            }
        }
        // The reason is cleared whether or not a duration was recorded.
        bufferingReason = -1;
        BufferingListener stateListener = this.stateListener;
        if (stateListener != null) {
            stateListener.onBufferingEnd(code);
        }
        BufferingListener bufferingListener = this.bufferingListener;
        if (bufferingListener != null) {
            bufferingListener.onBufferingEnd(code);
        }
        BufferingListener bufferingObserver = this.bufferingObserver;
        if (bufferingObserver != null) {
            bufferingObserver.onBufferingEnd(code);
        }
        // The load state changes only after all listeners have been told.
        setVideoSize(1, code);
    }

    public boolean canUseP2p(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.debug("TTVideoEngine", "url null, may not use p2p");
            return false;
        }
        if (!url.contains("http://127.0.0.1") && !url.contains("mdl://")) {
            Logger.debug("TTVideoEngine", "url not 127 or mdl protocol, may not use p2p");
            return false;
        }
        if (!url.contains("cdn_type")) {
            Logger.debug("TTVideoEngine", "url not contain cdntype, may not use p2p");
            return false;
        }
        Logger.debug("TTVideoEngine", "url  may use p2p");
        return true;
    }

    public void setDirectUrlWithKey(String url, String directUrlCacheKey) {
        setDirectUrl(url);
        this.directUrlCacheKey = directUrlCacheKey;
    }

    public final void stopInternal(boolean stopPlayer, int reason) {
        Logger.info("TTVideoEngine", "_stop, mState:" + this.playState + ", this:" + this);
        MdlManager.getInstance().cancelPlayTask(playKey);
        ArrayList<String> backupUrls = this.backupUrls;
        if (backupUrls != null && backupUrls.size() > 0) {
            for (String url : this.backupUrls) {
                MdlManager.getInstance().stopTask(url);
            }
        }
        int playState = this.playState;
        // Every state from 0 to 3 sets stopped. State 1 also cancels the info fetch and state 2
        // cancels DNS parsing. Any other playState leaves stopped unchanged.
        if (playState != 0) {
            if (playState != 1) {
                if (playState != 2) {
                    if (playState == 3) {
                        stopped = true;
                    }
                } else {
                    stopped = true;
                    DnsParser dnsParser = this.dnsParser;
                    if (dnsParser != null) {
                        dnsParser.cancel();
                    }
                }
            } else {
                stopped = true;
                VideoInfoFetcher videoInfoFetcher = this.videoInfoFetcher;
                if (videoInfoFetcher != null) {
                    videoInfoFetcher.cancel();
                }
            }
        } else {
            stopped = true;
        }
        cancelPendingMessages();
        MediaPlayer2 mediaPlayer = this.mediaPlayer;
        // The player is stopped only if it has actually started and the caller asked for it.
        // resetInternal passes true and then resets the player itself.
        if (mediaPlayer != null && playerStarted && stopPlayer) {
            mediaPlayer.stop();
        }
        PlaybackMonitor playbackMonitor = this.playbackMonitor;
        if (playbackMonitor != null) {
            playbackMonitor.stop();
        }
        BandwidthSampler bandwidthSampler = this.bandwidthSampler;
        if (bandwidthSampler != null) {
            bandwidthSampler.stop();
        }
        IVideoEventLogger eventLogger = this.eventLogger;
        if (eventLogger != null) {
            MediaPlayer2 player = this.mediaPlayer;
            if (player != null) {
                eventLogger.setTimeoutMs(player.getCurrentPosition());
                // This option is read only in state 3.
                if (this.playState == 3) {
                    this.eventLogger.setVideoBitrate(this.mediaPlayer.getIntOption(204, -1));
                }
                this.eventLogger.setTrackTiming(com.bytedance.sdk.pai.proguard.au.b.a().b(), 1);
                Map map = new HashMap<>();
                map.put("used", abrUsed ? 1 : 0);
                map.put("pcnt", this.mediaPlayer.getIntOption(179, 0));
                map.put("scnt", this.mediaPlayer.getIntOption(173, 0));
                map.put("apbr", this.mediaPlayer.getIntOption(174, 0));
                map.put("apsp", this.mediaPlayer.getFloatOption(175, 0.0F));
                map.put("adbr", this.mediaPlayer.getIntOption(610, 0));
                map.put("npad", npadValue);
                map.put("npap", npapValue);
                map.put("adob", this.mediaPlayer.getIntOption(615, 0));
                map.put("aplb", this.mediaPlayer.getIntOption(614, 0));
                map.put("avbl", this.mediaPlayer.getFloatOption(616, 0.0F));
                this.eventLogger.setHeaders(map);
                if (abrUsed) {
                    Map<String, Object> abrInfo = new HashMap<>();
                    abrInfo.put("adtp", adType);
                    abrInfo.put("sptp", spType);
                    abrInfo.put("astp", asType);
                    List list = new ArrayList<>();
                    for (Resolution resolution : getResolutions()) {
                        IVideoModel videoModel = this.videoModel;
                        if (videoModel != null) {
                            BitrateInfo streamInfo = videoModel.o0oo0oo0(resolution, DefinitionUtils.definitionMap, false);
                            if (streamInfo != null) {
                                Map bitrateEntry = new HashMap<>();
                                bitrateEntry.put("br", streamInfo.getIntValue(3));
                                bitrateEntry.put("def", resolution.toString(DefinitionUtils.definitionMap));
                                list.add(bitrateEntry);
                            }
                        }
                    }
                    if (list.size() > 0) {
                        abrInfo.put("brs", list.toArray());
                    }
                    this.eventLogger.setExtraParams(abrInfo);
                }
            }
            // This check runs before updatePlaybackState(0) below, so the report reflects the
            // state from before the stop.
            if (playbackState != 0) {
                PlaybackMonitor monitor = this.playbackMonitor;
                if (monitor != null) {
                    this.eventLogger.setPlayCount(monitor.getReport());
                }
            }
            this.eventLogger.onStop(reason);
        }
        // Resetting state comes after all logging, because the logging above reads playState and
        // playbackState.
        setPlaybackState(0);
        started = false;
        firstFrameRendered = false;
        playStartTime = 0L;
        // Reason 6 is a reset: the surface callback is kept for the next source.
        if (reason != 6) {
            SurfaceCallback surfaceCallback = this.surfaceCallback;
            if (surfaceCallback != null) {
                SurfaceHolder surfaceHolder = this.surfaceHolder;
                if (surfaceHolder != null) {
                    surfaceHolder.removeCallback(surfaceCallback);
                }
                Logger.info("TTVideoEngine", "remove surface callback:" + this.surfaceCallback);
                this.surfaceCallback.release();
                this.surfaceCallback = null;
            }
        }
    }

    public void setIntOption(int key, int value) {
        // Callers off the engine thread have the option posted as message 101. Otherwise it is
        // applied right away.
        if (commandChannel.needsPost(false)) {
            commandChannel.postMessage(101, key, value);
        } else {
            setBufferRange(key, value);
        }
    }

    public void setFetchHost(String fetchHost) {
        this.fetchHost = fetchHost;
    }

    public final void fetchVideoInfo() {
        playState = 1;
        prepareFetch();
        String url = buildApiUrl();
        if (rewriteFetchUrl) {
            url = FileUtils2.rewriteUrl(url);
        }
        fetchUrl = url;
        boolean intercepted = false;
        Logger.info("TTVideoEngine", String.format("start to fetch video info:%s", url));
        if (videoModelCache != null && !TextUtils.isEmpty(videoId) && useVideoModelCache) {
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(appContext);
            // The cache is read when offline, or when online only on the first fetch attempt. With
            // fetchAttempts at 2 and a network up, this block is skipped and the info comes from
            // the server.
            if (fetchAttempts <= 1 && networkAvailable || !networkAvailable) {
                VideoModelCache.CacheEntry entry = videoModelCache.get(videoId, fetchUrl);
                if (entry != null) {
                    boolean expired = entry.expired;
                    // An expired entry is only used while offline and when allowed.
                    if (!expired || expired && !networkAvailable && MdlManager.getInstance().isRunning() && useExpiredCacheOffline > 0) {
                        Logger.info("TTVideoEngine", "using videomodel cache");
                        eventLogger.setMaxRetries(1);
                        applyModel(this.videoModel = entry.model);
                        if (videoModelInterceptor != null) {
                            // In sync mode the interceptor runs on the engine thread and its
                            // answer comes back in the reply. The position is rewound to 0 so the
                            // first int is read, and 1 means intercepted.
                            if (commandChannel.isSyncMode()) {
                                commandChannel.sendMessageSync(411, 0, 0, this.videoModel);
                                commandChannel.reply.setDataPosition(0);
                                intercepted = commandChannel.reply.readInt() == 1;
                            } else {
                                IVideoModel videoModel = this.videoModel;
                                if (videoModel instanceof LocalVideoModel) {
                                    intercepted = videoModelInterceptor.intercept((LocalVideoModel) videoModel);
                                }
                            }
                            // An intercepted model ends the fetch here: no ready callback is sent,
                            // no server request is made, and fetchedFromServer stays false.
                            if (intercepted) {
                                return;
                            }
                        }
                        // If postOnMainThread is set but mainHandler is null, this falls through
                        // to the direct call below. If posting throws, the callback runs on the
                        // current thread instead.
                        if (postOnMainThread) {
                            Handler mainHandler = this.mainHandler;
                            if (mainHandler != null) {
                                try {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            VideoEngine engine = VideoEngine.this;
                                            VideoEngine.dispatchVideoModelReady(engine, VideoEngine.videoModelOf(engine));
                                        }
                                    });
                                    return;
                                } catch (Exception e) {
                                    Logger.error("TTVideoEngine", e.toString());
                                    handleModelReady(this.videoModel);
                                    return;
                                }
                            }
                        }
                        handleModelReady(this.videoModel);
                        return;
                    }
                }
            }
        }
        // A cache miss is logged only when the cache is enabled, including when the cache was
        // skipped because of the attempt count.
        if (useVideoModelCache) {
            eventLogger.setMaxRetries(0);
        }
        fetchedFromServer = true;
        (this.videoInfoFetcher = new VideoInfoFetcher(appContext, getNetworkClient(), fetchHost)).setVideoId(videoId);
        this.videoInfoFetcher.setUseCache(useVideoModelCache);
        this.videoInfoFetcher.setRetryCount(fetchRetryCount);
        // useFallbackApi is a Boolean and must be set before this point, because a null value
        // throws when unboxed.
        if (useFallbackApi && fallbackApi != null) {
            this.videoInfoFetcher.setUseFallbackApi(useFallbackApi);
        }
        this.videoInfoFetcher.setListener(new FetchListener(this));
        VideoInfoFetcher videoInfoFetcher = this.videoInfoFetcher;
        int apiVersion = this.apiVersion;
        // authorization is sent for every apiVersion except 2 and 4, which get null, while
        // playAuthToken is passed in all cases.
        videoInfoFetcher.fetch(url, apiVersion != 2 && apiVersion != 4 ? authorization : null, apiVersion, playAuthToken);
        this.videoInfoFetcher.setResolutionMap(resolutionMap);
    }

    public final void resetInternal() {
        Logger.info("TTVideoEngine", "reset, this:" + this);
        // These flags are cleared before stopInternal so the stop sees a fresh source state.
        // Reason 6 keeps the surface callback.
        fullscreen = false;
        pendingPrepare = false;
        playerStarted = false;
        fetchedFromServer = false;
        abrUsed = false;
        npadValue = 0.0F;
        npapValue = 0.0F;
        switchCount = 0;
        // extraParams and eventLogger must be non-null here, since this method does not check
        // them as other paths do.
        extraParams.clear();
        stopInternal(true, 6);
        if (mediaPlayer != null) {
            if (surfaceMode == 1) {
                setPlayerSurface(null);
            }
            // Super resolution is turned off before mediaPlayer.reset() so the processor is not
            // left enabled for the next source.
            if (superResolutionMode == 1 && superResolutionEnabled) {
                com.bytedance.sdk.pai.proguard.av.k processor = this.surfaceRenderer;
                if (processor != null) {
                    superResolutionMode = 0;
                    processor.b(0);
                    Logger.info("TTVideoEngine", "disable sr while _ShutdownOldSource = " + superResolutionMode);
                }
            }
            com.bytedance.sdk.pai.proguard.av.k processor = this.surfaceRenderer;
            if (processor != null) {
                processor.a(false);
            }
            mediaPlayer.reset();
            resetPlayerState();
        }
        started = false;
        firstFrameRendered = false;
        renderStarted = false;
        firstFrameReported = false;
        playAuthToken = null;
        fallbackApi = null;
        replayCount = 0;
        dataSourceSet = false;
        eventLogger.reset();
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public JSONObject getCrashInfo() {
        try {
            MediaPlayer2 mediaPlayer = this.mediaPlayer;
            // Returns null when there is no player, when option 5000 reads 0, or when any
            // Throwable is raised. The key name depends on option 26, which defaults to 1.
            if (mediaPlayer != null && mediaPlayer.getIntOption(5000, 0) != 0) {
                JSONObject object = new JSONObject();
                String crashInfo = this.mediaPlayer.getStringOption(5001);
                object.put(this.mediaPlayer.getIntOption(26, 1) == 1 ? "breakpad crash" : "simple crash", crashInfo);
                return object;
            }
        } catch (Throwable e) {}
        return null;
    }

    public void configResolution(Resolution resolution, Map<Integer, String> params) {
        // Auto only sets option 494 when abrSwitchMode is 0, and otherwise changes nothing.
        if (abrSwitchMode == 0) {
            setIntOption(494, resolution == Resolution.Auto ? 1 : 0);
        }
        if (resolution != Resolution.Auto) {
            int playState = this.playState;
            // Before playback starts (states 0 and 1) or while a switch is delayed, the choice is
            // stored for later. State 3 switches now. State 2 and other states drop the request.
            if (playState != 0 && playState != 1 && !delayResolutionSwitch) {
                if (playState == 3) {
                    if (commandChannel.needsPost(false)) {
                        commandChannel.postMessageWithObjects(8, 0, 0, resolution, params);
                    } else {
                        switchResolution(resolution, params);
                    }
                }
            } else {
                this.currentResolution = resolution;
                lastResolution = resolution;
                this.resolutionParams = params;
                // The resolution is logged only for sources without a local or direct URL.
                if (TextUtils.isEmpty(localUrl) && TextUtils.isEmpty(codecName)) {
                    eventLogger.recordResolutionChange(getResolutionUrl(resolution), getResolutionUrl(resolution));
                }
            }
        }
    }

    public void onPrepared() {
        fullscreen = true;
        pendingPrepare = false;
        stopped = false;
        retryAttempt = 0;
        setCallbacksEnabled(true);
        delayResolutionSwitch = false;
        // Prepare latency is logged only when a start time was recorded.
        if (prepareStartTime != 0L) {
            IVideoEventLogger eventLogger = this.eventLogger;
            if (eventLogger != null) {
                eventLogger.addNetworkTime(SystemClock.elapsedRealtime() - prepareStartTime);
            }
        }
    }

    public final void unregisterFromMdl() {
        // The engine is unregistered first, and then each backup URL task is released. Both use
        // the current playKey and list.
        MdlManager.getInstance().unregisterEngine(this, playKey);
        if (backupUrls != null) {
            for (int i = 0; i < backupUrls.size(); i++) {
                MdlManager.getInstance().releaseTask(backupUrls.get(i));
            }
        }
        clearMdlListeners();
        mdlParams.clear();
    }

    public long getLongOption(int key) {
        return getLongValue(key);
    }

    public int getVideoHeight() {
        MediaPlayer2 mediaPlayer = this.mediaPlayer;
        // Returns 0 while there is no player.
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    public String cacheKey2 = null;

    public boolean reportGidEnabled = false;

    public String gid = "";

    public int fetchInterval = 0;

    public PlaybackStatistics statistics;


    public PlaybackListener eventSender;

    public BufferListener bufferListener;

    public long duration = 0L;

    public PlayerDelegate dnsProvider;

    public P2PSession currentDataSource;

    public AudioFxParams playbackParams;



    public int maxBufferSeconds = 30;

    public static int speedTestEnabled = 0;

    public static int logQueueSize = 100;

    public AbrHelper abrHelper;

    public int loopLevel = 0;

    public boolean isPaused = false;

    public boolean isErrorHandled = false;

    public boolean isAsyncInit = false;

    public int asyncCodecId = 0;

    public int preDownloadPercent = 0;

    public boolean noNeedTimeout = false;

    public int dnsCacheLevel = 0;

    public boolean convertSubUrlEnabled = false;

    public boolean convertPlayUrlEnabled = false;

    public boolean bufferLoading = false;

    public int codecLevel = 0;

    public int networkTimeoutSeconds = 5;

    public boolean isPlaying = false;

    public int startCount = 0;

    public long lastStartTime = 0L;

    public static class WeakPlayerListener implements MediaPlayer2.PlayerListener
    {
        public WeakPlayerListener(VideoEngine videoEngine)
        {
            new WeakReference<>(videoEngine);
        }
    }

    /**
     * Holds the engine weakly so a pending completion callback does not keep it alive; once the
     * engine is collected the callback does nothing.
     */
    public static class CompletionListener implements MediaPlayer2.OnCompletionListener {
        public final WeakReference<VideoEngine> mEngineRef;

        public CompletionListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onCompletion(MediaPlayer2 mp) {
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;
            VideoEngine.applyAutoPlay(engine, true);
        }
    }

    // 1 = paused, 2 = buffering; when both are set, the later timestamp decides.
    public final int getBufferStatus() {
        int status = 0;
        if (this.isPaused && this.isBuffering) {
            status = 2;
            // Equal values resolve to 2. Example: lastSeekTime 500 and bufferedDuration 300 give
            // 1; 300 and 300 give 2.
            if (this.lastSeekTime > this.bufferedDuration) {
                status = 1;
            }
        } else if (this.isPaused) {
            status = 1;
        } else if (this.isBuffering) {
            status = 2;
        }
        return status;
    }

    public final void reportLogMetrics() {
        MediaPlayer2 player = this.mediaPlayer;
        IVideoEventLogger logger = this.eventLogger;
        if (logger != null) {
            // Player options are read only while a player exists; the counters after this block
            // are reported whenever a logger exists.
            if (player != null) {
                logger.setScale(player.getFloatOption(150, 0.0f));
                this.eventLogger.setPlaySpeed(player.getFloatOption(151, 0.0f));
                this.eventLogger.setAudioCodecType(player.getIntOption(186, -1));
                this.eventLogger.setBufferStartTime(player.getLongOption(152, -1L));
                this.eventLogger.setQualityType(player.getIntOption(153, -1));
                this.eventLogger.setLayerCount(player.getIntOption(189, -1));
                this.eventLogger.setStallCount(player.getIntOption(221, -1));
                this.eventLogger.setProtocolVersion(player.getIntOption(222, -1));
                this.eventLogger.setBufferLevel(player.getIntOption(245, -1));
                // These two options are read only when hardwareLevel is positive.
                if (hardwareLevel > 0) {
                    this.eventLogger.setRequestId(player.getOption(187));
                    this.eventLogger.setCodecType(player.getIntOption(188, -1));
                }
                if (this.playbackState != 0) {
                    this.eventLogger.setBufferTime(player.getLongOption(73, -1L));
                    this.eventLogger.setStallDuration(player.getLongOption(72, -1L));
                }
                this.eventLogger.setSourceKey(this.cacheKey2);
                this.eventLogger.setLongOption(21, player.getLongOption(171, -1L));
                // The -100 default means an unreadable option reports flag 0; only an exact 0
                // reports 1.
                int i2 = player.getIntOption(62, -100);
                int i3 = player.getIntOption(61, -100);
                if (i2 == 0) {
                    this.eventLogger.setIntOption(12, 1);
                } else {
                    this.eventLogger.setIntOption(12, 0);
                }
                if (i3 == 0) {
                    this.eventLogger.setIntOption(13, 1);
                } else {
                    this.eventLogger.setIntOption(13, 0);
                }
                reportExtraMetrics();
            }
            this.eventLogger.setIntOption(11, this.bufferingCount);
            this.eventLogger.setIntOption(79, isReused() ? 1 : 0);
            this.eventLogger.setIntOption(80, this.retryStage);
            this.eventLogger.setIntOption(81, this.playbackState);
        }
    }

    public int getBitrateIndex() {
        return bitrateIndex;
    }

    public void setAsyncInit(boolean enable, int codecId) {
        // A pending player takes precedence over the current one.
        MediaPlayer2 player = this.pendingPlayer;
        if (player == null) {
            player = this.mediaPlayer;
        }
        boolean enableAsyncInit = enable;
        this.asyncInitEnabled = enableAsyncInit ? 1 : 0;
        // With a video model set, the codec id is always -1, whatever was passed.
        this.asyncCodecId = (this.videoModel != null) ? -1 : codecId;
        PlayerLogger.debug("TTVideoEngine", String.format("setAsyncInit enable:%b codecid:%d", enableAsyncInit, Integer.valueOf(this.asyncCodecId)));
        // The fields are updated before this check, so the values are kept even when no player
        // exists yet.
        if (player == null) {
            return;
        }
        int i = this.hardwareLevel;
        // The options reach the player only when hardwareLevel is exactly 1.
        if (i == 1) {
            player.setIntOption(181, this.asyncInitEnabled);
            player.setIntOption(182, this.asyncCodecId);
            this.eventLogger.setAsyncInit(this.asyncInitEnabled, this.asyncCodecId);
        }
    }

    public void releaseAsync() {
        PlayerLogger.debug("TTVideoEngine", "releaseAsync," + this);
        // Set before dispatch so a later playVideo call returns early.
        this.cancelled = true;
        if (this.commandChannel.isThreadEnabled(false)) {
            this.commandChannel.sendCommand(5);
        } else {
            stop();
        }
    }

    public final void refreshSurface() {
        // Runs only after a stop; the holder's surface is preferred over the stored one.
        if (!hasStopped) return;
        SurfaceHolder holder = this.surfaceHolder;
        Surface surfaceObj = (holder != null) ? holder.getSurface() : surface;
        setSurfaceInternal(surfaceObj, false);
    }

    public int groupValue = 0;

    public void pausePlayback2() {
        this.isPlaying = false;
        this.eventLogger.pause();
        pauseInternal();
        // Stores the moment of pausing in elapsedRealtime milliseconds, not a length.
        this.duration = SystemClock.elapsedRealtime();
        AbrHelper renderSession = this.abrHelper;
        if (renderSession != null) {
            renderSession.suspend();
        }
    }

    public final void registerEventCallbacks() {
        SettingsCenter.getInstance().addListener(new SettingsListener(this, SettingsKeys.primary, SettingsKeys.secondary));
        this.eventLogger.setIntOption(17, logIntervalMs);
        this.eventLogger.setIntOption(18, logBatchSize);
        this.eventLogger.setIntOption(19, logQueueSize);
        this.eventLogger.setEngineState(instanceCount);
    }

    public final void fetchSubInfo() {
        String subInfoUrl = buildSubtitleUrl();
        if (convertSubUrlEnabled) {
            subInfoUrl = Base64Codec.convertSubUrl(subInfoUrl);
        }
        PlayerLogger.debug("TTVideoEngine", String.format("start to fetch sub info:%s", subInfoUrl));
        // Each call replaces the previous statistics object and its listener.
        this.statistics = new PlaybackStatistics(this.appContext, getDnsProvider());
        this.statistics.setListener(new SubInfoListener(this));
        this.statistics.fetch(subInfoUrl);
    }

    public void setOptionFlags(int[] flagsArr) {
        int flagsArrLen = flagsArr.length;
        // An empty array returns before the mask is reset, so the previous bufferLimit is kept.
        if (flagsArrLen <= 0) return;
        int stateArrLen = MediaPlayer2.optionIds.length;
        this.bufferLimit = 0;
        // Each requested id sets the bit of its index in MediaPlayer2.optionIds.
        for (int i = 0; i < flagsArrLen; i++) {
            for (int j = 0; j < stateArrLen; j++) {
                if (MediaPlayer2.optionIds[j] == flagsArr[i]) {
                    // Ids absent from optionIds are ignored and duplicates set the same bit.
                    // Example: optionIds {7, 9, 12} and flags {12, 7} give bits 2 and 0, mask 5.
                    // An int shift uses only the low five bits, so index 32 lands back on bit 0.
                    this.bufferLimit |= 1 << j;
                    break;
                }
            }
        }
        MediaPlayer2 player = this.mediaPlayer;
        if (player != null) {
            // Without a player the mask is only stored.
            player.setIntOption(111, this.bufferLimit);
        }
    }

    public void setPlaybackParams(AudioFxParams options) {
        if (options != null) {
            PlayerLogger.info("TTVideoEngine", "setPlaybackParams:" + options + ", speed:" + options.getSpeed() + ", pitch:" + options.getPitch());
        }
        // Stored before dispatch; null is accepted and only skips the log line.
        this.playbackParams = options;
        if (this.commandChannel.isThreadEnabled(false)) {
            this.commandChannel.sendCommand(53, 0, 0, options);
        } else {
            setPlayerOptions(options);
        }
    }

    public final void onBufferingStart(int errorCode) {
        PlayerLogger.debug("TTVideoEngine", "buffering start,this:" + this + ", code:" + errorCode);
        AbrHelper session = this.abrHelper;
        if (session != null) session.suspend();

        // Both values are taken once so either dispatch path gets the same snapshot.
        int isBufLoading = this.bufferLoading ? 1 : 0;
        int o0O00O0oVal = getBufferStatus();
        boolean isMT = this.commandChannel.isNotifyThreadEnabled();

        if (isMT) {
            this.commandChannel.sendNotify(415, errorCode, isBufLoading, o0O00O0oVal);
        } else {
            if (this.bufferListener != null) this.bufferListener.onBufferingStart(errorCode);
            if (this.eventSender != null) {
                this.eventSender.onBufferingStart(errorCode, isBufLoading, o0O00O0oVal);
            }
            if (this.errorCallback != null) {
                this.errorCallback.onBufferingStart(errorCode, isBufLoading, o0O00O0oVal);
            }
        }
        // Runs on both dispatch paths.
        setVideoSize(2, errorCode);
    }

    public final void reportStartFetch(String info) {
        if (this.eventLogger != null) {
            // lastStartTime changes only when a logger is present.
            this.lastStartTime = System.currentTimeMillis();
            this.eventLogger.updateLoaderFlag(this.cdnIndex);
            this.eventLogger.onPrepare(info, this.lastStartTime, EngineSettings.clientId);
        }
    }

    public final void setDataSourceInternal(String url, HashMap headers) throws IOException {
        // Order matters: the URL is built and converted, then proxied, then headers are added, and
        // only then handed to the player.
        String playUrl = buildPlayUrl(url, headers);
        if (this.convertPlayUrlEnabled) {
            playUrl = Base64Codec.convertPlayUrl(playUrl);
        }
        // These two timestamps are logged only when the source goes through a proxy.
        long start_trigger = System.currentTimeMillis();
        P2PSession dataSource = proxyUrl(playUrl, headers);
        if (dataSource.cdnType > 0) {
            this.mediaPlayer.setIntOption(310, this.dnsFailCode);
            if (this.eventLogger != null) this.eventLogger.setLoadType(this.dnsFailCode);
        }
        this.currentDataSource = dataSource;
        long ready2TryDNS = System.currentTimeMillis();
        if (this.eventLogger != null) {
            this.eventLogger.setTrackIndex(this.audioBitrate);
            this.eventLogger.setDuration(this.currentDataSource.cdnType);
            if (this.currentDataSource.cdnType > 0) {
                this.eventLogger.setLoadEndTime(start_trigger);
                this.eventLogger.setFirstPacketTime(ready2TryDNS);
                this.eventLogger.setMediaTag(this.currentDataSource.url);
                this.eventLogger.setSecondaryTag(this.currentDataSource.sourceUrl);
            }
        }
        // With a custom key none of the X-Tt headers are added.
        if (!this.hasCustomKey) {
            long ltLogTimestamp = System.currentTimeMillis();
            if (this.eventLogger != null) {
                this.traceId = this.eventLogger.getSessionId();
            } else {
                this.traceId = Base64Codec.createTraceId(EngineSettings.clientId, ltLogTimestamp);
            }
            if (!TextUtils.isEmpty(this.traceId)) {
                // Added to the source's own headers as well, since those are what setDataSource
                // receives.
                dataSource.headers.put("X-Tt-Traceid", this.traceId);
                this.requestHeaders.put("X-Tt-Traceid", this.traceId);
                PlayerLogger.debug("TTVideoEngine", "X-Tt-Traceid:" + this.traceId);
            }
            if (this.fetchInterval != 0) {
                this.requestHeaders.put("X-Tt-Fapi", String.valueOf(this.fetchInterval));
                this.eventLogger.setIntOption(34, this.fetchInterval);
            }
            if (speedTestEnabled == 1) {
                this.requestHeaders.put("X-SpeedTest-TimeInternal", String.valueOf(speedTestTimeInterval));
            }
            if (!TextUtils.isEmpty(this.playTag)) {
                // Format "tag,session". Example: tag "feed" and session "k1" give "feed,k1"; an
                // empty session gives "feed,".
                this.requestHeaders.put("X-Tt-Tag", this.playTag + "," + this.sessionKey);
            }
        }
        if (dataSource.headers != null) {
            PlayerLogger.debug("TTVideoEngine", "setDataSource X-Tt-Traceid:" + dataSource.headers.get("X-Tt-Traceid"));
        }
        this.mediaPlayer.setDataSource(this.appContext, Uri.parse(dataSource.url), dataSource.headers);
    }

    public final boolean initDrm() {
        // The monitor is reused after a reset or created once.
        if (this.bandwidthMonitor != null) {
            this.bandwidthMonitor.reset();
        } else {
            this.bandwidthMonitor = new BandwidthMonitor();
        }

        int drmResult = this.bandwidthMonitor.initialize(this.appContext);
        // -1000 maps to -9939, -1 to -9938, -1002 to -9933; any other nonzero result maps to -9938
        // with the raw code attached. Every failure reports the error and returns false.
        if (drmResult != 0) {
            if (drmResult == -1000) {
                handlePlayError(new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9939));
                return false;
            }
            if (drmResult == -1) {
                handlePlayError(new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9938));
                return false;
            }
            if (drmResult == -1002) {
                handlePlayError(new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9933));
                return false;
            }
            handlePlayError(new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9938, drmResult));
            return false;
        }
        if (this.bandwidthMonitor.getState() == -1) {
            handlePlayError(new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9938));
            return false;
        }
        // Listener and host name are set only after a successful start.
        this.bandwidthMonitor.setListener(new IntertrustDrmListener(this));
        if (!TextUtils.isEmpty(this.hostName)) {
            this.bandwidthMonitor.setHostName(this.hostName);
        }
        return true;
    }

    public final void playVideo(String host, String ip) {
        PlayerLogger.debug("TTVideoEngine", String.format("start to play video, host:%s, ip:%s", new Object[]{host, ip}));
        // Skips playback once releaseAsync has marked the engine.
        if (this.cancelled) {
            PlayerLogger.warn("TTVideoEngine", "_playVideo should stop");
            return;
        }
        if (!TextUtils.isEmpty(ip)) {
            this.cacheRequestParams.setPrimary(ip);
            if (!TextUtils.isEmpty(host)) {
                // The value carries a leading space, e.g. host "a.com" becomes " a.com".
                String val = String.format(" %s", host);
                // Set only on the IP path and never removed, so a Host from an earlier call stays
                // in requestHeaders.
                this.requestHeaders.put("Host", val);
            }
            playInternal(this.cacheRequestParams.flaggedUrl, this.requestHeaders);
        } else {
            playInternal(this.cacheRequestParams.activeUrlIndex, this.requestHeaders);
        }
    }

    public final String getResolutionUrl(Resolution resolution) {
        // The video model takes precedence over the static definition map.
        if (this.videoModel != null) {
            return this.videoModel.getDefinition(resolution);
        }
        return resolution.toString(DefinitionUtils.definitionMap);
    }

    public final void setPlaybackState(int state) {
        int prevState = this.playbackState;
        // Repeating the same state notifies nobody.
        if (prevState != state) {
            PlayerLogger.debug("TTVideoEngine", String.format("playback state changed, prev:%d, current:%d", new Object[]{Integer.valueOf(prevState), Integer.valueOf(state)}));
            // Updated before notifying so listeners read the new value.
            this.playbackState = state;

            boolean isMT = this.commandChannel.isNotifyThreadEnabled();
            if (isMT) {
                this.commandChannel.sendNotify(400, this.playbackState, 0, null);
            } else {
                if (this.dataSource3 != null) {
                    this.dataSource3.onPlaybackStateChanged(this, this.playbackState);
                }
                if (this.errorCallback != null) {
                    this.errorCallback.onPlaybackStateChanged(this, this.playbackState);
                }
            }
        }
    }

    public final boolean shouldUseDirectUrl(String src, IVideoModel workVideoModel) {
        // DASH or live models never use the direct URL.
        if (workVideoModel != null && (workVideoModel.hasFormat(IVideoModel.Format.DASH) || workVideoModel.getSource() == IVideoModel.Source.LIVE)) {
            return false;
        }
        return TextUtils.isEmpty(src) || (src.indexOf(".m3u8") <= 0 && src.indexOf(".mpd") <= 0);
    }

    public final void reportDnsCache() {
        ArrayList<Map<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<String, StreamInfo> entry : this.cacheEntries.entrySet()) {
            String entryKey = entry.getKey();
            StreamInfo entryValue = entry.getValue();
            // Entries with a null key or value are skipped.
            if (entryKey != null && entryValue != null) {
                if (entryValue instanceof StreamInfo) {
                    StreamInfo dnsInfo = entryValue;
                    HashMap<String, Object> entryMap = new HashMap<>();
                    entryMap.put("url", entryKey);
                    entryMap.put("ip", dnsInfo.url);
                    entryMap.put("dns", dnsInfo.codec);
                    entryMap.put("dns_cache_open", dnsInfo.bitrate);
                    entryMap.put("server_dns_open", dnsInfo.cacheFlag);
                    entryMap.put("url_desc", dnsInfo.label);
                    // The gid is added only when reporting is enabled and the gid is non-empty.
                    if (this.reportGidEnabled && !TextUtils.isEmpty(this.gid)) {
                        entryMap.put("gid", this.gid);
                    }
                    entries.add(entryMap);
                } else {
                    throw new RuntimeException(entryValue.getClass().getName());
                }
            }
        }
        this.eventLogger.setUrlList(entries);
    }

    public boolean setSurfaceInternal(Surface surface, boolean updatesDisplay) {
        boolean result = false;
        // Any exception is swallowed and reported as false.
        try {
            result = com.bytedance.sdk.pai.proguard.av.h.b().a(surface, updatesDisplay);
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    public void setFileDescriptorSource(FileDescriptor fd) {
        // The previous source is cleared before the descriptor is stored.
        resetPlayback();
        this.fileDescriptor = fd;
        if (this.eventLogger != null) {
            this.eventLogger.setSourceType(6, null);
        }
    }

    public SeekCompletionListener completionCallback;

    public SubInfo subInfo;


    public PlayerListener playerListener;

    public int stateCode;

    public boolean asyncInit = false;

    public int positionReportEnabled = 0;

    public int imageScaleType = 0;

    public float loudnessTarget = 0.0F;

    public int bufferingTimeout = 30;

    public boolean allowAudioFx = false;

    public boolean cacheHit = false;

    public boolean pendingSeekLog = false;

    public boolean switchingResolution = false;

    public String lastPlayUrl = null;






    public boolean hasVideoSource = false;

    public VideoSource videoSource = null;

    public int accumulatedErrorCount = 0;

    public long startTime = 0L;

    public static boolean dataLoaderEnabled;

    public int cacheLimitSize = 0;

    public long dataLoaderTimestamp = 0L;

    public long playerTimestamp = 0L;

    public boolean cpuTimeTracking = false;

    public boolean retrying = false;

    public int subtitleId = 0;

    public int dnsType = 0;

    public int textureRenderMode = 0;

    public int seekEndMode = 0;

    public int openTimeoutMs = 5000;

    public int readTimeoutMs = 10000;

    public int checkMode = 0;

    public int urlCheckMode = 0;

    public long cloudDuration = 0L;

    public int playInfoMask = 0;

    public int surfaceCount = 0;

    public int dataLoaderErrorCount = 0;

    public long cachedDecoderValue;

    public void pause() {
        Logger.info("TTVideoEngine", "pause," + this);
        // When posting is required, pause runs later on the handler as message 2. Otherwise it
        // runs on the calling thread.
        if (commandChannel.shouldPostToHandler(false)) {
            commandChannel.sendEmptyMessage(2);
        } else {
            pauseInternal();
        }
    }

    public void dumpSurfaceState(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(this);
        sb.append(" -> ");
        sb.append(str);
        sb.append(" dumpSurface: ");
        sb.append("mSurface = ");
        sb.append(this.surface);
        // Validity is printed only for non-null surfaces so the dump itself cannot throw.
        if (this.surface != null) {
            sb.append(" isValid = ");
            sb.append(this.surface.isValid());
        }
        sb.append(", mSurfaceHolder = ");
        sb.append(this.surfaceHolder);
        SurfaceHolder surfaceHolder = this.surfaceHolder;
        if (surfaceHolder != null) {
            Surface surface = surfaceHolder.getSurface();
            sb.append(" surface = ");
            sb.append(surface);
            if (surface != null) {
                sb.append(" isValid = ");
                sb.append(surface.isValid());
            }
        }
        sb.append(", mTextureSurface = ");
        sb.append(this.surfaceRenderer);
        if (this.surfaceRenderer != null) {
            sb.append(" isValid = ");
            sb.append(this.surfaceRenderer.isValid());
        }
        Logger.debug("TTVideoEngine", sb.toString());
    }

    /**
     * Codes other than 217 and 440 are ignored. The 440 value is kept even when no player exists
     * to receive it.
     */
    public void onLongInfo(int i, long j) {
        if (i == 217) {
            this.dataLoaderTimestamp = j;
            MdlManager.getInstance().setLongValue(62, this.dataLoaderTimestamp);
        } else if (i == 440) {
            this.playerTimestamp = j;
            MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setLongOption(251, j);
            }
        }
    }

    /**
     * Only -499972 and -499970 go to the retry strategy; every other code returns 11. For the
     * data-loader codes, cache files are cleared only after at least one data-loader error has
     * been counted.
     */
    public final int handleError(PlayerError errorInfo, boolean isRetryable) {
        switch (errorInfo.code) {
            case -499972:
            case -499970:
                return retryWithNewPlayer(errorInfo, isRetryable);
            case -499977:
            case -499978:
                if (dataLoaderErrorCount > 0) {
                    clearCacheFiles();
                }
                return 11;
            case -499985:
                if (dataLoaderErrorCount > 0) {
                    clearCacheFiles();
                }
                return 11;
            default:
                return 11;
        }
    }

    // Only remote, non-HLS and non-DASH urls qualify
    public final boolean isPlayableUrl(String str) {
        // The scheme and extension checks ignore case. An extension at index 0 does not exclude
        // the url.
        if (!TextUtils.isEmpty(str) && isFeatureEnabled(2)) {
            String lowerCase = str.toLowerCase();
            if (lowerCase.startsWith("file://") || str.startsWith("/") || lowerCase.indexOf(".m3u8") > 0 || lowerCase.indexOf(".mpd") > 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    public float getScreenBrightness() {
        return FileUtils2.getScreenBrightness(this.appContext);
    }

    public final void onSeekComplete(boolean success) {
        Logger.info("TTVideoEngine", "seek complete");

        // ABR hears only about successful seeks, and only while ABR is enabled.
        if (this.abrHelper != null && success) {
            if (abrEnabled) {
                this.abrHelper.onSeekCompleted();
            }
        }

        // The flag is consumed here so the pending seek log entry closes exactly once.
        if (this.pendingSeekLog) {
            this.pendingSeekLog = false;
            setCpuTimeTracking(false);
            IVideoEventLogger logger = this.eventLogger;
            if (logger != null) {
                logger.onResolutionSwitchEnd(true);
            }
        }

        // With a callback handler, the result is posted as 1/0. Otherwise the listener is called
        // inline and then cleared, so it fires once per registration.
        if (this.commandChannel.hasCallbackHandler()) {
            commandChannel.postNotify(414, success ? 1 : 0, 0, null);
        } else {
            SeekCompletionListener callback = this.completionCallback;
            if (callback != null) {
                callback.onCompletion(success);
                this.completionCallback = null;
            }
        }

        // Position reporting runs after listeners are notified, and only when enabled and a player
        // exists.
        MediaPlayer2 player = this.mediaPlayer;
        if (player != null && this.positionReportEnabled != 0) {
            long otherPosition = player.getLongOption(73, -1L);
            long presentationTimeUs = this.mediaPlayer.getLongOption(72, -1L);

            // If both positions are non-negative, the smaller one is reported; if only option 73
            // is valid, it is used; if only option 72 is valid, it is kept as read. If neither is
            // valid, nothing is sent. Example: 1200 and 1180 report 1180.
            if (otherPosition >= 0 && presentationTimeUs >= 0) {
                presentationTimeUs = Math.min(otherPosition, presentationTimeUs);
            } else if (otherPosition >= 0) {
                presentationTimeUs = otherPosition;
            } else if (presentationTimeUs < 0) {
                return;
            }
            sendPlayInfo(5, presentationTimeUs);
        }
    }

    public final void notifyError(PlayerError error) {
        StringMapper mapper = this.playerStateHolder;
        if (mapper != null && this.eventLogger != null) {
            this.eventLogger.setCodecName(mapper.transform(this.playerKey));
        }

        if (this.eventLogger != null) {
            AbrHelper helper = this.abrHelper;
            if (helper != null) {
                this.eventLogger.setPlayCount(helper.getPredictedBitrate());
            }
            this.eventLogger.onError(error, this.bufferingCount);
        }

        // Cleared before notifying, so listeners already see the engine as not started.
        this.isStarted = false;

        if (this.commandChannel.hasCallbackHandler()) {
            commandChannel.postNotify(409, 0, 0, error);
        } else {
            PlayerListener listener = this.playerListener;
            if (listener != null) {
                listener.onError(error);
            }

            VideoPlayerBase extendedListener = this.errorCallback;
            if (extendedListener != null) {
                extendedListener.onPlayError(error);
            }
        }

        // Error counters restart only after the error has been dispatched.
        this.errorCount = 0;
        this.accumulatedErrorCount = 0;
    }

    public void setVolume(float f, float f2) {
        float f3;
        float f4;
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 == null) {
            return;
        }
        if (this.audioStreamMode == 0 && mediaPlayer2.isOsPlayer()) {
            if (f != 0.0f) {
                f3 = 1.0f;
                f4 = 1.0f;
            } else {
                f4 = f;
                f3 = f2;
            }
            AudioManager audioManager = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamVolume(3, (int) f, 0);
            }
            f = f4;
            f2 = f3;
        }
        this.mediaPlayer.setVolume(f, f2);
    }

    public final void playOrQueueUrl(String str) {
        // The url travels in message 300 when posting is required. Otherwise it is resolved
        // inline.
        if (this.commandChannel.shouldPostToHandler(false)) {
            commandChannel.sendMessage(300, 0, 0, str);
        } else {
            onDnsResolved(str);
        }
    }

    public final void configurePlayer(MediaPlayer2 mediaPlayer2) {
        Logger.info("TTVideoEngine", "_playInternal MediaPlayerWrapper.create, player type:" + this.playerType);
        // handleCached is static, so only the first type-1 player in the process receives the
        // handle. A result of -1 leaves the flag unset, and a later player creation tries again.
        if (!handleCached && mediaPlayer2.getPlayerType() == 1) {
            long handle = MdlManager.getInstance().getLongValue(1003);
            if (handle != -1) {
                // The long result is stored back through an int cast, so only its low 32 bits
                // reach key 1004.
                long j = mediaPlayer2.setLongOption(500, handle);
                MdlManager.getInstance().setIntValue(1004, (int) j);
                handleCached = true;
            }
            Logger.info("TTVideoEngine", "get handle: " + handle);
        }
    }

    /**
     * Returns 0 when no ABR helper exists.
     */
    public int getAbrPredictedBitrate() {
        AbrHelper helper = this.abrHelper;
        if (helper != null) {
            return helper.getPredictedBitrate();
        }
        return 0;
    }

    public void setPlayUrls(String[] strArr, String str) {
        // Only the first url is checked for emptiness. Without a key, or with the data loader off,
        // only that first url is played.
        if (strArr == null || strArr.length == 0 || TextUtils.isEmpty(strArr[0])) {
            Logger.error("TTVideoEngine", "invalid urls list, it is empty");
            return;
        }
        if (TextUtils.isEmpty(str) || this.dataLoaderEnable == 0) {
            setDirectUrl(strArr[0]);
            return;
        }

        clearUrlLists();

        String cacheKey = FileUtils2.getCacheKey(this.appContext, str);
        String resolveProxyUrl = resolveProxyUrl(cacheKey, this.videoId, this.cacheLimitSize, strArr, Resolution.Undefine, this.encryptedKey, null, str, null);

        // Each cache key is recorded once; duplicates are skipped.
        if (!this.cacheFileKeys.contains(cacheKey)) {
            this.cacheFileKeys.add(cacheKey);
        }

        // An empty proxy result falls back to the first raw url.
        if (TextUtils.isEmpty(resolveProxyUrl)) {
            setDirectUrl(strArr[0]);
        } else {
            setDirectUrl(resolveProxyUrl);
        }
    }

    public void setMute(boolean z) {
        Logger.info("TTVideoEngine", String.format("setIsMute:%s", Boolean.valueOf(z)));
        // Stored before dispatch, so the field reflects the request even while the message is
        // still queued.
        this.isAudioMuted = z;
        // Mute is sent as message 10 with 1 or 0.
        if (commandChannel.shouldPostToHandler(false)) {
            commandChannel.sendIntMessage(10, z ? 1 : 0);
        } else {
            setMuteInternal(z);
        }
    }

    public void setVideoSource(VideoSource source) {
        boolean expired = source.isExpired();
        HashMap hashMap = new HashMap();
        // Logged before the fallback check, so expired sources are recorded too. A null url is
        // logged as "".
        hashMap.put("expire", expired ? "1" : "0");
        String str = source.url;
        if (str == null) {
            str = "";
        }
        hashMap.put("url", str);
        eventLogger.setTrackInfo(hashMap);
        // An expired source or one without a url falls back to loading by videoId. None of the
        // later state changes happen on that path.
        if (TextUtils.isEmpty(source.url) || expired) {
            setPlaySource(source.videoId);
            return;
        }
        resetPlayback();
        // Per-source state is reset only when the source is not equal to the current one.
        // Replaying an equal source keeps retryCount, playState and currentUrl. reset() runs only
        // if a previous source existed.
        if (!source.equals(this.videoSource)) {
            if (this.videoSource != null) {
                resetInternal();
            }
            this.hasVideoSource = true;
            this.autoRotate = true;
            this.allowFirstFrameLog = true;
            this.allowErrorLog = true;
            this.playState = 0;
            this.cacheHit = false;
            this.retryCount = 0;
            this.currentUrl = null;
        }
        // These run for every accepted source, even an equal one.
        this.isStarted = false;
        this.videoSource = source;
        this.startTime = 0L;
        Resolution resolution = source.resolution;
        // A source without a resolution keeps the current one.
        if (resolution != null) {
            this.currentResolution = resolution;
        }
        this.videoId = source.videoId;
        this.eventLogger.setSourceType(2, this.videoId);
        this.cacheEntries.clear();
        this.lastPlayUrl = null;
    }

    public void setSurface(Surface surface2) {
        Logger.info("TTVideoEngine", "setsurface = " + surface2 + ", pre-surface:" + this.surface + ",this:" + this);
        // The surface is handed over in message 54 when posting is required.
        if (commandChannel.shouldPostToHandler(false)) {
            commandChannel.sendMessage(54, 0, 0, surface2);
        } else {
            setSurface2(surface2);
        }
    }

    /**
     * Event values other than 0 to 3 are ignored.
     */
    public final void handleStateEvent(int state, PlayerError error) {
        switch (state) {
            case 0:
                notifyError(error);
                break;
            case 1:
                fallbackToMp4(error);
                fetchVideoInfo();
                break;
            case 2:
                retryWithNextUrl();
                break;
            case 3:
                // Replay picks its url in this order: local, direct, play request, video source,
                // then cacheRequestParams. A local url wins when both local and direct are flagged.
                if (this.hasAudio || this.hasCustomKey) {
                    playWithCache(this.hasAudio ? this.localUrl : this.codecName, this.requestHeaders);
                } else if (this.hasVideoSource) {
                    playWithCache(this.videoSource.url, this.requestHeaders);
                } else {
                    playInternal(this.cacheRequestParams.getUrl(), this.requestHeaders);
                }
                break;
        }
    }

    /**
     * Returns -1 for unknown keys, when no player exists, or when any Throwable is raised.
     */
    public long getLongValue(int key) {
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        try {
            switch (key) {
                case 60:
                    // The decoder value is queried only while the cache is negative. Once it is
                    // non-negative, it is returned without touching the player.
                    if (this.cachedDecoderValue < 0) {
                        this.cachedDecoderValue = mediaPlayer2.getLongOption(171, 0);
                    }
                    return this.cachedDecoderValue;
                case 61:
                    return mediaPlayer2 != null ? mediaPlayer2.getLongOption(73, 0) : -1;
                case 62:
                    return mediaPlayer2 != null ? mediaPlayer2.getLongOption(72, 0) : -1;
                case 81: {
                    long j = -1;
                    if (mediaPlayer2 != null) {
                        j = mediaPlayer2.getLongOption(240, 0);
                        Logger.info("TTVideoEngine", "get value of KeyIsLastBufferSizeU64: " + j);
                    }
                    return j;
                }
                case 315:
                    return mediaPlayer2 != null ? mediaPlayer2.getLongOption(46, 0) : -1;
                // Served from the stored field, so it works without a player.
                case 461:
                    return this.cloudDuration;
                default:
                    return -1;
            }
        } catch (Throwable th) {
            Logger.logThrowable(th);
            return -1;
        }
    }

    public void setPlayerOptions(AudioFxParams audioFxParams) {
        if (this.mediaPlayer == null) {
            return;
        }
        try {
            // Before the player is ready, params always apply. After that, they apply only on API
            // 23+ with allowAudioFx set.
            if (!isPlayerReady() || (Build.VERSION.SDK_INT >= 23 && this.allowAudioFx)) {
                this.mediaPlayer.setAudioFxParams(audioFxParams);
                eventLogger.setAudioFxParams(playbackParams);
            }
        } catch (NullPointerException unused) {
        }
    }

    public void setDirectUrlsWithKey(String[] strArr, String str, @Nullable String str2) {
        if (strArr == null || strArr.length == 0) {
            Logger.error("TTVideoEngine", "invalid urls list, it is empty");
        } else if (TextUtils.isEmpty(strArr[0])) {
            Logger.error("TTVideoEngine", "invalid urls list, it is empty");
        } else if (TextUtils.isEmpty(str) || this.dataLoaderEnable == 0) {
            setDirectUrl(strArr[0]);
        } else {
            clearUrlLists();
            Logger.info("TTVideoEngine", "setDirectUrlUseDataLoader key = " + str + ", videoId = " + str2);
            String resolveProxyUrl = resolveProxyUrl(str, str2, this.cacheLimitSize, strArr, Resolution.Undefine, this.encryptedKey, null, null, null);
            if (!this.cacheFileKeys.contains(str)) {
                this.cacheFileKeys.add(str);
            }
            if (TextUtils.isEmpty(resolveProxyUrl)) {
                setDirectUrl(strArr[0]);
                return;
            }
            // With urlCheckMode 1, at least one url must pass URLUtil.isValidUrl. Otherwise error
            // -9966 is raised and no url is set. This check runs after the key was already
            // recorded in cacheFileKeys.
            if (this.urlCheckMode == 1) {
                boolean z = false;
                for (String str3 : strArr) {
                    if (URLUtil.isValidUrl(str3)) {
                        z = true;
                    }
                }
                if (!z) {
                    Logger.error("TTVideoEngine", "invalid urls list, all url invalid");
                    handlePlayError(new PlayerError("kTTVideoErrorDomainVideoOwnPlayer", -9966, "Direct url is invalid url."));
                    return;
                }
            }
            setDirectUrl(resolveProxyUrl);
        }
    }

    /**
     * Uses the engine's current videoId as the cache video id.
     */
    public void setDirectUrls(String[] strArr, String str) {
        setDirectUrlsWithKey(strArr, str, this.videoId);
    }

    public final void onBitrateChanged(int bitrate) {
        Resolution resolution = Resolution.Undefine;
        if (this.videoModel != null && this.videoModel.hasData()) {
            Resolution[] allResolutions = Resolution.getAllResolutions();
            for (int i = 0; i < allResolutions.length; i++) {
                BitrateInfo videoInfo = this.videoModel.getBitrateInfo(allResolutions[i], MediaType.VIDEO, null);
                // The first resolution whose video info has an int value 3 equal to the bitrate
                // wins. With no match, Undefine is reported and currentResolution is unchanged.
                if (videoInfo != null && videoInfo.getIntValue(3) == bitrate) {
                    resolution = allResolutions[i];
                    this.previousResolution = this.currentResolution;
                    this.currentResolution = resolution;
                    videoInfo.getValue(32);
                    onResolutionChanged(this.currentResolution);
                    this.eventLogger.recordResolutionChange(getResolutionUrl(this.currentResolution), getResolutionUrl(this.previousResolution));
                    break;
                }
            }
        }
        Logger.info("TTVideoEngine", String.format("video bitrate changed:%d, resoluton:%s", bitrate, resolution.toString(MediaType.VIDEO)));
        if (this.switchingResolution) {
            this.eventLogger.onResolutionSwitchEnd(false);
        }
        setCpuTimeTracking(false);
        // The handler path returns early, so the direct callbacks below run only without a
        // handler.
        if (this.commandChannel.hasCallbackHandler()) {
            this.commandChannel.postNotify(417, bitrate, 0, resolution);
            return;
        }
        PlayerCallback callback = this.bitrateChangeListener;
        if (callback != null) {
            callback.onBitrateChanged(resolution, bitrate);
        }
        VideoPlayerBase extendedListener = this.errorCallback;
        if (extendedListener != null) {
            extendedListener.onStreamBitrateChanged(resolution, bitrate);
        }
    }

    public static class InitParamsHolder implements IInitParams {
        public InitParamsHolder(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }


    public boolean fallbackPlayerFlag;


    public Boolean cachedOptionValue;

    public ProxyPlayInfo proxyInfo;

    public String sourceKey;

    public boolean autoPlay3;

    public int retryCount2;


    public int defaultFps = 30;

    public int playInfoState = 0;

    public boolean fullscreen = false;

    public boolean firstFrameRenderFlag = false;

    public int cacheSize2 = 0;

    public int cacheTimeout = 0;

    public boolean hardwareDecode2 = false;

    public boolean ifHardwareDecode = false;


    public String mediaCodecKey = "";

    public String audioCodecKey = "";


    public int loopState = -1;

    public int mdlPlayInfoLevel = 0;


    public long lastReportTimeMs = 0L;

    public ValueSelector subtitleGroupId = new ValueSelector();

    public float downloadRatio = 0.0f;

    public float cachedVolume;

    public static class AbrInfoListener implements IABRInfoListener {

        public AbrInfoListener(VideoEngine videoengine) {
            new WeakReference<>(videoengine);
        }
    }

    /**
     *获取一个可用的dns解析器
     * 获取设置的dns解析器，如果没有 获取全局的dns解析器，都没有时返回 null
     */
    public PlayerDelegate getDnsProvider() {
        if(dnsProvider != null)
            return dnsProvider;
        if(FeatureFlags2.globalDnsProvider != null)
            return FeatureFlags2.globalDnsProvider;
        else
            return null;
    }

    public final void parseDns(String s) {
        PlayerLogger.info("TTVideoEngine", String.format("hostnameURL:%s", new Object[] {
            s
        }));
        // A released engine does not start a new DNS lookup.
        if(cancelled) {
            PlayerLogger.warn("TTVideoEngine", "_parseDNS should stop");
            return;
        }
        playState = 2;
        if(eventLogger != null)
            eventLogger.onUrlStart(System.currentTimeMillis(), 0);
        try {
            dnsParser = new DnsParser(appContext, (new URL(s)).getHost(), getDnsProvider());
            dnsParser.setListener(new DnsListener(this));
            // A nonzero errorCount marks this lookup as a retry.
            if(errorCount != 0)
                dnsParser.markRetry();
            dnsParser.setDashEnabled(dashEnabled);
            if(bufferSize > 0)
                dnsParser.setBufferSize(bufferSize);
            // Cached DNS info is used only when a video model is available to supply it.
            if(dnsCacheEnabled && videoModel != null) {
                dnsParser.setCacheEnabled(dnsCacheEnabled);
                dnsParser.setCacheInfo(videoModel.getDnsCacheKey(), videoModel.getLongValue(216));
            }
            dnsParser.start();
            return;
        }
        catch(Exception exception) {
            PlayerLogger.logThrowable(exception);
        }
    }

    public boolean queryPlayerFlag() {
        boolean flag = this.fallbackPlayerFlag;
        MediaPlayer2 player = this.mediaPlayer;
        // Without a player, the stored fallback flag is returned.
        return player != null ? player.getPlayerFlag() : flag;
    }

    public void sendPlayInfo(int key, long value) {
        // Play info is forwarded only when playMode is nonzero and playInfoState is not 1.
        // Otherwise it falls through to the log line at the end.
        if (playMode2 != 0 && playInfoState != 1) {
            ProxyPlayInfo proxyInfo = this.proxyInfo;
            int xyKey = 3;
            int mdlKey = -1;
            // The proxy path wins over the MDL path when a proxy mode is set and a file key
            // exists. Key 0 maps to 2, key 2 keeps 3, and every other key maps to -1.
            if (proxyInfo != null && proxyInfo.mode > 0 && !TextUtils.isEmpty(proxyInfo.fileKey)) {
                if (key != 0) {
                    if (key != 2) {
                        xyKey = -1;
                    }
                } else {
                    xyKey = 2;
                }
                // Key 1 carries the play position, which the proxy takes through its own call
                // instead of a keyed value.
                if (key == 1) {
                    PlayerLogger.verbose("PROXY-XY-SETPLAYINFO",
                            String.format("set play info into xyproxy p2p  key is play pos value:%d", Long.valueOf(value)));
                    XyProxyClient.getInstance().setPlayPosition(this.proxyInfo.fileKey, value);
                } else {
                    PlayerLogger.verbose("PROXY-XY-SETPLAYINFO",
                            String.format("set play info into xyproxy p2p key:%d value:%d", Integer.valueOf(xyKey),
                            Long.valueOf(value)));
                    XyProxyClient.getInstance().setPlayInfo(this.proxyInfo.fileKey, xyKey, value);
                }
            } else if (mdlPlayInfoLevel > 0) {
                // The MDL path reports nothing without a trace id.
                if (TextUtils.isEmpty(traceId)) {
                    PlayerLogger.verbose("TTVideoEngine", "trace id null, not allow setplayinfo");
                    return;
                }
                // Keys 0 to 6 map to MDL keys 22 to 28. Any other key is sent as -1.
                switch (key) {
                    case 0:
                        mdlKey = 22;
                        break;
                    case 1:
                        mdlKey = 23;
                        break;
                    case 2:
                        mdlKey = 24;
                        break;
                    case 3:
                        mdlKey = 25;
                        break;
                    case 4:
                        mdlKey = 26;
                        break;
                    case 5:
                        {
                            MediaPlayer2 player = this.mediaPlayer;
                            if (player == null) {
                                PlayerLogger.verbose("MDL-SETPLAYINFO",
                                        "mediaplayer is null not allow set PLAY_INFO_CURRENT_BUFFER");
                                return;
                            }
                            // A value of -1 asks for the buffered position. It is the smaller of
                            // the audio (73) and video (72) positions, for example 4000 and 3500
                            // give 3500. When only one of them is non-negative, that one is used.
                            if (value == -1L) {
                                value = player.getLongOption(73, -1L);
                                long videoPos = this.mediaPlayer.getLongOption(72, -1L);
                                if (value >= 0L && videoPos >= 0L) {
                                    value = Math.min(value, videoPos);
                                } else if (videoPos >= 0L) {
                                    value = videoPos;
                                }
                            }
                            mdlKey = 27;
                            break;
                        }
                    case 6:
                        mdlKey = 28;
                        break;
                    default:
                        break;
                }
                MdlManager.getInstance().setPlayInfo(mdlKey, traceId, value);
                PlayerLogger.verbose("MDL-SETPLAYINFO",
                        String.format("set play info into mdl key:%d value:%d traceid:%s", Integer.valueOf(mdlKey),
                        Long.valueOf(value), traceId));
            }
            return;
        }
        PlayerLogger.verbose("TTVideoEngine", "not enable set playinfo");
    }

    public final void onRenderStart() {
        PlayerLogger.info("TTVideoEngine", (new StringBuilder()).append("start to render,this:").append(this).toString());
        if(forceNotify)
            setPlaybackState(1);
        int languageCount = 0;
        IVideoModel model = videoModel;
        if(model != null && model.getSubtitleLanguages() != null && subtitleTrackCount > 0) {
            languageCount = model.getSubtitleLanguages().length;
            PlayerLogger.debug("TTVideoEngine", (new StringBuilder()).append("subtitle language num:").append(languageCount).toString());
        }
        // Subtitle info is fetched only when tracks are expected, autoPlay4 is off and the model
        // lists at least one language.
        if(subtitleTrackCount > 0 && !autoPlay4 && languageCount > 0) {
            PlayerLogger.debug("TTVideoEngine", "start fetch sub info");
            fetchSubInfo();
        }
        cachePlayerInfo();
        isBuffering = true;
        if(autoPlay3) {
            if (asyncSrInitPending && surfaceRenderer == null) {
                // Release the texture surface off the calling thread
                AsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        com.bytedance.sdk.pai.proguard.av.k texture = createMediaInfoOf(VideoEngine.this, true);
                        if (texture != null) {
                            texture.release();
                        }
                        setPrepared(VideoEngine.this, false);
                    }
                });
            }
            if(surfaceRenderer != null && mediaPlayer != null) {
                float fps = cachedVolume;
                PlayerLogger.debug("TTVideoEngine", (new StringBuilder()).append("open sr = ").append(retryCount2).append(",open sr check fps: = ").append(fps).toString());
                // cachedVolume holds the frame rate cached from option 151. An unknown rate or one
                // of 31 or more forces retryCount2 to 0, so SR opens only below 31 fps with
                // retryCount2 equal to 1.
                if(fps <= 0.0F || fps >= 31.0F)
                    retryCount2 = 0;
                if(retryCount2 == 1) {
                    PlayerLogger.debug("TTVideoEngine", "open SR after first frame render");
                    surfaceRenderer.b(1);
                } else {
                    PlayerLogger.debug("TTVideoEngine", "close SR after first frame render");
                    surfaceRenderer.b(0);
                }
                eventLogger.setIntOption(28, retryCount2);
            }
        }
        setVideoSize(1, -1);
        if(abrHelper != null)
            abrHelper.onRenderStart();
        if(lastErrorCode >= 0 && mediaPlayer != null && progressIntervalMs > 0) {
            eventHandler = new Handler();
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if(getMediaPlayer(VideoEngine.this) != null) {
                        long l = getMediaPlayer(VideoEngine.this).getLongOption(63, 0L);
                        if(l >= 0L && getPlaybackHolder(VideoEngine.this) != null)
                            getPlaybackHolder(VideoEngine.this).onTick(l);
                        // The tick reschedules itself, using the getPreloadCount value as the
                        // delay, only while getLastErrorCode is 1, or is 0 and the position read
                        // is negative.
                        if((getLastErrorCode(VideoEngine.this) == 1 || getLastErrorCode(VideoEngine.this) == 0 && l < 0L)
                                && getPreloadCount(VideoEngine.this) > 0)
                            getCallbackHandler(VideoEngine.this).postDelayed(getProgressTask(VideoEngine.this), getPreloadCount(VideoEngine.this));
                    }
                }
            };
            // The first tick waits one and a half intervals. With the default of 500 ms that is
            // 750 ms.
            eventHandler.postDelayed(pendingRunnable, progressIntervalMs + progressIntervalMs / 2);
        }
        // A pending start position is applied after a first frame on texture or after an error,
        // and the error flag is then cleared.
        if(firstFrameOnTexture || hasErrored) {
            if(cacheSize2 != 0 && isPlayerReady2())
                seekToPosition(cacheSize2, firstFrameOnTexture);
            hasErrored = false;
            eventLogger.onErrorRecovered();
        }
        if(cacheTimeout != 0 && isPlayerReady2())
            seekToPosition(cacheTimeout, firstFrameOnTexture);
        // cacheTimeout is a one-shot start position. It is cleared even when the player was not
        // ready to seek.
        cacheTimeout = 0;
        if(firstFrameOnTexture && !isPlayerReady2()) {
            firstFrameOnTexture = false;
            setCpuTimeTracking(false);
            IVideoEventLogger logger = eventLogger;
            if(logger != null)
                logger.onResolutionSwitchEnd(true);
        }
        // A successful render resets the error and seek counters for the next failure.
        errorCount = 0;
        lastSeekPos = 0;
        // While a remote channel is active, render start goes to it as event 406 and local
        // listeners are not called.
        if(commandChannel.isRemoteActive())
            commandChannel.sendEvent(406, 0, 0, null);
        else {
            if(dataSource3 != null) {
                PlayerLogger.info("TTVideoEngine", "notify render start");
                dataSource3.onRenderStart(this);
            }
            if(errorCallback != null) {
                PlayerLogger.info("TTVideoEngine", "notify render start");
                errorCallback.onRenderStart(this);
            }
        }
        // Key 0 reports render start, which becomes proxy key 2 or MDL key 22.
        sendPlayInfo(0, 0L);
    }

    public void release() {
        PlayerLogger.info("TTVideoEngine", (new StringBuilder()).append("release,").append(this).toString());
        // cancelled is set before anything else so that a later parseDns call returns early.
        cancelled = true;
        if(commandChannel.shouldForward(false))
            commandChannel.sendCommand(4);
        else
            releasePlayer();
    }

    public final boolean resolveLoop(boolean flag) {
        // loopState 1 forces looping and 0 forbids it. Any other value, -1 by default, defers to
        // the caller's flag.
        if(this.loopState == 1) {
            return true;
        } else if(loopState == 0)
            return false;
        return flag;
    }

    public float getFloatProperty(int key) {
        MediaPlayer2 player = mediaPlayer;
        float f = 0.0f;
        try {
            switch(key) {
                case 70:
                    // The first positive value is cached, and later calls skip the player.
                    if(cachedVolume <= 0.0f)
                        cachedVolume = player.getFloatOption(151, 0.0f);
                    return cachedVolume;

                case 71:
                    if(player != null)
                        f = player.getFloatOption(150, 0.0f);
                    return f;

                case 474:
                    return downloadRatio;

                default:
                    return f;
            }
        }
        catch(Throwable throwable) {
            PlayerLogger.logThrowable(throwable);
        }
        return f;
    }

    public void setDnsProvider(PlayerDelegate provider) {
        dnsProvider = provider;
    }

    public int getCurrentPlayState() {
        int i = -1;
        // Outside state 3 the result is the cached start position when the first frame is on
        // texture or the state is 4, and -1 otherwise.
        if(playState != 3) {
            int result = firstFrameOnTexture || playState == 4 ? cacheSize2 : i;
            PlayerLogger.info("TTVideoEngine", "state not correct return:" + playState);
            return result;
        }
        // Because && binds tighter than ||, a cancelled engine always returns -1 here.
        if(playbackState != 1 && playbackState != 2 && !fullscreen || cancelled) {
            PlayerLogger.info("TTVideoEngine", "playbackstate not correct return:" + playbackState);
            return i;
        }
        if(commandChannel.shouldForward(true)) {
            // The reply parcel is rewound before reading. If the request fails, -1 is returned.
            if(commandChannel.request(151, -1L)) {
                commandChannel.replyParcel.setDataPosition(0);
                i = commandChannel.replyParcel.readInt();
            }
        } else {
            i = readPlayPosition();
        }
        return i;
    }

    public final boolean isHlsOrDashUrl(String url) {
        if(TextUtils.isEmpty(url)) return false;
        url = url.toLowerCase();
        // The match is case-insensitive, and a suffix found at index 0 does not count.
        return url.startsWith("mem://bash") || url.indexOf(".m3u8") > 0 || url.indexOf(".mpd") > 0;
    }

    /**
     * Returns false when decoding falls behind playback.
     */
    public boolean canKeepUpDecoding() {
        MediaPlayer2 player = this.mediaPlayer;
        if (player == null) {
            return true;
        }
        try {
            int position = player.getCurrentPosition();
            int duration = this.mediaPlayer.getDuration();
            long videoPos = this.mediaPlayer.getLongOption(72, -1L);
            // The check runs only when option 157 reads 5, both state fields are 1, at least one
            // second has played, at least one second remains, and the video position is at least
            // 500.
            if (this.mediaPlayer.getIntOption(157, -1) == 5 && playbackState == 1 && loadState == 1 && position >= 1000
                    && duration - position >= 1000 && videoPos >= 500L) {
                int speedLevel = this.mediaPlayer.getIntOption(160, 100);
                long clockDiff = this.mediaPlayer.getLongOption(152, -1L);
                int droppedFrames = this.mediaPlayer.getIntOption(153, -1);
                float fps = this.mediaPlayer.getFloatOption(151, 0.0F);
                // When the reported frame rate exceeds logMask (31 by default) it is halved, so 60
                // fps counts as 30 and 25 fps stays 25.
                int effectiveFps = (int) (fps > logMask ? fps / 2.0F : fps);
                int strategy = this.bufferStrategy;
                int maxDroppedFrames = effectiveFps * strategy / (strategy + 1);
                String info = "cd = " + clockDiff + ", dc = " + droppedFrames + ", mdps = " + maxDroppedFrames + ", vs =" + speedLevel;
                // Decoding counts as falling behind only when the clock lags by 350 or more,
                // enough frames were dropped, and the speed level is above 2.
                if (clockDiff <= -350L && (droppedFrames >= maxDroppedFrames * 2 / 3 && speedLevel > 2)) {
                    return false;
                }
            }
        } catch (Exception e) {}
        // Any exception while querying the player is swallowed, and the method reports that
        // decoding keeps up.
        return true;
    }

    @Deprecated
    public void setListener(VideoEngineListener listener) {
        PlayerLogger.debug("TTVideoEngine", "setListener " + listener);
        this.dataSource3 = listener;
    }

    public int readPlayPosition() {
        int pos;
        // While the first frame is only on texture, the cached start position stands in for the
        // player position.
        if(firstFrameOnTexture) pos = cacheSize2;
        else pos = getCurrentPosition2();
        sendPlayInfo(1, pos);
        if(mediaPlayer != null && audioBitrate != 0) {
            long audioPos = mediaPlayer.getLongOption(73, -1);
            long videoPos = mediaPlayer.getLongOption(72, -1);
            // With audio at 4200 and video at 4000, 4000 is sent as the buffered position. When
            // both are negative, only the play position is sent.
            if(audioPos >= 0L && videoPos >= 0L)
                audioPos = Math.min(audioPos, videoPos);
            else
            if(audioPos < 0L)
                if(videoPos >= 0L)
                    audioPos = videoPos;
                else
                    return pos;
            sendPlayInfo(5, audioPos);
        }
        return pos;
    }

    public void setVideoId(String videoId) {
        // The per-video reset runs only for a new non-null id. The lines after the block run on
        // every call, including with null.
        if (videoId != null && !videoId.equals(this.videoId)) {
            PlayerLogger.info("TTVideoEngine", String.format("set video id:%s", videoId));
            resetPlayback();
            hardwareDecode2 = false;
            autoRotate = true;
            allowFirstFrameLog = true;
            allowErrorLog = true;
            playState = 0;
            firstFrameRenderFlag = false;
            cacheSize2 = 0;
            currentUrl = null;
        }
        bufferingLocked = false;
        this.videoId = videoId;
        bufferStartMs2 = 0L;
        eventLogger.setSourceType(5, videoId);
        cacheEntries.clear();
        currentVideoPath = null;
    }

    public final void applySurface(Surface surface) {
        // A pending player takes the surface before the current one.
        MediaPlayer2 mediaplayer = pendingPlayer;
        if(mediaplayer == null)
            mediaplayer = mediaPlayer;
        PlayerLogger.info("TTVideoEngine", (new StringBuilder()).append("setSurfaceHook, player:").append(mediaplayer).append(", surface:").append(surface).append(", texturesurface:").append(surfaceRenderer).append(", this:").append(this).toString());
        if(mediaplayer != null) {
            // The renderer receives the outer surface only when drmHelper is set. Whenever a
            // renderer exists, it replaces the surface given to the player.
            if(surfaceRenderer != null && rendererManager != null)
                surfaceRenderer.a(surface);
            PlayerLogger.info("TTVideoEngine", (new StringBuilder()).append("set surface to player = ").append(surfaceRenderer != null ?surfaceRenderer :surface).toString());
            mediaplayer.setSurface(surfaceRenderer != null ?surfaceRenderer :surface);
        }
    }

    public static com.bytedance.sdk.pai.proguard.av.g.a_2 sharedLogSink = null;


    public boolean useSr;

    public com.bytedance.sdk.pai.proguard.av.h rendererManager;

    public DnsParser drmManager;


    public EngineSettings engineSettings;

    public ModelLoader modelLoader;

    public String formatUrl;

    public boolean srRequested;

    public BitrateInfo videoInfo;

    public boolean useNative;

    // Bit flags of options set by the caller; unset options take their values from DeviceInfo.
    public long userSetOptionMask = 0L;

    public boolean isMpdSource = false;

    public boolean bufferingFlag = false;

    public boolean mpdSourcePending = false;

    public int currentAudioTrack = 0;

    public boolean surfaceLogDisabled = false;

    public int cacheCheckToken = 0;

    public String sourceTag = "";

    public String cacheDir = "";

    public String playerTag = "";

    public VideoSource pendingSource = null;

    public boolean firstUrlPending = true;

    public boolean playbackEnded = false;

    public int progressCounter = 0;

    public ArrayList<String> extraCacheKeys = new ArrayList<>();

    public int textureRenderType = 0;

    public String rendererErrorMessage = null;

    public boolean hasChecked = false;

    public int cacheSizeLimit = 409600;

    // ==================== Inner classes ====================

    public static class LogDelegate implements com.bytedance.sdk.pai.proguard.av.g.a_2 {
        public LogDelegate() {}

        @Override
        public int log(String tag, String message) {
            PlayerLogger.debug(tag, message);
            return 0;
        }
    }

    // ==================== Cache-related methods ====================

    public final void initCacheHandler() {
        // The handler is created once and then reused by every later play() call.
        if (mainHandler != null) {
            return;
        }
        mainHandler = new Handler(EngineUtils.getWorkLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 10 reports the bytes served from the loader cache for a key.
                if (msg.what != 10) {
                    return;
                }

                String cacheKey = (String) msg.obj;
                // The size travels in the int field arg1, so one report cannot carry more than
                // Integer.MAX_VALUE bytes.
                long cacheSize = (long) msg.arg1;
                String videoPrefix = (String) VideoEngine.getExtraParams(VideoEngine.this).get("video");
                String audioPrefix = (String) VideoEngine.getExtraParams(VideoEngine.this).get("audio");

                // playState 5 is set at the end of releasePlayer, so cache reports that arrive
                // after release are dropped.
                if (VideoEngine.this.playState == 5) {
                    return;
                }

                // Update byte count for audio/video
                if (!TextUtils.isEmpty(audioPrefix) && audioPrefix.equals(cacheKey)) {
                    if (VideoEngine.getVideoEventLogger(VideoEngine.this) != null) {
                        VideoEngine.getVideoEventLogger(VideoEngine.this).setBufferEndPosition(cacheSize);
                    }
                } else if (!TextUtils.isEmpty(videoPrefix) && videoPrefix.equals(cacheKey)) {
                    if (VideoEngine.getVideoEventLogger(VideoEngine.this) != null) {
                        VideoEngine.getVideoEventLogger(VideoEngine.this).setLatency(cacheSize);
                    }
                }

                // Check prefetch URLs
                if (VideoEngine.getPrefetchUrls(VideoEngine.this) != null
                        && VideoEngine.getPrefetchUrls(VideoEngine.this).contains(cacheKey)) {
                    VideoEngine engine = VideoEngine.this;
                    // Each hit adds its size to the running total kept through setDurationMs, and
                    // the new total is logged.
                    VideoEngine.setDurationMs(engine, VideoEngine.getDurationMs(engine) + cacheSize);
                    if (VideoEngine.getVideoEventLogger(VideoEngine.this) != null) {
                        VideoEngine.getVideoEventLogger(VideoEngine.this).setCacheTime(VideoEngine.getDurationMs(VideoEngine.this));
                    }
                    PlayerLogger.info("TTVideoEngine", "using mdl cache, key :" + cacheKey + " size = " + cacheSize);

                    // The hit event fires when fewer than two extra streams are registered, or
                    // when the key is one of them. This keeps hits on unrelated keys from being
                    // reported.
                    if (VideoEngine.getExtraParams(VideoEngine.this).size() < 2 ||
                        (VideoEngine.getExtraParams(VideoEngine.this).size() >= 2
                            && VideoEngine.getExtraParams(VideoEngine.this).values().contains(cacheKey))) {
                        if (VideoEngine.this.engineCallback != null) {
                            EventMessage event = new EventMessage();
                            event.setName("mdlfilepathhitcachesize");
                            // When the decoder is ready, the event is posted to it as message 412.
                            // Otherwise it is delivered straight to engineCallback on this
                            // handler's thread.
                            if (VideoEngine.getDecoder(VideoEngine.this).isReady()) {
                                VideoEngine.getDecoder(VideoEngine.this).postMessage(412, 0, 0, event);
                            } else {
                                VideoEngine.this.engineCallback.onEvent(event);
                            }
                        }
                    }
                }
                // Check backup URLs
                else if (VideoEngine.getBackupUrls(VideoEngine.this) != null
                        && VideoEngine.getBackupUrls(VideoEngine.this).contains(cacheKey)) {
                    VideoEngine engine = VideoEngine.this;
                    VideoEngine.setDurationMs(engine, VideoEngine.getDurationMs(engine) + cacheSize);
                    if (VideoEngine.getVideoEventLogger(VideoEngine.this) != null) {
                        VideoEngine.getVideoEventLogger(VideoEngine.this).setCacheTime(VideoEngine.getDurationMs(VideoEngine.this));
                    }
                    PlayerLogger.info("TTVideoEngine", "using mdl cache, key :" + cacheKey + " size = " + cacheSize);

                    if (VideoEngine.getExtraParams(VideoEngine.this).size() < 2 ||
                        (VideoEngine.getExtraParams(VideoEngine.this).size() >= 2
                            && VideoEngine.getExtraParams(VideoEngine.this).values().contains(cacheKey))) {
                        if (VideoEngine.this.engineCallback != null) {
                            EventMessage event = new EventMessage();
                            event.setName("mdlhitcachesize");
                            if (VideoEngine.getDecoder(VideoEngine.this).isReady()) {
                                VideoEngine.getDecoder(VideoEngine.this).postMessage(412, 0, 0, event);
                            } else {
                                VideoEngine.this.engineCallback.onEvent(event);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Get cache file path.
     */
    public final String getCacheFilePath() {
        // Audio, playlist and expiring-URL sources never get a cache file path.
        if (hasAudio || hasVideoSource || hasExpiringUrl) {
            return null;
        }
        // A custom key returns currentVideoPath as is, even when it is null.
        if (hasCustomKey) {
            return currentVideoPath;
        }
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        // A missing videoInfo does not block the path; only a present one with an empty field 15
        // does.
        if (videoInfo != null && TextUtils.isEmpty(videoInfo.getStringValue(15))) {
            return null;
        }
        String key = buildCacheKey();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // cacheDir is known to be non-empty here, so charAt cannot go out of range. Both "/c" and
        // "/c/" with key "k" give "/c/k.ttmp".
        int lastIndex = cacheDir.length() - 1;
        char lastChar = cacheDir.charAt(lastIndex);
        return lastChar == '/' ?
            String.format("%s%s.ttmp", cacheDir, key) :
            String.format("%s/%s.ttmp", cacheDir, key);
    }

    /**
     * Check if playing cache is active.
     */
    public boolean isPlayingCacheActive() {
        // Without a player, the cache is active only in playMode2 == 2.
        if (mediaPlayer == null) {
            return playMode2 == 2;
        }
        return mediaPlayer.isPrepared();
    }

    /**
     * Play with cache support.
     */
    public final void playWithCache(String url, HashMap options) {
        cacheRequestParams.setSecondary(url);

        // The current and pending MPD flags are both set from the same URL test.
        isMpdSource = mpdSourcePending = isDashUrl(url);

        if (!resolveLoop(true) && !hasAudio) {
            if (EngineUtils.isLocalFile(url)) {
                playInternal(url, options);
            } else if (url.indexOf("http") == 0) {
                int bitrate = dashEnabled ? 1 : 0;
                int cacheFlag = dnsCacheEnabled ? 1 : 0;
                // The stream entry is stored under the primary key before DNS is resolved. The
                // bitrate slot carries the DASH flag, and the cache slot carries the DNS-cache
                // flag.
                cacheEntries.put(cacheRequestParams.activeUrlIndex,
                    new StreamInfo("", "", bitrate, cacheFlag, "single"));
                reportDnsCache();
                parseDns(url);
            } else {
                playInternal(url, options);
            }
        } else {
            playInternal(url, options);
        }
    }

    /**
     * Read stored position.
     */
    public int readStoredPosition() {
        if (commandChannel.isAvailable(true)) {
            commandChannel.postEvent(153, -1L);
            // The reply to event 153 is read from the start of the parcel, so the position must be
            // rewound before readInt.
            commandChannel.parcel.setDataPosition(0);
            return commandChannel.parcel.readInt();
        }
        return getVideoHeight();
    }

    /**
     * Initialize renderer.
     */
    public final void initRenderer() {
        IVideoEventLogger eventLogger = this.eventLogger;
        if (eventLogger != null) {
            eventLogger.setOesTexture(textureRenderType);
        }

        this.rendererManager = com.bytedance.sdk.pai.proguard.av.h.b();
        PlayerLogger.debug("TTVideoEngine", "get texture renderer start");

        if (rendererManager == null) {
            textureRenderType = 0;
            PlayerLogger.error("TTVideoEngine", "couldn't get rendererManager");
            return;
        }

        // The log sink is static: it is installed once and shared by every engine in the process.
        if (sharedLogSink == null) {
            sharedLogSink = new LogDelegate();
            com.bytedance.sdk.pai.proguard.av.g.a(sharedLogSink);
        }

        boolean shouldUseSr = useSr;
        // srRequested keeps the caller's SR request even if SR is turned off below.
        srRequested = shouldUseSr;

        // When async SR init is pending and no SR instance exists, SR is disabled and no renderer
        // is made. Because useSr is cleared, the next call skips this branch and builds a renderer
        // without SR.
        if (shouldUseSr && this.asyncSrInitPending && !rendererManager.a(0)) {
            PlayerLogger.debug("TTVideoEngine", "sr instance not exist, useSR:" + shouldUseSr +
                ", asyncInitSR:" + this.asyncSrInitPending);
            useSr = false;
            return;
        }

        // The pending flag is cleared whether or not the renderer below is created.
        this.asyncSrInitPending = false;
        this.surfaceRenderer = startRender(shouldUseSr);

        if (this.surfaceRenderer == null) {
            // On failure, texture rendering falls back to type 0 and the renderer's error text is
            // kept for later reporting.
            textureRenderType = 0;
            this.rendererErrorMessage = rendererManager.a();
            PlayerLogger.error("TTVideoEngine", "genOffscreenSurface failed = " + this.rendererErrorMessage);
            return;
        }

        this.surfaceRenderer.b(flipVertical);
        this.surfaceRenderer.a(new com.bytedance.sdk.pai.proguard.av.k.a_2() {
            @Override
            public void onDraw(long length) {
                // The first-frame flag from the texture is set only once; later draws skip this
                // branch.
                if (!isLive(VideoEngine.this) &&
                    isFirstFrameOnTexture(VideoEngine.this)) {
                    PlayerLogger.info("TTVideoEngine", "recive first frame render from texture");
                    setLive(VideoEngine.this, true);
                }
                if (isForceReload(VideoEngine.this) && !isRenderStarted(VideoEngine.this) &&
                    isDualAudio(VideoEngine.this)) {
                    PlayerLogger.info("TTVideoEngine", "render start by texture, state =" +
                        getCurrentPosition4(VideoEngine.this));
                    tickProgress(VideoEngine.this);
                }
            }
        });
        this.surfaceRenderer.a(new com.bytedance.sdk.pai.proguard.av.k.b() {
            @Override
            public void onError(int error) {
                // Only errors 1 and 2 reset the video index and the renderer to 0; other codes are
                // ignored.
                if (error == 1 || error == 2) {
                    PlayerLogger.info("TTVideoEngine", "sr fail : " + error);
                    VideoEngine.setVideoIndex(VideoEngine.this, 0);
                    getSurfaceRenderer(VideoEngine.this).b(0);
                }
            }
        });

        PlayerLogger.debug("TTVideoEngine", "get a surface = " + this.surfaceRenderer);
    }

    public IVideoEventLogger getEventLogger() {
        return eventLogger;
    }

    /**
     * Log buffer configuration.
     */
    public final void logBufferConfig() {
        // Bits 4, 32 and 64 mark buffer timeout, hardware decode and ByteVC1 as set by the caller.
        // Only options whose bit is clear are loaded from DeviceInfo.
        if ((userSetOptionMask & 4L) == 0) {
            bufferTimeout = DeviceInfo.getBufferTimeout();
            PlayerLogger.info("TTVideoEngine", String.format("==========mBufferTimeout:%d", Integer.valueOf(bufferTimeout)));
        }
        if ((userSetOptionMask & 64L) == 0) {
            int byteVc1 = DeviceInfo.getByteVc1Value();
            // Any positive device value enables ByteVC1.
            byteVc1Enabled = byteVc1 > 0;
            PlayerLogger.info("TTVideoEngine", String.format("==========mByteVC1Enabled:%s", Boolean.valueOf(byteVc1Enabled)));
        }
        if ((userSetOptionMask & 32L) == 0) {
            hardwareDecodeEnabled = DeviceInfo.getHardwareDecodeFlag();
            PlayerLogger.info("TTVideoEngine", String.format("==========mHardwareDecodeEnablePlayer2:%d", Integer.valueOf(hardwareDecodeEnabled)));
        }
    }

    /**
     * Log first URL.
     */
    public final void logFirstUrl(String url) {
        // Empty URLs are never logged and do not consume the first-URL slot.
        if (TextUtils.isEmpty(url)) {
            PlayerLogger.info("TTVideoEngine", "log first url . url is null");
            return;
        }

        // The display URL and lowest-bitrate URL are logged only for the first non-empty URL.
        // Every URL is still logged below.
        if (firstUrlPending) {
            firstUrlPending = false;
            int minBitrate = 0;
            String minBitrateUrl = "";
            String displayUrl = url;

            if (url.startsWith("mem://bash")) {
                if (this.videoInfo != null) {
                    if (this.videoInfo.getType() == DefinitionUtils.MEM_BASH) {
                        String resUrl = resolutionUrlMap.get(currentResolution);
                        if (resUrl != null && !resUrl.isEmpty()) {
                            displayUrl = resUrl;
                        }

                        // 0 means no minimum yet, so the first key seeds it. For keys {800, 300,
                        // 1200} the result is 300. If the result is not positive, minBitrateUrl
                        // stays "".
                        for (Map.Entry<Integer, String> entry : bitrateUrlMap.entrySet()) {
                            if (minBitrate == 0) {
                                minBitrate = entry.getKey();
                            } else if (minBitrate > entry.getKey()) {
                                minBitrate = entry.getKey();
                            }
                        }

                        if (minBitrate > 0) {
                            minBitrateUrl = bitrateUrlMap.get(minBitrate);
                        }
                    } else if (this.videoInfo.getType() == DefinitionUtils.CACHE_FILE) {
                        minBitrateUrl = bitrateUrlMap.get(videoInfo.getIntValue(3));
                    }
                }
            }

            eventLogger.setUrls(displayUrl, minBitrateUrl);
        }

        eventLogger.setSourceInfo(url);
    }

    public void setSurface2(Surface surface) {
        this.surface = surface;

        // The surface is always stored. It is applied only when a player exists, and it is logged
        // unless surface logging is disabled.
        if (surface != null && eventLogger != null && !surfaceLogDisabled) {
            eventLogger.setCdnHost(surface.toString());
        }
        if (mediaPlayer != null) {
            applySurface(this.surface);
        }
    }

    public void setDataSourceWithKey(String path, String key, @Nullable String format) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // While the command channel is available, calls are posted as messages (20 here, 7 for
        // seek, 19 for tag) instead of running directly.
        if (commandChannel.isAvailable(false)) {
            commandChannel.postStringsMessage(20, 0, 0, path, key);
        } else {
            setDirectUrlsWithKey(new String[]{path}, key, format);
        }
    }

    // ==================== Seek ====================

    public void seekTo(int position, SeekCompletionListener completionCallback) {
        PlayerLogger.debug("TTVideoEngine", String.format("seek to time:%d", Integer.valueOf(position)));
        // The callback is stored before either seek path starts, so it is in place when the seek
        // completes.
        this.completionCallback = completionCallback;
        if (commandChannel.isAvailable(false)) {
            commandChannel.postIntEvent(7, position);
        } else {
            seekToPosition(position, false);
        }
    }

    // ==================== Local video model ====================

    /**
     * @deprecated Set local video model.
     */
    @Deprecated
    public void setLocalVideoModel(LocalVideoModel model) {
        setVideoModel(model);
    }

    // ==================== Release ====================

    /**
     * Release the video player.
     */
    public void releasePlayer() {
        EngineConfigurator.configure(appContext);
        SubtitleManager.load(videoId);
        AsyncExecutor.execute(new PlayerTasks.StopTask(createdAtMillis));
        forceNotify = false;

        if (this.eventLogger != null && this.playerStateHolder != null) {
            this.eventLogger.setCodecName(this.playerStateHolder.transform(playerKey));
        }

        // Playback is stopped before the texture renderer is released.
        stopInternal(false, 1);
        releaseTextureRenderer();

        if (abrController != null) {
            abrController.release();
            this.abrController = null;
        }

        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                // ignore
            } finally {
                // The player reference is cleared even if release throws.
                this.mediaPlayer = null;
            }
            refreshSurface();
        }

        this.pendingSource = null;
        this.hasExpiringUrl = false;
        this.currentVideoPath = null;
        this.maskInfo = null;
        this.subtitleInfo = null;
        this.localPath = null;

        releaseResources();

        if (this.bandwidthMonitor != null) {
            this.bandwidthMonitor.release();
            this.bandwidthMonitor = null;
        }

        // The released state is set near the end, after resources are freed; the cache handler
        // uses it to ignore late messages.
        this.playState = 5;
        // The command channel is released last, after every step above has run directly.
        commandChannel.release();
    }

    // ==================== Resolution ====================

    /**
     * Set resolution.
     */
    public void setResolution(Resolution resolution) {
        PlayerLogger.info("TTVideoEngine", "configResolution " + resolution);
        // A null resolution is logged and then ignored.
        if (resolution == null) {
            return;
        }
        configResolution(resolution, null);
    }

    // ==================== Expiry check ====================

    /**
     * Checks whether the play info expires within the next 30 seconds.
     */
    public final boolean isModelExpired(BitrateInfo bitrateInfo, IVideoModel model) {
        // Returns false when either argument is null, so a missing model never counts as expired.
        if (bitrateInfo == null || model == null) {
            return false;
        }
        if (ignoreUrlExpiry) {
            return false;
        }
        // The model's expiry field 220 and the BitrateInfo's field 30 are both in seconds and are
        // scaled to milliseconds. Either one counts as expired once the synced clock is less than
        // 30 s before it. For example, expiry 1000 s gives 1,000,000 ms; at 975,000 ms the
        // difference is -25,000, which is above -30,000, so this returns true. A value of 0 or
        // less, or an unsynced clock, skips the check.
        if (model.getLongValue(220) > 0L && ClockSync.isSynced()
                && ClockSync.elapsedMs() - model.getLongValue(220) * 1000L > -30000L) {
            return true;
        }
        if (bitrateInfo.getLongValue(30) > 0L && ClockSync.isSynced()
                && ClockSync.elapsedMs() - bitrateInfo.getLongValue(30) * 1000L > -30000L) {
            return true;
        }
        return false;
    }

    /**
     * Set player tag for logging.
     */
    public void setPlayerTag(String tag) {
        if (commandChannel.isAvailable(false)) {
            commandChannel.postStringMessage(19, 0, 0, tag);
        } else {
            setPlayerTagInternal(tag);
        }
    }

    /**
     * Starts playback and registers the cache keys in use.
     */
    public void startPlay() {
        initCacheHandler();
        PlayerConfig.getInstance().setPlayKey(playKey);

        // Extra cache keys are removed from PlayerConfig before playback starts.
        if (this.extraCacheKeys != null && this.extraCacheKeys.size() > 0) {
            for (String url : this.extraCacheKeys) {
                PlayerConfig.getInstance().remove(url);
            }
        }

        forceNotify = true;
        playbackEnded = false;
        cancelled = false;
        accumulatedErrorCount = 0;

        if (this.videoModel != null) {
            this.videoModel.oOOO00o(modelSessionId);
        }
        if (dropFrames) {
            this.eventLogger.setIntOption(14, 1);
            dropFrames = false;
        }

        logBufferConfig();

        // A requested async start, an earlier start time or fullscreen selects the true start
        // mode.
        if (asyncStartRequested || lastStartTime > 0L || fullscreen) {
            doPlay(true);
        } else {
            doPlay(false);
        }

        enableCdn = false;
        // A startTimestamp of 0 means no start time was recorded, so no delay is logged.
        if (startTimestamp != 0L) {
            IVideoEventLogger eventLogger = this.eventLogger;
            if (eventLogger != null) {
                eventLogger.addNetworkTime(SystemClock.elapsedRealtime() - startTimestamp);
            }
        }
    }

    /**
     * Check if a BitrateInfo represents a DASH source.
     */
    public final boolean isDashSource(BitrateInfo info) {
        String codec = info.getStringValue(6);
        if (TextUtils.isEmpty(codec)) {
            return false;
        }
        // The match is case-sensitive: only "dash" or "mpd" count.
        return codec.equals("dash") || codec.equals("mpd");
    }

    /**
     * Initialize resolution maps.
     */
    public final void initResolutionMaps() {
        Resolution[] resolutions = Resolution.getAllResolutions();
        // Every resolution is reset to index 0 and an empty URL, overwriting earlier entries.
        for (int i = 0; i < resolutions.length; i++) {
            this.resolutionIndexMap.put(resolutions[i], 0);
            this.resolutionUrlMap.put(resolutions[i], "");
        }
    }

    public String selectedHost;



    public HashMap<String, String> extraParams;

    public int sizeIndex = 0;

    public long currentPosition2 = 0;

    public long dataEndOffset = 0;

    public float playbackSpeed2 = 0.0f;

    public int segmentCount = 0;

    public int decodeFps;

    /**
     * 通知缓存结束
     * notifyCacheEnd
     */
    public void notifyCacheEnd() {
        if (engineCallback != null) {
            PlayerLogger.info("TTVideoEngine", "notify cache end. source id: " + playKey);
            EventMessage eventMsg = new EventMessage();
            eventMsg.setKey("mdlcacheend");
            // With async notification the event is posted through the queue; otherwise the
            // callback runs on the caller's thread.
            if (commandChannel.isNotifyAsync()) {
                commandChannel.postNotify(412, 0, 0, eventMsg);
            } else {
                engineCallback.onEvent(eventMsg);
            }
        }
    }

    @Deprecated
    /**
     * 设置播放信息
     * setPlayerListener
     *
     * @param info 信息
     */
    public void setPlayerListener(PlayerListener info) {
        this.playerListener = info;
    }

    public int getMappedResolution(int resolutionIndex) {
        return getIntProperty(resolutionIndex);
    }

    public final void registerSource() {
        PlayerConfig.getInstance().addEngine(this, playKey);
    }

    public void play() {
        PlayerLogger.info("TTVideoEngine", "play:" + this);
        // State 5 is treated as released, and play is ignored.
        if (playState == 5) {
            PlayerLogger.warn("TTVideoEngine", "already released, return");
            return;
        }
        // 如果配置了线程队列，发送命令执行play
        if (commandChannel.isAsync(false)) {
            commandChannel.sendCommand(1);
        } else {
            startPlay();
        }
    }

    /**
     * 设置文件描述符数据源
     *
     * @param fileDescriptor 文件描述符
     */
    public void setFileDataSource(
            FileDescriptor fileDescriptor,
            long offset, long length) {
        // Offset and length are stored before dispatch so both the queued path and the direct path
        // see them.
        currentPosition2 = offset;
        dataEndOffset = length;
        // 如果配置了线程队列，发送命令执行setFileDataSource
        if (commandChannel.isAsync(false)) {
            commandChannel.sendCommandWithArgs(12, 0, 0, fileDescriptor);
        } else {
            setFileDescriptorSource(fileDescriptor);
        }
    }

    // ================================= videoModel ===============================================

    public IVideoModel getVideoModel() {
        return videoModel;
    }

    /**
     * 设置视频数据模型
     *
     * @param videoModel 视频数据模型
     */
    public void setVideoModel(IVideoModel videoModel) {
        // A null model is ignored without any error.
        if (videoModel == null) {
            return;
        }
        // 如果配置了线程队列，发送命令执行setVideoModel
        if (commandChannel.isAsync(false)) {
            commandChannel.sendCommandWithArgs(16, 0, 0, videoModel);
        } else {
            setVideoModel2(videoModel);
        }
    }

    // ================================= init parse ===============================================

    /**
     * 构建缓存key
     */
    public final String buildCacheKey() {
        // Audio, playlist and expiring-URL sources get no cache key. A custom key uses the current
        // path as it is.
        if (hasAudio || hasVideoSource || hasExpiringUrl) {
            return null;
        }
        if (hasCustomKey) {
            return currentVideoPath;
        }
        if (videoModel == null) {
            return null;
        }

        String pcrc = null;
        String mediaId = null;
        String hash = null;
        long size = 0;
        if (videoInfo != null) {
            pcrc = videoInfo.getStringValue(26);
            size = videoInfo.getLongValue(12);
            hash = videoInfo.getStringValue(5);
            mediaId = videoInfo.getStringValue(15);
        }

        String key = null;
        // All four fields must be present and the size must be non-zero. A sample key is
        // "vid_pcrc_mediaId_1024_" followed by the encoded hash.
        if (TextUtils.isEmpty(pcrc) || TextUtils.isEmpty(hash) || TextUtils.isEmpty(mediaId) || size == 0) {
            return null;
        }

        if (!TextUtils.isEmpty(hash)) {
            key = String.format("%s_%s_%s_%d_%s",
                    videoId, pcrc, mediaId, size, Base64Codec.encodeKey(hash));
        } else {
            key = String.format("%s_%s_%s_%d", videoId, pcrc, mediaId, size);
        }
        return key;
    }

    /**
     * 准备视频来源url
     */
    public void prepareSourceUrl(IVideoModel videoModel) {
        if (videoModel == null) {
            PlayerError error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9997, "_parseIPAddress:VideoModel is empty");
            handlePlayError(error);
            return;
        }

        // Cancellation stops parsing silently, with no error callback.
        if (cancelled) {
            PlayerLogger.debug("TTVideoEngine", "_doParseIPAddress should stop");
            return;
        }

        // A failed DRM init ends parsing without reporting an error here.
        if (drmMode == 2 && playMode2 == 2) {
            if (!this.initDrm()) {
                return;
            }
        }

        IVideoModel vm = this.videoModel;
        if (vm != null) {
            String format = vm.getSegmentType();
            // Enables the segment-base path later used to take URLs from videoInfo.
            if (!TextUtils.isEmpty(format) && format.equals("segment_base") && playbackState == 3) {
                allowMp4Dash = true;
            }
        }

        // The ABR-based choice runs only when abrRetry is positive and abrMode is 0. Otherwise
        // selectResolution decides.
        if (abrRetry > 0 && this.abrMode == 0) {
            abrController = createAbrModule(videoModel);
            if (abrController != null && segmentCount == 0) {
                ABRResult abrResult = abrController.getResult();
                long blockLength = 0;
                long impedanceValue = 0;
                if (abrResult != null) {
                    for (int tunnelIndex = 0; tunnelIndex < abrResult.getBitrateCount(); tunnelIndex++) {
                        AbrBitrate abrBitrate = abrResult.getBitrateAt(tunnelIndex);
                        if (abrBitrate.getMediaType() == MediaType.VIDEO) {
                            blockLength = abrBitrate.getBitrate();
                        } else if (abrBitrate.getMediaType() == MediaType.AUDIO) {
                            impedanceValue = abrBitrate.getBitrate();
                        }
                    }
                }

                // The sum uses the last video bitrate and the last audio bitrate in the result. If
                // several tracks share a type, only the last one counts.
                long totalImpedance = blockLength + impedanceValue;
                PlayerLogger.info("SelectorLog", String.format(Locale.US, "bitrate=%d", totalImpedance));
                // With no ABR result or zero bitrates, the current resolution is left as it was.
                if (totalImpedance > 0) {
                    List<BitrateInfo> mBitRateList = videoModel.getBitrateInfoList();
                    long preImpedance = -1;
                    Resolution targetResolution = this.currentResolution;
                    Map<Integer, String> overrideKeys = new HashMap<>();
                    for (BitrateInfo item : mBitRateList) {
                        if (item != null && item.getMediaType() != MediaType.AUDIO && item.getResolution() != null) {
                            long itemImpedance = 0;
                            if (item != null) {
                                itemImpedance = item.getIntValue(3);
                            }
                            PlayerLogger.info("SelectorLog", String.format(Locale.US,
                                    "resolution=%s, resolutionBitRate=%d", item.getResolution().toString(), itemImpedance));
                            // Keeps the item whose bitrate is nearest the ABR total. A negative
                            // preImpedance marks the first candidate. The strict comparison keeps
                            // the earlier item on a tie: for a total of 1500 and items of 1000 and
                            // 2000, both differ by 500 and the 1000 item wins.
                            if (preImpedance < 0
                                    || Math.abs(itemImpedance - totalImpedance) < preImpedance) {
                                preImpedance = Math.abs(itemImpedance - totalImpedance);
                                targetResolution = item.getResolution();
                                // An override key from an earlier, farther item stays in the map
                                // if the nearer item has none.
                                if (!TextUtils.isEmpty(item.getStringValue(32))) {
                                    overrideKeys.put(32, item.getStringValue(32));
                                }
                            }
                        }
                    }
                    this.currentResolution = targetResolution;
                    if (overrideKeys.size() > 0) {
                        this.bitrateOverrides = overrideKeys;
                    }
                }
            }
        } else {
            this.currentResolution = selectResolution(videoModel, this.currentResolution, sizeIndex, networkListener);
        }

        PlayerLogger.info("TTVideoEngine", "find best resolution type: " + sizeIndex + " resolution: " + getResolutionUrl(this.currentResolution) + " abr standalong:" + abrRetry);

        String[] urls = videoModel.getCodecs();
        // This can only switch the flag off. It stays true only when the model lists "bytevc1".
        if (byteVc1Enabled) {
            byteVc1Enabled = false;
            if (urls != null && urls.length > 0) {
                for (String item : urls) {
                    if (!TextUtils.isEmpty(item) && item.equals("bytevc1")) {
                        byteVc1Enabled = true;
                        break;
                    }
                }
            }
        }

        BitrateInfo urlInfoTemp = null;
        urls = videoModel.getUrls(this.currentResolution, bitrateOverrides);
        urlInfoTemp = videoModel.getBitrateInfo(this.currentResolution, bitrateOverrides);

        // When isCacheValid holds, the URLs are dropped so the loop below searches other
        // resolutions.
        if (isModelExpired(urlInfoTemp, videoModel)) {
            urls = null;
            urlInfoTemp = null;
        }

        Resolution[] indexTable = Resolution.getAllResolutions();
        int pCache = 0;
        if (indexTable.length > 0) {
            // If the current resolution is not in the table, the search starts from the last
            // entry.
            int defaultIndex = indexTable.length - 1;
            for (int i = 0; i < indexTable.length; ++i) {
                if (indexTable[i].getIndex() == this.currentResolution.getIndex()) {
                    defaultIndex = i;
                    break;
                }
            }
            int startIndex = defaultIndex;
            // Walks the resolution table from the current entry downward, wrapping from the first
            // entry to the last, and stops at the first entry with URLs that isCacheValid rejects.
            // Each entry is visited at most once. With five entries and a start of 2 the order is
            // 2, 1, 0, 4, 3. If URLs were already found, the first pass breaks at once.
            do {
                if (urls == null || urls.length == 0) {
                    Resolution targetResolution = indexTable[startIndex];
                    urls = videoModel.getUrls(targetResolution, null);
                    if (urls != null && urls.length != 0) {
                        urlInfoTemp = videoModel.getBitrateInfo(targetResolution, null);
                        if (!isModelExpired(urlInfoTemp, videoModel)) {
                            this.currentResolution = targetResolution;
                            eventLogger.recordResolutionChange(getResolutionUrl(targetResolution), "");
                            break;
                        } else {
                            urls = null;
                            urlInfoTemp = null;
                            // Records that at least one candidate was skipped because of
                            // isCacheValid. This selects error -9959 instead of -9997 below.
                            pCache = 1;
                        }
                    }
                    // Adding the length before the modulo keeps the index non-negative. With a
                    // length of 5 and a start of 0, (0 + 4) % 5 = 4.
                    startIndex = (startIndex + indexTable.length - 1) % indexTable.length;
                } else {
                    break;
                }
            } while (startIndex != defaultIndex);
        }

        this.videoInfo = urlInfoTemp;
        // playbackState 3 takes the play URL from the model rather than from the chosen info.
        if (playbackState == 3) {
            currentPlayUrl = videoModel.getStringValue(221);
        } else if (urlInfoTemp != null) {
            currentPlayUrl = urlInfoTemp.getStringValue(37);
        }

        if (abrController == null) {
            abrController = createAbrModule(videoModel);
        }

        // ABR starts only when a controller exists, abrMode is positive, and the model supports
        // it. The logger receives 1 or 0 accordingly.
        if (abrController != null && abrMode > 0 && isDashPlayable(this.videoModel)) {
            abrController.start();
            eventLogger.setAbrActive(1);
        } else {
            eventLogger.setAbrActive(0);
        }
        eventLogger.setWindowSize(decodeFps);
        eventLogger.setEngineState(instanceCount);

        // The event list may hold a null entry when no videoInfo was found in the non-segment-base
        // branch.
        if (engineCallback != null) {
            List<BitrateInfo> mUrlInfo = new ArrayList<>();
            String format = videoModel.getSegmentType();
            EventMessage eventMsg;
            eventMsg = new EventMessage();
            // Segment-base models with ABR enabled report both the best video info and the best
            // audio info, and store their media IDs in extraParams.
            if (abrEnabled && !TextUtils.isEmpty(format)
                    && format.equals("segment_base")) {
                BitrateInfo bestVideoInfo = chooseVideoInfo(this.currentResolution, MediaType.VIDEO, bitrateOverrides);
                BitrateInfo bestAudioInfo = chooseVideoInfo(this.currentResolution, MediaType.AUDIO, bitrateOverrides);
                if (bestVideoInfo != null) {
                    mUrlInfo.add(bestVideoInfo);
                    String tempRequestHeader = bestVideoInfo.getStringValue(15);
                    if (tempRequestHeader != null) {
                        extraParams.put("video", tempRequestHeader);
                    }
                }
                if (bestAudioInfo != null) {
                    mUrlInfo.add(bestAudioInfo);
                    String tempRequestHeader2 = bestAudioInfo.getStringValue(15);
                    if (tempRequestHeader2 != null) {
                        extraParams.put("audio", tempRequestHeader2);
                    }
                    bestAudioInfo.getIntValue(3);
                }
                eventMsg.setKey("usingUrlInfos");
                eventMsg.setValue(mUrlInfo);
            } else {
                mUrlInfo.add(this.videoInfo);
                eventMsg.setKey("usingUrlInfos");
                eventMsg.setValue(mUrlInfo);
            }

            if (commandChannel.isNotifyAsync()) {
                commandChannel.postNotify(412, 0, 0, eventMsg);
            } else {
                engineCallback.onEvent(eventMsg);
            }
        }

        if (this.videoInfo != null) {
            lastVideoTag = videoInfo.getStringValue(18);
            videoInfo.getStringValue(32);
            if (allowMp4Dash && canPlayModel(videoModel)) {
                urls = videoInfo.getStringArrayValue(16);
            }
        }

        // resolutionIndexMap must hold the chosen resolution. Unboxing a missing entry throws.
        int tempIndex = resolutionIndexMap.get(this.currentResolution);
        PlayerError error = null;
        if (urls == null || urls.length == 0) {
            if (pCache != 0) {
                error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9959);
            } else {
                error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9997);
            }
        } else if (urls.length <= tempIndex) {
            error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9996);
        }
        if (error != null) {
            handlePlayError(error);
            return;
        }

        // The proxy path runs only with a positive buffer duration, a started config, and drmMode
        // other than 2. If it yields no target URL, control falls through to the direct-URL path.
        if (bufferDurationMs > 0 && PlayerConfig.getInstance().isStarted() && drmMode != 2) {
            clearUrlLists();
            String refUrl = buildPlayUrl(urls[tempIndex], null);
            if (TextUtils.isEmpty(refUrl)) {
                error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9967);
                handlePlayError(error);
                return;
            }

            if (dnsCacheEnabled) {
                PlayerConfig.getInstance().addModelData(videoModel.getDnsCacheKey(), videoModel.getLongValue(216));
            }

            List<BitrateInfo> infoList = new ArrayList<>();
            if (videoModel.hasFormat(IVideoModel.Format.DASH)) {
                if (refUrl.startsWith("mem://bash") && videoModel.hasData()) {
                    infoList.addAll(videoModel.getBitrateInfoList());
                }
            } else if (refUrl.startsWith("mem://bash") && videoModel.hasData()) {
                infoList.addAll(videoModel.getBitrateInfoList());
            } else {
                infoList.add(this.videoInfo);
            }

            String targetUrl = null;
            for (BitrateInfo item : infoList) {
                // Cancellation is checked for every item so a long list stops early.
                if (cancelled) {
                    PlayerLogger.debug("TTVideoEngine", "_doParseIPAddress should stop");
                    return;
                }

                if (item == null) {
                    continue;
                }

                StringBuffer urlHeader = new StringBuffer();
                String tempFileId = item.getStringValue(28);
                if (tempFileId == null) {
                    tempFileId = "";
                }

                String tempPCRC = item.getStringValue(29);
                if (tempPCRC == null) {
                    tempPCRC = "";
                }
                urlHeader.append("fileId=").append(tempFileId).append("&")
                        .append("bitrate=").append(item.getIntValue(3)).append("&")
                        .append("pcrc=").append(Base64Codec.encodeParam(tempPCRC));

                String hash = item.getStringValue(5);
                String vid = videoModel.getStringValue(2);
                String mediaId = item.getStringValue(15);
                String callId = null;
                if (!TextUtils.isEmpty(mediaId) && eventDispatcher != null) {
                    callId = eventDispatcher.translate(vid, item);
                    // The translated ID is kept only when it contains the media ID.
                    if (!callId.contains(mediaId)) {
                        callId = null;
                    }

                    if (!TextUtils.isEmpty(callId)) {
                        mediaId = Base64Codec.generateFileKey(appContext, callId);
                    }
                }


                String[] urlArray = item.getStringArrayValue(16);
                if (urlArray != null && urlArray.length > 0) {
                    // The copy is changed by disableP2p and encryption while urlArray keeps the
                    // original strings. The replace below needs those originals.
                    String[] urlTmpArray = urlArray.clone();
                    applyP2pSetting(urlTmpArray, vid);
                    if (isEncrypted) {
                        for (int k = 0; k < urlTmpArray.length; ++k) {
                            urlTmpArray[k] = Base64Codec.encryptUrl(urlTmpArray[k]);
                        }
                    }

                    callId = resolveProxyUrl(
                            mediaId, vid, bitrateIndex2, urlTmpArray,
                            this.currentResolution, hash, item, callId, urlHeader.toString());

                    // Media IDs are added once, with no duplicates.
                    if (!cacheFileKeys.contains(mediaId)) {
                        this.cacheFileKeys.add(mediaId);
                    }

                    if (!TextUtils.isEmpty(callId)) {
                        if (refUrl.startsWith("mem://bash")) {
                            if (item.getMediaType() == MediaType.VIDEO) {
                                resolutionUrlMap.put(item.getResolution(), callId);
                            } else if (item.getMediaType() == MediaType.AUDIO) {
                                bitrateUrlMap.put(item.getIntValue(3), callId);
                            }
                            for (int k = 0; k < urlArray.length; ++k) {
                                if (urlArray[k] != null) {
                                    refUrl = refUrl.replace(urlArray[k], callId);
                                }
                            }
                            targetUrl = refUrl;
                        } else {
                            targetUrl = callId;
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(targetUrl)) {
                cacheRequestParams.setSecondary(targetUrl);
                boolean isBash = targetUrl.startsWith("mem://bash");
                eventLogger.setFallbackUrl(isBash ? resolutionUrlMap.get(this.currentResolution) : targetUrl);
                HashMap<String, String> headerMap = this.requestHeaders;
                // This removes Host from the requestHeaders field itself, not from a copy.
                headerMap.remove("Host");
                playInternal(targetUrl, headerMap);
                return;
            }
        }

        // Modes 3 and 4 rewrite the URLs in place before they are logged and used.
        if (playMode2 == 3 || playMode2 == 4) {
            for (int k = 0; k < urls.length; ++k) {
                urls[k] = Base64Codec.convertUrl(urls[k]);
            }
        }

        PlayerLogger.info("TTVideoEngine",
                String.format("current resolution:%s, urls:%s, index:%d",
                        getResolutionUrl(this.currentResolution), TextUtils.join(",", urls), tempIndex));
        // retryCount is taken from videoInfo only while it is still 0, so a non-zero value
        // survives repeated calls.
        if (retryCount == 0) {
            if (this.videoInfo != null) {
                retryCount = this.videoInfo.getIntValue(13);
            }
        }
        cacheRequestParams.setSecondary(urls[tempIndex]);

        if (cacheRequestParams.activeUrlIndex == null) {
            error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9967, "mURLInfo.hostURL is empty");
            handlePlayError(error);
            return;
        }

        // Index 0 is labelled "main"; any other index is labelled "backup".
        cacheEntries.put(cacheRequestParams.activeUrlIndex, new StreamInfo("", "", dashEnabled ? 1 : 0, dnsCacheEnabled ? 1 : 0, tempIndex == 0 ? "main" : "backup"));
        reportDnsCache();

        // In this DRM mode the method always returns after prepare. Playback is not started here,
        // and only -1001 and -1 raise errors.
        if (drmMode == 2 && playMode2 == 2 && bandwidthMonitor != null) {
            String drmValue = videoInfo.getStringValue(36);
            int ret = bandwidthMonitor.prepare(DrmConfig.provider, videoId, drmValue);
            if (ret == -1001) {
                error = new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9937);
                handlePlayError(error);
            } else if (ret == -1) {
                error = new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9934);
                handlePlayError(error);
            }
            return;
        }

        // When resolveLoop returns true, the host URL is played directly; otherwise it first goes
        // through DNS parsing.
        if (resolveLoop(false)) {
            playInternal(cacheRequestParams.activeUrlIndex, this.requestHeaders);
        } else {
            parseDns(cacheRequestParams.activeUrlIndex);
        }
    }

    public float abrHighWater = 8.0f;

    public float gainOffset = 0.0f;

    public int audioMode = 0;

    public boolean audioRenderStarted = false;

    public int secondaryResolutionIndex;

    public int tertiaryResolutionIndex;

    public String extraOption1;

    public String extraOption2;

    public String extraOption3;

    public float bitrateFactorC;

    public float bitrateFactorD;

    public int abrSwitchThreshold;

    public int abrMaxLevel2;

    public int ptsOffset;

    public int audioTrackIndex2;

    public int audioTrackIndex4;

    public static class DeviceInfoProvider implements IDeviceInfo {

        public DeviceInfoProvider(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public static class WeakPlayStateSupplier implements IPlayStateSupplier {

        public WeakPlayStateSupplier(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    /**
     * Returns null when the model is null, when abrMode and abrRetry are both 0, when the model
     * lists no bitrates, or when the DASH check below rejects it. Otherwise returns a configured
     * module with its tracks loaded.
     */
    public final AbrController createAbrModule(IVideoModel videoModel) {

        Map<Integer, String> resMap;
        if (videoModel != null && (abrMode != 0 || abrRetry != 0)) {
            List<BitrateInfo> bitrateList = videoModel.getBitrateInfoList();
            if (bitrateList == null || bitrateList.size() == 0) {
                return null;
            }

            // Without DASH support and with abrRetry at 0 or below, abrMode is reset to 0, which
            // getIntProperty later reports for keys 29 and 494. With a positive abrRetry the
            // module is built anyway.
            if (!isDashPlayable(videoModel) && abrRetry <= 0) {
                abrMode = 0;
                return null;
            }

            // abrActive is set here and never cleared here, so once abrMode has been 1 it stays
            // true.
            abrActive = abrMode == 1 || abrActive;
            PlayerLogger.info("TTVideoEngine", String.format("[ABR] init ABR，algorithm type:%d", Integer.valueOf(abrAlgorithmType)));
            // These are static calls on AbrConfig, so the values are not held by this engine
            // instance. They are all set before the module is created below.
            AbrConfig.setMaxWidth(videoMaxWidth);
            AbrConfig.setInitialLevel(abrInitialLevel);
            AbrConfig.setBufferLevel(abrBufferLevel);
            AbrConfig.setTrackCount(abrTrackCount);
            AbrConfig.setFactorA(bitrateFactorA);
            AbrConfig.setFactorB(bitrateFactorB);
            AbrConfig.setFactorC(bitrateFactorC);
            AbrConfig.setFactorD(bitrateFactorD);
            // An index with no matching Resolution leaves the primary bitrate in AbrConfig
            // untouched, and so does a model that returns no bitrate info for it. The two blocks
            // below follow the same rules for the secondary and tertiary slots.
            Resolution primaryRes = Resolution.valueOf(primaryResolutionIndex);
            if (primaryRes != null) {
                resMap = null;
                // extraOption1 is passed under key 32 only when non-empty; otherwise the lookup
                // gets a null map.
                if (!TextUtils.isEmpty(extraOption1)) {
                    resMap = new HashMap<>();
                    resMap.put(32, extraOption1);
                }

                BitrateInfo bitrateInfo = videoModel.oOo00OO(primaryRes, resMap, true);
                if (bitrateInfo != null) {
                    AbrConfig.setPrimaryBitrate(bitrateInfo.getInt(3));
                }
            }

            Resolution secRes = Resolution.valueOf(secondaryResolutionIndex);
            if (secRes != null) {
                resMap = null;
                if (!TextUtils.isEmpty(extraOption2)) {
                    resMap = new HashMap<>();
                    resMap.put(32, extraOption2);
                }

                BitrateInfo bitrateInfo = videoModel.oOo00OO(secRes, resMap, true);
                if (bitrateInfo != null) {
                    AbrConfig.setSecondaryBitrate(bitrateInfo.getInt(3));
                }
            }

            Resolution tertiaryRes = Resolution.valueOf(tertiaryResolutionIndex);
            if (tertiaryRes != null) {

                resMap = null;
                if (!TextUtils.isEmpty(extraOption3)) {
                    resMap = new HashMap<>();
                    resMap.put(32, extraOption3);
                }

                BitrateInfo bitrateInfo = videoModel.oOo00OO(tertiaryRes, resMap, true);
                if (bitrateInfo != null) {
                    AbrConfig.setTertiaryBitrate(bitrateInfo.getInt(3));
                }
            }

            AbrController module = new DefaultABRModule(abrAlgorithmType);
            IABRInfoListener listener = new VideoEngine.AbrInfoListener(this);
            module.setInfoListener(listener);
            module.init(new VideoEngine.InitParamsHolder(this), new VideoEngine.WeakPlayStateSupplier(this));
            module.setDeviceInfo(new VideoEngine.DeviceInfoProvider(this));
            Map<String, Object> videoTracks = new HashMap<>();
            Map<String, Object> audioTracks = new HashMap<>();
            Iterator<BitrateInfo> iterator = bitrateList.iterator();

            // Walks the whole list, and the inner loop skips null entries. Only when the iterator
            // is exhausted are the tracks handed over, parameters 6 and 7 set, and the module
            // returned.
            while (true) {
                BitrateInfo bitrateInfo;
                do {
                    if (!iterator.hasNext()) {
                        module.setTracks(videoTracks, audioTracks);
                        module.setParam(6, abrSwitchThreshold);
                        module.setParam(7, abrMaxLevel2);
                        return module;
                    }

                    bitrateInfo = iterator.next();
                } while (bitrateInfo == null);

                // Every non-null entry whose type is not VIDEO is treated as audio.
                if (bitrateInfo.getType() == DefinitionUtils.VIDEO) {
                    VideoTrackInfo videoTrack = new VideoTrackInfo();
                    String key = bitrateInfo.getString(15);
                    videoTrack.setId(key);
                    videoTrack.setBitrate(bitrateInfo.getInt(3));
                    videoTrack.setCodec(bitrateInfo.getString(8));
                    videoTrack.setWidth(bitrateInfo.getInt(1));
                    videoTrack.setHeight(bitrateInfo.getInt(2));
                    // Frame rate -1 and a 5000 ms timeout are fixed for every video track rather
                    // than read from the bitrate info. Audio tracks get -1 channels and the same
                    // timeout.
                    videoTrack.setFps(-1);
                    videoTrack.setTimeoutMs(5000);
                    // A track with an empty or null key is built but dropped. Two entries with the
                    // same key leave only the later one in the map.
                    if (!TextUtils.isEmpty(key)) {
                        videoTracks.put(key, videoTrack);
                    }
                } else {
                    AudioTrackInfo audioTrack = new AudioTrackInfo();
                    String key = bitrateInfo.getString(15);
                    audioTrack.setId(key);
                    audioTrack.setBitrate(bitrateInfo.getInt(3));
                    audioTrack.setCodec(bitrateInfo.getString(8));
                    audioTrack.setChannels(-1);
                    audioTrack.setTimeoutMs(5000);
                    if (!TextUtils.isEmpty(key)) {
                        audioTracks.put(key, audioTrack);
                    }
                }
            }

        } else {
            return null;
        }
    }

    public final String getTempDirectory() {
        String cacheDir = Base64Codec.getCacheDirectory(appContext);
        // Returns null when no cache directory is available. Otherwise it appends the folder name;
        // for example, a cache directory "c" gives "c" + File.separator + "mediattmp".
        return cacheDir != null ? cacheDir + File.separator + "mediattmp" : null;
    }

    public final void applySource(String url) {
        eventLogger.appendLogText(url);
    }

    public void onDnsResolved(String resolvedIp) {
        // A cancelled engine only logs. Nothing is cached, reported or played.
        if (cancelled) {
            PlayerLogger.warn("TTVideoEngine", "_doParseDNSComplete should stop");
        } else {
            IVideoEventLogger logger = eventLogger;
            if (logger != null) {
                logger.onLoaderStart(System.currentTimeMillis(), 0);
            }

            Uri parsedUri = Uri.parse(cacheRequestParams.activeUrlIndex);
            String host = parsedUri.getHost();
            PlayerLogger.debug("TTVideoEngine", String.format("dns success, host:%s, ip:%s", host, resolvedIp));
            String resolvedUrl = "";
            if (!TextUtils.isEmpty(host)) {
                try {
                    // String.replaceFirst reads the host as a regular expression, so each dot in
                    // it matches any character. Only the first match in the URL is swapped for the
                    // IP, which leaves the scheme, port, path and query as they were. If the
                    // replacement throws, resolvedUrl stays empty.
                    resolvedUrl = cacheRequestParams.activeUrlIndex.replaceFirst(host, resolvedIp);
                } catch (Exception e) {
                    PlayerLogger.error("TTVideoEngine", e.toString());
                }
            }

            String suffix = "";
            if (dnsParser != null) {
                // Without a parser the suffix stays empty.
                suffix = dnsParser.getSuffix();
            }

            // Entries are keyed by the original request URL. An existing entry keeps its bitrate
            // and cacheFlag and only takes the new IP in url and the parser suffix in codec. A new
            // entry stores isPrimary and isCached as 1 or 0 in bitrate and cacheFlag.
            VideoEngine.StreamInfo existing = cacheEntries.get(cacheRequestParams.activeUrlIndex);
            if (existing != null) {
                existing.url = resolvedIp;
                existing.codec = suffix;
            } else {
                StreamInfo newInfo = new StreamInfo(
                        resolvedIp,
                        suffix,
                        dnsParser.isPrimary() ? 1 : 0,
                        dnsParser.isCached() ? 1 : 0,
                        ""
                );
                cacheEntries.put(cacheRequestParams.activeUrlIndex, newInfo);
            }

            reportDnsCache();
            logFirstUrl(cacheRequestParams.activeUrlIndex);
            reportEvent2(host);
            notifyUrl(resolvedIp);
            // playVideo runs last, after the cache entry and all reports are updated. It receives
            // an empty resolvedUrl when the URL has no host or the replacement failed.
            playVideo(host, resolvedUrl);
        }
    }

    public final void onAudioRenderStart() {
        PlayerLogger.debug("TTVideoEngine", "_audioRenderStart,this:" + this);
        // audioRenderStarted is set only when both the logger and the player exist, so the event
        // is reported at most once. A call made while either is missing leaves the next call free
        // to report it.
        if (!audioRenderStarted) {
            IVideoEventLogger logger = eventLogger;
            if (logger != null) {
                MediaPlayer2 player = mediaPlayer;
                if (player != null) {
                    audioRenderStarted = true;
                    logger.setLongOption(77, player.getLongProperty(628, 0L));
                }
            }
        }
    }

    public final void handleModelReady(IVideoModel videoModel) {
        // While the command channel runs, the model goes through it as message 301 instead of
        // being prepared in this call.
        if (commandChannel.isRunning(false)) {
            commandChannel.post(301, 0, 0, videoModel);
        } else {
            prepareSourceUrl(videoModel);
        }
    }

    public void seekToPosition(int position, boolean forceSeek) {
        PlayerLogger.debug("TTVideoEngine", String.format("_seekTo:%d", Integer.valueOf(position)));
        // Without a prepared player no seek happens and onSeekComplete(false) is
        // reported at once.
        if (mediaPlayer != null && fullscreen) {
            // audioEnabled is set true below, so only a seek that begins with it false flushes the
            // session.
            if (!audioEnabled) {
                AbrHelper session = abrHelper;
                if (session != null) {
                    session.flush();
                }
            }

            // The previous position is captured before seekTo moves the player, so the logger
            // receives both the old and the new position. forceSeek takes cacheSize2 instead of
            // the live position, the same choice case 52 of getIntProperty makes on
            // firstFrameOnTexture.
            int prevPosition = forceSeek ? cacheSize2 : getCurrentPosition2();
            // Proxy p2p is forbidden only when aspectMode is positive and the track has a positive
            // count and a non-empty URL. This happens before the player seeks.
            if (aspectMode > 0) {
                P2PSession track = currentDataSource;
                if (track != null && track.cdnType > 0 && !TextUtils.isEmpty(track.url)) {
                    PlayerLogger.debug("TTVideoEngine", "forbid proxy p2p when seek");
                    DnsManager.getInstance().forbidProxy(track.url);
                }
            }

            audioEnabled = true;
            // currentThreadTimeMillis counts CPU time of the calling thread, not elapsed wall
            // time.
            lastSeekTime = SystemClock.currentThreadTimeMillis();
            // Info 6 is sent before the seek, and info 1 with the target position after it.
            sendPlayInfo(6, 1L);
            mediaPlayer.seekTo(position);
            sendPlayInfo(1, position);
            eventLogger.onSeekStart(prevPosition, position, forceSeek);
        } else {
            onSeekComplete(false);
        }
    }

    // The argument is ignored; the stored looping flag is applied.
    public void setLoopingInternal(boolean loop) {

        // eventLogger must be non-null, because it is called even when there is no player.
        MediaPlayer2 player = mediaPlayer;
        if (player != null) {
            player.setLooping(isLooping);
        }

        eventLogger.setLooping(isLooping);
    }

    // Returns the integer option stored under the given key; -1 for unknown keys or on error.
    public int getIntProperty(int propId) {

        // -1 is the starting value, so keys matched by no branch return it, including keys that
        // reach the innermost switches without a case.
        int result = -1;
        Throwable ex;
        // Keys 301, 302, 424 and 425 are handled by this if-chain and return audioBitrate,
        // logFilter, maxBitrateLevel and cacheSize. Every other key goes through the nested
        // switches.
        if (propId != 301) {
            if (propId != 302) {
                if (propId != 424) {
                    if (propId != 425) {
                        switch (propId) {
                            case 4:
                                try {
                                    result = bufferingLowWater;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 26:
                                try {
                                    result = lowDelayMode;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 29:
                            // Keys 29 and 494 both read abrMode.
                            case 494:
                                try {
                                    result = abrMode;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 33:
                                try {
                                    // Booleans report as 1 or 0, here and for key 313.
                                    result = allowMp4Dash ? 1 : 0;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 40:
                                try {
                                    result = eventLogger != null ? eventLogger.getDecoderStallCount() : -1;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 41:
                                try {
                                    // The long from the logger is cast to int, so values outside
                                    // the int range wrap.
                                    result = eventLogger != null ? (int) eventLogger.getDecoderStallDuration() : -1;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 42:
                                try {
                                    result = mediaPlayer != null ? mediaPlayer.getIntProperty(153, -1) : -1;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 43:
                                try {
                                    // Cases 43 to 46 ask the player only while the stored value is
                                    // negative, and they keep what they get. A value of 0 or more
                                    // is therefore returned without asking the player again. In
                                    // this case a missing player leaves the stored value as the
                                    // result.
                                    if (audioTrackIndex2 < 0 && mediaPlayer != null) {
                                        audioTrackIndex2 = mediaPlayer.getIntProperty(157, -1);
                                    }
                                    result = audioTrackIndex2;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 44:
                                try {
                                    if (audioTrackIndex4 < 0) {
                                        audioTrackIndex4 = mediaPlayer.getIntProperty(158, -1);
                                    }
                                    result = audioTrackIndex4;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 45:
                                try {
                                    if (subtitleTrackIndex < 0) {
                                        subtitleTrackIndex = mediaPlayer.getIntProperty(141, -1);
                                    }
                                    result = subtitleTrackIndex;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 46:
                                try {
                                    if (cachedFps < 0) {
                                        cachedFps = mediaPlayer.getIntProperty(140, -1);
                                    }
                                    result = cachedFps;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 47:
                                try {
                                    result = playMode2;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 48:
                                try {
                                    // Without a context -1 is reported; a negative volume reads as 0.
                                    if (appContext != null) {
                                        // "audio" is Context.AUDIO_SERVICE, and stream 3 is
                                        // AudioManager.STREAM_MUSIC.
                                        AudioManager audioMgr = (AudioManager) appContext.getSystemService("audio");
                                        result = audioMgr != null ? audioMgr.getStreamMaxVolume(3) : -1;
                                        result = result < 0 ? 0 : result;
                                    }
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 49:
                                try {
                                    if (appContext != null) {
                                        AudioManager audioMgr = (AudioManager) appContext.getSystemService("audio");
                                        // Same rules as case 48, applied to the current rather
                                        // than the maximum volume.
                                        result = audioMgr != null ? audioMgr.getStreamVolume(3) : -1;
                                        result = result < 0 ? 0 : result;
                                    }
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 50:
                                try {
                                    result = bitrateIndex;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 51:
                                try {
                                    result = audioMode;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 52:
                                try {
                                    result = firstFrameOnTexture ? cacheSize2 : getCurrentPosition2();
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 53:
                                try {
                                    result = abrHelper != null ? abrHelper.getState() : -1;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 54:
                                try {
                                    result = lastLoadError;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 55:
                                try {
                                    result = playbackState;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 56:
                                try {
                                    result = loadState;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 57:
                                try {
                                    result = playState;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            default:
                                switch (propId) {
                                    case 160:
                                        try {
                                            result = bufferDurationMs;
                                        } catch (Throwable t) {
                                            ex = t;
                                            PlayerLogger.logException(ex);
                                            return result;
                                        }
                                        break;
                                    default:
                                        switch (propId) {
                                            case 313:
                                                try {
                                                    result = checkHijack ? 1 : 0;
                                                } catch (Throwable t) {
                                                    ex = t;
                                                    PlayerLogger.logException(ex);
                                                    return result;
                                                }
                                                break;
                                            case 416:
                                                try {
                                                    result = prefetchCount;
                                                } catch (Throwable t) {
                                                    ex = t;
                                                    PlayerLogger.logException(ex);
                                                    return result;
                                                }
                                                break;
                                            case 480:
                                                try {
                                                    result = audioTrackIndex;
                                                } catch (Throwable t) {
                                                    ex = t;
                                                    PlayerLogger.logException(ex);
                                                    return result;
                                                }
                                                break;
                                            default:
                                                switch (propId) {
                                                    case 499:
                                                        try {
                                                            result = ptsOffset;
                                                        } catch (Throwable t) {
                                                            ex = t;
                                                            PlayerLogger.logException(ex);
                                                            return result;
                                                        }
                                                        break;
                                                    default:
                                                        switch (propId) {
                                                            case 525:
                                                                try {
                                                                    result = decodeFps;
                                                                } catch (Throwable t) {
                                                                    ex = t;
                                                                    PlayerLogger.logException(ex);
                                                                    return result;
                                                                }
                                                                break;
                                                            default:
                                                                switch (propId) {
                                                                    case 530:
                                                                        try {
                                                                            result = networkType;
                                                                        } catch (Throwable t) {
                                                                            ex = t;
                                                                            PlayerLogger.logException(ex);
                                                                            return result;
                                                                        }
                                                                        break;
                                                                    default:
                                                                        switch (propId) {
                                                                            case 533:
                                                                                try {
                                                                                    result = manifestVersion;
                                                                                } catch (Throwable t) {
                                                                                    ex = t;
                                                                                    PlayerLogger.logException(ex);
                                                                                    return result;
                                                                                }
                                                                                break;
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                    } else {
                        try {
                            result = cacheSize;
                        } catch (Throwable t) {
                            PlayerLogger.logException(t);
                            return result;
                        }
                    }
                } else {
                    try {
                        result = maxBitrateLevel;
                    } catch (Throwable t) {
                        ex = t;
                        PlayerLogger.logException(ex);
                        return result;
                    }
                }
            } else {
                try {
                    result = logFilter;
                } catch (Throwable t) {
                    ex = t;
                    PlayerLogger.logException(ex);
                    return result;
                }
            }
        } else {
            try {
                result = audioBitrate;
            } catch (Throwable t) {
                ex = t;
                PlayerLogger.logException(ex);
                return result;
            }
        }

        return result;
    }

    public final void onResolutionChanged(Resolution resolution) {
        String resolutionUrl = getResolutionUrl(resolution);
        if (looping) {
            // Once a non-Auto resolution arrives, looping turns false and stays false here. From
            // then on setInitialResolution is skipped, while setExtraTag runs on every change. Example: the
            // sequence Auto, Auto, a non-Auto value, Auto calls setInitialResolution three times and setExtraTag
            // four times. eventLogger must be non-null.
            looping = resolution == Resolution.Auto;
            eventLogger.setInitialResolution(resolutionUrl);
        }

        eventLogger.setExtraTag(resolutionUrl);
    }

    public ModelLoader playerState;

    public PlayerConfig playerConfig;

    public boolean isFirstLogEvent = true;

    public IMediaDataSource dataSource = null;

    public boolean hasStreamStarted = false;

    /**
     * Wall-clock time, so it moves if the device clock changes.
     */
    public final long creationTime = System.currentTimeMillis();

    public int pendingInfoCode = 0;

    public float playbackRate2 = 0.0f;

    public long cachedDuration;

    public void setDataSource(IMediaDataSource iMediaDataSource) {
        // resetPlayback leaves dataSource untouched, so the assignment below is what replaces any
        // earlier data source.
        resetPlayback();
        this.dataSource = iMediaDataSource;
        IVideoEventLogger iVideoEventLogger = this.eventLogger;
        if (iVideoEventLogger != null) {
            iVideoEventLogger.setSourceType(7, null);
        }
    }

    public final void notifyStreamChanged(int streamTag) {
        PlayerLogger.log("TTVideoEngine", String.format("stream %d changed, state:%d, mPrepared:%d, mLoadState:%d", Integer.valueOf(streamTag), Integer.valueOf(playbackState), Integer.valueOf(fullscreen ? 1 : 0), Integer.valueOf(loadState)));
        if (streamTag == 0 && !hasStreamStarted) {
            hasStreamStarted = true;
        }
        // Listeners hear of a change only while fullscreen is set and both currentPosition and
        // loadState are non-zero. The first stream 0 is still recorded above, before this gate.
        if (!fullscreen || playbackState == 0 || loadState == 0) {
            return;
        }
        // While the channel is active, the change is queued as message 407 and listeners are not
        // called from here.
        if (commandChannel.isActive()) {
            commandChannel.sendMessage(407, streamTag, 0, null);
        } else {
            VideoEngineListener loadObserver = dataSource3;
            if (loadObserver != null) {
                loadObserver.onStreamChanged(this, streamTag);
            }
            VideoPlayerBase errorListener = errorCallback;
            if (errorListener != null) {
                errorListener.onStreamChanged(this, streamTag);
            }
        }
    }

    public int parseCdnType(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        int cdnIndex = source.indexOf("cdn_type=");
        if (cdnIndex != -1) {
            // 9 is the length of "cdn_type=", so this indexes the character right after the '='.
            int cdnCode = cdnIndex + 9;
            if (cdnCode < source.length()) {
                // Only one character is read, from the first "cdn_type=". For example
                // "cdn_type=3&x" gives 3 and "cdn_type=12" gives 1. A non-digit or a key at the
                // end of the string gives 0.
                char digit = source.charAt(cdnCode);
                return !Character.isDigit(digit) ? 0 : Character.getNumericValue(digit);
            }
        }
        return 0;
    }

    /**
     * abrHelper, bitrateUrlMap and cacheFileKeys are dereferenced without checks, so they must be
     * non-null before any reset.
     */
    public final void resetPlayback() {
        hasAudio = false;
        hasCustomKey = false;
        hasExpiringUrl = false;
        hasVideoSource = false;
        hasModel = false;
        // Only a player of type 0 is released and dropped; other player types survive the reset.
        if (mediaPlayer != null && mediaPlayer.getPlayerType() == 0) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        resetInternal();
        initResolutionMaps();
        SubtitleManager.release(videoId);
        playState = 0;
        videoInfo = null;
        videoModel = null;
        codecName = null;
        localUrl = null;
        videoId = null;
        fileDescriptor = null;
        codecName = null;
        isLive = false;
        forceReload = false;
        isBuffering = false;
        autoPlay4 = false;
        audioRenderStarted = false;
        abrHelper.reset();
        enableCdn = false;
        hasStreamStarted = false;
        playStartTime = 0L;
        dropFrames = false;
        lastStartTime = 0L;
        hasLoadedInfo = false;
        bitrateUrlMap.clear();
        retryCount = 0;
        audioTrackIndex2 = -1;
        audioTrackIndex4 = -1;
        subtitleTrackIndex = -1;
        cachedFps = -1;
        cachedDuration = -1L;
        cachedVolume = 0.0f;
        IVideoEventLogger iVideoEventLogger = this.eventLogger;
        if (iVideoEventLogger != null) {
            iVideoEventLogger.recordEventTime(63);
        }
        this.cacheFileKeys.clear();
    }

    public final void reportEvent(String str) {
        // isFirstLogEvent is never reset by resetPlayback, so this first-event call happens once
        // per engine instance.
        if (isFirstLogEvent) {
            isFirstLogEvent = false;
            this.eventLogger.setVideoId(str);
        }
        this.eventLogger.setErrorCodeTag(str);
    }

    /**
     * Returns false whenever fullscreen is set. Otherwise it is true in states 0 and 3, or when a
     * type-0 player exists.
     */
    public final boolean isPlayerReady() {
        if (this.playbackState == 0 || this.playbackState == 3) {
            if (!this.fullscreen) {
                return true;
            }
        }
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        return (mediaPlayer2 == null || mediaPlayer2.getPlayerType() != 0 || this.fullscreen) ? false : true;
    }

    public final void reportPlayerStats() {
        MediaPlayer2 kernelPlayer = this.mediaPlayer;
        // Stats are skipped entirely while autoPlay4 is set.
        if (this.eventLogger != null && kernelPlayer != null && !this.autoPlay4) {
            long option68 = kernelPlayer.getLongOption(68, 0L);
            this.eventLogger.onLoaderStart(option68, 1);
            this.eventLogger.setVideoPacketTime(kernelPlayer.getLongOption(69, 0L));
            this.eventLogger.setAudioPacketTime(kernelPlayer.getLongOption(70, 0L));
            this.eventLogger.onLoaderEnd(kernelPlayer.getLongOption(267, 0L), 1);
            this.eventLogger.setVideoStreamTime(kernelPlayer.getLongOption(268, 0L));
            this.eventLogger.setAudioStreamTime(kernelPlayer.getLongOption(269, 0L));
            this.eventLogger.setVideoDecoderOpenTime(kernelPlayer.getLongOption(75, 0L));
            this.eventLogger.setAudioDecoderOpenTime(kernelPlayer.getLongOption(76, 0L));
            this.eventLogger.setVideoDecodeStartTime(kernelPlayer.getLongOption(77, 0L));
            this.eventLogger.setAudioDecodeStartTime(kernelPlayer.getLongOption(78, 0L));
            this.eventLogger.setFormat(kernelPlayer.getStringOption(71));
            this.eventLogger.setTrackFirstFrameTime(1, kernelPlayer.getLongOption(156, -1L));
            this.eventLogger.setTrackFirstFrameTime(0, kernelPlayer.getLongOption(155, -1L));
            this.eventLogger.setTrackRenderTime(1, kernelPlayer.getLongOption(163, -1L));
            this.eventLogger.setTrackRenderTime(0, kernelPlayer.getLongOption(162, -1L));
            long option210 = kernelPlayer.getLongOption(210, 0L);
            this.eventLogger.setFirstLatencyTime(option210);
            // Option 68 is reported a second time, and options 622 and 623 are reported at all,
            // only when their values are positive.
            if (option68 > 0) {
                this.eventLogger.onUrlEnd(option68);
            }
            long option622 = kernelPlayer.getLongOption(622, 0L);
            if (option622 > 0) {
                this.eventLogger.onUrlStart(option622, 1);
            }
            long option623 = kernelPlayer.getLongOption(623, 0L);
            if (option623 > 0) {
                this.eventLogger.setLongOption(66, option623);
            }
            this.eventLogger.setLongOption(67, kernelPlayer.getLongOption(620, 0L));
            this.eventLogger.setLongOption(68, kernelPlayer.getLongOption(624, 0L));
            this.eventLogger.setLongOption(78, kernelPlayer.getLongOption(621, 0L));
            this.eventLogger.setLongOption(69, kernelPlayer.getLongOption(625, 0L));
            this.eventLogger.setLongOption(70, kernelPlayer.getLongOption(626, 0L));
            this.eventLogger.setLongOption(71, kernelPlayer.getLongOption(627, 0L));
            this.eventLogger.setLongOption(72, kernelPlayer.getLongOption(629, 0L));
            this.eventLogger.setLongOption(73, kernelPlayer.getLongOption(631, 0L));
            this.eventLogger.setLongOption(74, kernelPlayer.getLongOption(630, 0L));
            this.eventLogger.setLongOption(75, kernelPlayer.getLongOption(632, 0L));
            // Option 210 is reused from above rather than read again.
            this.eventLogger.setLongOption(76, option210);
            this.eventLogger.setLongOption(77, kernelPlayer.getLongOption(628, 0L));
        }
    }

    public final void resumePlayback() {
        PlayerLogger.log("TTVideoEngine", "resumed video, shouldplay:" + this.forceNotify + ", mediaplayer:" + this.mediaPlayer + ", prepared:" + this.fullscreen);
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        // Does nothing unless forceNotify is set and a player exists.
        if (mediaPlayer2 == null || !this.forceNotify) {
            return;
        }
        mediaPlayer2.setScreenOnWhilePlaying(true);
        // Before fullscreen is set, resume only clears isErrorHandled. pausePlayback3 sets the
        // same flag in that state, so the last call wins.
        if (!this.fullscreen) {
            this.isErrorHandled = false;
            return;
        }
        if ((this.playbackState == 0 || this.enableCdn) && !TextUtils.isEmpty(this.videoId) && !this.hasModel && this.videoModel != null && this.playerState != null) {
            if (this.commandChannel.isActive()) {
                this.commandChannel.sendMessage(411, 0, 0, this.videoModel);
            } else {
                this.playerState.loadModel((LocalVideoModel) this.videoModel);
            }
        }
        // cacheTimeout is pushed as option 100 on every resume, just before start.
        this.mediaPlayer.setIntOption(100, this.cacheTimeout);
        this.mediaPlayer.start();
        dumpSurfaceState("_renderVideo");
        AbrHelper renderSession = this.abrHelper;
        if (renderSession != null && this.autoPlay4) {
            renderSession.resume();
        }
        // && binds tighter than ||, so this reads (option 62 is non-zero and audioTrackIndex is 0)
        // or (currentPosition is non-zero and enableCdn is off). An unreadable option 62 yields
        // -100, which counts as non-zero.
        if (this.mediaPlayer.getIntOption(62, -100) != 0 && this.audioTrackIndex == 0 || this.playbackState != 0 && !this.enableCdn) {
            setPlaybackState(1);
        } else {
            onRenderStart();
        }
        // ABR resumes only when abrMode is positive and the model is DASH-playable.
        if (this.abrController != null && this.abrMode > 0 && isDashPlayable(this.videoModel)) {
            this.abrController.resume();
            this.eventLogger.setAbrActive(1);
        }
    }

    public void applyLooping(boolean looping) {
        PlayerLogger.log("TTVideoEngine", String.format("setLooping:%s", Boolean.valueOf(looping)));
        this.isLooping = looping;
        // isLooping is stored first, so both the queued message 6 (1 or 0) and the direct call see
        // the new value.
        if (this.commandChannel.isEnabled(false)) {
            this.commandChannel.sendIntMessage(6, looping ? 1 : 0);
        } else {
            setLoopingInternal(this.isLooping);
        }
        PlayerLogger.log("TTVideoEngine", String.format("set looping value:%d", Integer.valueOf(looping ? 1 : 0)));
    }

    public final String buildPlayUrl(String str, HashMap headers) {
        if (this.allowMp4Dash && !TextUtils.isEmpty(str) && !str.startsWith("mem://bash")) {
            if (canPlayModel(this.videoModel)) {
                String bashUrl = String.format(
                    "mem://bash/url_index:%d/check_hijack:%d/segment_format:%d/%s",
                    resolutionIndexMap.get(this.currentResolution),
                    this.checkHijack ? 1 : 0, videoModel.hasFormat(IVideoModel.Format.DASH) ? 1 : 2,
                    videoModel.getStringValue(8).replaceAll("\\\\/", "/"));
                if (headers != null && headers.containsKey("Host")) {
                    String host = headers.get("Host").toString();
                    String uriHost = null;
                    try {
                        uriHost = new URI(str).getHost();
                    } catch (URISyntaxException e) {
                        PlayerLogger.logException(e);
                    }
                    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(uriHost)) {
                        // The Host header value inside the bash URL is swapped for the host parsed
                        // from str. If parsing fails or either side is empty, the URL is used as
                        // built.
                        str = bashUrl.replaceAll(host.trim(), uriHost);
                    } else {
                        str = bashUrl;
                    }
                } else {
                    str = bashUrl;
                }
            } else if (this.dynamicVideoEnabled && isPlayableUrl(str)) {
                str = String.format("mem://bash/url_index:0/segment_format:%d/{\"dynamic_video\":{\"dynamic_video_list\":[{\"main_url\":\"%s\"}]}}", 2, str);
            }
        }
        if (this.logFilter == 1) {
            if (headers == null) {
                headers = new HashMap();
            }
            headers.remove("X-Tt-CDN");
            headers.put("X-Tt-CDN", "0");
        }
        // str must be non-null by here, even though the checks above tolerate null.
        this.eventLogger.setBashEnabled(str.startsWith("mem://bash") ? 1 : 0);
        return str;
    }

    public final void releaseTextureRenderer() {
        if (this.rendererManager == null) {
            return;
        }
        if (this.surfaceRenderer != null) {
            PlayerLogger.log("TTVideoEngine", "release video surface : " + this.surfaceRenderer);
            this.surfaceRenderer.b(0);
            this.surfaceRenderer.release();
            this.surfaceRenderer = null;
        }
        this.rendererManager = null;
        PlayerLogger.log("TTVideoEngine", "mTextureRenderer become to null");
    }

    public int getVideoWidth() {
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            return mediaPlayer2.getVideoWidth();
        }
        return 0;
    }

    public void pausePlayback3() {
        PlayerLogger.log("TTVideoEngine", "_pause ");
        // A pause before fullscreen is set only flags isErrorHandled. With a player present,
        // currentPosition becomes 2.
        if (!this.fullscreen) {
            this.isErrorHandled = true;
            return;
        }
        MediaPlayer2 kernelPlayer = this.mediaPlayer;
        if (kernelPlayer != null) {
            PlayerLogger.log("TTVideoEngine", "player will pause by interruption");
            kernelPlayer.pause();
            this.playbackState = 2;
        }
    }

    public void setPlayerParam(int parameter) {
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setIntOption(79, parameter);
        }
    }

    public final String buildSubtitleUrl() {
        if (this.videoModel == null) {
            return null;
        }
        if (this.videoInfo == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String subtitleId = this.videoInfo.getStringValue(28);
        // A missing subtitle id leaves an empty path segment rather than the text "null".
        if (subtitleId == null) {
            subtitleId = "";
        }
        if (TextUtils.isEmpty(this.fallbackUrlKey) || (!this.fallbackUrlKey.startsWith("http://") && !this.fallbackUrlKey.startsWith("https://"))) {
            sb.append(String.format("https://%s/video/subtitle/v1/%s/%s?", this.fallbackUrlKey, this.videoId, subtitleId));
        } else {
            sb.append(String.format("%s/video/subtitle/v1/%s/%s?", this.fallbackUrlKey, this.videoId, subtitleId));
        }
        // Without apiVersion the URL ends in a bare "?".
        if (!TextUtils.isEmpty(this.languageIds)) {
            sb.append(String.format("language_ids=%s", this.languageIds));
        }
        return sb.toString();
    }

    public void setPlaySource(String str) {
        // When the channel is enabled the id is queued as message 14; otherwise setVideoId runs on
        // the calling thread.
        if (this.commandChannel.isEnabled(false)) {
            this.commandChannel.sendStringMessage(14, 0, 0, str);
        } else {
            setVideoId(str);
        }
    }

    public final void startPlayback() {
        AbrHelper renderSession = this.abrHelper;
        if (renderSession != null) {
            renderSession.start();
        }
        // playStartTime is only zeroed by resetPlayback, so onPlayStart fires once per source, not
        // once per start.
        if (playStartTime == 0) {
            this.playStartTime = System.currentTimeMillis();
            DownloadCache downloadManager = DownloadCache.getInstance();
            downloadManager.onPlayStart();
        }
        // Any direct source (hasAudio, hasCustomKey, a file descriptor or a data source) skips
        // fetching. Otherwise the checks run in priority order: expiring URL, then playlist, then
        // model, then a fresh fetch.
        if (!this.hasAudio && !this.hasCustomKey && this.fileDescriptor == null && this.dataSource == null) {
            if (hasExpiringUrl) {
                long now = System.currentTimeMillis() / 1000;
                // Both sides are in seconds, and fetchTime 0 means the URL never expires. Example:
                // fetchTime 1000 and now 3401 give an age of 2401, which is over 2400, so the info
                // is fetched again first.
                boolean expired = this.errorInfo.fetchTime > 0 && now - this.errorInfo.fetchTime > ((long) defaultBufferLimit);
                HashMap hashMap = new HashMap();
                hashMap.put("expire", expired ? "1" : "0");
                hashMap.put("url", this.errorInfo.url == null ? "" : this.errorInfo.url);
                if (expired) {
                    fetchVideoInfo();
                }
                logFirstUrl(this.errorInfo.url);
                reportStartFetch(this.errorInfo.videoId);
                this.eventLogger.setDeviceInfo(hashMap);
                this.eventLogger.setReportMode(1);
                playWithCache(this.errorInfo.url, this.requestHeaders);
            } else if (hasVideoSource) {
                reportStartFetch(this.videoId);
                logFirstUrl(this.videoSource.url);
                playWithCache(this.videoSource.url, this.requestHeaders);
            } else if (hasModel) {
                reportStartFetch(videoId);
                handleModelReady(this.videoModel);
            } else {
                reportStartFetch(this.videoId);
                fetchVideoInfo();
            }
        } else {
            reportStartFetch(null);
            logFirstUrl(this.hasAudio ? localUrl : codecName);
            // When hasAudio is false, codecName is played, including when only a file descriptor
            // or data source was set.
            playWithCache(this.hasAudio ? localUrl : codecName, this.requestHeaders);
        }
        this.eventLogger.setTag(this.playTag);
        this.eventLogger.setIpAddress(this.sessionKey);
        MediaPlayer2 kernelPlayer = this.mediaPlayer;
        // Play info 5 is sent only when a player exists and audioBitrate is non-zero.
        if (kernelPlayer != null && this.audioBitrate != 0) {
            sendPlayInfo(5, 0L);
        }
    }

    public final void setCpuTimeTracking(boolean enabled) {
        // currentThreadTimeMillis counts CPU time of the calling thread only, so the start and
        // stop of a measurement must run on the same thread.
        if (enabled) {
            cpuTimerRunning = true;
            bufferedDuration = SystemClock.currentThreadTimeMillis();
        } else {
            cpuTimerRunning =false;
            bufferedDuration = 0L;
        }
    }

    public final int getCurrentPosition2() {
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        return mediaPlayer2 == null ? 0 : mediaPlayer2.getCurrentPosition();
    }

    public static int[] resolutionPair;

    public TaskManager mTaskManager;

    public int resolutionType = 0;

    public float bufferRatio = 0.25F;

    public int playDuration = 0;

    public int watchedDuration = 0;

    public boolean retryFlag = false;

    public int getCurrentPosition3() {
        int ms = 0;
        // Command 152 is answered by the first int of the parcel, so the read position is rewound
        // to 0 before reading.
        if (commandChannel.tryAcquire(true)) {
            commandChannel.sendCommand(152, -1L);
            commandChannel.parcel.setDataPosition(0);
            ms = commandChannel.parcel.readInt();
        } else {
            ms = getVideoWidth();
        }
        return ms;
    }

    /**
     * Error handling runs in a fixed order: terminal error codes first, then the retry caps, then
     * strategy selection. Later overrides win: errorCount 2 forces 1, hasAudio or hasCustomKey
     * forces 3, and hasPlaylistSource forces 1 once.
     */
    public final void handlePlayError(PlayerError error) {
        adaptive = false;
        reportPlayerStats();
        if (hardwareDecode2) {
            playState = 0;
            return;
        }

        int lastPlayMode = apiMode;
        // 记录seek位置
        int curPos = getCurrentPosition2();

        // The resume position is captured only before the first error. A pending cacheTimeout
        // takes precedence and is consumed, so it applies once.
        if (!hasErrored) {
            if (cacheTimeout != 0) {
                cacheSize2 = cacheTimeout;
                cacheTimeout = 0;
            } else if (!isPlayerReady2()
                    || (isPlayerReady2() && fullscreen)) {
                // With bitrateIndex 5000, curPos 4500 gives -500, which is greater than -1000, so
                // the resume position is 0. With curPos 3000 the difference is -2000, so playback
                // resumes at 3000.
                if (bitrateIndex > 0 && (curPos - bitrateIndex) > -1000) {
                    cacheSize2 = 0;
                } else {
                    cacheSize2 = curPos;
                }
            }
        }

        boolean bStopMedia = true;

        // bStopMedia stays true only when a player exists and is playing or in state 3 or 4.
        if (mediaPlayer != null
                && (mediaPlayer.isPlaying() || mediaPlayer.getPlayerState() == 3 || mediaPlayer.getPlayerState() == 4)) {
        } else {
            bStopMedia = false;
        }

        if (playMode2 == 2 && drmMode == 2) {
            bStopMedia = false;
        }

        // if media player not ready, reset media player after error
        if (mediaPlayer != null && (mediaPlayer.getPlayerState() == 0
                || mediaPlayer.getPlayerState() == 2)) {
            mediaPlayer.release();
            mediaPlayer = null;
            autoRetry2 = true;
        }

        // 累计总错误次数加一
        errorCount++;
        // Both counters are incremented before every check. The third call therefore reaches the
        // errorCount limit, unless a terminal code returned first.
        accumulatedErrorCount++;

        playState = 4;

        PlayerLogger.error("TTVideoEngine", String.format("videoEngine failed:%s", error.toString()));

        // 若是授权失败不需要做任何重试
        if (error.code == -30001) {
            PlayerLogger.error("TTVideoEngine", "auth failed");
            notifyError(error);
            return;
        }

        // The bandwidth monitor is stopped for this domain, but handling continues toward a retry.
        if (error.domain.equals("kTTVideoErrorDomainIntertrustDRM")) {
            if (bandwidthMonitor != null) {
                bandwidthMonitor.stopMonitor();
            }
        }

        if (error.code == -9939) {
            notifyError(error);
            return;
        }

        if (error.code == -9987) {
            PlayerLogger.warn("TTVideoEngine", "can't decrypt video");
            notifyError(error);
            return;
        }

        if (error.code == -9988) {
            PlayerLogger.warn("TTVideoEngine", "decode encryptionkey error, not need to retry");
            notifyError(error);
            return;
        }

        if (error.code == -1094995529) {
            PlayerLogger.warn("TTVideoEngine", "Invalid data found when processing input, not need to retry");
            notifyError(error);
            return;
        }

        if (error.code == -499981) {
            PlayerLogger.warn("TTVideoEngine", "Start codec failed, not need to retry");
            notifyError(error);
            return;
        }

        if (error.code == -9990) {
            PlayerLogger.warn("TTVideoEngine", "invalid request, no need to retry");
            notifyError(error);
            return;
        }

        if (errorCount >= 3) {
            PlayerLogger.warn("TTVideoEngine", "videoEngine retry failed");
            eventLogger.setPlaybackState(errorCount);
            notifyError(error);
            return;
        }

        // This cap is checked after the per-session errorCount limit and before the -9966 check.
        if (accumulatedErrorCount >= bufferSeconds2) {
            PlayerLogger.warn("TTVideoEngine", "videoEngine retry failed:reach maxAccumulatedErrorCount");
            eventLogger.setCodecLevel(accumulatedErrorCount);
            notifyError(error);
            return;
        }

        if (error.code == -9966) {
            PlayerLogger.warn("TTVideoEngine", "invalid url");
            notifyError(error);
            return;
        }

        String urlInfo = cacheRequestParams.getUrl();
        // When the failing source begins with "mdl", option 1004 is set to -1 and the address is
        // resolved through PlayerConfig. A custom key rewrites codecName; otherwise the resolved
        // address is stored as the secondary URL.
        if ((error.domain.equals("kTTVideoErrorDomainVideoOSPlayer") || error.code == -499975)
                && (!TextUtils.isEmpty(urlInfo) && urlInfo.startsWith("mdl"))) {
            if (hasCustomKey && codecName.startsWith("mdl")) {
                PlayerConfig.getInstance().setOption(1004, -1);
                codecName = PlayerConfig.getInstance().resolveUrl(codecName);
                PlayerLogger.info("TTVideoEngine", "mdl failed: mIsDirectURL: " + hasCustomKey + ", mDirectUrlSrc: " + directUrlCopy);
            } else if (!TextUtils.isEmpty(urlInfo) && urlInfo.startsWith("mdl")) {
                PlayerConfig.getInstance().setOption(1004, -1);
                String resolveUrl = PlayerConfig.getInstance().resolveUrl(urlInfo);
                cacheRequestParams.setSecondary(resolveUrl);
                PlayerLogger.info("TTVideoEngine", "mdl failed: urlInfo: " + urlInfo);
            } else {
                if (error.domain.equals("kTTVideoErrorDomainVideoOSPlayer")) {
                    PlayerConfig.getInstance().setOption(1004, -1);
                }
            }
        }

        // This flag is set only after the terminal returns above. An error that ends early leaves
        // position capture active for the next error.
        hasErrored = true;                // 错误已发生

        if ("kTTVideoErrorDomainVideoOwnPlayer".equals(error.domain)) {
            hasLoadedInfo = true;
        }

        int strategy = error.getRetryStrategy();

        // If a failure happens while media was running with any of these features on, all of them
        // are turned off and a strategy-1 retry is requested. handleError may still replace that
        // strategy.
        if ((byteVc1Enabled || abrEnabled || allowMp4Dash || firstFrameRenderFlag)
                && bStopMedia) {
            byteVc1Enabled = false;
            abrEnabled = false;
            allowMp4Dash = false;
            isDecoderFallback = false;
            isEncrypted = false;
            strategy = 1;
        }

        // 10: 已处理完毕，11: 保持当前策略
        int result = handleError(error, bStopMedia);
        if (result == 10) {
            return;
        } else if (result != 11) {
            strategy = result;
        }

        if (error.code == -499699 || error.code == -499698) {
            // When retries are allowed, drmMode is cleared and strategy 3 is used.
            if (!isRetryEnabled) { // 不需要重试，直接报错
                notifyError(error);
                return;
            }
            drmMode = 0;
            strategy = 3;
        }

        if (closeFlag && error.domain.equals("kTTVideoErrorDomainVideoOwnPlayer")) {
            if (error.code == -499973 || error.code == -499983) {
                closeFlag = false;
            }
        }

        // On the second error strategy 1 is used, whatever handleError returned.
        if (errorCount == 2) {
            strategy = 1;
        }

        if (hasAudio || hasCustomKey) {
            strategy = 3;
        }

        if (hasVideoSource) {
            hasVideoSource = false;
            strategy = 1;
        }

        PlayerLogger.info("TTVideoEngine", String.format("retry strategy:%d", strategy));

        if (lastPlayMode != apiMode) {
            PlayerLogger.info("TTVideoEngine", "APIVersion rollback from PLAY_API_VERSION_" + lastPlayMode + " to PLAY_API_VERSION_" + apiMode + " errorCount:" + errorCount);
        }

        String videoInfoStr = cacheRequestParams.activeUrlIndex;
        if (!TextUtils.isEmpty(videoInfoStr) && videoInfoStr.startsWith("mem://bash")) {
            videoInfoStr = String.format("mem://bash/url_index:%d", resolutionIndexMap.get(currentResolution));
        }
        // Only strategy 2 at resolution index 0 is logged here.
        if (!error.domain.equals("kTTVideoErrorDomainHTTPDNS") && !error.domain.equals("kTTVideoErrorDomainLocalDNS")) {
            // 域名解析不需要记录错误
            if (strategy == 2 && resolutionIndexMap.get(currentResolution) == 0) {
                eventLogger.setCdnDnsError(error, videoInfoStr);
            }
        }

        if (strategy == 3 && !hasAudio) {
            eventLogger.setPlayerDnsError(error, hasCustomKey ? codecName : videoInfoStr);
            if (error.code == -2139062143) {
                mediaPlayer = null;
            }
        }

        int nextStrategy = 2;
        // An expiring URL discards the computed strategy: 2 is used, or 1 when there is no video
        // model. The flag is cleared, so this applies once.
        if (hasExpiringUrl) {
            if (videoModel == null) {
                if (currentTrack != null) {
                    currentTrack.reset();
                }
                nextStrategy = 1;
            }
            hasExpiringUrl = false;
        } else {
            nextStrategy = strategy;
        }

        // Strategy 0 is not logged.
        if (nextStrategy != 0) {
            eventLogger.onRetryableError(error, nextStrategy, lastPlayMode);
        }

        if (nextStrategy == 1) {
            // Strategy 1 is reported through the command channel when it is connected. Otherwise
            // the task manager and callback are notified.
            if (commandChannel.isConnected()) {
                commandChannel.postError(413, 0, 0, error, currentUrl);
            } else {
                if (mTaskManager != null) {
                    mTaskManager.onPlayError(error, currentUrl);
                }

                if (errorCallback != null) {
                    errorCallback.setDataSourceUrl(error, currentUrl);
                }
            }
        }

        handleStateEvent(nextStrategy, error);
    }

    /**
     * The stop runs first. Players are reset only if something has played, but the pending
     * runnable is always removed before resources are released.
     */
    public void resetPlayer() {
        stopInternal(true, 0);

        // 重置播放器
        if (playCount > 0) {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                fullscreen = false;
            }
            // A player still in state 0 after reset is released, not reused.
            if (mediaPlayer != null && mediaPlayer.getPlayerState() == 0) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (pendingPlayer != null) {
                pendingPlayer.release();
                pendingPlayer = null;
            }

            playState = 0;
        }
        if (eventHandler != null) {
            eventHandler.removeCallbacks(pendingRunnable);
        }
        releaseResources();
    }

    public String cacheKey4;

    // 保存直接播放地址的副本
    public String directUrlCopy = "";

    public final void applyModel(IVideoModel model) {
        eventLogger.onVideoModelFetched(model, null);
    }

    // 返回 10 表示已报错结束，返回 2 表示继续重试
    public final int retryWithNewPlayer(PlayerError error, boolean stopMedia) {
        int result = 10;
        // Retrying with a new player happens at most once in a row. It needs no earlier
        // consecutive retry, media not stopped, and model option 106. Any other path resets the
        // counter and reports the error.
        if (!canRetry) {
            notifyError(error);
            return 10;
        }
        eventLogger.setVideoBitrate(error.code);
        // This static pair is shared by all engines. It holds the same two values pushed as
        // options 90 and 91 after the cache is cleared.
        resolutionPair = new int[] {maxBitrateLevel, cacheSize};
        updateModelConfig(videoModel);
        PlayerConfig.getInstance().clearCache();
        PlayerConfig.getInstance().setOption(90, maxBitrateLevel);
        PlayerConfig.getInstance().setOption(91, cacheSize);
        if (consecutiveRetries == 0 && !stopMedia) {
            if (videoModel != null && videoModel.getBooleanValue(106)) {
                consecutiveRetries++;
                isEncrypted = true;
                return 2;
            }
        }
        consecutiveRetries = 0;
        notifyError(error);
        return result;
    }

    public final BitrateInfo chooseVideoInfo(Resolution resolution, int type, Map<Integer, String> cacheMap) {

        // Returns null when there is no model data or no matching bitrate.
        if (videoModel == null || !videoModel.hasData()) {
            return null;
        }

        BitrateInfo bitrateInfo = videoModel.getBitrateInfo(resolution,
                type, cacheMap, true);

        if (bitrateInfo == null) {
            return null;
        }

        int statisticsStrategy = videoModel.getIntValue(7);
        // currentResolution changes only when the model's strategy and the chosen info's type
        // agree. Otherwise the previous value is logged.
        if (statisticsStrategy == StatisticsStrategy.TYPE_PRIMARY
                && bitrateInfo.getType() == StatisticsStrategy.TYPE_PRIMARY) {
            currentResolution = bitrateInfo.getResolution();
        } else if (statisticsStrategy == StatisticsStrategy.TYPE_SECONDARY
                && bitrateInfo.getType() == StatisticsStrategy.TYPE_SECONDARY) {
            currentResolution = bitrateInfo.getResolution();
        }

        bitrateInfo.setPriority(32);
        eventLogger.recordResolutionChange(getResolutionUrl(currentResolution), "");

        return bitrateInfo;
    }

    public final void clearUrlLists() {
        backupUrls.clear();
        backupUrlList.clear();
        playKey = null;
    }

    public int consecutiveRetries = 0;

    public MediaStateCallback currentTrack;

    public final void cachePlayerInfo() {
        // The start log and stats report run once per source; autoPlay4 is cleared again by the
        // reset paths.
        if (!autoPlay4) {
            if (eventLogger != null) {
                lastPlayTime = System.currentTimeMillis();
                eventLogger.onFirstFrame();
            }
            reportPlayerStats();
            autoPlay4 = true;
        }
        eventLogger.setTrackTiming(com.bytedance.sdk.pai.proguard.au.b.a().b(), 0);
        if (mediaPlayer != null) {
            // Values default to -1, or 0.0 for the rate, when the player cannot report them.
            audioTrackIndex2 = mediaPlayer.getIntInfo(157, -1);
            audioTrackIndex4 = mediaPlayer.getIntInfo(158, -1);
            subtitleTrackIndex = mediaPlayer.getIntInfo(141, -1);
            cachedFps = mediaPlayer.getIntInfo(140, -1);
            cachedDuration = mediaPlayer.getLongInfo(171, -1L);
            playbackRate = mediaPlayer.getFloatInfo(151, 0.0F);
        }
    }

    public void setSurfaceHolder(SurfaceHolder handle) {

        // The old callback must be released and detached before the holder is replaced; otherwise
        // it would keep receiving surface events.
        if (surfaceCallback != null && surfaceHolder != null) {
            // remove old callback
            PlayerLogger.error("TTVideoEngine", "remove callback:" + surfaceCallback + ", surfaceholder:" + handle
                    + ", mSurface:" + surface + ", mSurfaceHolder:" + surfaceHolder);
            surfaceCallback.release();
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceCallback = null;
        }

        this.surfaceHolder = handle;

        if (handle != null && eventLogger != null) {
            eventLogger.setCdnHost(handle.toString());
        }

        // In render mode 0 before start, the holder goes straight to the player. Otherwise the
        // surface is routed through applySurface.
        if (renderMode == 0 && !isStarted) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(handle);
            }
        } else if (surfaceHolder == null) {
            // Without a renderer, clearing the holder clears the player's display directly.
            if (surfaceRenderer == null && mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
                return;
            }
            applySurface(null);
        } else {
            surfaceCallback = new SurfaceCallback(this);
            surfaceHolder.addCallback(surfaceCallback);
            applySurface(this.surfaceHolder.getSurface());
        }
    }

    public void setVideoModel2(IVideoModel videoRef) {
        String iVideoModel = videoRef.getStringValue(2);
        // An empty value for key 2 leaves every field unchanged.
        if (TextUtils.isEmpty(iVideoModel)) {
            return;
        }

        // Only a different model resets playback. Setting the same model again keeps state but
        // refreshes the model fields below.
        if (videoRef != null && !videoRef.equals(videoModel)) {
            // stop and reset
            resetPlayback();
            hasAudio = false;
            autoRotate = true;
            allowFirstFrameLog = true;
            allowErrorLog = true;

            playState = 0;
            hardwareDecode2 = false;
            cacheSize2 = 0;
            currentTrack = null;

            currentUrl = null;
        }

        isMuted = false;

        videoModel = videoRef;
        cacheKey4 = videoRef.getStringValue(218);
        fallbackApi = videoModel.getStringValue(217);
        playbackState = videoModel.getIntValue(9);
        videoModel.oOOO00o(resolutionMap);

        videoId = iVideoModel;
        SubtitleManager.register(iVideoModel, cacheKey4, fallbackApi, playbackState);

        hasModel = true;
        bufferStartMs2 = 0L;

        eventLogger.setSourceType(4, videoId);
        eventLogger.setVideoModel(videoRef);
        currentVideoPath = null;
        PlayerLogger.info("TTVideoEngine", String.format("set video model, fallback api:%s, keyseed:%s", fallbackApi, cacheKey4));
    }

    public void setLocalUrl(String localPath) {

        // Only a new, non-null path resets playback.
        if (localPath != null && !localPath.equals(localUrl)) {
            // stop and reset
            PlayerLogger.info("TTVideoEngine", String.format("set local url:%s", localPath));
            resetPlayback();
            playState = 0;
            hardwareDecode2 = false;
            cacheSize2 = 0;
            autoRotate = true;
            currentUrl = null;
        }

        isMuted = false;
        // hasAudio set here makes handlePlayError choose strategy 3 for this source.
        hasAudio = true;

        localUrl = localPath;
        bufferStartMs2 = 0L;

        eventLogger.setSourceType(0, "");
        currentVideoPath = null;

        // Local sources have no resolution list, so Undefine is recorded.
        currentResolution = Resolution.Undefine;
        eventLogger.recordResolutionChange(getResolutionUrl(currentResolution), "");
    }

    public int renderLevel = 0;

    public int sourceType = 0;

    public boolean isSeeking = false;

    @Nullable
    public final String resolveProxyUrl(String key, String videoId, long size, String[] urls, Resolution resolution, String videoType, BitrateInfo bitrateInfo, String playerUrl, String playerKey) {
        boolean isHls = videoModel != null && videoModel.hasFormat(IVideoModel.Format.HLS);
        boolean disableNativeMal = false;

        // Any non-zero play mode turns native mal off for this URL.
        if (playMode2 != 0) {
            PlayerLogger.info("TTVideoEngine", "force disable native mal because play type: " + playMode2);
            disableNativeMal = true;
        }
        String proxyUrl = PlayerConfig.getInstance().buildProxyUrl(key, videoId, size, urls, resolution, videoType, bitrateInfo, playerUrl, playerKey, disableNativeMal, isHls, cacheKey);
        // On a null or empty proxy URL nothing is logged or registered, and that value is returned
        // as is.
        if (!TextUtils.isEmpty(proxyUrl)) {
            PlayerLogger.info("TTVideoEngine", "_mdlUrl get proxyUrl: key = " + key + ", videoId = " + videoId);
            if (proxyUrl.startsWith("mdl://")) {
                eventLogger.setMdlType(2);
            } else {
                eventLogger.setMdlType(1);
            }
            eventLogger.setFallbackUrl(proxyUrl);
            // An empty videoId falls back to key, e.g. videoId "" and key "abc" give playKey
            // "abc".
            playKey = TextUtils.isEmpty(videoId) ? key : videoId;
            if (!TextUtils.isEmpty(playerUrl)) {
                backupUrlList.add(playerUrl);
            }

            if (!TextUtils.isEmpty(key)) {
                backupUrls.add(key);
            }

            registerSource();
            PlayerConfig.getInstance().registerFileKey(playKey);
        }

        return proxyUrl;
    }

    public final void releaseSurfaces() {
        if (surfaceRenderer != null) {
            for (Iterator<Map.Entry<Surface, Integer>> it = surfaceRefCounts.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Surface, Integer> item = it.next();
                surfaceRenderer.a(item.getKey(), item.getValue());
                // Every entry is handed to the renderer, but only entries whose count is 2 are
                // removed, through the iterator so the map can shrink mid-loop. Other entries stay
                // for the next call. With no renderer, nothing is released or removed.
                if(2 == item.getValue()) {
                    it.remove();
                }
            }
        }
    }

    public final void onRenderSeekComplete(int position) {
        PlayerLogger.info("TTVideoEngine", String.format("render seek complete:%d", position));

        if (eventLogger != null) {
            eventLogger.onRenderSeekComplete(position);
            eventLogger.onFirstFrame();
        }

        // Seek bookkeeping runs only while a seek is pending, so a second completion for the same
        // seek logs nothing extra.
        if (isSeeking) {
            isSeeking = false;
            lastSeekTime = 0L;
            if (eventLogger != null) {
                eventLogger.onSeekComplete();
                eventLogger.onFirstFrame();
            }
        }

        // Without a callback the event is never built, though the logging above has already run.
        if (engineCallback == null) {
            return;
        }

        PlayerLogger.info("TTVideoEngine", "render seek complete call back " + position);

        EventMessage event = new EventMessage();
        event.setKey("renderSeekComplete");
        event.setIntValue(position);
        // An async channel delivers the event as message 412; otherwise the callback runs on the
        // calling thread.
        if(commandChannel.isAsync()) {
            commandChannel.postMessage(412, 0, 0, event);
        } else {
            engineCallback.onEvent(event);
        }
    }

    public void setStartTime(int startTime) {
        PlayerLogger.info("TTVideoEngine", "setStartTime:" + startTime);
        this.cacheTimeout = startTime;
        eventLogger.setErrorType(startTime);
    }

    public void applyPlayRequest(EngineSettings engineSettings) {
        // Modes 0 to 4 map to Standard through FourK. Any other mode only sets the video id and
        // returns, leaving all other state untouched.
        switch (engineSettings.resolutionMode) {
            case 0:
                currentResolution = Resolution.Standard;
                break;
            case 1:
                currentResolution = Resolution.High;
                break;
            case 2:
                currentResolution = Resolution.SuperHigh;
                break;
            case 3:
                currentResolution = Resolution.ExtremelyHigh;
                break;
            case 4:
                currentResolution = Resolution.FourK;
                break;
            default:
                setVideoId(engineSettings.videoId);
                return;
        }
        resetPlayback();
        // A full reset runs only when an earlier request exists and differs by equals; the first
        // request skips it.
        if (errorInfo != null && !errorInfo.equals(engineSettings)) {
            resetPlayer();
            hasAudio = false;
            autoRetry2 = true;
            autoRotate = true;
            allowErrorLog = true;
            playState = 0;
            isBuffering = false;
            cacheSize2 = 0;
            currentTrack = null;
            currentUrl = null;
        }
        isMuted = false;
        hasExpiringUrl = true;
        // Stored after the comparison above, so the next request is compared against this one.
        errorInfo = engineSettings;
        bufferStartMs2 = 0L;
        // cacheEntries must already be non-null here.
        cacheEntries.clear();
        videoId = engineSettings.videoId;
        eventLogger.setSourceType(3, videoId);
        currentVideoPath = null;
        PlayerLogger.info("TTVideoEngine", "set preloaderitem");
    }

    public boolean isPlaybackUsedSr() {
        // True only when autoPlay3 is set and bufferLevel is exactly 1.
        boolean useSR = autoPlay3 && bufferLevel == 1;
        PlayerLogger.info("TTVideoEngine", "isplaybackUsedSR ,mPlayBackUsedSR = " + autoPlay3 + ", mTextureSrOpen = " + bufferLevel + ", ret = " + useSR);
        return useSR;
    }

    /**
     * A null model is never playable as DASH. A DASH model always is, and MP4 only with
     * allowMp4Dash and canPlayModel.
     */
    public final boolean isDashPlayable(final IVideoModel videoModel) {
        if(videoModel ==null) {
            return false;
        }
        if (videoModel.hasFormat(IVideoModel.Format.DASH)) {
            return true;
        }
        return videoModel.hasFormat(IVideoModel.Format.MP4) && allowMp4Dash && canPlayModel(videoModel);

    }

    public void resetPlaybackState() {
        allowFirstFrameLog = false;
        forceNotify = false;
        cancelled = false;
        isBuffering = false;
        accumulatedErrorCount = 0;
        if (videoModel != null) {
            videoModel.oOOO00o(resolutionMap);
        }
        if (eventLogger != null) {
            eventLogger.recordEventTime(65);
            if(retryStage != 0) {
                eventLogger.setIntOption(31, 1);
            }
        }
        // enableCdn is cleared after startPlayback, so that call still sees its earlier value.
        doPlay(false);
        enableCdn = false;
    }

    public final void reportEvent2(String error) {
        // Only the first error after allowErrorLog is set gets the one-time report; every error
        // gets the second call. applyPlayRequest sets the flag again on a changed request.
        if (allowErrorLog) {
            allowErrorLog = false;
            eventLogger.setUserAgent(error);
        }

        eventLogger.setStreamInfo(error);
    }

    public final void removeEventSink(PlayerError error) {
        eventLogger.onLocalVideoModelFetched(null, error);
    }

    public boolean isPlayerReady2() {
        if (commandChannel.isRemote(true)) {
            // ask the player and read the answer from the reply parcel
            commandChannel.transact(150, -1L);
            // Rewind so readInt reads the first int of the reply; 1 means ready, any other value
            // not ready.
            commandChannel.data.setDataPosition(0);
            if (commandChannel.data.readInt() != 1) {
                return false;
            } else {
                return true;
            }
        } else {
            return isPlayingCacheActive();
        }

    }

    /**
     * Always returns 0. cacheFileKeys must be non-null.
     */
    public final int clearCacheFiles() {
        for (String key : cacheFileKeys) {
            PlayerLogger.info("TTVideoEngine", String.format("clear mdl cache by filekey: %s", key));
            clearCache(key);
        }
        return 0;
    }

    public void switchResolution(Resolution resolution, Map<Integer, String> bitrateOverrides) {
        // The call is dropped when the resolution matches and both override maps are null or
        // equal. A new non-null map with an old null one still proceeds.
        if (currentResolution == resolution && (
                this.bitrateOverrides == null && bitrateOverrides == null || this.bitrateOverrides != null && this.bitrateOverrides.equals(bitrateOverrides))) {
            PlayerLogger.warn("TTVideoEngine", String.format("switch to the same resolution:%s, drop", getResolutionUrl(resolution)));
            return;
        }

        // Checked after the duplicate test, so without a model no state changes.
        if (videoModel == null) {
            return;
        }

        final IVideoModel preVideoModel = this.videoModel;

        // notify a stream change when both resolutions share the same bitrate value
        if (currentResolution != resolution && (this.dataSource3 != null || errorCallback != null)) {
            BitrateInfo bi = preVideoModel.getBitrateInfo(resolution, videoModel.getIntValue(7), bitrateOverrides, false);
            BitrateInfo pre_bi = videoModel.getBitrateInfo(currentResolution, videoModel.getIntValue(7), this.bitrateOverrides, false);
            if (pre_bi != null && bi != null && pre_bi.getIntValue(3) == bi.getIntValue(3)) {
                if (commandChannel.isAsync()) {
                    commandChannel.postMessage(407, videoModel.getIntValue(7), 0, null);
                } else {
                    if (dataSource3 != null) {
                        dataSource3.onStreamChanged(this, videoModel.getIntValue(7));
                    }
                    if (errorCallback != null) {
                        errorCallback.onStreamChanged(this, videoModel.getIntValue(7));
                    }
                }
            }
        }

        // The old resolution is kept so the logs and events below can report both.
        previousResolution = currentResolution;
        currentResolution = resolution;
        this.bitrateOverrides = bitrateOverrides;
        PlayerLogger.info("TTVideoEngine", String.format("will switch to resolution:%s, from resolution:%s", getResolutionUrl(resolution), getResolutionUrl(previousResolution)));
        if (bitrateOverrides != null) {
            for (Map.Entry<Integer, String> entry : bitrateOverrides.entrySet()) {
                PlayerLogger.info("TTVideoEngine", "will switch to params, Key = " + entry.getKey() + ",Value = " + entry.getValue());
            }
        }

        boolean mpdPlayable = isDashPlayable(videoModel);
        if (mpdPlayable) {
            int audioId = MediaType.VIDEO;
            int videoId;
            if (videoModel.hasData()) {
                // This replaces only the local parameter; this.bitrateOverrides stays null. A map
                // passed by the caller gets the codec under key 8 written into it, and
                // this.bitrateOverrides holds that same map.
                if (bitrateOverrides == null) {
                    bitrateOverrides = new HashMap<>();
                }

                // prefer bytevc1 when it is enabled and available, else h264
                if (bitrateOverrides != null && byteVc1Enabled && videoModel.getBooleanValue(204))  {
                    bitrateOverrides.put(8, "bytevc1");
                } else if (bitrateOverrides != null && videoModel.getBooleanValue(203)) {
                    bitrateOverrides.put(8, "h264");
                }

                BitrateInfo bi = chooseVideoInfo(currentResolution, videoModel.getIntValue(7), bitrateOverrides);
                if (bi != null) {
                    // With no match, videoId is 0 and audioId stays MediaType.VIDEO.
                    videoId = bi.getIntValue(3);
                    audioId = bi.getMediaType();
                } else {
                    videoId = 0;
                }

                if (engineCallback != null) {
                    List<BitrateInfo> modelList = new ArrayList<>();
                    if (videoModel.hasFormat(IVideoModel.Format.DASH)) {
                        String ftyp = videoModel.getSegmentType();
                        // Only segment_base DASH reports separate video and audio entries. Other
                        // DASH formats leave the list empty, so no event is sent.
                        if (!TextUtils.isEmpty(ftyp) && ftyp.equals("segment_base")) {
                            BitrateInfo videoBR = chooseVideoInfo(currentResolution, MediaType.VIDEO, bitrateOverrides);
                            BitrateInfo audioBR = chooseVideoInfo(currentResolution, MediaType.AUDIO, bitrateOverrides);
                            if (videoBR != null) {
                                modelList.add(videoBR);
                            }
                            if (audioBR != null) {
                                modelList.add(audioBR);
                            }
                        }
                    } else if (bi != null) {
                        modelList.add(bi);
                    }

                    if(modelList.size() > 0) {
                        EventMessage event = new EventMessage();
                        event.setKey("usingUrlInfos");
                        event.setList(modelList);

                        if (commandChannel.isAsync()) {
                            commandChannel.postMessage(412, 0, 0, event);
                        } else {
                            engineCallback.onEvent(event);
                        }
                    }
                }
            } else {
                videoId = 0;
            }

            // An in-place stream switch needs a player, isPlayerReady2 false and sourceType other
            // than 2. It returns early and skips the pause and reload below.
            if (mediaPlayer != null && !isPlayerReady2()) {
                if (sourceType != 2) {
                    eventLogger.onResolutionSwitchStart(getResolutionUrl(currentResolution), getResolutionUrl(previousResolution), false);
                    setCpuTimeTracking(true);
                    mediaPlayer.switchStream(videoId, audioId);
                    return;
                }
            }
        }

        // This runs only once per engine, and the ABR helper starts only for non-DASH models.
        if (!firstFrameOnTexture) {
            firstFrameOnTexture = true;
            eventLogger.onResolutionSwitchStart(getResolutionUrl(currentResolution), getResolutionUrl(previousResolution), true);
            setCpuTimeTracking(true);
            if (!mpdPlayable && abrHelper != null) {
                abrHelper.start();
            }
            // The position is taken before the pause so the reload can resume from it.
            cacheSize2 = getCurrentPosition2();
        }

        // Fallback path: pause, then reload the current model at the new resolution.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        handleModelReady(videoModel);
    }



    public int cacheSize3;

    public int bufferResumeSize;

    public AbrModule mAbrModule;

    public Handler handler;

    public int networkOption = 0;

    public String cacheKey3 = "";

    public String cacheKey5 = "";

    /**
     * 创建或复用播放器，设置各项选项与数据源后异步准备
     */
    public final void playInternal(String url, HashMap headers) {
        // The play-info flag is cleared when the URL is not a P2P one.
        if (prefetchCount == 1 && !canUseP2p(url)) {
            prefetchCount = 0;
            Logger.info(TAG, "not may use p2p, change enablesetplayinfo to 0, url" + url);
        }
        registerEventCallbacks();
        // Checked after callbacks are registered but before any player is touched.
        if (cancelled) {
            Logger.warn(TAG, "_playInternal should stop");
            return;
        }
        if (mediaPlayer != null) {
            int state = mediaPlayer.getPlayerType();
            // Types 0, 3 and 4 are released and nulled so a fresh player is created below. Other
            // types are kept and may be reset in the branch further down.
            if (state == 0 || state == 3 || state == 4) {
                mediaPlayer.release();
                mediaPlayer = null;
            } else {
                URLUtil.isHttpsUrl(url);
            }
        }
        setPlayerState(PlayerState.STARTING);
        // Computed once and used later for both the local cache and the key cache decisions.
        boolean useLocalCache = shouldUseDirectUrl(url, videoModel);
        // The renderer is built only when frameCount is non-zero or playback has started.
        if (frameCount != 0 || isStarted) {
            if (surfaceRenderer == null) {
                initRenderer();
            }
        }
        boolean isHlsOrDash = isHlsOrDashUrl(url) || isDashPlayable(videoModel);
        if (bitrateMap != null) {
            // playMode2 still holds the value from the previous player here, because it is
            // reassigned only when a new player is created. Key 1 gets 0 only for mode 2, and key
            // 2 gets 1 only for mode 1.
            boolean isLiveStream = playMode2 == 1;
            bitrateMap.put(1, playMode2 != 2 ? 1 : 0);
            bitrateMap.put(2, isLiveStream ? 1 : 0);
            bitrateMap.put(11, seekTarget);
            bitrateMap.put(100, playbackRateOption);
        }
        if (videoModel != null) {
            String segmentIndex = videoModel.getSegmentType();
            // allowMp4Dash is only ever set to true here, never cleared.
            if (!TextUtils.isEmpty(segmentIndex) && segmentIndex.equals("segment_base") && playbackState == 3) {
                allowMp4Dash = true;
            }
        }
        // -1 means no ABR prediction was made.
        int initialQualityLevel = -1;
        if (mediaPlayer == null) {
            // A pending player takes precedence over creating one. It is cleared so it is handed
            // over only once.
            if (pendingPlayer != null) {
                mediaPlayer = pendingPlayer;
                pendingPlayer = null;
            } else {
                mediaPlayer = createPlayer(null);
            }
            // A creation failure goes to notifyError rather than handlePlayError, and returns with
            // mediaPlayer still null.
            if (mediaPlayer == null) {
                notifyError(new PlayerError("kTTVideoErrorDomainVideoOwnPlayer", -9993, "create player failed"));
                return;
            }
            // ABR needs a player that is not the OS player unless drmMode is 2.
            if (abrEnabled && mediaPlayer.isOsPlayer() && drmMode != 2) {
                handlePlayError(new PlayerError("kTTVideoErrorDomainVideoOwnPlayer", -9993, "create os player failed"));
                return;
            }
            boolean needsOwnPlayer = allowMp4Dash && url != null && url.startsWith("mem://bash");
            if (needsOwnPlayer || byteVc1Enabled || firstFrameRenderFlag) {
                if (mediaPlayer != null && mediaPlayer.isOsPlayer()) {
                    handlePlayError(new PlayerError("kTTVideoErrorDomainVideoOwnPlayer", -9993, "create os player failed"));
                    return;
                }
            }
            // These features also reject plugin player types 3 and 4, using the distinct code
            // -9989.
            if (abrEnabled || needsOwnPlayer || byteVc1Enabled || firstFrameRenderFlag) {
                if (mediaPlayer != null) {
                    int engineType = mediaPlayer.getPlayerType();
                    if (engineType == 3 || engineType == 4) {
                        handlePlayError(new PlayerError("kTTVideoErrorDomainVideoOwnPlayer", -9989, "create own plugin player failed"));
                        return;
                    }
                }
            }
            int engineType = mediaPlayer.getPlayerType();
            // Types 0, 1 and 2 map to playMode2 values 2, 0 and 1. Types 3 and 4 keep their
            // number. Any other type leaves playMode2 unchanged.
            switch (engineType) {
                case 0:
                    playMode2 = 2;
                    break;
                case 1:
                    playMode2 = 0;
                    break;
                case 2:
                    playMode2 = 1;
                    break;
                case 3:
                    playMode2 = 3;
                    break;
                case 4:
                    playMode2 = 4;
                    break;
                default:
                    break;
            }
            // The local cache needs audioTrack3 == 1, a direct URL and no positive
            // bufferDurationMs. A non-empty customSourceName replaces the temp directory.
            if (audioTrack3 == 1 && useLocalCache && bufferDurationMs <= 0) {
                mediaPlayer.setIntOption(14, 1);
                String localCachePath = getTempDirectory();
                String cachePath = TextUtils.isEmpty(customSourceName) ? localCachePath : customSourceName;
                mediaPlayer.setStringOption(34, cachePath);
                eventLogger.setFailureCode(1);
            } else {
                eventLogger.setFailureCode(0);
            }
            mediaPlayer.setIntOption(619, networkType);
            mediaPlayer.setIntOption(185, abrMaxLevel);
            mediaPlayer.setIntOption(201, audioTrack2);
            mediaPlayer.setIntOption(94, audioStreamMode);
            mediaPlayer.setIntOption(98, errorCode);
            mediaPlayer.setIntOption(95, audioGain);
            mediaPlayer.setIntOption(96, maxDecodeFrames);
            mediaPlayer.setIntOption(133, networkOption);
            mediaPlayer.setIntOption(81, bufferThreshold2);
            // Seconds are converted to microseconds, so the default of 5 gives 5,000,000.
            mediaPlayer.setIntOption(9, bufferSeconds * 1000000);
            mediaPlayer.setIntOption(197, loudnessMode);
            mediaPlayer.setIntOption(253, optionFlag);
            // Only 0 is passed on, so the default of 1 leaves the player's own setting.
            if (dataSourceMode == 0) {
                mediaPlayer.setIntOption(183, dataSourceMode);
            }
            if (isHlsOrDash) {
                mediaPlayer.setIntOption(132, 1);
                mediaPlayer.setIntOption(287, 1);
                mediaPlayer.setIntOption(172, abrMode);
                // Once abrActive is true, it stays true.
                abrActive = abrMode == 1 || abrActive;
                // Prediction runs only with abrMode above 0 and no segments. The bitrate in bps is
                // truncated to int.
                if (mAbrModule != null && abrMode > 0 && segmentCount == 0) {
                    ABRResult abrResult = mAbrModule.predict();
                    if (abrResult != null) {
                        AbrBitrate abrBitrate = abrResult.getBitrateAt(0);
                        if (abrBitrate != null) {
                            initialQualityLevel = (int) abrBitrate.getBitrate();
                            Logger.info(TAG, String.format("[ABR] predict start bitrate:%dbps", initialQualityLevel));
                        }
                    }
                }
            }
            mediaPlayer.setIntOption(67, bufferCount);
            mediaPlayer.setIntOption(86, bufferingCount);
            mediaPlayer.setIntOption(110, bufferTimeoutMs2);
            mediaPlayer.setIntOption(111, bufferLimit);
            mediaPlayer.setIntOption(159, bufferStrategy);
            mediaPlayer.setIntOption(195, cachePercent);
            mediaPlayer.setIntOption(79, lastErrorCode);
            mediaPlayer.setIntOption(66, progressIntervalMs);
            // retryCount is sent only with hardware decode.
            if (retryCount != 0 && mIsHardwareDecode) {
                mediaPlayer.setIntOption(24, retryCount);
            }
            // A negative playbackSpeed leaves the volume untouched. Otherwise it sets both
            // channels.
            if (playbackSpeed >= 0.0f) {
                setVolume(playbackSpeed, playbackSpeed);
            }
            mediaPlayer.setIntOption(159, bufferStrategy);
            mediaPlayer.setIntOption(83, audioMode2);
            mediaPlayer.setIntOption(37, bufferLevel);
            mediaPlayer.setIntOption(38, lastErrorCode2);
            mediaPlayer.setIntOption(36, bufferingLowWater);
            mediaPlayer.setIntOption(56, logLevel);
            mediaPlayer.setIntOption(301, audioFocusState);
            mediaPlayer.setIntOption(211, decodeThreads);
            mediaPlayer.setIntOption(247, loopCount2);
            mediaPlayer.setIntOption(248, audioCacheSize);
            mediaPlayer.setIntOption(134, logMask);
            mediaPlayer.setIntOption(192, playbackRate3);
            mediaPlayer.setIntOption(165, bufferedPosition);
            mediaPlayer.setIntOption(358, audioLatency);
            // The model can raise hardwareLevel to 1 only when hardware is not enabled or
            // background play is on. The type check right after forces it back to 0 for any type
            // other than 1 or 2.
            if ((!hardwareEnabled || backgroundPlay) && videoModel != null) {
                String txBoostConfig = videoModel.getStringValue(223);
                if (!TextUtils.isEmpty(txBoostConfig) && txBoostConfig.equals("hw")) {
                    hardwareLevel = 1;
                }
            }
            if (mediaPlayer.getPlayerType() != 1 && mediaPlayer.getPlayerType() != 2) {
                hardwareLevel = 0;
            }
            mediaPlayer.setIntOption(278, buffering);
            mediaPlayer.setIntOption(276, priorityLevel);
            mediaPlayer.setIntOption(263, colorMode);
            mediaPlayer.setIntOption(261, audioTrackIndex);
            mediaPlayer.setIntOption(199, drmState);
            mediaPlayer.setIntOption(256, maxRetryCount);
            mediaPlayer.setIntOption(285, minBitrate);
            mediaPlayer.setIntOption(286, bufferTimeoutMs);
            mediaPlayer.setIntOption(292, seekRetry);
            mediaPlayer.setIntOption(293, bufferLevel2);
            mediaPlayer.setIntOption(297, decoderType);
            mediaPlayer.setIntOption(647, extraCount);
            // These decoder options are sent only when hardwareLevel is 1.
            if (hardwareLevel == 1) {
                mediaPlayer.setIntOption(254, bufferPercent);
                mediaPlayer.setIntOption(400, playbackFlag);
                mediaPlayer.setIntOption(182, asyncCodecId);
                mediaPlayer.setIntOption(181, asyncInitEnabled);
                mediaPlayer.setIntOption(90, loopCount);
                mediaPlayer.setIntOption(215, fallbackCount);
                mediaPlayer.setIntOption(216, bufferTimeout);
                // Each of these options is sent only when its flag equals 1.
                if (codecLevel == 1) {
                    mediaPlayer.setIntOption(212, codecLevel);
                    mediaPlayer.setIntOption(213, codecProfile);
                }
                if (errorCode2 == 1) {
                    mediaPlayer.setIntOption(184, 1);
                }
                mediaPlayer.setIntOption(279, bitDepth);
                if (lastError == 1) {
                    mediaPlayer.setIntOption(280, lastError);
                }
                mediaPlayer.setIntOption(401, bytevcLevel);
            }
            if (bufferedIndex == 1) {
                mediaPlayer.setIntOption(189, 1);
            }
            if (dnsTimeout == 1) {
                mediaPlayer.setIntOption(312, 1);
            }
            // bytesLoaded must be positive, but bytesRead2 also accepts 0.
            if (bytesLoaded > 0) {
                mediaPlayer.setLongOption(231, bytesLoaded);
            }
            mediaPlayer.setIntOption(223, dnsMode);
            if (bytesRead2 >= 0) {
                mediaPlayer.setLongOption(251, bytesRead2);
            }
            mediaPlayer.setIntOption(48, lastSelectedIndex);
            if (bitrateSetting > 0) {
                mediaPlayer.setIntOption(252, bitrateSetting);
            }
            mediaPlayer.setIntOption(88, autoRetry);
            mediaPlayer.setIntOption(166, cdnIndex);
            mediaPlayer.setIntOption(167, bufferLimit2);
            mediaPlayer.setIntOption(199, drmState);
            mediaPlayer.setIntOption(97, audioTrack);
            mediaPlayer.setIntOption(538, errorStatus);
            // The model fills these values unless the matching flags are set. They reach the
            // player only in the errorRetryCount2 == 1 block below.
            if (videoModel != null) {
                if (!hardwareDecode) {
                    loudnessTarget = videoModel.getFloatValue(224);
                }
                if (!bufferingFlag) {
                    peakLimit = videoModel.getFloatValue(225);
                }
            }
            if (errorRetryCount2 == 1) {
                mediaPlayer.setIntOption(302, errorRetryCount2);
                mediaPlayer.setFloatOption(303, abrFactor);
                mediaPlayer.setFloatOption(304, abrThreshold);
                mediaPlayer.setFloatOption(306, abrSmoothing);
                mediaPlayer.setFloatOption(305, abrHighWater);
                mediaPlayer.setIntOption(643, bandwidthLimit);
                mediaPlayer.setFloatOption(644, loudnessTarget);
                mediaPlayer.setFloatOption(645, gainOffset);
                mediaPlayer.setFloatOption(646, peakLimit);
            }
            // Listeners and mute are attached only to a newly created or handed-over player.
            mediaPlayer.setPlayerStateListener(new PreparedListener(this));
            mediaPlayer.setVideoSizeListener(new VideoSizeListener(this));
            mediaPlayer.setBufferingListener(new PlayerBufferingListener(this));
            mediaPlayer.setCompletionListener(new PlayerCompletionListener(this));
            mediaPlayer.setSeekListener(new SeekListener(this));
            mediaPlayer.setErrorListener(new PlayerErrorListener(this));
            mediaPlayer.setInfoListener(new PlayerInfoListener(this));
            mediaPlayer.setStatusListener(new PlayerEventListener(this));
            mediaPlayer.setScreenOnWhilePlaying(true);
            setMuteInternal(isAudioMuted);
            // Load control, mask and subtitle info apply only to players that implement
            // SessionInfo.
            if (loadControl != null && mediaPlayer instanceof SessionInfo) {
                ((SessionInfo) mediaPlayer).setLoadControl(loadControl);
            }
            if (barrageMask > 0 && maskInfo != null && mediaPlayer instanceof SessionInfo) {
                ((SessionInfo) mediaPlayer).setMaskInfo(maskInfo);
            }
            if (subtitleTrackCount > 0 && subtitleInfo != null && mediaPlayer instanceof SessionInfo) {
                ((SessionInfo) mediaPlayer).setSubInfo(subtitleInfo);
            }
            // Setting this to false sends execution down the data-source and prepareAsync path
            // below. When an existing player is reused without reset, fullscreen keeps its earlier
            // value, and if that is true the data source and prepare are skipped and
            // resumePlayback runs instead.
            fullscreen = false;
        } else if (eventSink != null || firstFrameOnTexture) {
            Logger.debug(TAG, String.format("mediaPlayer reset, surface holder empty:%b ,surace empty:%b", surfaceHolder == null, surface == null));
            reportLogMetrics();
            // The logger is told only when the texture flag is set without an eventSink.
            if (firstFrameOnTexture && eventSink == null) {
                eventLogger.saveFrameStats();
            }
            mediaPlayer.reset();
            eventSink = null;
            fullscreen = false;
            // After a reset, option 133 is zeroed, whereas a new player receives networkOption.
            mediaPlayer.setIntOption(133, 0);
        }
        // From here on, options apply on every path: new, reset or reused player.
        configurePlayer(mediaPlayer);
        mediaPlayer.setIntOption(59, hardwareLevel);
        mediaPlayer.setIntOption(370, abrLevel);
        if (eventLogger != null) {
            eventLogger.setLoadState(hardwareLevel);
            eventLogger.setNetworkFlag(autoRetry2);
            eventLogger.setIntOption(24, bufferThreshold2);
            eventLogger.setSubtitleTrack(bufferStrategy);
            eventLogger.setCodecPool(playbackFlag);
            eventLogger.setExtraOption(bufferedPosition);
            eventLogger.setAsyncInit(asyncInitEnabled, asyncCodecId);
            eventLogger.setMcRender(autoRetry);
            eventLogger.setReportLevel(bufferCount);
            eventLogger.setIntOption(16, audioTrack);
            eventLogger.setIntOption(26, decodeThreads);
            eventLogger.setIntOption(27, bufferingCount);
            eventLogger.setIntOption(29, errorRetryCount2);
            eventLogger.setIntOption(32, bitrateSetting);
            if (firstFrameRenderFlag) {
                eventLogger.setIntOption(33, 1);
            }
            if (extraCount > 0) {
                eventLogger.setIntOption(35, 1);
            }
            if (loadControl != null) {
                eventLogger.setIntOption(36, 1);
            }
            eventLogger.setIntOption(37, logLevel);
            eventLogger.setIntOption(38, lastErrorCode2);
            eventLogger.setIntOption(39, lastSelectedIndex);
            eventLogger.setIntOption(40, maxDecodeFrames);
            eventLogger.setIntOption(41, priorityLevel);
            eventLogger.setIntOption(42, minBitrate);
            eventLogger.setIntOption(44, bufferLevel2);
        }
        // When autoRetry2 is true, option 196 gets 0 and option 289 gets 0 instead of retryStage.
        mediaPlayer.setIntOption(196, autoRetry2 ? 0 : 1);
        Logger.debug(TAG, "read cache mode : " + autoRetry2);
        mediaPlayer.setIntOption(289, autoRetry2 ? 0 : retryStage);
        mediaPlayer.setIntOption(290, cacheSize3);
        // Threshold mode and the resume size are sent only when the threshold is positive.
        if (bufferThreshold > 0) {
            Logger.debug(TAG, "buffer threshold enable");
            mediaPlayer.setIntOption(296, 1);
            mediaPlayer.setIntOption(294, bufferThreshold);
            mediaPlayer.setIntOption(295, bufferResumeSize);
        }
        // The lists are copied so the background task works on snapshots. durationMs is zeroed
        // before the task starts.
        if (bufferDurationMs > 0) {
            ArrayList urls = new ArrayList<>(backupUrls);
            ArrayList urlList = new ArrayList<>(backupUrlList);
            durationMs = 0L;
            AsyncExecutor.execute(new UrlResolveTask(this, urls, urlList));
        }
        // Only player types 1 to 4 take part in the cache setup. Type 0 is left out.
        boolean isStreamType = mediaPlayer.getPlayerType() == 1 || mediaPlayer.getPlayerType() == 2 || mediaPlayer.getPlayerType() == 3 || mediaPlayer.getPlayerType() == 4;
        if (!fullscreen && isStreamType) {
            // A cache for an expiring URL takes precedence over the key-based local cache.
            if (hasExpiringUrl && errorInfo != null) {
                mediaPlayer.setIntOption(14, 1);
                mediaPlayer.setStringOption(17, errorInfo.cacheKey);
                mediaPlayer.setCacheFilePath(errorInfo.localPath, 1);
                mediaPlayer.setIntOption(18, 20);
            } else if (audioTrack3 == 1 && errorRetries == 1 && useLocalCache && bufferDurationMs <= 0) {
                String keyCacheLocation = getCacheFilePath();
                String keyCacheFilePath = buildCacheKey();
                // The cache key is registered only when both the location and the key exist. The
                // logger is called either way, possibly with nulls.
                if (keyCacheLocation != null && keyCacheFilePath != null) {
                    mediaPlayer.setIntOption(14, 1);
                    mediaPlayer.setStringOption(17, keyCacheFilePath);
                    mediaPlayer.setCacheFilePath(keyCacheLocation, 1);
                    mediaPlayer.setIntOption(19, seekPosition);
                    CacheKeyRegistry.getInstance().register(keyCacheFilePath, keyCacheLocation);
                }
                eventLogger.setFailure(audioTrack3, cacheKey5, keyCacheLocation, keyCacheFilePath);
            }
        }
        if (!hasAudio && !hasCustomKey && !hasVideoSource && !hasExpiringUrl && drmMode != 2 && videoInfo != null) {
            int videoFormat = videoInfo.getMediaType();
            int qualityTier = videoInfo.getIntValue(3);
            String encryptedUrl = videoInfo.getStringValue(31);
            boolean hasEncryptedUrl = checkHijack && !TextUtils.isEmpty(encryptedUrl);
            // abrEnabled is recomputed here, after the own-player checks above have already read
            // its incoming value. The checks that follow read the new value.
            abrEnabled = isAsyncInit = isDashSource(videoInfo);
            if (isHlsOrDash) {
                // When the ABR prediction gave no positive bitrate, the quality tier from the
                // video info is used.
                if (initialQualityLevel <= 0) {
                    initialQualityLevel = qualityTier;
                }
                // The option number depends on the media type: 130/202 for video and 131/203
                // otherwise.
                mediaPlayer.setIntOption(videoFormat == MediaType.VIDEO ? 130 : 131, initialQualityLevel);
                if (hasEncryptedUrl) {
                    mediaPlayer.setStringOption(videoFormat == MediaType.VIDEO ? 202 : 203, encryptedUrl);
                }
            } else if (hasEncryptedUrl) {
                mediaPlayer.setStringOption(202, encryptedUrl);
            }
            // A positive streamLimit sends 0, and anything else sends 1.
            mediaPlayer.setIntOption(246, streamLimit > 0 ? 0 : 1);
            eventLogger.setEnableHijack(hasEncryptedUrl ? 1 : 0);
            eventLogger.setHijackRetry(canRetry ? 1 : 0);
            if (hardwareLevel == 1) {
                // The codec id starts from asyncCodecId. "h264" maps to 0 and "bytevc1" maps to 1,
                // while any other label keeps the default.
                int codecId = asyncCodecId;
                String videoFormatLabel = videoInfo.getStringValue(8);
                if (!TextUtils.isEmpty(videoFormatLabel)) {
                    if (videoFormatLabel.equals("h264")) {
                        codecId = 0;
                    } else if (videoFormatLabel.equals("bytevc1")) {
                        codecId = 1;
                    }
                }
                Logger.debug(TAG, "videoInfo codec id = " + codecId);
                mediaPlayer.setIntOption(182, codecId);
                eventLogger.setAsyncInit(asyncInitEnabled, codecId);
            }
        } else {
            // Custom sources, expiring URLs and drmMode 2 skip the video-info path, so both flags
            // are cleared together.
            isAsyncInit = false;
            abrEnabled = isAsyncInit;
        }
        if (!fullscreen) {
            // An encrypted key needs a player type other than 0, or a non-zero bufferDurationMs
            // together with MDL value 9009. An OS player of type 0 fails with -9987.
            if ((hasAudio || hasCustomKey) && !TextUtils.isEmpty(encryptedKey)) {
                eventLogger.setVideoFormat(encryptedKey);
                if ((bufferDurationMs != 0 && MdlManager.getInstance().getIntValue(9009) != 0) || mediaPlayer.getPlayerType() != 0) {
                    mediaPlayer.setStringOption(64, encryptedKey);
                } else {
                    handlePlayError(new PlayerError("kTTVideoErrorDomainVideoOSPlayer", -9987, "OS player can't dec encryted video"));
                    return;
                }
            }
            // The URL is picked in this order. With ABR it comes from the model. With a custom
            // source, or when field 5 of the video info is missing or empty, cacheKey3 is used if
            // it is non-empty. Otherwise field 5 is used. The result is null when nothing applies.
            String contentUrl = abrEnabled ? videoModel != null ? videoModel.getEncryptedKey() : null : hasAudio || hasVideoSource || hasExpiringUrl || hasCustomKey || videoInfo == null || TextUtils.isEmpty(videoInfo.getStringValue(5)) ? !TextUtils.isEmpty(cacheKey3) ? cacheKey3 : null : videoInfo.getStringValue(5);
            if (!TextUtils.isEmpty(contentUrl)) {
                eventLogger.setVideoFormat(contentUrl);
                // This is the same condition as for the encrypted key, except that drmMode 2 also
                // lets it pass.
                if (bufferDurationMs != 0 && MdlManager.getInstance().getIntValue(9009) != 0 || mediaPlayer.getPlayerType() != 0 || drmMode == 2) {
                    // With closeFlag clear, the URL is decoded and decrypted before use. If
                    // decryption returns empty without throwing, the error text stays "encryption
                    // null". With closeFlag set, the raw URL goes to option 144 instead.
                    if (!closeFlag) {
                        byte[] drmUrl = FileUtils2.decode(contentUrl);
                        String contentDecryptorImpl = "encryption null";
                        String drmUrlDrm = null;
                        try {
                            drmUrlDrm = Decryptor.decrypt(drmUrl);
                        } catch (Throwable e) {
                            contentDecryptorImpl = e.toString();
                        }
                        if (TextUtils.isEmpty(drmUrlDrm)) {
                            String domain = mediaPlayer.isOsPlayer() ? "kTTVideoErrorDomainVideoOSPlayer" : "kTTVideoErrorDomainVideoOwnPlayer";
                            handlePlayError(new PlayerError(domain, -9988, -1, contentDecryptorImpl));
                            return;
                        } else {
                            mediaPlayer.setStringOption(64, drmUrlDrm);
                        }
                    } else {
                        mediaPlayer.setStringOption(144, contentUrl);
                    }
                } else {
                    handlePlayError(new PlayerError("kTTVideoErrorDomainVideoOSPlayer", -9987, "OS player can't dec encryted video"));
                    return;
                }
            }
        }
        // Sources are tried in this order: file descriptor, then media data source, then URL with
        // headers. Any throwable here becomes error -9992.
        try {
            Logger.info(TAG, "set screen on");
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setLooping(isLooping);
            eventLogger.setLooping(isLooping);
            if (fileDescriptor != null) {
                mediaPlayer.setFileDescriptorSource(fileDescriptor, currentPosition2, dataEndOffset);
            } else if (dataSource != null) {
                mediaPlayer.setMediaDataSource(dataSource);
            } else {
                // A non-null headers map belongs to the caller, and the puts below change it in
                // place.
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                // The range-size headers are preferred. gainMode is used only when the range size
                // is 0 or less.
                int format2 = videoInfo != null && videoInfo.getRangeInfo() != null ? videoInfo.getRangeInfo().getRangeSize(playbackSpeed2) : 0;
                if (format2 > 0) {
                    headers.put("X-PCDN-FRange-Sec", Float.toString(playbackSpeed2));
                    headers.put("X-PCDN-FRange-Size", Integer.toString(format2));
                    eventLogger.setIntOption(59, format2);
                } else if (gainMode > 0) {
                    headers.put("X-PCDN-FRange-Size", Integer.toString(gainMode));
                    eventLogger.setIntOption(59, gainMode);
                }
                if (videoInfo != null && videoInfo.fileSize > 0) {
                    headers.put("X-VideoModel-FSize", Long.toString(videoInfo.fileSize));
                }
                eventLogger.setIntOption(60, forceIndex);
                int[] values = NetworkStats.getInstance().getValues();
                if (values != null) {
                    eventLogger.setBufferRange(values[0], values[1], values[2], values[3]);
                }
                setDataSourceInternal(url, headers);
            }
        } catch (Throwable throwable) {
            String label = mediaPlayer.isOsPlayer() ? "kTTVideoErrorDomainVideoOSPlayer" : "kTTVideoErrorDomainVideoOwnPlayer";
            handlePlayError(new PlayerError(label, -9992, throwable.toString()));
            return;
        }
        // These options are sent only while the player is not yet ready.
        if (!isPlayerReady2()) {
            mediaPlayer.setIntOption(100, cacheTimeout);
            mediaPlayer.setIntOption(154, lowDelayMode);
            mediaPlayer.setIntOption(137, audioCodec);
            mediaPlayer.setIntOption(138, mAudioFormat);
            mediaPlayer.setIntOption(193, decoderFlags);
            mediaPlayer.setIntOption(143, audioTrackIndex3);
            mediaPlayer.setIntOption(206, drmMode);
            mediaPlayer.setIntOption(208, dropFrameThreshold);
            mediaPlayer.setIntOption(241, playSpeedState);
            mediaPlayer.setIntOption(242, frameDropCount);
            mediaPlayer.setIntOption(262, errorRetryCount);
            mediaPlayer.setIntOption(258, bufferedCount);
            mediaPlayer.setIntOption(146, recoverCount);
            mediaPlayer.setIntOption(277, audioRenderMode);
            mediaPlayer.setIntOption(288, minSpeed);
            mediaPlayer.setIntOption(291, loopCount3);
            mediaPlayer.setIntOption(243, authMode);
            mediaPlayer.setIntOption(244, cacheSizeLimit);
            mediaPlayer.setIntOption(259, prefetchFlag);
            mediaPlayer.setIntOption(260, bufferEndMs);
            mediaPlayer.setIntOption(250, eventCount);
            mediaPlayer.setIntOption(515, seekCount);
            mediaPlayer.setIntOption(298, cacheLimit);
            mediaPlayer.setIntOption(299, subtitleMode);
            // String options are sent only when non-empty.
            if (!TextUtils.isEmpty(videoId)) {
                mediaPlayer.setStringOption(205, videoId);
            }
            if (!TextUtils.isEmpty(hostName)) {
                mediaPlayer.setStringOption(207, hostName);
            }
            if (!TextUtils.isEmpty(cacheKey)) {
                mediaPlayer.setStringOption(249, cacheKey);
            }
            eventLogger.setAudioBitrate(drmMode);
            eventLogger.setHost(hostName);
            eventLogger.setSocketReuse(lowDelayMode);
            eventLogger.setIntOption(43, recoverCount);
            if (DeviceInfo.isEnabled()) {
                mediaPlayer.setStringOption(510, DeviceInfo.getVendor());
                mediaPlayer.setStringOption(511, DeviceInfo.getModel());
                mediaPlayer.setStringOption(512, DeviceInfo.getVersion());
                mediaPlayer.setIntOption(513, DeviceInfo.getMajorLevel());
                mediaPlayer.setIntOption(514, DeviceInfo.getMinorLevel());
            }
        }
        // This is sent after the cacheTimeout value, so it is the last value given for option 100
        // in this call.
        if (firstFrameOnTexture || hasErrored) {
            mediaPlayer.setIntOption(100, cacheSize2);
        }
        if (!TextUtils.isEmpty(currentPlayUrl) && barrageMask > 0) {
            mediaPlayer.setIntOption(613, ptsOffset);
            mediaPlayer.setStringOption(612, currentPlayUrl);
            Logger.info(TAG, "mask option: " + ptsOffset + " url:" + currentPlayUrl);
        } else {
            Logger.info(TAG, "mask thread: " + barrageMask + " url:" + currentPlayUrl);
        }
        // The resolution is reported only when both codecName and localUrl are empty. Auto is used
        // when ABR is on without segments.
        if (TextUtils.isEmpty(codecName) && TextUtils.isEmpty(localUrl)) {
            if (abrMode > 0 && segmentCount == 0) {
                onResolutionChanged(Resolution.Auto);
            } else {
                onResolutionChanged(currentResolution);
            }
            reportEvent(lastVideoTag);
            if (eventLogger != null && videoModel != null) {
                eventLogger.setIntOption(62, videoModel.getIntValue(9));
            }
        }
        // This second cancel check leaves the player configured but unprepared and does not
        // release it.
        if (cancelled) {
            Logger.warn(TAG, "_playInternal interrupted by stop");
            return;
        }
        if (!fullscreen) {
            hasLoadedInfo = false;
            // Playback parameters are applied only before the player is ready.
            if (playbackParams != null && !isPlayerReady2()) {
                mediaPlayer.setPlaybackParams(playbackParams);
                eventLogger.setAudioFxParams(playbackParams);
            }
            // Without a renderer, any registered callback is removed and the holder is handed to
            // the player directly. With a renderer, the callback is registered once and the
            // holder's surface is applied.
            if (surfaceHolder != null) {
                if (surfaceRenderer == null) {
                    Logger.info(TAG, "setsurface no sr, this:" + this);
                    if (surfaceCallback != null) {
                        Logger.info(TAG, "remove callback:" + surfaceCallback);
                        surfaceCallback.detach();
                        surfaceHolder.removeCallback(surfaceCallback);
                        surfaceCallback = null;
                    }
                    mediaPlayer.setDisplay(surfaceHolder);
                } else if (surfaceCallback == null) {
                    Logger.info(TAG, "setsurface regist callback, this:" + this);
                    surfaceCallback = new SurfaceCallback(this);
                    surfaceHolder.addCallback(surfaceCallback);
                    applySurface(surfaceHolder.getSurface());
                } else {
                    Logger.info(TAG, "setsurface hook, this:" + this);
                    applySurface(surfaceHolder.getSurface());
                }
            } else if (surface != null || surfaceRenderer != null) {
                applySurface(surface);
            }
            // releaseSurfaces runs under the surfaceRefCounts lock.
            if (surfaceRenderer != null) {
                synchronized (surfaceRefCounts) {
                    releaseSurfaces();
                }
            }
            try {
                if (eventLogger != null) {
                    eventLogger.onOpenStart();
                }
                // A failure here becomes error -9992.
                mediaPlayer.prepareAsync();
            } catch (Exception exception) {
                Logger.printStackTrace(exception);
                String label = mediaPlayer.isOsPlayer() ? "kTTVideoErrorDomainVideoOSPlayer" : "kTTVideoErrorDomainVideoOwnPlayer";
                handlePlayError(new PlayerError(label, -9992, exception.toString()));
                return;
            }
            // Prepare is announced through the command channel when it is attached, and otherwise
            // to the listeners directly.
            if (commandChannel.isAttached()) {
                commandChannel.sendMessage(404, 0, 0, null);
            } else {
                if (dataSource3 != null) {
                    dataSource3.onPrepare(this);
                }
                if (errorCallback != null) {
                    errorCallback.onEnginePrepare(this);
                }
            }
        } else {
            // This path is for a reused player with fullscreen set: no prepare, just resume.
            eventLogger.onOpenStart();
            eventLogger.onOpenEnd();
            resumePlayback();
        }
        // Only reached on success paths. Every error or cancel return leaves playState unchanged.
        playState = 3;
    }

    // a preloaded item older than this many seconds is refreshed before playing
    public static int urlExpireSeconds = 2400;

    public String srModuleName;

    public boolean isReleased;



    public int srAlgorithmType;




    public String srBackendName;

    public String srKernelPath;






    public boolean useHttps = false;

    public boolean useHevc = false;

    public boolean useDash = false;

    public int hlsEnabled = 0;

    public int evideoEnabled = 0;

    public int licensedFeatureFlag = 0;

    public int cacheControl = 0;

    public int cdnType = 0;

    public int p2pMode = 0;

    public String apiParams = "";

    public float bufferDurationSec = 8.0F;

    public int retryIntervalMs = 5000;

    public int mirrorMode = 0;

    public int bufferingTimeoutSec = 30;

    public boolean playRequested = false;

    public int formatType = 0;

    public String currentUrlKey = null;


    public String sourceUrl = "";



    public String logTag = "";

    public boolean isFirstPrepare = true;

    public boolean isFirstPlayEvent = true;

    public boolean isFirstUrlLog = true;

    public long lastPosition = 0L;

    public boolean isFetchingVideoModel = false;

    public int dataLoaderEnable = 0;

    public boolean asyncPrepare = false;

    public int srMaxWidth = 0;

    public int srMaxHeight = 0;

    public boolean sslApiEnabled = false;

    public boolean sslVideoEnabled = false;

    public int audioChannelType = 0;

    public boolean initFinished = false;

    public final long createTime = System.currentTimeMillis();

    public boolean optionsApplied = false;

    public String sessionTag;

    public String projectTag;

    public String extraTag;

    public boolean enableLooper;

    public int barrageMaskMode;

    public final void fallbackToMp4(PlayerError error) {
        String fallbackApi = this.fallbackApi;
        // Because && binds tighter than ||, playMode 2 rewrites format_type to mp4 on any error.
        // In other modes the rewrite needs a dash fallback API and error code -9993.
        if (fallbackApi != null && "dash".equals(FileUtils2.getQueryParam(fallbackApi, "format_type")) && -9993 == error.code
                || playMode2 == 2) {
            this.fallbackApi = FileUtils2.setQueryParam(this.fallbackApi, "format_type", "mp4");
        }
    }

    /**
     * Key 531 sets subTag, 532 sets logTag, and 538–540 set the session, project and extra tags.
     * Every other key is ignored but still logged.
     */
    public void setStringOption(int key, String value) {
        if (key != 531) {
            if (key != 532) {
                switch (key) {
                    case 538:
                        sessionTag = value;
                        break;
                    case 539:
                        projectTag = value;
                        break;
                    case 540:
                        extraTag = value;
                        break;
                    default:
                        break;
                }
            } else {
                logTag = value;
            }
        } else {
            subTag = value;
        }
        Logger.debug("TTVideoEngine", String.format("set int option key:%d value:%s", Integer.valueOf(key), value));
    }

    /**
     * This resets the per-source "first" flags and creates fresh option maps, so it must run
     * before any option setter that writes to those maps.
     */
    public final void init(Context context, int playMode, Map config) {
        this.appContext = context;
        isReleased = false;
        isFirstPrepare = true;
        isFirstUrlLog = true;
        isFirstPlayEvent = true;
        useFallbackApi = Boolean.TRUE;
        currentResolution = Resolution.Standard;
        Resolution resolution = Resolution.Auto;
        resolutionIndexMap = new HashMap<>();
        resolutionUrlMap = new HashMap<>();
        bitrateUrlMap = new HashMap<>();
        initDefaultOptions();
        cacheEntries = new HashMap<>();
        requestHeaders = new HashMap<>();
        bitrateMap = new HashMap<>();
        extraParams = new HashMap<>();

        this.playMode2 = playMode;
        textureRenderEnabled = false;
        asyncPrepare = false;
        dataLoaderEnable = dataLoaderEnabled ? 1 : 0;
        Logger.info("TTVideoEngine", "DataLoaderEnable is: " + dataLoaderEnable);

        // These flags depend only on playMode: flag 1 is off for mode 2 and flag 2 is on only for
        // mode 1. The rest are cleared.
        VideoEngineConstants.setFlag(6, false);
        VideoEngineConstants.setFlag(1, playMode != 2);
        VideoEngineConstants.setFlag(2, playMode == 1);
        VideoEngineConstants.setFlag(11, false);
        VideoEngineConstants.setFlag(4, false);

        if (playMode == 3) {
            setHardwareDecoderEnabled(true);
        }

        // Logger version 2 selects the V2 event logger; every other version uses the reporter.
        int loggerVer = VideoEventManager.instance.getLoggerVersion();
        if (loggerVer == 2) {
            eventLogger = new VideoEventLogger(context, new EngineInfoProvider(this));
        } else {
            eventLogger = new VideoEventLogger(context, new EngineInfoProvider(this));
        }
        eventLogger.setSourceIsLocal(true);
        eventLogger.recordResolutionChange(getResolutionUrl(currentResolution), "");

        if (!dataLoaderEnabled) {
            initWithoutDataLoader();
        }

        abrHelper = new AbrHelper();
        // Clock sync is initialised only once per process and then reused by later engines.
        if (!ClockSync.isSynced()) {
            ClockSync.init(this.appContext);
        }

        // hand this engine and its creation time to the thread pool
        AsyncExecutor.execute(new PlayerTasks.Task(this, createTime));

        commandChannel = new CommandQueue(this);

        // The value must be a Boolean. Any other type throws ClassCastException, and a null value
        // throws on unboxing.
        if (config != null && config.containsKey("enable_looper")) {
            enableLooper = (Boolean) config.get("enable_looper");
        }
        if (enableLooper) {
            HandlerThread handlerThread = null;
            // A missing handler_thread passes null to setThread.
            if (config != null && config.containsKey("handler_thread")) {
                handlerThread = (HandlerThread) config.get("handler_thread");
            }
            commandChannel.setThread(handlerThread);
            eventLogger.setIntOption(30, 1);
        }

        initFinished = true;
        AvHelper.prepare();

        // A missing native library is logged and init still completes; initFinished is already
        // true at this point.
        try {
            System.loadLibrary("ttlicense");
        } catch (UnsatisfiedLinkError e) {
            Logger.error(e);
        }
    }

    /**
     * The preload item takes precedence over the video model. Never returns null; with neither
     * source the array is empty.
     */
    public Resolution[] getResolutions() {
        if (hasExpiringUrl) {
            EngineSettings errorInfo = this.errorInfo;
            if (errorInfo != null) {
                return errorInfo.getSupportedResolutions();
            }
        }
        IVideoModel videoModel = this.videoModel;
        if (videoModel != null) {
            return videoModel.getSupportedResolutions();
        }
        return new Resolution[0];
    }

    /**
     * Only the first URL after a new source is reported as the initial one. setDirectUrl re-arms
     * this by setting isFirstUrlLog again.
     */
    public final void logPlayerUrl(String playResult) {
        if (isFirstUrlLog) {
            isFirstUrlLog = false;
            eventLogger.setSegmentUrl(playResult);
        }
        eventLogger.setPlayUrl(playResult);
    }

    public void setDirectUrl(String directUrl) {
        // State is reset only when the URL actually changes, so setting the same URL again keeps
        // the playback flags. A null URL skips the reset but is still stored.
        if (directUrl != null && !directUrl.equals(this.codecName)) {
            Logger.debug("TTVideoEngine", String.format("set direct url:%s", directUrl));
            resetPlayback();
            playState = 0;
            isFirstPrepare = true;
            isFirstUrlLog = true;
            isFirstPlayEvent = true;
            firstFrameRendered = false;
            bufferingCount = 0;
            lastPlayUrl = null;
        }
        playRequested = false;
        hasCustomKey = true;
        this.codecName = directUrl;
        sourceUrl = directUrl;
        lastPosition = 0L;
        currentUrlKey = null;
        // A direct URL always switches the resolution to Undefine, and the logger is told of the
        // change.
        Resolution resolution = currentResolution = Resolution.Undefine;
        eventLogger.recordResolutionChange(getResolutionUrl(resolution), "");
        eventLogger.setSourceType(1, "");
    }

    /**
     * With status 1 for this key and p2pMode 0, the array is returned untouched. Otherwise "p2p=0"
     * is appended to each non-empty entry in place, and the same array is returned.
     */
    public final String[] applyP2pSetting(String[] arr, String key) {
        if (ErrorStats.getInstance().getStatus(key) == 1
                && p2pMode == 0) {
            return arr;
        }
        for (int i = 0; i < arr.length; i++) {
            if (!TextUtils.isEmpty(arr[i])) {
                arr[i] = FileUtils2.addParam(arr[i], "p2p=0");
            }
        }
        return arr;
    }

    public final String buildApiUrl(){

        // A fallback API overrides every other setting. If the method lookup throws, method=0 is
        // used, e.g. "<fallbackApi>&method=0".
        if (!TextUtils.isEmpty(fallbackApi)) {
            int method = 0;
            try { method = Decryptor.getMethod(); } catch (Exception e) { }
            String fallbackUrl = String.format("%s&method=%d", fallbackApi, Integer.valueOf(method));
            Logger.debug("TTVideoEngine", String.format("api string from fallback api:%s", fallbackUrl));
            return fallbackUrl;
        }

        Map<String, String> params = new HashMap<>();
        boolean isValid = SessionInfo.isValid();

        String customOptions = VideoEngineConstants.getString(14, "");
        if (isValid) {
            if (apiVersion == 2) {
                if (hlsEnabled > 0) {
                    params.put("format_type", "hls");
                }
                // Dash is put after hls under the same key, so dash wins when both are enabled.
                if (useDash) {
                    params.put("format_type", "dash");
                }
                if (useHevc) {
                    params.put("codec_type", "3");
                }
                if (evideoEnabled > 0) {
                    params.put("stream_type", "evideo");
                }
            }
        } else {
            // Without a valid session, no format, codec or stream parameters are added and
            // licensedFeatureFlag is cleared.
            licensedFeatureFlag = 0;
        }

        // This runs after the session-dependent block, so "mpd" replaces any earlier format_type.
        if (playMode2 == 2 && formatType == 2) {
            params.put("format_type", "mpd");
        }
        // useHttps is recomputed on every call from the two SSL flags, so any earlier value is
        // discarded.
        if (!sslApiEnabled && !sslVideoEnabled) {
            useHttps = false;
        } else {
            useHttps = true;
            params.put("ssl", "1");
        }
        params.put("player_version", customOptions);

        if (barrageMaskMode > 1) {
            params.put("barragemask", "1");
        }
        params.put("cdn_type", String.valueOf(cdnType));

        Logger.debug("TTVideoEngine", params.toString());

        StringBuilder stringBuilder = new StringBuilder();
        String selected = null;
        if (DeviceInfo.hasApiHosts()) {
            ChannelSelector.getInstance().init(appContext);

            if (apiVersion == 2) {
                ChannelSelector.getInstance().addHosts(2, DeviceInfo.getHostsForType2()); //type 2
            } else {
                ChannelSelector.getInstance().addHosts(4, DeviceInfo.getHostsForType4()); //type 4
            }

            selected = ChannelSelector.getInstance().selectBestHost(apiVersion);
        }
        // When apiParams is already a full URL, only its host is swapped for the selected host. If
        // the swap yields an empty string, the URL is kept as given.
        if (this.apiParams.startsWith("http")) {
            //full url
            String host = this.apiParams;
            if (!TextUtils.isEmpty(selected)) {
                String replaced = FileUtils2.replaceHost(this.apiParams, selected);
                if (!TextUtils.isEmpty(replaced)) {
                    host = replaced;
                }
            }

            stringBuilder.append(host);
        } else {
            // The order of preference is the host chosen by ChannelSelector, then the first
            // configured host, then the built-in default.
            String primaryHost = null;
            if (!TextUtils.isEmpty(selected)) {
                primaryHost = selected;
            } else {
                if (apiVersion == 2) {
                    JSONArray array = DeviceInfo.getHostsForType2();

                    if (FileUtils2.isEmptyArray(array)) {
                        primaryHost = HostFallback.getDefaultHost2();
                    } else {
                        primaryHost = (String) array.opt(0);
                    }
                } else {
                    JSONArray array = DeviceInfo.getHostsForType4();

                    if (FileUtils2.isEmptyArray(array)) {
                        primaryHost = HostFallback.getDefaultHost4();
                    } else {
                        primaryHost = (String) array.opt(0);
                    }
                }
            }
            if (primaryHost.startsWith("http")) {
                stringBuilder.append(String.format("%s?%s", primaryHost, this.apiParams));
            } else {
                stringBuilder.append(String.format("https://%s?%s", primaryHost, this.apiParams));
            }
        }

        // HashMap iteration order is unspecified, so the order of these parameters may vary
        // between calls. Values are inserted without URL encoding.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            stringBuilder.append(String.format("&%s=%s", entry.getKey(), entry.getValue()));
        }

        stringBuilder.append(String.format("&%s=%s", "device_type", Build.MODEL));
        stringBuilder.append(String.format("&%s=%s", "device_platform", "android"));
        stringBuilder.append(String.format("&%s=%s", "aid", DeviceInfo.getAppId()));
        String deviceId = DeviceInfo.getDeviceId();
        // device_id and version_code are appended only when non-empty.
        if (!TextUtils.isEmpty(deviceId)) {
            stringBuilder.append(String.format("&%s=%s", "device_id", deviceId));
        }
        if (!TextUtils.isEmpty(HostFallback.versionCode)) {
            stringBuilder.append(String.format("&%s=%s", "version_code", HostFallback.versionCode));
        }

        return stringBuilder.toString();
    }

    /**
     * Wraps a URL with P2P conversion.
     * Returns a P2PSession with the local converted URL if P2P is active.
     */
    public final P2PSession proxyUrl(String url, HashMap headers) {
        // By default the session carries the original URL and headers with cdnType 0. This is
        // returned unchanged whenever P2P does not apply.
        P2PSession session = new P2PSession(url, headers, 0);
        if (cdnType != 0 && !TextUtils.isEmpty(url)
                && !url.startsWith("http://127.0.0.1")
                && !url.startsWith("mem://bash")) {

            // only URLs of CDN type 1 are routed through the P2P proxy
            int urlCdnType = parseCdnType(url);
            if (urlCdnType != 1) {
                return session;
            }

            // Move the Host header into the URL if provided
            if (headers != null && headers.containsKey("Host")) {
                // The Host header's value replaces the first match of the URL's host, and the
                // original host is kept as xycip. Both must be non-empty.
                String host2 = headers.get("Host").toString();
                String host = "";
                try { host = new URI(url).getHost(); } catch (URISyntaxException e) { Logger.error(e); }
                if (!TextUtils.isEmpty(host2) && !TextUtils.isEmpty(host)) {
                    url = url.replaceFirst(host, host2.trim());
                    if (!TextUtils.isEmpty(host)) {
                        url = FileUtils2.addParam(url, "xycip=" + host);
                    }
                }
            }

            if (p2pMode == 1) {
                url = FileUtils2.addParam(url, "xyp2p=0");
            }
            url = FileUtils2.addParam(url, "xynp=1&xyer=1");

            // Convert to local P2P proxy URL
            String localUrl = P2PManager.getInstance().convert(url, 1);
            IVideoEventLogger logger = this.eventLogger;
            if (logger != null) {
                logger.setDnsTime(System.currentTimeMillis());
            }

            // The session switches to the proxy only if the conversion returned a loopback URL.
            // The caller's header map then loses its Host entry, because the proxy URL now carries
            // it.
            if (!TextUtils.isEmpty(localUrl)
                    && (localUrl.startsWith("http://127.0.0.1") || localUrl.startsWith("https://127.0.0.1"))) {
                if (headers != null) headers.remove("Host");
                session.cdnType = urlCdnType;
                session.url = localUrl;
                session.headers = headers;
                session.p2pKey = P2PManager.getInstance().getKey();
            }
        }
        return session;
    }

    /**
     * A prepared player is muted through its volume (0 or 1). Before preparation the mute flag is
     * stored on the wrapper instead.
     */
    public void setMuteInternal(boolean b) {
        MediaPlayer2 player = this.mediaPlayer;
        if (player != null) {
            if (player.isPrepared()) {
                float f = b ? 0.0f : 1.0f;
                try {
                    this.mediaPlayer.setVolume(f, f);
                } catch (Exception e) {
                    Logger.error(e);
                }
            } else {
                this.mediaPlayer.setMute(b);
            }
        }
    }

    public void doPlay(boolean fromPlay) {
        Logger.debug("TTVideoEngine", String.format("_play, mState:%d, byPlay:%d", Integer.valueOf(playState), Integer.valueOf(fromPlay ? 1 : 0)));

        playRequested = true;
        pauseRequested = false;
        IVideoEventLogger logger = this.eventLogger;
        if (logger != null) {
            if (fromPlay) {
                logger.recordEventTime(64);
            }
            this.eventLogger.play();
        }

        // States 0 and 4 start from scratch and state 3 replays or resumes. State 2 and any other
        // value do nothing, but playRequested stays set.
        switch (playState) {
            case 0:
            case 4:
                startPlayback();
                return;
            case 1:
                // With no model yet, a fetch already in flight is left to finish. Otherwise a new
                // start is triggered so that no second fetch begins.
                if (videoModel == null) {
                    if (isFetchingVideoModel) {
                        return;
                    }
                    startPlayback();
                    return;
                } else
                if (hasExpiringUrl && errorInfo != null) {
                    reportStartFetch(errorInfo.videoId);
                } else {
                    reportStartFetch(videoId);
                }
                handleModelReady(videoModel);
                return;
            case 2:
            default:
                return;
            case 3:

                replayOrResume();
                return;
        }
    }

    public final com.bytedance.sdk.pai.proguard.av.k startRender(boolean otherArg) {
        Logger.debug("TTVideoEngine", "use sr tex = " + otherArg);
        com.bytedance.sdk.pai.proguard.av.k srr = rendererManager.a(otherArg, 0);
        if (srr != null && otherArg) {
            // The size-limited setup is used only when both maxima are positive. srFactory must be
            // set before this is called.
            if (srMaxWidth > 0 && srMaxHeight > 0) {
                srr.a(srAlgorithmType, srKernelPath, srModuleName, srBackendName, srMaxWidth, srMaxHeight);
                return srr;
            }
            srr.a(srAlgorithmType, srKernelPath, srModuleName, srBackendName);
        }
        return srr;
    }

    public final void replayOrResume() {
        if (isLoadingInternal()) {
            if (!hasAudio && !hasCustomKey && fileDescriptor == null && mediaDataSource == null) {
                if (hasExpiringUrl) {
                    // refresh the preloaded item once it has expired
                    long time1 = System.currentTimeMillis() / 1000L;
                    long itemCreateTime = errorInfo.fetchTime;
                    // createTime is in seconds, the same unit as time1. For example, created at
                    // 1000 and replayed at 3500 gives 2500 > 2400, so the item is refreshed. A
                    // createTime of 0 or less never expires.
                    if (itemCreateTime > 0L && time1 - itemCreateTime > urlExpireSeconds) {
                        onPreloadItemExpired();
                    }
                    reportStartFetch(errorInfo.videoId);
                    eventLogger.setReportMode(1);
                    playWithCache(errorInfo.url, requestHeaders);

                } else if (hasVideoSource) {
                    reportStartFetch(videoId);
                    playWithCache(videoSource.url, requestHeaders);

                } else {
                    reportStartFetch(videoId);
                    Map<String, StreamInfo> cacheEntries = this.cacheEntries;
                    if (cacheEntries != null) {
                        // activeUrlIndex is the key of the active stream. Its entry is marked as
                        // served from cache before playback starts.
                        StreamInfo streamInfo = cacheEntries.get(cacheRequestParams.activeUrlIndex);
                        if (streamInfo != null) {
                            streamInfo.origin = "FromCache";
                            this.cacheEntries.put(cacheRequestParams.activeUrlIndex, streamInfo);
                            reportDnsCache();
                        }
                    }
                    playInternal(cacheRequestParams.getUrl(), requestHeaders);
                }
            } else {
                // Local paths, direct URLs and custom sources carry no video id, so the fetch is
                // reported with null.
                reportStartFetch(null);
                playWithCache(hasAudio ? localUrl : codecName, requestHeaders);
            }

        } else {
            Logger.info("TTVideoEngine", "_replayOrResume state:" + playbackState + ", playtime:" + lastPlayTime);
            // The ABR state is reset only for a fresh run, meaning after completion or before
            // anything has played. A plain resume keeps it.
            if (isCompleted || (playbackState == 0 && lastPlayTime == 0L)) {
                reportStartFetch(videoId);
                AbrHelper abrHelper = this.abrHelper;
                if (abrHelper != null) {
                    abrHelper.reset();
                }
            }
            resumePlayback();
        }
    }

    public void setAuthUrl(String authUrl, String secretKey) {
        // An empty auth URL leaves the current source unchanged.
        if (TextUtils.isEmpty(authUrl)) {
            return;
        }

        setDataSourceWithKey(authUrl, secretKey, videoId);
    }

    /**
     * Static and shared by all engines; it only changes how describeError answers code 82.
     */
    public static boolean useSessionInfo = false;








    public int checkIntervalMs = 500;

    public int selectedTrackIndex = -1;


    public boolean paused = false;

    public boolean released = false;

    public boolean seeking = false;


    public int loadType = 0;

    public float thresholdRatio = 0.007F;

    public HashMap<Surface, Integer> surfaceIds = new HashMap<>();

    public long lastPositionMs = 0L;

    public String sessionId = "";

    public boolean useCache = false;

    public boolean hasError = false;

    public boolean firstSizeReport = true;

    public boolean bufferFull = true;

    public long bufferStartTime = 0L;

    public long fdOffset = 0L;

    public long fdLength = 0L;

    public boolean dataSourceSet = false;

    public int renderCount = 0;

    public boolean completed = false;

    public int lastStatus = -1;

    public boolean superResEnabled = false;

    public int retryState = 0;

    public boolean textureRender = false;

    public boolean bufferingStarted = false;

    public int bufferingEndCode = 0;

    public ArrayList<String> urlList = new ArrayList<>();

    public boolean streamChanged = false;

    public int switchCount = 0;

    public long switchStartTime = 0L;

    public long switchDuration = 0L;

    public int qualityLevel = 0;

    /**
     * Maps a query code to a diagnostic string. Unknown codes return "", and a failing lookup is
     * logged rather than thrown, so callers always get a non-null string.
     */
    public String describeError(int errorCode) {
        MediaPlayer2 mp = this.mediaPlayer;
        String result = "";
        switch (errorCode) {
            case 82:
                try {
                    // The static flag picks the source for every engine instance at once. If the
                    // lookup throws, the method falls through and returns "".
                    return useSessionInfo ? MediaPlayerWrapper.getSessionInfo() : ConfigReader.getString(14, "");
                } catch (Throwable t) {
                    PlayerLogger.logException(t);
                }
                break;
            case 80:
                try {
                    if (mp != null) {
                        result = mp.getStringProperty(142);
                    }
                } catch (Throwable t) {
                    PlayerLogger.logException(t);
                }
                break;
            case 462:
                try {
                    Map<String, StreamInfo> dnsMap = this.cacheEntries;
                    if (dnsMap != null) {
                        for (Map.Entry<String, StreamInfo> entry : dnsMap.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            if (key != null && value != null) {
                                if (value instanceof StreamInfo) {
                                    StreamInfo info = (StreamInfo) value;
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("ip", info.url);
                                    map.put("dns", info.codec);
                                    map.put("dns_cache_open", info.bitrate);
                                    map.put("server_dns_open", info.cacheFlag);
                                    map.put("url_desc", info.label);
                                    result = map.toString();
                                } else {
                                    result = "exception!";
                                    throw new RuntimeException(value.getClass().getName());
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    PlayerLogger.logException(t);
                }
                break;
            case 477:
                try {
                    IVideoEventLogger logger = this.eventLogger;
                    if (logger != null) {
                        result = logger.getStringOption(47);
                    }
                } catch (Throwable t) {
                    PlayerLogger.logException(t);
                }
                break;
        }
        return result;
    }

    public static class PlayerErrorListener implements MediaPlayer2.ErrorCallback {
        public final WeakReference<VideoEngine> engineRef;

        public PlayerErrorListener(VideoEngine engine) {
            this.engineRef = new WeakReference<>(engine);
        }

        @Override
        public boolean onPlayerError(MediaPlayer2 mp, int what, int extra) {
            // The listener holds the engine weakly, so it never keeps a released engine alive.
            // Once the engine is collected, every callback does nothing.
            VideoEngine engine = engineRef.get();
            if (engine == null) {
                return false;
            }

            if (getPlayerListener(engine) != null) {
                getPlayerListener(engine).stopRender();
            }

            // Rendering is stopped and state is updated before the error is classified. This still
            // happens when the error is then ignored because a retry is running.
            applyStatus(engine, 3);
            applyVideoSize(engine, 3, -1);

            String lastError = mp.getStringProperty(5002);

            String owner = mp.isOsPlayer() ? "kTTVideoErrorDomainVideoOSPlayer" : "kTTVideoErrorDomainVideoOwnPlayer";

            // The error is recorded before the retry check, so errors swallowed during a retry are
            // counted too.
            DownloadCache.getInstance().recordError(what);

            // While a retry is running, an error from the engine's own player returns true without
            // building a PlayerError, so nothing reaches applyError or the event sink. OS player
            // errors are always reported.
            if (owner == "kTTVideoErrorDomainVideoOwnPlayer" && isRetrying(engine)) {
                PlayerLogger.logInfo("TTVideoEngine", "retrying, not handle error: " + what + ", i1:" + extra);
                return true;
            }

            PlayerError err = new PlayerError(owner, what, extra, lastError);
            applyError(engine, err);
            applyEventSink(engine, getEventSink(engine));
            return true;
        }
    }

    public static class IntertrustDrmListener implements BandwidthMonitor.LicenseListener {
        public final WeakReference<VideoEngine> engineRef;

        public IntertrustDrmListener(VideoEngine engine) {
            this.engineRef = new WeakReference<>(engine);
        }

        @Override
        public void onLicenseReady(PlayerError error) {
            VideoEngine engine = this.engineRef.get();
            if (engine == null) {
                return;
            }

            // License callbacks can arrive after release, and a released engine ignores them.
            if (isReleased(engine)) {
                return;
            }

            // A non-null error is forwarded, but processing continues, so a license URL may still
            // be resolved and applied afterwards.
            if (error != null) {
                applyEventSink(engine, error);
            }

            IVideoModel iVideoModel = getVideoModel(engine);
            // 1 for HLS sources, 2 for DASH and anything else
            int drmVersion = 1;
            if (iVideoModel != null) {
                String type = getVideoModel(engine).getVideoType();
                switch (type) {
                    case "hls":
                    case "m3u8":
                        break;
                    case "mpd":
                    case "dash":
                        drmVersion = 2;
                        break;
                    default:
                        PlayerLogger.logWarning("TTVideoEngine", "intertrust drm unsupport vtype:" + getVideoModel(engine).getVideoType());
                        drmVersion = 2;
                        break;
                }
            } else {
                // Without a video model, the DASH variant is used.
                drmVersion = 2;
            }

            BandwidthMonitor debugMetrics = getEventListener(engine);
            if (debugMetrics == null) {
                PlayerLogger.logError("TTVideoEngine", "mIntertrustDrmHelper is null, return.");
                return;
            }

            // This reads secondaryUrl directly, not getUrl(), so the source holder's usePrimary
            // flag has no effect here.
            String drmUrl = debugMetrics.resolveLicense(getUrlHolder(engine).activeUrlIndex, drmVersion);
            // A null or empty license URL is reported as -9936 in the Intertrust DRM domain, and
            // no URL is applied.
            if (TextUtils.isEmpty(drmUrl)) {
                applyEventSink(engine, new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9936));
                return;
            }

            applyLicenseUrl(engine, drmUrl, getHeaderMap(engine));
        }

        @Override
        public void onError(PlayerError error) {
            VideoEngine engine = this.engineRef.get();
            if (engine == null) {
                return;
            }

            if (error == null) {
                return;
            }

            applyEventSink(engine, error);
        }
    }

    public static class PlayerEventListener implements MediaPlayer2.EventCallback {
        public PlayerEventListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public static class PlayerInfoListener implements MediaPlayer2.InfoCallback {
        public final WeakReference<VideoEngine> engineRef;

        public PlayerInfoListener(VideoEngine engine) {
            this.engineRef = new WeakReference<>(engine);
        }

        @Override
        public boolean onInfo(MediaPlayer2 mediaPlayer, int what, int extra) {
            VideoEngine engine = engineRef.get();
            if (engine == null) {
                return false;
            }

            switch (what) {
                case -268435438:
                    setPollInterval(engine, extra);
                    break;
                // Render start. Without a super-resolution helper, progress is ticked here. With
                // one, force reload is set, and progress is ticked here only for live streams.
                case 3:
                    PlayerLogger.logInfo("TTVideoEngine", "player callback render start");
                    if (getSuperResolution(engine) == null) {
                        PlayerLogger.logInfo("TTVideoEngine", "render start by player");
                        tickProgress(engine);
                    } else {
                        setForceReload(engine, true);
                        if (isLive(engine)) {
                            PlayerLogger.logInfo("TTVideoEngine", "render start by player after texture");
                            tickProgress(engine);
                        }
                    }

                    // Only the OS player resets the HTTP DNS timeout to 0 when rendering starts.
                    if (mediaPlayer.isOsPlayer()) {
                        applyHttpDnsTimeout(engine, 0);
                    }

                    break;
                case 701:
                    applyPlayStatus(engine, extra);
                    break;
                case 702:
                    applyBufferLevel(engine, extra);
                    break;
                case 801:
                    applyAutoPlay(engine, false);
                    break;
                case 251658244:
                    applyHttpDnsTimeout(engine, extra);
                    break;
                case 251658248:
                    applyStartPosition(engine, extra);
                    break;
                case 251658249:
                    applyPlayKey(engine, extra);
                    break;
                case 251658252:
                    handleStreamEvent(engine);
                    break;
                default:
                    break;
            }

            // Returns false for every info code, handled or not.
            return false;
        }
    }

    public static class VideoSizeListener implements MediaPlayer2.VideoSizeCallback {
        public final WeakReference<VideoEngine> engineRef;

        public VideoSizeListener(VideoEngine engine) {
            this.engineRef = new WeakReference<>(engine);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer2 mediaPlayer, int width, int height) {
            VideoEngine engine = engineRef.get();
            if (engine == null) {
                return;
            }

            PlayerLogger.logInfo("TTVideoEngine", "video size changed = " + width + ", " + height);

            // The super-resolution size check runs only while buffering and only when a helper
            // exists. An unsupported size, unless the check is skipped, resets the video index and
            // the helper to 0.
            if (isBuffering(engine) && getSuperResolution(engine) != null) {
                getSuperResolution(engine).a(width, height);
                if (!skipSrSizeCheck(engine) && !getSuperResolution(engine).b(width, height)) {
                    setVideoIndex(engine, 0);
                    getSuperResolution(engine).b(0);
                    PlayerLogger.logInfo("TTVideoEngine", "video size not support for sr");
                }
            }

            // Size changes go either to the active decoder's queue or straight to the observer and
            // renderer, never both.
            if (getDecoder(engine).isActive()) {
                getDecoder(engine).post(402, width, height, null);
            } else {
                VideoEngineListener observer = engine.dataSource3;
                if (observer != null) {
                    observer.onVideoSizeChanged(engine, width, height);
                }

                VideoPlayerBase renderer = engine.errorCallback;
                if (renderer != null) {
                    renderer.updateDisplay(engine, width, height);
                }
            }

            // The size is logged only when the cache is not in use and the engine is resumable,
            // and subtitles are turned off first.
            if (!isUseCache(engine) && isResumable(engine)) {
                setSubtitleEnabled(engine, false);
                getVideoEventLogger(engine).setDrmType(width);
                getVideoEventLogger(engine).setVolume(height);
            }
        }
    }

    public static class PlayerCompletionListener implements MediaPlayer2.CompletionCallback {
        public final WeakReference<VideoEngine> engineRef;

        public PlayerCompletionListener(VideoEngine engine) {
            this.engineRef = new WeakReference<>(engine);
        }

        @Override
        public void onCompletion(MediaPlayer2 mediaPlayer) {
            VideoEngine engine = engineRef.get();
            if (engine == null) {
                return;
            }

            PlayerLogger.logInfo("TTVideoEngine", "receive onCompletion,this:" + engine);

            getVideoEventLogger(engine).onCompletion();

            // Without auto recovery, completion fully resets the engine: flags are cleared, cache
            // size goes to 0, and frame dropping is turned back on. With auto recovery, it is only
            // logged.
            if (!isAutoRecover(engine)) {
                setEnableCdn(engine, true);
                applyStatus(engine, 0);
                if (getPlayerListener(engine) != null) {
                    getPlayerListener(engine).stopRender();
                    // The render count is read after stopRender, so the logged value is final for
                    // this playback.
                    getVideoEventLogger(engine).setPlayCount(getPlayerListener(engine).getRenderCount());
                }

                // The bitrate index is logged before stopEngine runs.
                getVideoEventLogger(engine).setTimeoutMs(getBitrateIndex(engine));
                stopEngine(engine);
                getVideoEventLogger(engine).onPlaybackEnd(3);
                setTurboMode(engine, false);
                setLoopPlayback(engine, false);
                setPreloadFlag(engine, false);
                muteEngine(engine, false);
                applyCacheSize(engine, 0);
                setErrored(engine, false);
                setMuted(engine, false);
                setDropFrames(engine, true);
            } else {
                getVideoEventLogger(engine).addBufferStart();
            }

            // As with size changes, completion goes either to the decoder's queue or to the
            // listeners, never both.
            if (getDecoder(engine).isActive()) {
                getDecoder(engine).post(408, 0, 0, null);
            } else {
                VideoEngineListener observer = engine.dataSource3;
                if (observer != null) {
                    observer.onCompletion(engine);
                }

                VideoPlayerBase renderer = engine.errorCallback;
                if (renderer != null) {
                    renderer.releasePlayer(engine);
                }
            }

            if (mediaPlayer.isOsPlayer()) {
                setFullscreen(engine, false);
            }

            // Runs after every completion, whether or not auto recovery is on.
            setVolumeLevel(engine, 0);
        }
    }

    public static class PlayerBufferingListener implements MediaPlayer2.BufferingCallback {
        public final WeakReference<VideoEngine> engineRef;

        public PlayerBufferingListener(VideoEngine engine) {
            this.engineRef = new WeakReference<>(engine);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer2 mediaPlayer, int percent) {
            VideoEngine engine = engineRef.get();
            if (engine == null) {
                return;
            }

            // When hasAudio is true, the reported progress is forced to 100. For example, a player
            // value of 40 becomes 100. Otherwise the player's percent passes through unchanged.
            int progress = hasAudio(engine) ? 100 : percent;

            setErrorState(engine, progress);

            engine.sendPlayInfo(2, progress);

            // Progress goes either to the decoder's queue or to the listeners, never both.
            if (getDecoder(engine).isActive()) {
                getDecoder(engine).post(403, progress, 0, null);
            } else {
                VideoEngineListener observer = engine.dataSource3;
                if (observer != null) {
                    observer.onBufferingUpdate(engine, progress);
                }

                VideoPlayerBase renderer = engine.errorCallback;
                if (renderer != null) {
                    renderer.setStartPosition(engine, progress);
                }
            }
        }
    }

    public boolean shouldStop;

    public VideoInfoFetcher infoFetcher;

    public String vid;


    public boolean useNewApi = false;

    public PlayerError eventSink = null;

    public boolean loopEnabled = true;

    public boolean mIsHardwareDecode = false;

    public static class PreparedListener implements MediaPlayer2.OnPreparedListener {

        public final WeakReference<VideoEngine> mEngineRef;

        public PreparedListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onPrepared(MediaPlayer2 mp) {

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            if (VideoEngine.getMediaPlayer(engine) != null && mp != null) {
                PlayerLogger.d("TTVideoEngine", "reveive onPrepared");
                VideoEngine.setWidth(engine, 0);

                VideoEngine.setPlayerError(engine, null);
                VideoEngine.setBitrateIndex(engine, mp.getDuration());
                VideoEngine.setFullscreen(engine, true);

                if (VideoEngine.getVideoEventLogger(engine) != null) {
                    VideoEngine.getVideoEventLogger(engine).onOpenEnd();
                    VideoEngine.getVideoEventLogger(engine).setDuration(VideoEngine.getBitrateIndex(engine));
                }

                // In async mode the prepared event goes to the decoder as a posted message, and
                // the listeners are not called on this thread.
                if (VideoEngine.getDecoder(engine).isAsyncMode()) {
                    VideoEngine.getDecoder(engine).post(405, 0, 0, null);
                } else {
                    if (engine.dataSource3 != null) {
                        engine.dataSource3.onPrepared(engine);
                    }
                    if (engine.errorCallback != null) {
                        engine.errorCallback.addListener(engine);
                    }
                }

                // The player is read again after the listener dispatch above, because every option
                // call below dereferences it directly.
                if (VideoEngine.getMediaPlayer(engine) == null) {
                    PlayerLogger.e("TTVideoEngine", "onPrepared mediaplayer is null!");
                    return;
                }

                engine.dumpSurfaceState("onPrepared");

                if (mp != null
                        && ((!VideoEngine.isAllowFirstFrameLog(engine) && VideoEngine.isDualAudio(engine))
                        || !VideoEngine.isKeepScreenOn(engine))) {
                    mp.start();
                }

                // Calling start() and then pause() right away leaves the player paused after it
                // has been started once. This runs only with cache use on and dual audio off.
                if (mp != null && VideoEngine.isUseCache(engine) && !VideoEngine.isDualAudio(engine)) {
                    mp.start();
                    mp.pause();
                }

                // Subtitle options are pushed only when a source id is present, cache use is on
                // and the connect timeout is positive. SubInfoListener applies the same id and
                // timeout checks when the subtitle URL arrives later.
                if (!TextUtils.isEmpty(VideoEngine.getSourceId(engine))
                        && VideoEngine.isUseCache(engine)
                        && VideoEngine.getConnectTimeout(engine) > 0) {
                    VideoEngine.getMediaPlayer(engine).setIntOption(618, VideoEngine.getAudioChannels(engine));
                    VideoEngine.getMediaPlayer(engine).setStringOption(617, VideoEngine.getSourceId(engine));
                    PlayerLogger.i("TTVideoEngine", "sub option: " + VideoEngine.getAudioChannels(engine) + " url:" + VideoEngine.getSourceId(engine));

                }

                if (engine.playbackParams != null && engine.isPlayerReady2()) {
                    // setAudioFxParams is called only on API 23 (M) and above. Older devices skip
                    // both the player and the logger update.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mp.setAudioFxParams(engine.playbackParams);
                        VideoEngine.getVideoEventLogger(engine).setAudioFxParams(engine.playbackParams);
                    }
                }

                // -100 is the fallback when the option is not reported. Only an explicit 0 sets
                // the matching logger flag to 1, so -100 and every other value record 0.
                int videoEnabled = mp.getIntOption(62, -100);
                int audioEnabled = mp.getIntOption(61, -100);
                if (videoEnabled == 0) {
                    VideoEngine.getVideoEventLogger(engine).setIntOption(12, 1);
                } else {
                    VideoEngine.getVideoEventLogger(engine).setIntOption(12, 0);
                }
                if (audioEnabled == 0) {
                    VideoEngine.getVideoEventLogger(engine).setIntOption(13, 1);
                } else {
                    VideoEngine.getVideoEventLogger(engine).setIntOption(13, 0);
                }
                PlayerLogger.d("TTVideoEngine", "videoEnabled:" + videoEnabled + ",audioEnabled:" + audioEnabled);
                if ((videoEnabled == 0 || VideoEngine.getChannelCount(engine) != 0)
                        && (!VideoEngine.isAllowFirstFrameLog(engine) && VideoEngine.isDualAudio(engine)
                        && VideoEngine.isKeepScreenOn(engine))) {
                    VideoEngine.tickProgress(engine);
                }
            }
        }
    }

    public static class UrlResolveTask implements Runnable {

        public WeakReference<VideoEngine> mEngineRef;
        public ArrayList<String> mUrlList;
        public ArrayList<String> mBackupUrls;

        public UrlResolveTask(VideoEngine engine, ArrayList<String> mUrlList, ArrayList<String> mBackupUrls) {
            mEngineRef = new WeakReference<>(engine);
            this.mUrlList = mUrlList;
            this.mBackupUrls = mBackupUrls;
        }

        @Override
        public void run() {

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // A state of 5 ends the task before any URL is measured, so no message 10 is posted
            // for this run.
            if (engine.playState == 5) return;

            // Backup urls take precedence; each measured value is posted as message 10
            if (mBackupUrls != null && mBackupUrls.size() > 0) {

                for (int i = 0; i < mBackupUrls.size(); i++) {

                    String backupUrl = mBackupUrls.get(i);
                    long ret = VideoEngine.getLongPref(backupUrl);

                    if (VideoEngine.getMainHandler(engine) != null) {
                        // The long result is narrowed to int and sent as both arg1 and arg2.
                        // Values outside the int range wrap, for example 4294967297 becomes 1. A
                        // missing handler skips that URL without stopping the loop.
                        VideoEngine.getMainHandler(engine).sendMessage(Message.obtain(VideoEngine.getMainHandler(engine), 10, (int) ret, (int) ret, backupUrl));
                    }
                }
            } else {
                if (mUrlList != null && mUrlList.size() > 0) {

                    for (int i = 0; i < mUrlList.size(); i++) {
                        String url = mUrlList.get(i);
                        // Primary URLs are measured only when the backup list is null or empty.
                        // Each one is posted in list order, just as the backups are.
                        long ret = VideoEngine.readLongSetting(url);
                        if (VideoEngine.getMainHandler(engine) != null) {
                            VideoEngine.getMainHandler(engine).sendMessage(Message.obtain(VideoEngine.getMainHandler(engine), 10, (int) ret, (int) ret, url));
                        }
                    }
                }
            }
        }
    }

    public static class DnsListener implements VideoEventSink {
        public final WeakReference<VideoEngine> mEngineRef;

        public DnsListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onDnsCancelled() {
            PlayerLogger.d("TTVideoEngine", "dns cancelled");
        }

        @Override
        public void onFetcherRetry(PlayerError error) {
            if (error == null) return;
            PlayerLogger.e("TTVideoEngine", String.format("fetcher should retry, error:%s", error.toString()));

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // get() must find an Integer for the current resolution. A missing key unboxes null
            // and throws NullPointerException before the fetch error is logged.
            if (((Integer) VideoEngine.getBitrateOverrides(engine).get(VideoEngine.getResolution(engine))).intValue() == 0) {
                VideoEngine.getVideoEventLogger(engine).addLocalDnsError(error);
            }
            VideoEngine.getVideoEventLogger(engine).setHttpDnsError(error);
        }

        @Override
        public void onDnsResult(JSONObject dnsInfo, PlayerError error) {
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // Cancellation is checked before the error, so a cancelled lookup reports neither a
            // DNS error nor a result.
            if (VideoEngine.isCancelled(engine)) {
                PlayerLogger.w("TTVideoEngine", "MyDNSCompletionListener should stop");
                return;
            }
            if (error != null) {
                PlayerLogger.e("TTVideoEngine", String.format("dns failed:%s", error.toString()));

                // Same precondition as in onFetcherRetry: the override map needs an entry for the
                // current resolution.
                if (((Integer) VideoEngine.getBitrateOverrides(engine).get(VideoEngine.getResolution(engine))).intValue() == 0) {
                    VideoEngine.getVideoEventLogger(engine).setLocalDnsError(error);
                }

                VideoEngine.applyEventSink(engine, error);
                return;
            }

            String dnsIp = null;
            if (dnsInfo != null) {
                // optString returns "" when "ip" is absent, and a null dnsInfo leaves dnsIp null.
                // Both cases end in the -9997 "DNS result empty" error below.
                dnsIp = dnsInfo.optString("ip");
                // optLong yields 0 when "time" is absent, so a 0 DNS time may be logged.
                long dnsTime = dnsInfo.optLong("time");
                if (VideoEngine.getVideoEventLogger(engine) != null) {
                    VideoEngine.getVideoEventLogger(engine).setDnsTime(dnsTime);
                }
            }

            if (TextUtils.isEmpty(dnsIp)) {
                VideoEngine.applyEventSink(engine, new PlayerError("", -9997, "DNS result empty"));
                PlayerLogger.e("TTVideoEngine", "dns parse empty");
                return;
            }
            VideoEngine.setHostIp(engine, dnsIp);
        }
    }

    public static class FetchListener implements VideoInfoFetcher.FetchCallback {
        public final WeakReference<VideoEngine> mEngineRef;

        public FetchListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onVideoStatusException(int exceptionStatus, String message) {
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            PlayerLogger.e("TTVideoEngine", String.format("video status exception:%d", exceptionStatus));
            VideoEngine.setCacheEnabled(engine, false);

            if (VideoEngine.getVideoEventLogger(engine) != null) {
                VideoEngine.getVideoEventLogger(engine).onStatusException(exceptionStatus, message);
            }

            // In async mode the status code travels as the first message argument, and the
            // listeners are not called directly.
            if (VideoEngine.getDecoder(engine).isAsyncMode()) {
                VideoEngine.getDecoder(engine).post(410, exceptionStatus, 0, null);
            } else {
                if (engine.dataSource3 != null) {
                    engine.dataSource3.onVideoStatusException(exceptionStatus);
                }
                if (engine.errorCallback != null) {
                    engine.errorCallback.setRetryCount(exceptionStatus);
                }
            }
        }

        @Override
        public void onFetchInfo(LocalVideoModel videoInfo, PlayerError error) {
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // Cache use is turned off on both the failure and the success path, before either one
            // is handled.
            VideoEngine.setCacheEnabled(engine, false);

            if (videoInfo == null || error != null) {
                PlayerLogger.e("TTVideoEngine", String.format("fetch info failed:%s", error));
                if (error != null) {
                    if (error.extras.containsKey("log_id")) {
                        VideoEngine.getVideoEventLogger(engine).setStringOption(15, (String) error.extras.get("log_id"));
                    }

                    VideoEngine.clearEventSink(engine, error);
                    VideoEngine.applyEventSink(engine, error);
                } else {
                    // A null model with no error is turned into a -9997 "fetch empty" error. Both
                    // sinks therefore always receive a non-null error.
                    VideoEngine.clearEventSink(engine, new PlayerError("kTTVideoErrorDomainFetchingInfo", -9997, "fetch empty"));
                    VideoEngine.applyEventSink(engine, new PlayerError("kTTVideoErrorDomainFetchingInfo", -9997, "fetch empty"));
                }
                return;
            }

            VideoEngine.setVideoModel(engine, videoInfo);
            PlayerLogger.d("TTVideoEngine", "fetch info success");
            VideoEngine.applyModelTo(engine, videoInfo);
            // Order matters here: the HTTPS setting reads back the stop-on-error value that was
            // just stored.
            VideoEngine.setStopOnError(engine, videoInfo.shouldStopOnError());
            VideoEngine.setHttpsEnabled(engine, VideoEngine.isStopOnError(engine));

            // In low-latency mode the model is stored and applied, but neither the ABR loader nor
            // loadVideoModel runs.
            if (VideoEngine.isLowLatency(engine)) return;
            if (engine.playerState != null) {
                boolean result;
                if (VideoEngine.getDecoder(engine).isAsyncMode()) {
                    // postAndWait blocks until the decoder thread answers. A reply int of 1 counts
                    // as a successful load.
                    VideoEngine.getDecoder(engine).postAndWait(411, 0, 0, VideoEngine.getVideoModel(engine));
                    result = VideoEngine.getDecoder(engine).reply.readInt() == 1;
                } else {
                    result = engine.playerState.loadModel(videoInfo);
                }

                // A successful ABR load returns here. A failed load, or a null playerState, falls
                // through to loadVideoModel.
                if (result) {
                    VideoEngine.getVideoEventLogger(engine).setBitrateLevel(1);
                    return;
                } else {
                    VideoEngine.getVideoEventLogger(engine).setBitrateLevel(0);
                }
            }

            VideoEngine.loadVideoModel(engine, videoInfo);
        }

        @Override
        public void onFetcherRetry(PlayerError error) {
            if (error == null) {
                return;
            }
            PlayerLogger.e("TTVideoEngine", String.format("fetcher should retry, error:%s", error.toString()));
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            VideoEngine.getVideoEventLogger(engine).addFetchRetry(error, VideoEngine.getSeekCount(engine));
        }

        @Override
        public void onFetcherCancelled(String videoId) {
            PlayerLogger.d("TTVideoEngine", "fetcher cancelled");

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // The cancelled video id is forwarded to the engine even after the fetch was stopped.
            VideoEngine.applySourceOf(engine, videoId);
        }
    }

    public static class SubInfoListener implements PlaybackStatistics.SubInfoCallback {
        public final WeakReference<VideoEngine> mEngineRef;

        public SubInfoListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onSubInfoFetched(String subUrl, PlayerError error) {

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // The data loader is notified before the null and error check below, so it also
            // receives failed fetches. It is notified only when the audio channel count is
            // positive.
            if (engine.dataLoader != null && VideoEngine.getAudioChannels(engine) > 0) {

                engine.dataLoader.loadSub(subUrl, error);

            } else {
                PlayerLogger.e("TTVideoEngine", "mSubInfoListener is null");
            }

            // On failure the source id and player options are left unchanged.
            if (subUrl == null || error != null) {
                PlayerLogger.e("TTVideoEngine", String.format("sub fetch info failed:%s", error));

                if (error != null && error.extras.containsKey("log_id")) {
                    PlayerLogger.e("TTVideoEngine", error.toString());
                }
                return;
            }

            if (subUrl != null && VideoEngine.getMediaPlayer(engine) != null) {
                VideoEngine.setSourceId(engine, subUrl);
                // When the timeout is not positive, the URL is still stored as the source id but
                // only logged. No player option is set.
                if (!TextUtils.isEmpty(subUrl)
                        && VideoEngine.getConnectTimeout(engine) > 0) {
                    VideoEngine.getMediaPlayer(engine).setIntOption(618, VideoEngine.getAudioChannels(engine));
                    VideoEngine.getMediaPlayer(engine).setStringOption(617, VideoEngine.getSourceId(engine));
                    PlayerLogger.i("TTVideoEngine", "sub option: " + VideoEngine.getAudioChannels(engine) + " url:" + VideoEngine.getSourceId(engine));
                } else {
                    PlayerLogger.i("TTVideoEngine", "sub thread: " + VideoEngine.getAudioChannels(engine) + " url:" + VideoEngine.getSourceId(engine));
                }
            }
        }

        @Override
        public void onSubFetcherCancelled(String videoId) {
            PlayerLogger.d("TTVideoEngine", "sub fetcher cancelled");
            VideoEngine engine = mEngineRef.get();
            // Beyond the log line, a cancelled subtitle fetch has no effect on the engine.
            if (engine == null) return;
        }

    }

    /**
     * Static, so one sink is shared by every engine in the process. Key 74 of the info provider
     * reports its id, or -1 when none is set.
     */
    public static SharedPlayerSink sharedSink = null;

    public int errorRetries2 = 0;

    // Answers numeric property queries about the engine and its player for event logging.
    public static class EngineInfoProvider implements PlayerInfoProvider {

        /**
         * The engine is held weakly so this provider does not keep it alive. Every query first
         * checks that the engine is still reachable.
         */
        public final WeakReference<VideoEngine> engineRef;

        public EngineInfoProvider(VideoEngine engine) {
            this.engineRef = new WeakReference<>(engine);
        }

        @Override
        public String getStringValue(int key) {
            VideoEngine engine = this.engineRef.get();
            // Once the engine is gone, string queries answer an empty string, never null.
            if (engine == null) {
                return "";
            }
            switch (key) {
                case 0:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        // A non-negative codec value from the engine wins. Only a negative one
                        // falls back to the player, whose default is -1.
                        int codec = VideoEngine.getRetryLimit(engine);
                        if (codec < 0) {
                            codec = VideoEngine.getMediaPlayer(engine).getIntProperty(141, -1);
                        }
                        // Codec 0 maps to "h264" and 1 to "bytevc1". Any other value, including
                        // -1, falls through to the empty string.
                        if (codec == 0) {
                            return "h264";
                        }
                        if (codec == 1) {
                            return "bytevc1";
                        }
                        break;
                    }
                    break;
                case 1:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        // Output values other than 0 and 1 fall through to the empty string.
                        int output = VideoEngine.getMediaPlayer(engine).getIntProperty(139, -1);
                        if (output == 0) {
                            return "opengl";
                        }
                        if (output == 1) {
                            return "nativewindow";
                        }
                        break;
                    }
                    break;
                case 2:
                    MediaPlayer2 player = VideoEngine.getMediaPlayer(engine);
                    return player != null ? player.getStringProperty(5002) : "";
                case 3:
                    return VideoEngine.getEngineVersion(engine);
                case 4:
                    // Reports "own" when the engine has no DNS provider set, and "user" otherwise.
                    return engine.getDnsProvider() == null ? "own" : "user";
                case 5:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getStringProperty(71);
                    }
                    break;
                case 20:
                    // Resolves the renderer's url through the shared DnsManager, or answers an
                    // empty string when there is no renderer.
                    return VideoEngine.getRenderer(engine) != null ? DnsManager.getInstance().resolveHost(VideoEngine.getRenderer(engine).url) : "";
                case 29:
                    return VideoEngine.getSessionKey(engine);
                case 31:
                    // Any exception while reading the Build field is logged, and the break then
                    // leads to the empty string.
                    try {
                        return Build.BOARD;
                    } catch (Exception e) {
                        PlayerLogger.logException(e);
                        break;
                    }
                case 32:
                    try {
                        return Build.HARDWARE;
                    } catch (Exception e2) {
                        PlayerLogger.logException(e2);
                        break;
                    }
                case 33:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getStringProperty(200);
                    }
                    break;
                case 37:
                    return PlayerConfig.getInstance().getConfigValue(6);
                case 46:
                    return VideoEngine.getVideoEventLogger(engine) != null ? VideoEngine.getVideoEventLogger(engine).getExtraInfo() : "";
                case 55:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getStringProperty(609);
                    }
                    break;
                case 65:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getStringProperty(516);
                    }
                    break;
            }
            return "";
        }

        @Override
        public int getIntValue(int key) {
            VideoEngine engine = this.engineRef.get();
            // Int queries answer 0 when the engine is gone, and unknown keys also answer 0.
            if (engine == null) {
                return 0;
            }
            switch (key) {
                case 21:
                    return VideoEngine.getCurrentPosition4(engine);
                case 22:
                    return VideoEngine.getStreamType(engine);
                case 23:
                    return engine.playState;
                case 24:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    // The engine caches this value lazily, and a negative value means it has not
                    // been fetched yet. The player is asked once and the result is stored. If the
                    // player itself answers -1, the cached value stays negative and the player is
                    // asked again on the next query.
                    if (VideoEngine.getDecodeMode(engine) < 0) {
                        VideoEngine.setDecodeMode(engine, VideoEngine.getMediaPlayer(engine).getIntProperty(157, -1));
                    }
                    return VideoEngine.getDecodeMode(engine);
                case 25:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    // Same lazy caching as the decode mode. A negative size index is refetched
                    // from the player on every query until the player returns a non-negative
                    // value.
                    if (VideoEngine.getSizeIndex(engine) < 0) {
                        VideoEngine.setSizeIndex(engine, VideoEngine.getMediaPlayer(engine).getIntProperty(158, -1));
                    }
                    return VideoEngine.getSizeIndex(engine);
                case 26:
                    return (int) engine.getScreenBrightness();
                case 27:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        // Answers 1 or 0 when a player exists and -1 when it does not, so a
                        // missing player can be told apart from hardware being off. Other
                        // player-backed keys are not uniform: some answer 0 without a player and
                        // some answer -1.
                        return VideoEngine.getMediaPlayer(engine).isHardwareEnabled() ? 1 : 0;
                    }
                    return -1;
                case 30:
                    return VideoEngine.getSeekCount(engine);
                case 34:
                    return VideoEngine.getFrameCount(engine);
                case 35:
                    return VideoEngine.getMaxRetries(engine);
                case 36:
                    return VideoEngine.getAudioTrack(engine);
                case 42:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    return VideoEngine.getMediaPlayer(engine).getIntProperty(221, -1);
                case 43:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    return VideoEngine.getMediaPlayer(engine).getIntProperty(222, -1);
                case 44:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    return VideoEngine.getMediaPlayer(engine).getIntProperty(245, -1);
                case 48:
                    // This query has a side effect: it removes from the shared DownloadCache the
                    // entry named by the event logger's getWaitDuration value. It always answers 0.
                    DownloadCache.getInstance().remove(VideoEngine.getVideoEventLogger(engine).getWaitDuration());
                    return 0;
                case 49:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    return VideoEngine.getMediaPlayer(engine).getIntProperty(44, -1);
                case 61:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getIntProperty(53, -1);
                    }
                    return -1;
                case 63:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getIntProperty(403, -1);
                    }
                    return -1;
                case 64:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getIntProperty(402, -1);
                    }
                    return -1;
                case 67:
                    // A positive value from the engine wins. Otherwise the player's current
                    // position is reported, or -1 when there is no player.
                    if (VideoEngine.getPollInterval(engine) > 0) {
                        return VideoEngine.getPollInterval(engine);
                    }
                    return VideoEngine.getMediaPlayer(engine) != null ? VideoEngine.getMediaPlayer(engine).getCurrentPosition() : -1;
                case 69:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getIntProperty(601, -1);
                    }
                    return -1;
                case 74:
                    // The static shared sink is read once into a local, so the null check and the
                    // call see the same reference.
                    SharedPlayerSink sink = VideoEngine.sharedSink;
                    if (sink != null) {
                        return sink.getSinkId();
                    }
                    return -1;
                default:
                    return 0;
            }
        }

        @Override
        public long getLongValue(int key) {
            VideoEngine engine = this.engineRef.get();
            if (engine == null) {
                return 0;
            }
            // Every long query needs a live player. With no engine or no player the answer is 0
            // for any key, even for keys whose player default is -1.
            if (VideoEngine.getMediaPlayer(engine) == null) {
                return 0;
            }
            switch (key) {
                case 7:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(68, 0);
                case 10:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(69, 0);
                case 11:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(70, 0);
                case 12:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(75, 0);
                case 13:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(76, 0);
                case 14:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(77, 0);
                case 15:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(78, 0);
                case 16:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(156, -1);
                case 17:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(155, -1);
                case 18:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(163, -1);
                case 19:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(162, -1);
                case 38:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(307, -1);
                case 39:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(308, -1);
                case 40:
                    return VideoEngine.getTimestamp(engine);
                case 41:
                    return VideoEngine.getLastProgress(engine);
                case 45:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(152, -1);
                case 51:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(267, 0);
                case 52:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(268, 0);
                case 53:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(269, 0);
                case 54:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(606, -1);
                case 56:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(45, -1);
                case 57:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(607, -1);
                case 58:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(608, -1);
                case 66:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(517, -1);
                case 68:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(72, -1);
                case 70:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(636, -1);
                case 71:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(637, -1);
                case 72:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(638, -1);
                case 73:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(639, -1);
                default:
                    return 0;
            }
        }

        @Override
        public Map getStats() {
            VideoEngine engineRef = this.engineRef.get();
            // Returns null rather than an empty map when the engine or its player is gone.
            if (engineRef == null) {
                return null;
            }
            MediaPlayer2 player = VideoEngine.getMediaPlayer(engineRef);
            if (player == null) {
                return null;
            }
            // The string keys are what consumers of the map read. download_speed and avGap default
            // to -1 so a missing value differs from a real zero; the other keys default to 0.
            Map map = new HashMap();
            map.put("vds", player.getLongProperty(45, 0));
            map.put("vps", player.getLongProperty(46, 0));
            map.put("download_speed", player.getLongProperty(63, -1));
            map.put("vlen", player.getLongProperty(72, 0));
            map.put("alen", player.getLongProperty(73, 0));
            map.put("vDecLen", player.getLongProperty(602, 0));
            map.put("aDecLen", player.getLongProperty(603, 0));
            map.put("vBaseLen", player.getLongProperty(604, 0));
            map.put("aBaseLen", player.getLongProperty(605, 0));
            map.put("avGap", player.getLongProperty(606, -1));
            map.put("single_vds", player.getLongProperty(145, 0));
            return map;
        }

        @Override
        public Map collectVersionInfo() {
            VideoEngine engineRef = this.engineRef.get();
            if (engineRef == null) {
                return null;
            }
            Map map = new HashMap();
            String prop = ConfigReader.getConfigString(14, "");
            // Output modes 0 and 1 report pv "3.0" with the configured pc string. Mode 2 reports
            // pv "1.0" with pc fixed to "0", and any other mode reports pv "4.0". The sv and
            // sdk_version values are the same in every branch.
            if (VideoEngine.getOutputMode(engineRef) == 0 || VideoEngine.getOutputMode(engineRef) == 1) {
                map.put("sv", "5.6");
                map.put("pv", "3.0");
                map.put("pc", prop);
                map.put("sdk_version", "1.10.21.6-tob");
            } else if (VideoEngine.getOutputMode(engineRef) == 2) {
                map.put("sv", "5.6");
                map.put("pv", "1.0");
                map.put("pc", "0");
                map.put("sdk_version", "1.10.21.6-tob");
            } else {
                map.put("sv", "5.6");
                map.put("pv", "4.0");
                map.put("pc", prop);
                map.put("sdk_version", "1.10.21.6-tob");
            }
            // The ffmpeg version is looked up by reflection. Any Throwable, such as a missing
            // class or method, is logged and the "ffv" key is left out, so the rest of the map is
            // still returned.
            try {
                map.put("ffv", (String) Class.forName("com.bytedance.sdk.pai.proguard.aw.a").getMethod("getFFmpegVersion").invoke(null));
            } catch (Throwable th) {
                PlayerLogger.logError("TTVideoEngine", "get ffmpeg version error: " + th.toString());
            }
            return map;
        }

        @Override
        public String getCacheDirectory() {
            VideoEngine engineRef = this.engineRef.get();
            // A cache directory is resolved only for a live engine whose value here is non-zero.
            // Otherwise the state is logged and null is returned.
            if (engineRef != null && VideoEngine.getNetworkErrors(engineRef) != 0) {
                return PlayerConfig.getInstance().resolveCacheDir(VideoEngine.getCachePath(engineRef));
            }
            PlayerLogger.logInfo("TTVideoEngine", "videoEngine is:" + engineRef + ", dataloader enable:" + (engineRef != null ? VideoEngine.getNetworkErrors(engineRef) : 0));
            return null;
        }
    }

    // State that the engine's parts read and write but that no part declares.
    public static int[] bitrateBounds;
    public int abrSwitchMode;
    public boolean asyncStartRequested;
    public int authMode;
    public int barrageMask;
    public long bytesRead2 = -1L;
    public int cacheLimit;
    public boolean delayResolutionSwitch;
    public int extraCount;
    public int fallbackMode;
    public int fetchTimeout;
    public boolean firstFrameReported;
    public boolean ignoreUrlExpiry;
    public boolean isCompleted;
    public boolean isFetching;
    public Resolution lastResolution;
    public HashMap<String, String> mdlParams = new HashMap<>();
    public String modelSessionId;
    public int optionFlag;
    public boolean pendingPrepare;
    public int playbackFlag;
    public int prefetchFlag;
    public int ptsSyncMode;
    public Map<Integer, String> resolutionParams;
    public int retryAttempt;
    public int retryDelay;
    public int sourceTrackIndex;
    public long startTimestamp;
    public int streamIndex;
    public int streamLimit;
    public int streamType;
    public int subtitleMode;
    public int subtitleOffset;
    public int superResolutionMode;
    public int surfaceMode;
    public ResolutionPicker networkListener;
    public boolean lowLatency;
    public boolean turboMode;
    public boolean loopPlayback;
    public boolean skipSrSizeCheck;
    public int infoPlayKey;
    public int audioChannelCount;

    // The callbacks reach the engine's state through these.
    public static CommandQueue getDecoder(VideoEngine engine) {
        return engine.commandChannel;
    }

    public static boolean hasAudio(VideoEngine engine) {
        return engine.hasAudio;
    }

    public static int setErrorState(VideoEngine engine, int percent) {
        return engine.bufferPercent = percent;
    }

    public static int applyCacheSize(VideoEngine engine, int size) {
        return engine.cacheSize = size;
    }

    public static void applyStatus(VideoEngine engine, int state) {
        engine.setPlaybackState(state);
    }

    public static void applyVideoSize(VideoEngine engine, int loadState, int code) {
        engine.setVideoSize(loadState, code);
    }

    public static PlayerListener getPlayerListener(VideoEngine engine) {
        return engine.playerListener;
    }

    public static boolean isAutoRecover(VideoEngine engine) {
        return engine.isLooping;
    }

    public static boolean muteEngine(VideoEngine engine, boolean mute) {
        return engine.muted = mute;
    }

    public static boolean setDropFrames(VideoEngine engine, boolean drop) {
        return engine.dropFrames = drop;
    }

    public static boolean setEnableCdn(VideoEngine engine, boolean enable) {
        return engine.enableCdn = enable;
    }

    public static boolean setFullscreen(VideoEngine engine, boolean prepared) {
        return engine.fullscreen = prepared;
    }

    public static boolean setLoopPlayback(VideoEngine engine, boolean loop) {
        return engine.loopPlayback = loop;
    }

    public static boolean setTurboMode(VideoEngine engine, boolean turbo) {
        return engine.turboMode = turbo;
    }

    public static int setVolumeLevel(VideoEngine engine, int level) {
        return engine.volumeLevel = level;
    }

    // Playback reached its end.
    public static void stopEngine(VideoEngine engine) {
        engine.isCompleted = true;
    }

    public static PlayerError applyError(VideoEngine engine, PlayerError error) {
        return engine.eventSink = error;
    }

    public static PlayerError getEventSink(VideoEngine engine) {
        return engine.eventSink;
    }

    public static void applyEventSink(VideoEngine engine, PlayerError error) {
        engine.handlePlayError(error);
    }

    public static void clearEventSink(VideoEngine engine, PlayerError error) {
        engine.removeEventSink(error);
    }

    public static boolean isRetrying(VideoEngine engine) {
        return engine.retrying;
    }

    public static boolean applyAutoPlay(VideoEngine engine, boolean autoPlay) {
        return engine.autoPlay = autoPlay;
    }

    public static void applyBufferLevel(VideoEngine engine, int code) {
        engine.onBufferingEnd(code);
    }

    public static void applyPlayStatus(VideoEngine engine, int code) {
        engine.onBufferingStart(code);
    }

    public static int applyHttpDnsTimeout(VideoEngine engine, int timeout) {
        return engine.dnsTimeout = timeout;
    }

    public static int applyPlayKey(VideoEngine engine, int key) {
        return engine.infoPlayKey = key;
    }

    public static int applyStartPosition(VideoEngine engine, int position) {
        return engine.startPosition = position;
    }

    public static void handleStreamEvent(VideoEngine engine) {
        engine.onAudioRenderStart();
    }

    public static com.bytedance.sdk.pai.proguard.av.k getSuperResolution(VideoEngine engine) {
        return engine.surfaceRenderer;
    }

    public static boolean isLive(VideoEngine engine) {
        return engine.isLive;
    }

    public static boolean setLive(VideoEngine engine, boolean live) {
        return engine.isLive = live;
    }

    public static boolean setForceReload(VideoEngine engine, boolean reload) {
        return engine.forceReload = reload;
    }

    public static boolean isForceReload(VideoEngine engine) {
        return engine.forceReload;
    }

    public static int setPollInterval(VideoEngine engine, int interval) {
        return engine.pollInterval = interval;
    }

    public static int getPollInterval(VideoEngine engine) {
        return engine.pollInterval;
    }

    public static void tickProgress(VideoEngine engine) {
        engine.onRenderStart();
    }

    public static BandwidthMonitor getEventListener(VideoEngine engine) {
        return engine.bandwidthMonitor;
    }

    public static HashMap<String, String> getHeaderMap(VideoEngine engine) {
        return engine.requestHeaders;
    }

    public static void applyLicenseUrl(VideoEngine engine, String url, HashMap<String, String> headers) {
        engine.playInternal(url, headers);
    }

    public static boolean isReleased(VideoEngine engine) {
        return engine.isReleased;
    }

    public static boolean isBuffering(VideoEngine engine) {
        return engine.isBuffering;
    }

    public static boolean isUseCache(VideoEngine engine) {
        return engine.useCache;
    }

    public static boolean skipSrSizeCheck(VideoEngine engine) {
        return engine.skipSrSizeCheck;
    }

    public static boolean setSubtitleEnabled(VideoEngine engine, boolean shown) {
        return engine.subtitleShown = shown;
    }

    public static int setVideoIndex(VideoEngine engine, int mode) {
        return engine.superResolutionMode = mode;
    }

    public static com.bytedance.sdk.pai.proguard.av.k createMediaInfoOf(VideoEngine engine, boolean superResolution) {
        return engine.startRender(superResolution);
    }

    public static Handler getCallbackHandler(VideoEngine engine) {
        return engine.eventHandler;
    }

    public static Runnable getProgressTask(VideoEngine engine) {
        return engine.pendingRunnable;
    }

    public static EngineCallback getPlaybackHolder(VideoEngine engine) {
        return engine.engineCallback;
    }

    public static int getCurrentPosition4(VideoEngine engine) {
        return engine.playbackState;
    }

    public static boolean isDualAudio(VideoEngine engine) {
        return engine.forceNotify;
    }

    public static boolean isFirstFrameOnTexture(VideoEngine engine) {
        return engine.firstFrameOnTexture;
    }

    public static boolean isRenderStarted(VideoEngine engine) {
        return engine.renderStarted;
    }

    public static boolean setPrepared(VideoEngine engine, boolean pending) {
        return engine.asyncSrInitPending = pending;
    }

    public static HashMap<String, String> getExtraParams(VideoEngine engine) {
        return engine.extraParams;
    }

    public static List<String> getPrefetchUrls(VideoEngine engine) {
        return engine.cacheFileKeys;
    }

    public static long getDurationMs(VideoEngine engine) {
        return engine.durationMs;
    }

    public static long setDurationMs(VideoEngine engine, long value) {
        return engine.durationMs = value;
    }

    public static int getAudioChannels(VideoEngine engine) {
        return engine.subtitleTrackIndex;
    }

    public static int getConnectTimeout(VideoEngine engine) {
        return engine.subtitleTrackCount;
    }

    public static String getSourceId(VideoEngine engine) {
        return engine.subtitleUrl;
    }

    public static String setSourceId(VideoEngine engine, String url) {
        return engine.subtitleUrl = url;
    }

    public static int getChannelCount(VideoEngine engine) {
        return engine.audioChannelCount;
    }

    public static boolean isAllowFirstFrameLog(VideoEngine engine) {
        return engine.allowFirstFrameLog;
    }

    public static boolean isKeepScreenOn(VideoEngine engine) {
        return engine.pauseRequested;
    }

    public static int setWidth(VideoEngine engine, int width) {
        return engine.videoWidth = width;
    }

    public static PlayerError setPlayerError(VideoEngine engine, PlayerError error) {
        return engine.lastPlayerError = error;
    }

    public static int getBitrateIndex(VideoEngine engine) {
        return engine.bitrateIndex;
    }

    public static int setBitrateIndex(VideoEngine engine, int value) {
        return engine.bitrateIndex = value;
    }

    public static Map<Resolution, Integer> getBitrateOverrides(VideoEngine engine) {
        return engine.resolutionIndexMap;
    }

    public static Resolution getResolution(VideoEngine engine) {
        return engine.currentResolution;
    }

    public static void setHostIp(VideoEngine engine, String ip) {
        engine.playOrQueueUrl(ip);
    }

    public static boolean setCacheEnabled(VideoEngine engine, boolean enabled) {
        return engine.cacheEnabled = enabled;
    }

    public static void applyModelTo(VideoEngine engine, LocalVideoModel model) {
        engine.applyModel(model);
    }

    public static void applySourceOf(VideoEngine engine, String videoId) {
        engine.applySource(videoId);
    }

    public static boolean setStopOnError(VideoEngine engine, boolean stop) {
        return engine.shouldStop = stop;
    }

    public static boolean isStopOnError(VideoEngine engine) {
        return engine.shouldStop;
    }

    public static boolean setHttpsEnabled(VideoEngine engine, boolean https) {
        return engine.useHttps = https;
    }

    public static boolean isLowLatency(VideoEngine engine) {
        return engine.lowLatency;
    }

    public static void loadVideoModel(VideoEngine engine, IVideoModel model) {
        engine.handleModelReady(model);
    }

    public static void dispatchVideoModelReady(VideoEngine engine, IVideoModel model) {
        engine.handleModelReady(model);
    }

    public static IVideoModel videoModelOf(VideoEngine engine) {
        return engine.videoModel;
    }

    public static int getSeekCount(VideoEngine engine) {
        return engine.seekCount;
    }

    public static int getDecodeMode(VideoEngine engine) {
        return engine.decodeMode;
    }

    public static int setDecodeMode(VideoEngine engine, int mode) {
        return engine.decodeMode = mode;
    }

    public static int getSizeIndex(VideoEngine engine) {
        return engine.sizeIndex;
    }

    public static int setSizeIndex(VideoEngine engine, int index) {
        return engine.sizeIndex = index;
    }

    public static String getEngineVersion(VideoEngine engine) {
        return MediaPlayerWrapper.getSessionInfo();
    }

    public static P2PSession getRenderer(VideoEngine engine) {
        return engine.currentDataSource;
    }

    public static String getSessionKey(VideoEngine engine) {
        return engine.sessionKey;
    }

    public static int getFrameCount(VideoEngine engine) {
        return engine.frameCount;
    }

    public static int getMaxRetries(VideoEngine engine) {
        return engine.maxRetryCount;
    }

    public static int getAudioTrack(VideoEngine engine) {
        return engine.audioTrack;
    }

    public static int getRetryLimit(VideoEngine engine) {
        return engine.retryLimit;
    }

    public static long getTimestamp(VideoEngine engine) {
        return engine.playStartTime;
    }

    public static long getLastProgress(VideoEngine engine) {
        return engine.lastProgressMs;
    }

    public static int getOutputMode(VideoEngine engine) {
        return engine.playMode2;
    }

    public static int getNetworkErrors(VideoEngine engine) {
        return engine.dataLoaderEnable;
    }

    public static String getCachePath(VideoEngine engine) {
        return engine.cacheKey;
    }

    // No probe of a host's speed runs here: unknown.
    public static long getLongPref(String url) {
        return -1L;
    }

    public static long readLongSetting(String url) {
        return -1L;
    }

    /** Ends what a play left running: the info fetch, the DNS lookup and the progress ticks. */
    public final void releaseResources() {
        if (videoInfoFetcher != null) {
            videoInfoFetcher.cancel();
            videoInfoFetcher = null;
        }
        if (dnsParser != null) {
            dnsParser.cancel();
            dnsParser = null;
        }
        cancelPendingMessages();
    }

    public final void cancelPendingMessages() {
        if (eventHandler != null && pendingRunnable != null) {
            eventHandler.removeCallbacks(pendingRunnable);
        }
    }

    public final void clearMdlListeners() {
        urlFetcher = null;
    }

    public final int getNetworkClient() {
        return networkClientType;
    }

    /** Every resolution starts with no URL tried and no URL. */
    public final void initDefaultOptions() {
        initResolutionMaps();
    }

    /** Without the data loader the engine plays the sources themselves: no loader cache file. */
    public final void initWithoutDataLoader() {
        cacheFileEnabled = 0;
    }

    /** Whether play() must open the source again rather than resume the player. */
    public final boolean isLoadingInternal() {
        return mediaPlayer == null;
    }

    public final boolean isReused() {
        return reuseSocket > 0;
    }

    /** The resolved address goes to the playback report. */
    public final void notifyUrl(String ip) {
        if (eventLogger != null) {
            eventLogger.setIpAddress(ip);
        }
    }

    /** An expired play request is fetched again before it plays. */
    public final void onPreloadItemExpired() {
        fetchVideoInfo();
    }

    /** A new fetch replaces the one still running. */
    public final void prepareFetch() {
        if (videoInfoFetcher != null) {
            videoInfoFetcher.cancel();
        }
    }

    public final void reportCounter(int kind, long count) {
    }

    /** The stream's stall figures go to the report along with the player's. */
    public final void reportExtraMetrics() {
        eventLogger.setIntOption(81, bufferingCount);
    }

    public final void resetPlayerState() {
        fullscreen = false;
        playerStarted = false;
    }

    public final void setCallbacksEnabled(boolean enabled) {
    }

    public static void setHardwareDecoderEnabled(boolean enabled) {
        sHardwareDecoder = enabled;
    }

    public final void setPlayerState(int state) {
        playState = state;
    }

    public final void setPlayerSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public final void setPlayerTagInternal(String tag) {
        playTag = tag;
        if (eventLogger != null) {
            eventLogger.setTag(tag);
        }
    }

    /** The retried model's cached streams are dropped before it plays again. */
    public final void updateModelConfig(IVideoModel model) {
        clearModelCache(model);
    }

    /** Installs the AppLog uploader when the app has AppLog. */
    public static void initEngine() {
        setDefaultEventUploader();
    }

    /** Reports the end of a player's seek to the engine. */
    public static class SeekListener implements MediaPlayer2.SeekCallback {
        public final WeakReference<VideoEngine> engineRef;

        public SeekListener(VideoEngine engine) {
            engineRef = new WeakReference<>(engine);
        }

        @Override
        public void onSeekComplete(MediaPlayer2 mp, boolean success) {
            VideoEngine engine = engineRef.get();
            if (engine != null) {
                engine.onSeekComplete(success);
            }
        }
    }
}
