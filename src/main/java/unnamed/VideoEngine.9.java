package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Core video playback engine that coordinates media playback, ABR,
 * caching, and rendering.
 */
public class VideoEngine {
    public static com.bytedance.sdk.pai.proguard.av.g.a_2 sharedLogSink = null;
    public SeekCompletionListener completionCallback;
    public boolean asyncSrInitPending;
    public SubInfo subtitleInfo;
    public MaskInfo maskInfo;
    public PlaybackStateHolder playbackStateHolder;
    public Surface surface;
    public boolean useSr;
    public PlaybackMonitor playbackMonitor;
    public Handler eventHandler;
    public com.bytedance.sdk.pai.proguard.av.h rendererManager;
    public DrmManager drmManager;
    public Map<Integer, String> bitrateUrlMap;
    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;
    public String videoId;
    public int playState;
    public String playerKey;
    public MediaPlayer2 mediaPlayer;
    public EngineEventHandler engineEventHandler;
    public EngineSettings engineSettings;
    public DataLoader dataLoader;
    public AbrController abrController;
    public ModelLoader modelLoader;
    public NetworkListener networkListener;
    public String formatUrl;
    public CommandChannel commandChannel;
    public Map<Resolution, String> resolutionUrlMap;
    public boolean srRequested;
    public Handler mainHandler;
    public IVideoEventLogger eventLogger;
    public int playMode2;
    public EngineCallback engineCallback;
    public StringMapper playerStateHolder;
    public Context appContext;
    public BitrateInfo videoInfo;
    public boolean useNative;
    public boolean flipVertical;
    public Map<String, StreamInfo> cacheEntries;
    public Resolution currentResolution;
    public int bufferSeconds2 = 30;
    // Bit flags of options set by the caller; unset options take their values from DeviceInfo.
    public long userSetOptionMask = 0L;
    public int lastErrorCode = -1;
    public int retryCount = 0;
    public boolean isAsyncInit = false;
    public boolean byteVc1Enabled = false;
    public boolean isMpdSource = false;
    public boolean bufferingFlag = false;
    public boolean mpdSourcePending = false;
    public boolean firstFrameRenderFlag = false;
    public boolean allowMp4Dash = false;
    public int lastErrorCode2 = 0;
    public int hardwareDecodeEnabled = 0;
    public int audioTrackIndex = 0;
    public int seekPosition = -1;
    public String baseUrl = "";
    public int currentAudioTrack = 0;
    public int bufferingCount = 0;
    public float peakLimit = 0.0F;
    public int loopCount = 0;
    public int bufferTimeout = 30;
    public boolean firstFrameOnTexture = false;
    public boolean surfaceLogDisabled = false;
    public int cacheCheckToken = 0;
    public String currentVideoPath = null;
    public String sourceTag = "";
    public String cacheDir = "";
    public boolean hasAudio = false;
    public boolean hasCustomKey = false;
    public String playTag = "";
    public String codecName = "";
    public String playerTag = "";
    public String cacheKey = "";
    public String sessionKey = "";
    public boolean hasExpiringUrl = false;
    public SourceInfo pendingSource = null;
    public boolean hasPlaylistSource = false;
    public PlaySource currentSource = null;
    public boolean firstUrlPending = true;
    public boolean playbackEnded = false;
    public boolean dashEnabled = false;
    public int progressCounter = 0;
    public ArrayList<String> extraCacheKeys = new ArrayList<>();
    public int textureRenderType = 0;
    public String rendererErrorMessage = null;
    public boolean dnsCacheEnabled = false;
    public boolean hasChecked = false;
    public int maxBitrateLevel = 2;
    public int abrMaxLevel = 1;
    public int forceIndex = -1;
    public int audioRenderMode = 0;
    public int hardwareEnabled = 0;
    public int cacheSizeLimit = 409600;
    public int bufferEndMs = 10000;
    public DualValue cacheRequestParams = new DualValue();
    public int pendingReleaseCount = 0;
    public int sourceRetryCount = 0;

    /**
     * Stream info for cache management.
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

    // ==================== Inner classes ====================

    public static class LogDelegate implements com.bytedance.sdk.pai.proguard.av.g.a_2 {
        public LogDelegate() {}

        @Override
        public int log(String tag, String message) {
            PlayerLogger.debug(tag, message);
            return 0;
        }
    }


    public static class InitParamsHolder implements IInitParams {
        public InitParamsHolder(VideoEngine engine) {
            new WeakReference<>(engine);
        }

    }

    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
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
                        VideoEngine.getVideoEventLogger(VideoEngine.this).o0ooooO0(cacheSize);
                    }
                } else if (!TextUtils.isEmpty(videoPrefix) && videoPrefix.equals(cacheKey)) {
                    if (VideoEngine.getVideoEventLogger(VideoEngine.this) != null) {
                        VideoEngine.getVideoEventLogger(VideoEngine.this).ooOO0O0(cacheSize);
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
                        VideoEngine.getVideoEventLogger(VideoEngine.this).oOOO00O0(VideoEngine.getDurationMs(VideoEngine.this));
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
                        VideoEngine.getVideoEventLogger(VideoEngine.this).oOOO00O0(VideoEngine.getDurationMs(VideoEngine.this));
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
        if (hasAudio || hasPlaylistSource || hasExpiringUrl) {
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
        isMpdSource = mpdSourcePending = isMpdUrl(url);

        if (!resolveLoop(true) && !hasAudio) {
            if (EngineUtils.isLocalFile(url)) {
                playInternal(url, options);
            } else if (url.indexOf("http") == 0) {
                int bitrate = dashEnabled ? 1 : 0;
                int cacheFlag = dnsCacheEnabled ? 1 : 0;
                // The stream entry is stored under the primary key before DNS is resolved. The
                // bitrate slot carries the DASH flag, and the cache slot carries the DNS-cache
                // flag.
                cacheEntries.put(cacheRequestParams.primary,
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
            eventLogger.oOoOo000(textureRenderType);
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
        this.surfaceRenderer = createTextureRenderer(shouldUseSr);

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

            eventLogger.oOo00000(displayUrl, minBitrateUrl);
        }

        eventLogger.o0OOo0oo(url);
    }

    public void setSurface2(Surface surface) {
        this.surface = surface;

        // The surface is always stored. It is applied only when a player exists, and it is logged
        // unless surface logging is disabled.
        if (surface != null && eventLogger != null && !surfaceLogDisabled) {
            eventLogger.o00O0OOo(surface.toString());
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
            this.eventLogger.oO0OOO0(this.playerStateHolder.transform(playerKey));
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
        applyResolution(resolution, null);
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
        if (model.o000oooo(220) > 0L && ClockSync.isSynced()
                && ClockSync.elapsedMs() - model.o000oooo(220) * 1000L > -30000L) {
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
    public void play() {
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
            this.eventLogger.o0O00O0o(14, 1);
            dropFrames = false;
        }

        logBufferConfig();

        // A requested async start, an earlier start time or fullscreen selects the true start
        // mode.
        if (asyncStartRequested || lastStartTime > 0L || fullscreen) {
            startPlayback(true);
        } else {
            startPlayback(false);
        }

        enableCdn = false;
        // A startTimestamp of 0 means no start time was recorded, so no delay is logged.
        if (startTimestamp != 0L) {
            IVideoEventLogger eventLogger = this.eventLogger;
            if (eventLogger != null) {
                eventLogger.oOOO00o(SystemClock.elapsedRealtime() - startTimestamp);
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
}
