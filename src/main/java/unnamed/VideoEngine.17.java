package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoEngine {
    /**
     * Static and shared by all engines; it only changes how describeError answers code 82.
     */
    public static boolean useSessionInfo = false;
    public TickListener engineCallback;
    public Surface surface;
    public Runnable pendingRunnable;
    public SurfaceHolder surfaceHolder;
    public EngineOptions engineOptions;
    public PlaybackTracker playbackTracker;
    public Handler eventHandler;
    public com.bytedance.sdk.pai.proguard.av.h renderHelper;
    public com.bytedance.sdk.pai.proguard.av.k superResolution;
    public MediaPlayer2 mediaPlayer;
    public StrategyHelper strategyHelper;
    public VideoPlayerBase playerCallback;
    public int bufferPercent;
    public RenderSession renderSession;
    public IVideoEventLogger eventLogger;
    public LoadStateObserver loadStateObserver;
    public Map<String, StreamInfo> cacheStreamMap;
    public int frameRate = 30;
    public long startTimeMs = 0L;
    public int checkIntervalMs = 500;
    public int selectedTrackIndex = -1;
    public int loadState = 0;
    public boolean prepared = false;
    public boolean paused = false;
    public int retryCount = 0;
    public int errorCount = 0;
    public boolean released = false;
    public boolean looping = false;
    public boolean muted = false;
    public boolean started = false;
    public boolean seeking = false;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int rotation = 0;
    public int decoderType = 0;
    public int maxRetryCount = 3;
    public int playbackStatus = 0;
    public int loadType = 0;
    public int cacheSize = 0;
    public float thresholdRatio = 0.007F;
    public int bufferingCount = 0;
    public HashMap<Surface, Integer> surfaceIds = new HashMap<>();
    public boolean surfaceReady = false;
    public long lastPositionMs = 0L;
    public int bitrate = 0;
    public int startPosition = 0;
    public boolean renderStarted = false;
    public String sessionId = "";
    public boolean useCache = false;
    public boolean hasError = false;
    public PlayerError lastError = null;
    public boolean hardwareDecode = true;
    public boolean firstSizeReport = true;
    public float volume = -1.0F;
    public boolean bufferFull = true;
    public long playDuration = 0L;
    public int playerType = -1;
    public long bufferStartTime = 0L;
    public FileDescriptor fileDescriptor = null;
    public long fdOffset = 0L;
    public long fdLength = 0L;
    public IMediaDataSource mediaDataSource = null;
    public boolean dataSourceSet = false;
    public int renderCount = 0;
    public boolean completed = false;
    public int lastStatus = -1;
    public int dnsTimeout = 0;
    public boolean superResEnabled = false;
    public int retryState = 0;
    public HashMap<String, Resolution> resolutionMap = null;
    public boolean textureRender = false;
    public boolean bufferingStarted = false;
    public int bufferingEndCode = 0;
    public ArrayList<String> urlList = new ArrayList<>();
    public ArrayList<String> backupUrlList = new ArrayList<>();
    public String currentUrl = null;
    public boolean streamChanged = false;
    public int switchCount = 0;
    public long switchStartTime = 0L;
    public long switchDuration = 0L;
    public int seekPosition = 0;
    public boolean asyncInit = false;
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
                    Map<String, StreamInfo> dnsMap = this.cacheStreamMap;
                    if (dnsMap != null) {
                        for (Map.Entry<String, StreamInfo> entry : dnsMap.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            if (key != null && value != null) {
                                if (value instanceof StreamInfo) {
                                    StreamInfo info = (StreamInfo) value;
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("ip", info.ip);
                                    map.put("dns", info.dns);
                                    map.put("dns_cache_open", info.dnsCacheOpen);
                                    map.put("server_dns_open", info.serverDnsOpen);
                                    map.put("url_desc", info.urlDesc);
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
                        result = logger.o00o000o(47);
                    }
                } catch (Throwable t) {
                    PlayerLogger.logException(t);
                }
                break;
        }
        return result;
    }

    /**
     * Holds the file strongly until run, wherever the task is posted.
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

    /**
     * Keeps the given Context strongly referenced until the task runs.
     */
    public static class ContextRunnable implements Runnable {
        public Context context;

        public ContextRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            Base64Codec.clearCache(this.context);
        }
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

    public static class WeakPlayStateSupplier implements IPlayStateSupplier {
        public WeakPlayStateSupplier(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public static class DeviceInfoProvider implements IDeviceInfo {
        public DeviceInfoProvider(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public static class InitParamsHolder implements IInitParams {
        public InitParamsHolder(VideoEngine engine) {
            new WeakReference<>(engine);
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
                String type = getVideoModel(engine).O0O00();
                switch (type) {
                    case "hls":
                    case "m3u8":
                        break;
                    case "mpd":
                    case "dash":
                        drmVersion = 2;
                        break;
                    default:
                        PlayerLogger.logWarning("TTVideoEngine", "intertrust drm unsupport vtype:" + getVideoModel(engine).O0O00());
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
            String drmUrl = debugMetrics.resolveLicense(getSourceHolder(engine).secondaryUrl, drmVersion);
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

    public static class CompletionListener implements MediaPlayer2.PlaybackCallback {
        public final WeakReference<VideoEngine> engineRef;

        public CompletionListener(VideoEngine engine) {
            engineRef = new WeakReference<>(engine);
        }

        @Override
        public void onCompletion(MediaPlayer2 mediaPlayer) {
            VideoEngine engine = engineRef.get();
            if (engine == null) {
                return;
            }
            // Playback completion turns auto-play on, while info code 801 in PlayerInfoListener
            // turns it off.
            applyAutoPlay(engine, true);
        }
    }

    public static class PlayerReleaseRunnable implements Runnable {
        public MediaPlayer2 player;

        public PlayerReleaseRunnable(MediaPlayer2 player) {
            this.player = player;
        }

        @Override
        public void run() {
            // The player reference is cleared only after a successful release, so running again is
            // a no-op. After an exception the reference is kept, and a later run tries again.
            if (this.player == null) {
                return;
            }

            try {
                PlayerLogger.logInfo("TTVideoEngine", "MyReleaseRunnable release");
                this.player.release();
                this.player = null;
            } catch (Exception exc) {
                PlayerLogger.logError("TTVideoEngine", exc.toString());
            }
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
                LoadStateObserver observer = engine.loadStateObserver;
                if (observer != null) {
                    observer.onVideoSizeChanged(engine, width, height);
                }

                VideoPlayerBase renderer = engine.playerCallback;
                if (renderer != null) {
                    renderer.updateDisplay(engine, width, height);
                    throw null;
                }
            }

            // The size is logged only when the cache is not in use and the engine is resumable,
            // and subtitles are turned off first.
            if (!isUseCache(engine) && isResumable(engine)) {
                setSubtitleEnabled(engine, false);
                getVideoEventLogger(engine).oOOOO0o(width);
                getVideoEventLogger(engine).o00oO0O0(height);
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

            getVideoEventLogger(engine).o0oo0oo0();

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
                    getVideoEventLogger(engine).oOOOo000(getPlayerListener(engine).getRenderCount());
                }

                // The bitrate index is logged before stopEngine runs.
                getVideoEventLogger(engine).oOooO0(getBitrateIndex(engine));
                stopEngine(engine);
                getVideoEventLogger(engine).oOoOOO0O(3);
                setTurboMode(engine, false);
                setLoopPlayback(engine, false);
                setPreloadFlag(engine, false);
                muteEngine(engine, false);
                applyCacheSize(engine, 0);
                setErrored(engine, false);
                setMuted(engine, false);
                setDropFrames(engine, true);
            } else {
                getVideoEventLogger(engine).oooooO();
            }

            // As with size changes, completion goes either to the decoder's queue or to the
            // listeners, never both.
            if (getDecoder(engine).isActive()) {
                getDecoder(engine).post(408, 0, 0, null);
            } else {
                LoadStateObserver observer = engine.loadStateObserver;
                if (observer != null) {
                    observer.onCompletion(engine);
                }

                VideoPlayerBase renderer = engine.playerCallback;
                if (renderer != null) {
                    renderer.releasePlayer(engine);
                    throw null;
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

            engine.setPlayInfo(2, progress);

            // Progress goes either to the decoder's queue or to the listeners, never both.
            if (getDecoder(engine).isActive()) {
                getDecoder(engine).post(403, progress, 0, null);
            } else {
                LoadStateObserver observer = engine.loadStateObserver;
                if (observer != null) {
                    observer.onBufferingUpdate(engine, progress);
                }

                VideoPlayerBase renderer = engine.playerCallback;
                if (renderer != null) {
                    renderer.setStartPosition(engine, progress);
                    throw null;
                }
            }
        }
    }

    /**
     * Inner, not static, so each instance needs an enclosing engine. describeError reports these
     * fields for code 462.
     */
    public class StreamInfo {
        public String ip;
        public String dns;
        public int dnsCacheOpen;
        public int serverDnsOpen;
        public String urlDesc;

        public StreamInfo(String ip, String dns, int dnsCacheOpen, int serverDnsOpen, String urlDesc) {
            this.ip = ip;
            this.dns = dns;
            this.dnsCacheOpen = dnsCacheOpen;
            this.serverDnsOpen = serverDnsOpen;
            this.urlDesc = urlDesc;
        }
    }

    /**
     * The last setter called decides which URL getUrl returns. Before any setter, getUrl returns
     * secondaryUrl, which is null until set.
     */
    public class DualValue {
        public String primaryUrl;
        public String secondaryUrl;
        public boolean usePrimary = false;

        public DualValue() {
        }

        public void setPrimary(String str) {
            this.primaryUrl = str;
            this.usePrimary = true;
        }

        public void setSecondary(String str) {
            this.secondaryUrl = str;
            this.usePrimary = false;
        }

        /**
         * Returns null if the selected URL was never assigned, even when the other one was.
         */
        public String getUrl() {
            if (this.usePrimary) {
                return this.primaryUrl;
            }
            return this.secondaryUrl;
        }
    }

}
