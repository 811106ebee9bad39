package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class VideoEngine {

    public static int spType = 0;
    public static int adType = 0;

    public EngineConfigurator configurator;
    public EngineObserver engineObserver;
    public MaskInfo maskInfo;
    public VideoModelInterceptor videoModelInterceptor;
    public SurfaceHolder surfaceHolder;
    public VideoModelCache videoModelCache;
    public VideoInfoFetcher videoInfoFetcher;
    public PlaybackStateListener stateListener;
    public Handler callbackHandler;
    public BufferingListener bufferingListener;
    public String videoId;
    public HashMap<String, String> sourceOptions;
    public int playState;
    public MediaPlayer2 mediaPlayer;
    public Boolean useFallbackApi;
    public DnsParser dnsParser;
    public BufferingObserver bufferingObserver;
    public String fetchUrl;
    public PlaybackMonitor playbackMonitor;
    public SourceInfo sourceInfo;
    public EngineThread engineThread;
    public String playAuthToken;
    public Handler mainHandler;
    public IVideoEventLogger eventLogger;
    public String fallbackApi;
    public IVideoModel videoModel;
    public Context appContext;
    public int bufferingTimeoutSeconds = 30;
    public int progressIntervalMs = 500;
    public int lastErrorCode = -1;
    public boolean looping = false;
    public boolean muted = false;
    public boolean hardwareDecodeEnabled = false;
    public int renderType = 0;
    public int decoderType = 0;
    public int cacheFileEnabled = 0;
    public int dashEnabled = 0;
    public int bashEnabled = 0;
    public int reuseSocket = 0;
    public int smoothSwitchEnabled = 0;
    public int maxBufferDuration = 0;
    public int networkTimeout = 0;
    public int skipFindStreamInfo = 0;
    public int apiVersion = 0;
    public String authorization = "";
    public int testNetSpeedMode = 0;
    public int playerType = 1;
    public int bufferingReportMode = 0;
    public int seekMode = 0;
    public int preloadMode = 0;
    public int loadControlTimeoutMs = 5000;
    public boolean playerStarted = false;
    public int playbackState = 0;
    public int loadState = 0;
    public int fetchRetryCount = 0;
    public SurfaceCallback surfaceCallback = null;
    public boolean stopped = false;
    public boolean started = false;
    public boolean firstFrameRendered = false;
    public int retryCount = 0;
    public int errorCount = 0;
    public String directUrlCacheKey = null;
    public String fetchHost = "";
    public int fetchAttempts = 0;
    public long bufferingStartTime = 0L;
    public int bufferingReason = -1;
    public boolean useVideoModelCache = false;
    public boolean fetchedFromServer = false;
    public int useExpiredCacheOffline = 0;
    public HashMap<String, Resolution> resolutionMap = null;
    public boolean rewriteFetchUrl = false;
    public ArrayList<String> backupUrls = new ArrayList<>();
    public String playKey = null;
    public boolean postOnMainThread = false;
    public int replayCount = 0;
    public int networkClientType = 0;
    public int loopCount = 0;
    public long playStartTime = 0L;
    public int decodeMode = 0;
    public int displayMode = 2;
    public float npadValue = 0.0F;
    public float npapValue = 0.0F;
    public boolean abrUsed = false;
    public int asType = 0;
    public BandwidthSampler bandwidthSampler;

    public static class ContextRunnable implements Runnable {
        public Context context;

        public ContextRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            FileUtils2.init(context);
        }
    }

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
                eventLogger.oo00O0oO(code);
                if (code == 0) {
                    this.eventLogger.o000ooOO(elapsedRealtime - this.bufferingStartTime);
                    BufferingRecorder.getInstance().addBufferingDuration(elapsedRealtime - this.bufferingStartTime);
                }
            }
            if (code == 0) {
                reportCounter(4, 1L);
            }
            SourceInfo sourceInfo = this.sourceInfo;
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
                eventLogger.oO0o0O0o();
            }
        }
        // The reason is cleared whether or not a duration was recorded.
        bufferingReason = -1;
        PlaybackStateListener stateListener = this.stateListener;
        if (stateListener != null) {
            stateListener.onBufferingEnd(code);
        }
        BufferingListener bufferingListener = this.bufferingListener;
        if (bufferingListener != null) {
            bufferingListener.onBufferingEnd(code);
        }
        BufferingObserver bufferingObserver = this.bufferingObserver;
        if (bufferingObserver != null) {
            bufferingObserver.onBufferingEnd(code);
            throw null;
        }
        // The load state changes only after all listeners have been told.
        updateLoadState(1, code);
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
                eventLogger.oOooO0(player.getCurrentPosition());
                // This option is read only in state 3.
                if (this.playState == 3) {
                    this.eventLogger.ooOoO0Oo(this.mediaPlayer.getIntOption(204, -1));
                }
                this.eventLogger.oo00O0OO(com.bytedance.sdk.pai.proguard.au.b.a().b(), 1);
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
                this.eventLogger.o0OOOOOo(map);
                if (abrUsed) {
                    Map<String, Object> abrInfo = new HashMap<>();
                    abrInfo.put("adtp", adType);
                    abrInfo.put("sptp", spType);
                    abrInfo.put("astp", asType);
                    List list = new ArrayList<>();
                    for (Resolution resolution : getSupportedResolutions()) {
                        IVideoModel videoModel = this.videoModel;
                        if (videoModel != null) {
                            StreamInfo streamInfo = videoModel.o0oo0oo0(resolution, DefinitionConfig.definitionMap, false);
                            if (streamInfo != null) {
                                Map bitrateEntry = new HashMap<>();
                                bitrateEntry.put("br", streamInfo.getIntValue(3));
                                bitrateEntry.put("def", resolution.toString(DefinitionConfig.definitionMap));
                                list.add(bitrateEntry);
                            }
                        }
                    }
                    if (list.size() > 0) {
                        abrInfo.put("brs", list.toArray());
                    }
                    this.eventLogger.OO0O0O0(abrInfo);
                }
            }
            // This check runs before updatePlaybackState(0) below, so the report reflects the
            // state from before the stop.
            if (playbackState != 0) {
                PlaybackMonitor monitor = this.playbackMonitor;
                if (monitor != null) {
                    this.eventLogger.oOOOo000(monitor.getReport());
                }
            }
            this.eventLogger.oO000o0O(reason);
        }
        // Resetting state comes after all logging, because the logging above reads playState and
        // playbackState.
        updatePlaybackState(0);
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
        if (engineThread.needsPost(false)) {
            engineThread.postMessage(101, key, value);
        } else {
            applyIntOption(key, value);
        }
    }

    public void setFetchHost(String fetchHost) {
        this.fetchHost = fetchHost;
    }

    public final void fetchVideoInfo() {
        playState = 1;
        prepareFetch();
        String url = buildFetchUrl();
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
                        eventLogger.oo00O00(1);
                        applyVideoModel(this.videoModel = entry.model);
                        if (videoModelInterceptor != null) {
                            // In sync mode the interceptor runs on the engine thread and its
                            // answer comes back in the reply. The position is rewound to 0 so the
                            // first int is read, and 1 means intercepted.
                            if (engineThread.isSyncMode()) {
                                engineThread.sendMessageSync(411, 0, 0, this.videoModel);
                                engineThread.reply.setDataPosition(0);
                                intercepted = engineThread.reply.readInt() == 1;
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
                                    onVideoModelReady(this.videoModel);
                                    return;
                                }
                            }
                        }
                        onVideoModelReady(this.videoModel);
                        return;
                    }
                }
            }
        }
        // A cache miss is logged only when the cache is enabled, including when the cache was
        // skipped because of the attempt count.
        if (useVideoModelCache) {
            eventLogger.oo00O00(0);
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
        this.videoInfoFetcher.setListener(new FetcherListener(this));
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
        prepared = false;
        pendingPrepare = false;
        playerStarted = false;
        fetchedFromServer = false;
        abrUsed = false;
        npadValue = 0.0F;
        npapValue = 0.0F;
        switchCount = 0;
        // sourceOptions and eventLogger must be non-null here, since this method does not check
        // them as other paths do.
        sourceOptions.clear();
        stopInternal(true, 6);
        if (mediaPlayer != null) {
            if (surfaceMode == 1) {
                setPlayerSurface(null);
            }
            // Super resolution is turned off before mediaPlayer.reset() so the processor is not
            // left enabled for the next source.
            if (superResolutionMode == 1 && superResolutionEnabled) {
                com.bytedance.sdk.pai.proguard.av.k processor = this.superResolutionProcessor;
                if (processor != null) {
                    superResolutionMode = 0;
                    processor.b(0);
                    Logger.info("TTVideoEngine", "disable sr while _ShutdownOldSource = " + superResolutionMode);
                }
            }
            com.bytedance.sdk.pai.proguard.av.k processor = this.superResolutionProcessor;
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
                    if (engineThread.needsPost(false)) {
                        engineThread.postMessageWithObjects(8, 0, 0, resolution, params);
                    } else {
                        switchResolution(resolution, params);
                    }
                }
            } else {
                this.currentResolution = resolution;
                lastResolution = resolution;
                this.resolutionParams = params;
                // The resolution is logged only for sources without a local or direct URL.
                if (TextUtils.isEmpty(localUrl) && TextUtils.isEmpty(directUrl)) {
                    eventLogger.oo0OoO00(resolutionName(resolution), resolutionName(resolution));
                }
            }
        }
    }

    public void onPrepared() {
        prepared = true;
        pendingPrepare = false;
        stopped = false;
        retryAttempt = 0;
        setCallbacksEnabled(true);
        delayResolutionSwitch = false;
        // Prepare latency is logged only when a start time was recorded.
        if (prepareStartTime != 0L) {
            IVideoEventLogger eventLogger = this.eventLogger;
            if (eventLogger != null) {
                eventLogger.oOOO00o(SystemClock.elapsedRealtime() - prepareStartTime);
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
        return getLongOptionInternal(key);
    }

    public int getVideoHeight() {
        MediaPlayer2 mediaPlayer = this.mediaPlayer;
        // Returns 0 while there is no player.
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }
}
