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
    public static GlobalListener globalListener = null;
    public StateCallback stateCallback;
    public InfoCallback infoCallback;
    public String videoId;
    public boolean isLooping;
    public SubInfo subtitleInfo;
    public AudioLoader audioLoader;
    public MaskInfo maskInfo;
    public CacheKeyProvider cacheKeyProvider;
    public Surface surface;
    public Runnable pendingRunnable;
    public SurfaceHolder surfaceHolder;
    public CodecSelector codecSelector;
    public boolean isStarted;
    public boolean isBuffering;
    public StrategyManager strategyManager;
    public UrlResolver urlResolver;
    public Handler mainHandler;
    public InfoReporter infoReporter;
    public Map<Resolution, Integer> resolutionIndexMap;
    public com.bytedance.sdk.pai.proguard.av.h drmHelper;
    public LoadControl loadControl;
    public TrackSelector trackSelector;
    public PlaybackMonitor playbackMonitor;
    public int lastSeekPos;
    public TextureRenderer textureRenderer;
    public long currentPosition;
    public Map<Integer, String> bitrateUrlMap;
    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;
    public String dataSourceUrl;
    public int playbackState;
    public HashMap<String, String> requestHeaders;
    public RequestQueue requestQueue;
    public int bufferLimit;
    public String currentUrl;
    public MediaListener mediaListener;
    public ErrorReporter errorReporter;
    public Boolean dnsEnabled;
    public String playerKey;
    public int errorCode;
    public int aspectMode;
    public BandwidthMonitor bandwidthMonitor;
    public DataLoaderListener dataLoader;
    public AudioProcessor audioProcessor;
    public PlaybackController playbackController;
    public NetworkListener networkListener;
    public String cacheKey;
    public String codecName;
    public int audioTrackIndex;
    public SettingsStore settingsStore;
    public PreloadTask preloadTask;
    public OptionRegistry optionRegistry;
    public Map<Resolution, String> resolutionUrlMap;
    public String currentPlayUrl;
    public boolean autoPlay;
    public Handler eventHandler;
    public IVideoEventLogger eventLogger;
    public int engineType;
    public Resolution currentResolution;
    public WatchdogTimer watchdogTimer;
    public ResolutionSwitcher resolutionSwitcher;
    public StreamSelector streamSelector;
    public String encryptedKey;
    public IVideoModel videoModel;
    public UrlSource urlSource;
    public Context context;
    public int maxBitrateLevel;
    public VideoInfo currentVideoInfo;
    public boolean hasModel;
    public MediaListener backupMediaListener;
    public String customHeaderValue;
    public boolean backgroundPlay;
    public int bitrateSetting;
    public DecoderStrategy decoderStrategy;
    public Map<String, StreamInfo> cacheEntries;
    public MediaQueue mediaQueue;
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
    public boolean asyncInitEnabled = false;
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
    public ProxyHelper proxyHelper = null;
    public boolean isPrepared = false;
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
    public boolean audioEnabled = true;
    public boolean hasAudio = false;
    public String pathPrefix = null;
    public String traceId = "";
    public String hostName = "";
    public String apiVersion = "";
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
    public PlayUrlInfo playUrlInfo = null;
    public String pipVid = "";
    public String pipSerial = "";
    public boolean asyncSrInitPending = false;
    public boolean enableCdn = false;
    public PlaySource currentSource = null;
    public int logMask = 0;
    public int fileKeyCount = 0;
    public boolean errored = false;
    public boolean forceReload = false;
    public PlaybackSession playbackSession = null;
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
    public boolean abrEnabled = true;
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
    public SubtitleHolder subtitleHolder;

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
        subtitleHolder = null;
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
            VideoInfo videoInfo = model.ooOo000o(resolution, MediaType.VIDEO, params, false);
            if (videoInfo != null) {
                // Adding to 0L has no effect; this is the first term of the sum.
                size = 0L + PlayerConfig.getInstance().getCacheSize(videoInfo.getStringValue(15));
            }
            // The two lookups differ only in the media type and the last argument, which is false
            // for video and true for audio.
            VideoInfo audioInfo = model.ooOo000o(resolution, MediaType.AUDIO, params, true);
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

    public static PlaybackSession setPlaybackSession(VideoEngine engine, PlaybackSession session) {
        return engine.playbackSession = session;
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
        options.put("channel", AppInfo.channel);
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

    public static MediaQueue getMediaQueue(VideoEngine engine) {
        return engine.mediaQueue;
    }

    public static IVideoEventLogger getEventLogger(VideoEngine engine) {
        return engine.eventLogger;
    }
}
