package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class VideoEngine{

    // a preloaded item older than this many seconds is refreshed before playing
    public static int urlExpireSeconds = 2400;
    public static boolean dataLoaderEnabled;
    public String srModuleName;
    public boolean isReleased;
    public Map<Resolution, Integer> resolutionIndexMap;
    public com.bytedance.sdk.pai.proguard.av.h srFactory;
    public PlayerSettings playerSettings;
    public int srAlgorithmType;
    public Map<Integer, String> stringOptions;
    public String videoId;
    public HashMap<String, String> requestHeaders;
    public int state;
    public MediaPlayerWrapper mediaPlayer;
    public Boolean isFirstStart;
    public String srBackendName;
    public EngineCallback engineCallback;
    public String srKernelPath;
    public String lastPlayUrl;
    public AbrHelper abrHelper;
    public CommandQueue commandQueue;
    public Map<Resolution, String> resolutionNameMap;
    public IVideoEventLogger eventLogger;
    public int playMode;
    public VideoInfoListener videoInfoListener;
    public String fallbackApi;
    public IVideoModel videoModel;
    public Context context;
    public Map<String, StreamInfo> streamInfoMap;
    public PlayerProvider playerProvider;
    public Resolution currentResolution;
    public int networkTimeout = 30;
    public int decodeMode = 0;
    public boolean useHttps = false;
    public boolean useHevc = false;
    public boolean useDash = false;
    public int hlsEnabled = 0;
    public int evideoEnabled = 0;
    public int abrMode = 0;
    public int licensedFeatureFlag = 0;
    public int cacheControl = 0;
    public int cdnType = 0;
    public int p2pMode = 0;
    public int apiVersion = 0;
    public String apiParams = "";
    public int renderMode = 0;
    public int imageScaleType = 1;
    public int rotation = 0;
    public float bufferDurationSec = 8.0F;
    public int retryIntervalMs = 5000;
    public int mirrorMode = 0;
    public int bufferingTimeoutSec = 30;
    public boolean looping = false;
    public boolean pauseRequested = false;
    public boolean playRequested = false;
    public int startTimeMs = 0;
    public int retryCount = 0;
    public int errorCount = 0;
    public boolean firstFrameRendered = false;
    public int bufferingCount = 0;
    public int formatType = 0;
    public String currentUrlKey = null;
    public boolean isDirectUrl = false;
    public String directUrl = "";
    public String sourceUrl = "";
    public boolean usePreloadItem = false;
    public PreloadItem preloadItem = null;
    public String logTag = "";
    public String subTag = "";
    public boolean isFirstPrepare = true;
    public boolean isFirstPlayEvent = true;
    public boolean isFirstUrlLog = true;
    public long lastPosition = 0L;
    public boolean isFetchingVideoModel = false;
    public int dataLoaderEnable = 0;
    public boolean textureRenderEnabled = false;
    public boolean asyncPrepare = false;
    public int srMaxWidth = 0;
    public int srMaxHeight = 0;
    public boolean sslApiEnabled = false;
    public boolean sslVideoEnabled = false;
    public int audioChannelType = 0;
    public int networkType = 0;
    public boolean initFinished = false;
    public final long createTime = System.currentTimeMillis();
    public int playCount = 0;
    public int seekCount = 0;
    public HashMap<Integer, Integer> intOptions = null;
    public boolean optionsApplied = false;
    public String sessionTag;
    public String projectTag;
    public String extraTag;
    public boolean enableLooper;
    public int barrageMaskMode;

    public final void fallbackToMp4(EngineError error) {
        String fallbackApi = this.fallbackApi;
        // Because && binds tighter than ||, playMode 2 rewrites format_type to mp4 on any error.
        // In other modes the rewrite needs a dash fallback API and error code -9993.
        if (fallbackApi != null && "dash".equals(FileUtils2.getQueryParam(fallbackApi, "format_type")) && -9993 == error.code
                || playMode == 2) {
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
        this.context = context;
        isReleased = false;
        isFirstPrepare = true;
        isFirstUrlLog = true;
        isFirstPlayEvent = true;
        isFirstStart = Boolean.TRUE;
        currentResolution = Resolution.Standard;
        Resolution resolution = Resolution.Auto;
        resolutionIndexMap = new HashMap<>();
        resolutionNameMap = new HashMap<>();
        stringOptions = new HashMap<>();
        initDefaultOptions();
        streamInfoMap = new HashMap<>();
        requestHeaders = new HashMap<>();
        intOptions = new HashMap<>();

        this.playMode = playMode;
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
            eventLogger = new VideoEventLoggerV2(context, new EngineInfoProvider(this));
        } else {
            eventLogger = new VideoEventReporter(context, new EngineInfoProvider(this));
        }
        eventLogger.oO0oOOOo(true);
        eventLogger.oo0OoO00(resolutionToString(currentResolution), "");

        if (!dataLoaderEnabled) {
            initWithoutDataLoader();
        }

        abrHelper = new AbrHelper();
        // Clock sync is initialised only once per process and then reused by later engines.
        if (!ClockSync.isSynced()) {
            ClockSync.init(this.context);
        }

        // hand this engine and its creation time to the thread pool
        ThreadPool.execute(new PlayerTasks.Task(this, createTime));

        commandQueue = new CommandQueue(this);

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
            commandQueue.setThread(handlerThread);
            eventLogger.o0O00O0o(30, 1);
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
        if (usePreloadItem) {
            PreloadItem preloadItem = this.preloadItem;
            if (preloadItem != null) {
                return preloadItem.getSupportedResolutions();
            }
        }
        IVideoModel videoModel = this.videoModel;
        if (videoModel != null) {
            return videoModel.o00o00O0();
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
            eventLogger.oOoOo0oo(playResult);
        }
        eventLogger.OOO000O(playResult);
    }

    public void setDirectUrl(String directUrl) {
        // State is reset only when the URL actually changes, so setting the same URL again keeps
        // the playback flags. A null URL skips the reset but is still stored.
        if (directUrl != null && !directUrl.equals(this.directUrl)) {
            Logger.debug("TTVideoEngine", String.format("set direct url:%s", directUrl));
            resetPlaybackState();
            state = 0;
            isFirstPrepare = true;
            isFirstUrlLog = true;
            isFirstPlayEvent = true;
            firstFrameRendered = false;
            bufferingCount = 0;
            lastPlayUrl = null;
        }
        playRequested = false;
        isDirectUrl = true;
        this.directUrl = directUrl;
        sourceUrl = directUrl;
        lastPosition = 0L;
        currentUrlKey = null;
        // A direct URL always switches the resolution to Undefine, and the logger is told of the
        // change.
        Resolution resolution = currentResolution = Resolution.Undefine;
        eventLogger.oo0OoO00(resolutionToString(resolution), "");
        eventLogger.o00OoOOO(1, "");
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
        if (playMode == 2 && formatType == 2) {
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
            ChannelSelector.getInstance().init(context);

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
                logger.o0oOOoo(System.currentTimeMillis());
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
    public void setMute(boolean b) {
        MediaPlayerWrapper player = this.mediaPlayer;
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
        Logger.debug("TTVideoEngine", String.format("_play, mState:%d, byPlay:%d", Integer.valueOf(state), Integer.valueOf(fromPlay ? 1 : 0)));

        playRequested = true;
        pauseRequested = false;
        IVideoEventLogger logger = this.eventLogger;
        if (logger != null) {
            if (fromPlay) {
                logger.o0Ooo0(64);
            }
            this.eventLogger.play();
        }

        // States 0 and 4 start from scratch and state 3 replays or resumes. State 2 and any other
        // value do nothing, but playRequested stays set.
        switch (state) {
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
                if (usePreloadItem && preloadItem != null) {
                    reportStartFetch(preloadItem.url);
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
        com.bytedance.sdk.pai.proguard.av.k srr = srFactory.a(otherArg, 0);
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
            if (!useLocalPath && !isDirectUrl && fileDescriptor == null && mediaDataSource == null) {
                if (usePreloadItem) {
                    // refresh the preloaded item once it has expired
                    long time1 = System.currentTimeMillis() / 1000L;
                    long itemCreateTime = preloadItem.createTime;
                    // createTime is in seconds, the same unit as time1. For example, created at
                    // 1000 and replayed at 3500 gives 2500 > 2400, so the item is refreshed. A
                    // createTime of 0 or less never expires.
                    if (itemCreateTime > 0L && time1 - itemCreateTime > urlExpireSeconds) {
                        onPreloadItemExpired();
                    }
                    reportStartFetch(preloadItem.url);
                    eventLogger.ooO0O0oO(1);
                    playWithCache(preloadItem.cacheUrl, requestHeaders);

                } else if (usePlayUrlInfo) {
                    reportStartFetch(videoId);
                    playWithCache(playUrlInfo.url, requestHeaders);

                } else {
                    reportStartFetch(videoId);
                    Map<String, StreamInfo> streamInfoMap = this.streamInfoMap;
                    if (streamInfoMap != null) {
                        // activeUrlIndex is the key of the active stream. Its entry is marked as
                        // served from cache before playback starts.
                        StreamInfo streamInfo = streamInfoMap.get(urlHolder.activeUrlIndex);
                        if (streamInfo != null) {
                            streamInfo.origin = "FromCache";
                            this.streamInfoMap.put(urlHolder.activeUrlIndex, streamInfo);
                            reportDnsCache();
                        }
                    }
                    playInternal(urlHolder.getUrl(), requestHeaders);
                }
            } else {
                // Local paths, direct URLs and custom sources carry no video id, so the fetch is
                // reported with null.
                reportStartFetch(null);
                playWithCache(useLocalPath ? localPath : directUrl, requestHeaders);
            }

        } else {
            Logger.info("TTVideoEngine", "_replayOrResume state:" + playerState + ", playtime:" + playTime);
            // The ABR state is reset only for a fresh run, meaning after completion or before
            // anything has played. A plain resume keeps it.
            if (isCompleted || (playerState == 0 && playTime == 0L)) {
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

    public static class DeleteFileTask implements Runnable {
        public File file;

        public DeleteFileTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            FileUtils2.deleteFile(file);
        }
    }

    /** Holds two URLs and returns the one that was set last. */
    public class DualValue {
        public String flaggedUrl;
        public String activeUrlIndex;
        public boolean useMDL = false;

        public DualValue() {}

        /**
         * Whichever setter ran last decides which URL getUrl returns.
         */
        public void setPrimary(String url) {
            flaggedUrl = url; useMDL = true;
        }
        public void setSecondary(String url) {
            activeUrlIndex = url; useMDL = false;
        }
        public String getUrl() {
            if (useMDL) {
                return flaggedUrl;
            }
            return activeUrlIndex;
        }
    }

    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }

    }

    /**
     * Forwards log lines to Logger.
     */
    public static class LogDelegate implements com.bytedance.sdk.pai.proguard.av.g.a_2 {
        public LogDelegate() {}

        @Override
        public int log(String str, String str2) {
            Logger.debug(str, str2);
            // Always returns 0 regardless of the message.
            return 0;
        }
    }

}
