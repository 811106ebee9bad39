package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放引擎
 */
public class VideoEngine {

    public static int[] resolutionPair;

    public Context context;

    public Surface surface;
    public Runnable pendingRunnable;
    public SurfaceHolder surfaceHolder;
    public boolean isStarted;
    public Handler eventHandler;
    public Map<Resolution, Integer> resolutionIndexMap;
    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;
    public int playState;
    public MediaPlayerWrapper mediaPlayer;
    public IVideoEventLogger eventLogger;
    public int playMode2;
    public PlaybackMonitor playbackMonitor;
    public IVideoModel videoModel;
    public MediaPlayerWrapper pendingPlayer;
    public TaskManager mTaskManager;
    public Resolution currentResolution;

    // 达到此累计错误次数后不再重试
    public int bufferSeconds2 = 30;

    public boolean firstFrameRenderFlag = false;
    public boolean byteVc1Enabled = false;
    public boolean abrEnabled = false;
    public boolean allowMp4Dash = false;
    public boolean isPrepared = false;
    public int codecType = 0;
    public int apiMode = 0;
    public int resolutionType = 0;
    public int scaleMode = 1;
    public int rotation = 0;
    public int displayMode = 0;
    public float bufferRatio = 0.25F;
    public boolean isLooping = false;
    public boolean isPaused = false;
    public boolean isMuted = false;
    public int bitrateIndex = 0;
    public int playDuration = 0;
    public int watchedDuration = 0;
    public ArrayList<String> backupUrls = new ArrayList<>();
    public ArrayList<String> backupUrlList = new ArrayList<>();
    public String playKey = null;
    public boolean adaptive = false;
    public int renderMode = 0;
    public boolean retryFlag = false;
    public BandwidthMonitor bandwidthMonitor;

