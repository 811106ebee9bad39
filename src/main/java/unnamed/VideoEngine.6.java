package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a MediaPlayer2 and its playback state; notifications go through commandChannel when its
 * notify thread is enabled, otherwise straight to the listeners.
 */
public class VideoEngine {

    public MediaPlayer2 mediaPlayer;
    public MediaPlayer2 pendingPlayer;

    public Context appContext;
    public Surface surface;
    public SurfaceHolder surfaceHolder;
    public String cacheKey2 = null;
    public String cacheKey = "";
    public String hostName = "";
    public LoadStateObserver dataSource3;
    public boolean hasCustomKey = false;
    public boolean reportGidEnabled = false;
    public String gid = "";
    public String playTag = "";
    public String sessionKey = "";
    public int fetchInterval = 0;
    public PlaybackStatistics statistics;
    public MediaSource dataSource2;
    public PlaybackListener eventSender;
    public BufferListener bufferListener;
    public boolean forceNotify;
    public boolean cancelled = false; // 当前引擎是否已经释放
    public long duration = 0L;
    public Handler eventHandler;

    public FileDescriptor fileDescriptor = null;

    public HashMap<String, String> requestHeaders;

    public PlayerDelegate dnsProvider;

    public IVideoModel videoModel;

    public MediaTrack currentDataSource;

    public VideoPlayerBase errorCallback;

    public IVideoEventLogger eventLogger;

    public AudioFxParams playbackParams;

    public PlayerComponent playerComponent;

    public EngineOptions engineOptions;

    public CommandChannel commandChannel;

    public int bufferLimit;
    public int maxBufferSeconds = 30;
    public int bufferSeconds2 = 30;
    public static int instanceCount = 0;
    public int lastErrorCode = -1;

    public static int speedTestTimeInterval = 0;
    public static int speedTestEnabled = 0;

    public static int logIntervalMs = 500;
    public static int logBatchSize = 0;
    public static int logQueueSize = 100;

    public boolean hasStopped = false;
    public RenderSession abrHelper;

    public int loopLevel = 0;
    public boolean isPaused = false;
    public int playbackState = 0;
    public long lastSeekTime = 0L;
    public long bufferedDuration = 0L;

    public int retryCount = 0;
    public int maxRetryCount = 3;
    public boolean isErrorHandled = false;

    public int bufferingCount = 0;

    public boolean isAsyncInit = false;
    public int asyncCodecId = 0;
    public int asyncInitEnabled = 0;

    public int preDownloadPercent = 0;

    public boolean noNeedTimeout = false;

    public Map<String, StreamInfo> cacheEntries;

    public int dnsCacheLevel = 0;

    public int dnsFailCode = -1;

    public boolean convertSubUrlEnabled = false;

    public boolean cacheFlags = false;

    public boolean bufferLoading = false;

    public int bufferStrategy = 2;
    public int cdnIndex = -1;
    public int drmState = 0;
    public int codecLevel = 0;
    public int hardwareLevel = 0;
    public int audioBitrate = 0;
    public int renderMode;
    public int currentPosition;
    public int seekMode = 0;
    public int networkTimeoutSeconds = 5;
    public boolean isPlaying = false;
    public int preloadCount = 0;
    public int networkType = 0;
    public int stallCount = 0;
    public int startCount = 0;
    public BandwidthMonitor bandwidthMonitor;
    public String traceId;
    public int retryStage;

    public long lastStartTime = 0L;
    public DualValue cacheRequestParams = new DualValue(null);

    public static class DeleteFileTask implements Runnable
    {
        public File file;
        /**
         * Runnable so that Base64Codec.deleteFile can run on whatever thread this is posted to.
         */
        public DeleteFileTask(File file)
        {
            this.file = file;
        }

        @Override
        public void run()
        {
            Base64Codec.deleteFile(file);
        }
    }

    /**
     * Release errors are logged, not rethrown, so the posting thread never sees them.
     */
    public static class PlayerReleaseRunnable implements Runnable
    {
        public MediaPlayer2 player;

        public PlayerReleaseRunnable(MediaPlayer2 player)
        {
            this.player = player;
        }

