package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttm.player.LoadControl;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.IVideoModel;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEngine {
   /**
    * Static fields such as this one, debugEnabled and sPlayerCount are shared by every engine in
    * the process, not held per instance.
    */
   public static boolean sHardwareDecoder;
   public static boolean debugEnabled;
   public static int sPlayerCount = 0;
   public PlaybackObserver playbackObserver;
   public boolean pendingStart;
   public Runnable pendingRunnable;
   // Number of URLs already tried per resolution.
   public Map<Resolution, Integer> resolutionIndexMap;
   public com.bytedance.sdk.pai.proguard.av.h renderConfig;
   public LoadControl loadControl;
   public Map<Integer, String> extraOptions;
   public com.bytedance.sdk.pai.proguard.av.k mediaInfo;
   public String authToken;
   public int playerType;
   public HashMap<String, String> requestHeaders;
   public MediaPlayer2 mediaPlayer;
   public Boolean hardwareDecodeOverride;
   public String videoId;
   public StrategyCenter strategyCenter;
   public String cacheKey;
   public int playbackMode;
   public ModelFetcher modelFetcher;
   public PlaybackTracker playbackTracker;
   public EngineCallback engineCallback;
   public boolean isStarted;
   public IVideoModel videoModel;
   public int loadState;
   public long startTimeMs = 0L;
   public int lastErrorCode = -1;
   public int apiMode = 0;
   public int logFilter = 0;
   public int drmMode = 0;
   public int errorCount = 0;
   public int codecType = 1;
   public int audioTrackIndex = -1;
   public int bufferSeconds = 5;
   public boolean playerPrepared = false;
   public boolean pauseRequested = false;
   public boolean seekPending = false;
   public int bufferingCount = 0;
   public int renderMode = 0;
   public int rotation = 0;
   public HashMap<Surface, Integer> surfaceStates = new HashMap<>();
   public boolean cancelled = false;
   public boolean surfaceReady = false;
   public long lastSeekTime = 0L;
   public boolean audioRendered = false;
   public boolean videoRendered = false;
   public long firstFrameTime = 0L;
   public boolean firstFrameOnTexture = false;
   public boolean retryEnabled = true;
   public int retryCount = 0;
   public int seekPosition = 0;
   public int startPosition = 0;
   public int endPosition = 0;
   public boolean isMuted = false;
   public String subtitleUrl = "";
   public String customSourceName = null;
   public boolean dashEnabled = false;
   public String tag = "";
   public String subTag = "";
   public String traceId = "";
   public String playTag = "";
   public PreloadTask preloadTask = null;
   public String groupId = "";
   public boolean externalLogEnabled = false;
   public int maxBufferSize = 0;
   public int minBufferSize = 0;
   public boolean fallbackActive = false;
   public PlayerError lastError = null;
   public boolean heartbeatEnabled = true;
   public boolean dnsCacheEnabled = true;
   public boolean reportEnabled = true;
   public boolean bashEnabled = false;
   public boolean h265Enabled = false;
   public boolean mIsPlayable = true;
   public int videoCodecId = -1;
   public FileDescriptor fileDescriptor = null;
   public IMediaDataSource mediaDataSource = null;
   public int fileOffset = 0;
   public int fileLength = 0;
   public int preloadCount = 0;
   public HashMap<String, Resolution> resolutionMap = null;
   public boolean asyncInitPending = false;
   public ArrayList<String> backupUrls = new ArrayList<>();
   public ArrayList<String> backupUrlList = new ArrayList<>();
   public boolean loopRequested = false;
   public int loopCount = 0;
   public boolean sourceSet = false;
   public boolean autoPlay = false;
   public int seekMode = 0;
   public Map<Integer, String> bitrateOverrides = null;
   public int videoWidth = 0;
   public int videoHeight = 0;
   public int displayMode = 0;
   public int scaleMode = 1;
   public HashMap<Integer, Integer> intOptions = null;
   public long lastProgressMs = 0L;
   public DualValue urlHolder = new DualValue();
   public float volume = 0.0F;
   public String decryptionKey;
   public HashMap<String, String> customHeaders;
   public int networkType;
   public int bitrate;
   public int frameRate;
   public int audioBitrate;
   public MediaLoader mediaLoader;

   // Holds either a primary or a secondary URL; the one set last wins.
   public class DualValue {
      public String flaggedUrl;
      public String activeUrlIndex;
      /**
       * Starts false, so getUrl returns activeUrlIndex, which stays null until setSecondary runs.
       */
      public boolean usePrimary = false;

      public DualValue() {}

      /**
       * Setting one value does not clear the other; only the flag decides which one getUrl
       * returns.
       */
      public void setPrimary(String url) {
         flaggedUrl = url;
         usePrimary = true;
      }

      public void setSecondary(String url) {
         activeUrlIndex = url;
         usePrimary = false;
      }

      public String getUrl() {
         if (usePrimary) {
            return flaggedUrl;
         }
         return activeUrlIndex;
      }
   }

   /**
    * Setter helpers of this form return the value they assign, so a caller can use the assignment
    * inside an expression.
    */
   public static boolean setFirstFrameOnTexture(VideoEngine engine, boolean value) {
      engine.firstFrameOnTexture = value;
      return value;
   }

   public static void callSetVideoSize(VideoEngine engine, int width, int height) {
      engine.setVideoSize(width, height);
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
      return engine.urlHolder;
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

   public static MediaLoader getMediaLoader(VideoEngine engine) {
      return engine.mediaLoader;
   }

   public static int getLastErrorCode(VideoEngine engine) {
      return engine.lastErrorCode;
   }

   public static void callHandlePlayError(VideoEngine engine, PlayerError error) {
      engine.handlePlayError(error);
   }

   public static PlaybackTracker getPlaybackTracker(VideoEngine engine) {
      return engine.playbackTracker;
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
      engine.playerPrepared = value;
      return value;
   }

   public static ModelFetcher getModelFetcher(VideoEngine engine) {
      return engine.modelFetcher;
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

   public static void setDebugEnabled(boolean debugEnabled) {
      VideoEngine.debugEnabled = debugEnabled;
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
         List<VideoStream> streams = model.oO0Oo0();
         if (streams != null && streams.size() > 0) {
            for (VideoStream stream : streams) {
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
      return engine.createMediaInfo(enabled);
   }

   public static long getSizeBytes(IVideoModel model, Resolution resolution) {
      return calcSizeBytes(model, resolution, null);
   }

   public static long getCacheEnd(String key) {
      return PlayerConfig.getInstance().getCacheEnd(key);
   }

   public static PlayerError getLastError(VideoEngine engine) {
      return engine.lastError;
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
      if (!playerPrepared) {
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
         eventLogger.oo00OoO(0);
      }
   }
}
