package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Many public setters either post a message on commandChannel or run the internal method inline,
 * depending on shouldPostToHandler(false).
 */
public class VideoEngine {
    /**
     * Shared across all engine instances in the process.
     */
    public static boolean handleCached = false;
    public SeekCompletionListener completionCallback;
    public PlayerCallback bitrateChangeListener;
    public SubInfo subInfo;
    public Surface surface;
    public SurfaceHolder surfaceHolder;
    public boolean isAudioMuted;
    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;
    public String videoId;
    public HashMap<String, String> requestHeaders;
    public PlaybackConfig playbackConfig;
    public int playState;
    public String playerKey;
    public MediaPlayer2 mediaPlayer;
    public DataLoader dataLoader;
    public ExtendedListener errorCallback;
    public String currentUrl;
    public AbrHelper abrHelper;
    public EventDispatcher commandChannel;
    public IVideoEventLogger eventLogger;
    public int playerType;
    public Resolution previousResolution;
    public PlayerListener playerListener;
    public StringMapper playerStateHolder;
    public IVideoModel videoModel;
    public Context appContext;
    public int stateCode;
    public Map<String, StreamInfo> cacheEntries;
    public AudioFxParams playbackParams;
    public Resolution currentResolution;
    public int networkTimeout = 30;
    public int bufferCount = 0;
    public boolean asyncInit = false;
    public int asyncCodecId = 0;
    public int positionReportEnabled = 0;
    public int decodeMode = 0;
    public int renderType = 0;
    public int imageScaleType = 0;
    public int bufferingCount = 0;
    public String codecName = "";
    public int logMask = 31;
    public int audioStreamMode = 0;
    public int bufferThreshold = 0;
    public float loudnessTarget = 0.0F;
    public int bandwidthLimit = 0;
    public boolean hasStopped = false;
    public int audioCacheSize = 0;
    public int bufferingTimeout = 30;
    public boolean allowAudioFx = false;
    public boolean hardwareDecode = false;
    public boolean isStarted = false;
    public int loopCount = 0;
    public int seekMode = 0;
    public int rotation = 0;
    public boolean cacheHit = false;
    public boolean pendingSeekLog = false;
    public boolean switchingResolution = false;
    public boolean abrEnabled = false;
    public int retryCount = 0;
    public String lastPlayUrl = null;
    public String encryptedKey = "";
    public boolean useLocalUrl = false;
    public String localUrl = "";
    public boolean useDirectUrl = false;
    public String directUrl = "";
    public boolean usePlayRequest = false;
    public PlayRequest playRequest = null;
    public boolean hasVideoSource = false;
    public VideoSource videoSource = null;
    public int errorCount = 0;
    public int accumulatedErrorCount = 0;
    public boolean autoRotate = true;
    public boolean allowErrorLog = true;
    public boolean allowFirstFrameLog = true;
    public long startTime = 0L;
    public int dataLoaderEnabled = 0;
    public int cacheLimitSize = 0;
    public long dataLoaderTimestamp = 0L;
    public long playerTimestamp = 0L;
    public boolean cpuTimeTracking = false;
    public String traceId = null;
    public boolean retrying = false;
    public int audioTrack = 0;
    public int subtitleId = 0;
    public int dnsType = 0;
    public int textureRenderMode = 0;
    public int seekEndMode = 0;
    public int bitrateIndex = 0;
    public int maxRetryCount = 2;
    public int openTimeoutMs = 5000;
    public int readTimeoutMs = 10000;
    public int checkMode = 0;
    public int urlCheckMode = 0;
    public long playStartTime = 0L;
    public long cloudDuration = 0L;
    public UrlHolder urlHolder = new UrlHolder(null);
    public int playInfoMask = 0;
    public int surfaceCount = 0;
    public int dataLoaderErrorCount = 0;
    public float playbackSpeed = 0.0F;
    public List<String> cacheFileKeys;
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
                return handleRetryStrategy(errorInfo, isRetryable);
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
                logger.o000oooo(true);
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
            this.eventLogger.oO0OOO0(mapper.transform(this.playerKey));
        }

        if (this.eventLogger != null) {
            AbrHelper helper = this.abrHelper;
            if (helper != null) {
                this.eventLogger.oOOOo000(helper.getPredictedBitrate());
            }
            this.eventLogger.o0ooo0oo(error, this.bufferingCount);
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

            ExtendedListener extendedListener = this.errorCallback;
            if (extendedListener != null) {
                extendedListener.onPlayError(error);
                throw null;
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

    public final void createPlayer(MediaPlayer2 mediaPlayer2) {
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
        if (TextUtils.isEmpty(str) || this.dataLoaderEnabled == 0) {
            setPlayUrlInternal(strArr[0]);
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
            setPlayUrlInternal(strArr[0]);
        } else {
            setPlayUrlInternal(resolveProxyUrl);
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
        eventLogger.OooOOoo(hashMap);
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
                reset();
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
        this.eventLogger.o00OoOOO(2, this.videoId);
        this.cacheEntries.clear();
        this.lastPlayUrl = null;
    }

    public void setSurface(Surface surface2) {
        Logger.info("TTVideoEngine", "setsurface = " + surface2 + ", pre-surface:" + this.surface + ",this:" + this);
        // The surface is handed over in message 54 when posting is required.
        if (commandChannel.shouldPostToHandler(false)) {
            commandChannel.sendMessage(54, 0, 0, surface2);
        } else {
            setSurfaceInternal(surface2);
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
                applyMp4Fallback(error);
                fetchVideoInfo();
                break;
            case 2:
                retryResolution();
                break;
            case 3:
                // Replay picks its url in this order: local, direct, play request, video source,
                // then urlHolder. A local url wins when both local and direct are flagged.
                if (this.useLocalUrl || this.useDirectUrl) {
                    playWithCache(this.useLocalUrl ? this.localUrl : this.directUrl, this.requestHeaders);
                } else if (this.usePlayRequest || this.hasVideoSource) {
                    playWithCache(this.usePlayRequest ? this.playRequest.url : this.videoSource.url, this.requestHeaders);
                } else {
                    playInternal(this.urlHolder.getUrl(), this.requestHeaders);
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
                eventLogger.oOoo0ooo(playbackParams);
            }
        } catch (NullPointerException unused) {
        }
    }

    public void setDirectUrlsWithKey(String[] strArr, String str, @Nullable String str2) {
        if (strArr == null || strArr.length == 0) {
            Logger.error("TTVideoEngine", "invalid urls list, it is empty");
        } else if (TextUtils.isEmpty(strArr[0])) {
            Logger.error("TTVideoEngine", "invalid urls list, it is empty");
        } else if (TextUtils.isEmpty(str) || this.dataLoaderEnabled == 0) {
            setPlayUrlInternal(strArr[0]);
        } else {
            clearUrlLists();
            Logger.info("TTVideoEngine", "setDirectUrlUseDataLoader key = " + str + ", videoId = " + str2);
            String resolveProxyUrl = resolveProxyUrl(str, str2, this.cacheLimitSize, strArr, Resolution.Undefine, this.encryptedKey, null, null, null);
            if (!this.cacheFileKeys.contains(str)) {
                this.cacheFileKeys.add(str);
            }
            if (TextUtils.isEmpty(resolveProxyUrl)) {
                setPlayUrlInternal(strArr[0]);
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
            setPlayUrlInternal(resolveProxyUrl);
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
                VideoInfo videoInfo = this.videoModel.oOo000o0(allResolutions[i], MediaType.VIDEO, null);
                // The first resolution whose video info has an int value 3 equal to the bitrate
                // wins. With no match, Undefine is reported and currentResolution is unchanged.
                if (videoInfo != null && videoInfo.getIntValue(3) == bitrate) {
                    resolution = allResolutions[i];
                    this.previousResolution = this.currentResolution;
                    this.currentResolution = resolution;
                    videoInfo.getValue(32);
                    onResolutionChanged(this.currentResolution);
                    this.eventLogger.oo0OoO00(getResolutionString(this.currentResolution), getResolutionString(this.previousResolution));
                    break;
                }
            }
        }
        Logger.info("TTVideoEngine", String.format("video bitrate changed:%d, resoluton:%s", bitrate, resolution.toString(MediaType.VIDEO)));
        if (this.switchingResolution) {
            this.eventLogger.o000oooo(false);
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
        ExtendedListener extendedListener = this.errorCallback;
        if (extendedListener != null) {
            extendedListener.onStreamBitrateChanged(resolution, bitrate);
            throw null;
        }
    }

    public static class InitParamsHolder implements IInitParams {
        public InitParamsHolder(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public static class WeakPlayerListener implements MediaPlayer2.EventListener {
        public WeakPlayerListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    /**
     * Deletes one file when run, on whichever thread executes it.
     */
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
}