        @Override
        public void run()
        {
            if (player != null) {
                try {
                    PlayerLogger.debug("TTVideoEngine", "MyReleaseRunnable release");
                    player.release();
                    // Clearing the reference makes a second run a no-op.
                    player = null;
                } catch (Exception e) {
                    PlayerLogger.error("TTVideoEngine", e.toString());
                }
            }
        }
    }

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
                logger.oOOoooO(player.getFloatOption(150, 0.0f));
                this.eventLogger.o0o0O0o0(player.getFloatOption(151, 0.0f));
                this.eventLogger.oO00O0oO(player.getIntOption(186, -1));
                this.eventLogger.o00ooO00(player.getLongOption(152, -1L));
                this.eventLogger.o00O0o(player.getIntOption(153, -1));
                this.eventLogger.ooooO0(player.getIntOption(189, -1));
                this.eventLogger.oO0000OO(player.getIntOption(221, -1));
                this.eventLogger.oo00oOo(player.getIntOption(222, -1));
                this.eventLogger.oOoOoo(player.getIntOption(245, -1));
                // These two options are read only when hardwareLevel is positive.
                if (hardwareLevel > 0) {
                    this.eventLogger.oo0O0OO(player.getOption(187));
                    this.eventLogger.O00ooo0O(player.getIntOption(188, -1));
                }
                if (this.playbackState != 0) {
                    this.eventLogger.o0OOOOO0(player.getLongOption(73, -1L));
                    this.eventLogger.oO00OooO(player.getLongOption(72, -1L));
                }
                this.eventLogger.o0OOo00(this.cacheKey2);
                this.eventLogger.oOo00OO(21, player.getLongOption(171, -1L));
                // The -100 default means an unreadable option reports flag 0; only an exact 0
                // reports 1.
                int i2 = player.getIntOption(62, -100);
                int i3 = player.getIntOption(61, -100);
                if (i2 == 0) {
                    this.eventLogger.o0O00O0o(12, 1);
                } else {
                    this.eventLogger.o0O00O0o(12, 0);
                }
                if (i3 == 0) {
                    this.eventLogger.o0O00O0o(13, 1);
                } else {
                    this.eventLogger.o0O00O0o(13, 0);
                }
                reportExtraMetrics();
            }
            this.eventLogger.o0O00O0o(11, this.bufferingCount);
            this.eventLogger.o0O00O0o(79, isReused() ? 1 : 0);
            this.eventLogger.o0O00O0o(80, this.retryStage);
            this.eventLogger.o0O00O0o(81, this.currentPosition);
        }
    }

    public int getBitrateIndex() {
        return bitrateIndex;
    }

    public int bitrateIndex;
    public int abrLevel = 0;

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
            this.eventLogger.oOOOoOO(this.asyncInitEnabled, this.asyncCodecId);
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

    public int bufferTimeoutMs = 1000;
    public int groupValue = 0;
    public int decoderType = 0;
    public int errorRetryCount = 0;
    public boolean isBuffering = false;

    public void pausePlayback2() {
        this.isPlaying = false;
        this.eventLogger.pause();
        pausePlayback();
        // Stores the moment of pausing in elapsedRealtime milliseconds, not a length.
        this.duration = SystemClock.elapsedRealtime();
        RenderSession renderSession = this.abrHelper;
        if (renderSession != null) {
            renderSession.suspend();
        }
    }

    public final void registerEventCallbacks() {
        SettingsCenter.getInstance().addListener(new SettingsListener(this, SettingsKeys.primary, SettingsKeys.secondary));
        this.eventLogger.o0O00O0o(17, logIntervalMs);
        this.eventLogger.o0O00O0o(18, logBatchSize);
        this.eventLogger.o0O00O0o(19, logQueueSize);
        this.eventLogger.o0oOOOoo(instanceCount);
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
        RenderSession session = this.abrHelper;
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
                throw null;
            }
        }
        // Runs on both dispatch paths.
        setVideoSize(2, errorCode);
    }

    public final void reportStartFetch(String info) {
        if (this.eventLogger != null) {
            // lastStartTime changes only when a logger is present.
            this.lastStartTime = System.currentTimeMillis();
            this.eventLogger.o000OO0o(this.cdnIndex);
            this.eventLogger.oooo0o0(info, this.lastStartTime, EngineSettings.clientId);
        }
    }

    public final void setDataSourceInternal(String url, HashMap headers) throws IOException {
        // Order matters: the URL is built and converted, then proxied, then headers are added, and
        // only then handed to the player.
        String playUrl = buildPlayUrl(url, headers);
        if (this.cacheFlags) {
            playUrl = Base64Codec.convertPlayUrl(playUrl);
        }
        // These two timestamps are logged only when the source goes through a proxy.
        long start_trigger = System.currentTimeMillis();
        MediaTrack dataSource = proxyUrl(playUrl, headers);
        if (dataSource.proxyType > 0) {
            this.mediaPlayer.setIntOption(310, this.dnsFailCode);
            if (this.eventLogger != null) this.eventLogger.oOOO0OoO(this.dnsFailCode);
        }
        this.currentDataSource = dataSource;
        long ready2TryDNS = System.currentTimeMillis();
        if (this.eventLogger != null) {
            this.eventLogger.o00ooo0O(this.audioBitrate);
            this.eventLogger.o0OO(this.currentDataSource.proxyType);
            if (this.currentDataSource.proxyType > 0) {
                this.eventLogger.o000oo(start_trigger);
                this.eventLogger.o0oOo0O(ready2TryDNS);
                this.eventLogger.oO0oOO0(this.currentDataSource.url);
                this.eventLogger.ooO0OOO(this.currentDataSource.sourceUrl);
            }
        }
        // With a custom key none of the X-Tt headers are added.
        if (!this.hasCustomKey) {
            long ltLogTimestamp = System.currentTimeMillis();
            if (this.eventLogger != null) {
                this.traceId = this.eventLogger.O000OO0();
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
                this.eventLogger.o0O00O0o(34, this.fetchInterval);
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
            this.cacheRequestParams.applyIp(ip);
            if (!TextUtils.isEmpty(host)) {
                // The value carries a leading space, e.g. host "a.com" becomes " a.com".
                String val = String.format(" %s", host);
                // Set only on the IP path and never removed, so a Host from an earlier call stays
                // in requestHeaders.
                this.requestHeaders.put("Host", val);
            }
            playInternal(this.cacheRequestParams.ipUrl, this.requestHeaders);
        } else {
            playInternal(this.cacheRequestParams.url, this.requestHeaders);
        }
    }

    public final String getResolutionUrl(Resolution resolution) {
        // The video model takes precedence over the static definition map.
        if (this.videoModel != null) {
            return this.videoModel.oO0000OO(resolution);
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
                    throw null;
                }
            }
        }
    }

    public final boolean shouldUseDirectUrl(String src, IVideoModel workVideoModel) {
        // DASH or live models never use the direct URL.
        if (workVideoModel != null && (workVideoModel.oOoOo0oO(IVideoModel.Format.DASH) || workVideoModel.getSource() == IVideoModel.Source.LIVE)) {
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
        this.eventLogger.oO0oooO(entries);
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
        prepareForNewSource();
        this.fileDescriptor = fd;
        if (this.eventLogger != null) {
            this.eventLogger.o00OoOOO(6, null);
        }
    }

}