    public int audioTrackIndex2;
    public int audioTrackIndex4;
    public int subtitleTrackIndex;
    public int cachedFps;
    public long cachedDuration;
    public float playbackRate;

    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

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
            eventLogger.o00o00O0(errorCount);
            notifyError(error);
            return;
        }

        // This cap is checked after the per-session errorCount limit and before the -9966 check.
        if (accumulatedErrorCount >= bufferSeconds2) {
            PlayerLogger.warn("TTVideoEngine", "videoEngine retry failed:reach maxAccumulatedErrorCount");
            eventLogger.oO0OOOO0(accumulatedErrorCount);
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

        if (error.domain == "kTTVideoErrorDomainVideoOwnPlayer") {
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

        if (hasPlaylistSource) {
            hasPlaylistSource = false;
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
                eventLogger.oOO0oo0(error, videoInfoStr);
            }
        }

        if (strategy == 3 && !hasAudio) {
            eventLogger.o0o0OO0O(error, hasCustomKey ? codecName : videoInfoStr);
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
            eventLogger.oOOooO0O(error, nextStrategy, lastPlayMode);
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
                    throw null;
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

    public ModelLoader playerState;
    public CommandQueue commandChannel;
    public HashMap<String, Resolution> resolutionMap = null;

    public String videoId;
    public String cacheKey4;
    public String fallbackApi;
    public int playbackState;

    public String currentUrl;

    public VideoPlayerBase errorCallback;

    public SurfaceCallback surfaceCallback = null;

    public boolean hardwareDecode2 = false;

    public boolean autoPlay4 = false;

    // seekTo time
    public int cacheSize2 = 0;

    public int cacheTimeout = 0;

    public int drmMode = 0;

    // 指示是否需要进行重试
    public boolean isRetryEnabled = true;

    public String currentVideoPath = null;

    public boolean hasAudio = false;

    public String localUrl = "";

    public boolean hasCustomKey = false;
    public String codecName = "";
    // 保存直接播放地址的副本
    public String directUrlCopy = "";

    public boolean hasExpiringUrl = false;

    public boolean hasModel = false;
    public boolean hasPlaylistSource = false;

    public int errorCount = 0;
    public int accumulatedErrorCount = 0;

    public boolean hasErrored = false;
    public boolean hasLoadedInfo = false;

    public boolean autoRotate = true;
    public boolean allowErrorLog = true;
    public boolean allowFirstFrameLog = true;
    public boolean autoRetry2 = true;

    public final void applyModel(IVideoModel model) {
        eventLogger.oOooo0oO(model, null);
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
        eventLogger.ooOoO0Oo(error.code);
        // This static pair is shared by all engines. It holds the same two values pushed as
        // options 90 and 91 after the cache is cleared.
        resolutionPair = new int[] {maxBitrateLevel, cacheSize};
        updateModelConfig(videoModel);
        PlayerConfig.getInstance().clearCache();
        PlayerConfig.getInstance().setOption(90, maxBitrateLevel);
        PlayerConfig.getInstance().setOption(91, cacheSize);
        if (consecutiveRetries == 0 && !stopMedia) {
            if (videoModel != null && videoModel.oOOOo000(106)) {
                consecutiveRetries++;
                isEncrypted = true;
                return 2;
            }
        }
        consecutiveRetries = 0;
        notifyError(error);
        return result;
    }

    public long bufferStartMs2 = 0L;

    public final BitrateInfo chooseVideoInfo(Resolution resolution, int type, Map<Integer, String> cacheMap) {

        // Returns null when there is no model data or no matching bitrate.
        if (videoModel == null || !videoModel.hasData()) {
            return null;
        }

        BitrateInfo bitrateInfo = videoModel.ooOo000o(resolution,
                type, cacheMap, true);

        if (bitrateInfo == null) {
            return null;
        }

        int statisticsStrategy = videoModel.oOoo0ooo(7);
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
        eventLogger.oo0OoO00(getResolutionUrl(currentResolution), "");

        return bitrateInfo;
    }

    public final void clearUrlLists() {
        backupUrls.clear();
        backupUrlList.clear();
        playKey = null;
    }

    public long lastPlayTime = 0L;

    public int playCount = 0;

    public int maxBitrateLevel = 2;
    public int cacheSize = 0;

    public int aspectMode = 0;

    public boolean isDecoderFallback = false;
    public boolean isEncrypted = false;

    public boolean canRetry = true;
    public int consecutiveRetries = 0;

    public boolean closeFlag = false;

    public boolean fullscreen = false;

    public int bufferLevel2 = 0;

    public MediaStateCallback currentTrack;

    public int recoverCount = 0;

    public DualValue cacheRequestParams = new DualValue(null);
    public int pendingReleaseCount = 0;

    public final void cachePlayerInfo() {
        // The start log and stats report run once per source; autoPlay4 is cleared again by the
        // reset paths.
        if (!autoPlay4) {
            if (eventLogger != null) {
                lastPlayTime = System.currentTimeMillis();
                eventLogger.oooo00Oo();
            }
            reportPlayerStats();
            autoPlay4 = true;
        }
        eventLogger.oo00O0OO(com.bytedance.sdk.pai.proguard.au.b.a().b(), 0);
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
            eventLogger.o00O0OOo(handle.toString());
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
        String iVideoModel = videoRef.oo00OoO(2);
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
        cacheKey4 = videoRef.oo00OoO(218);
        fallbackApi = videoModel.oo00OoO(217);
        playbackState = videoModel.oOoo0ooo(9);
        videoModel.oOOO00o(resolutionMap);

        videoId = iVideoModel;
        SubtitleManager.register(iVideoModel, cacheKey4, fallbackApi, playbackState);

        hasModel = true;
        bufferStartMs2 = 0L;

        eventLogger.o00OoOOO(4, videoId);
        eventLogger.O0O00O(videoRef);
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

        eventLogger.o00OoOOO(0, "");
        currentVideoPath = null;

        // Local sources have no resolution list, so Undefine is recorded.
        currentResolution = Resolution.Undefine;
        eventLogger.oo0OoO00(getResolutionUrl(currentResolution), "");
    }
}
