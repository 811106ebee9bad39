package unnamed;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.webkit.URLUtil;

import com.bytedance.vcloud.abrmodule.ABRResult;
import com.ss.ttm.player.LoadControl;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频播放引擎核心类
 */
public class VideoEngine {

    private static final String TAG = "TTVideoEngine";

    public SubInfo subtitleInfo;
    public EventDispatcher eventDispatcher;
    public MaskInfo maskInfo;
    public Surface surface;
    public SurfaceHolder surfaceHolder;
    public boolean isAudioMuted;
    public boolean isStarted;
    public StateManager internalStateManager;
    public LoadControl loadControl;
    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;
    public String videoId;
    public int playbackState;
    public HashMap<String, String> requestHeaders;
    public LogReporter logReporter;
    public int playState;
    public MediaPlayer2 mediaPlayer;
    public int cacheSize3;
    public int bufferResumeSize;
    public AbrModule mAbrModule;
    public EngineCallback errorCallback;
    public int bufferLimit;
    public CommandChannel commandChannel;
    public Handler handler;
    public IVideoEventLogger eventLogger;
    public int playMode2;
    public PrepareListener dataSource3;
    public IVideoModel videoModel;
    public int bufferThreshold;
    public UrlInfo videoInfo;
    public boolean isLooping;
    public MediaPlayer2 pendingPlayer;
    public String currentPlayUrl;
    public PlaybackParameters playbackParams;
    public Resolution currentResolution;
    public int progressIntervalMs = 500;
    public int lastErrorCode = -1;
    public int retryCount = 0;
    public boolean firstFrameRenderFlag = false;
    public boolean byteVc1Enabled = false;
    public boolean abrEnabled = false;
    public boolean allowMp4Dash = false;
    public int bufferingState = 0;
    public boolean isAsyncInit = false;
    public boolean hardwareEnabled = false;
    public boolean backgroundPlay = false;
    public boolean hardwareDecode = false;
    public boolean bufferingFlag = false;
    public int audioTrackIndex3 = 0;
    public int asyncCodecId = 0;
    public int asyncInitEnabled = 0;
    public int bufferLevel = 0;
    public int lastErrorCode2 = 0;
    public int bufferingLowWater = 0;
    public int logLevel = 3;
    public int hardwareLevel = 0;
    public int bitrateSetting = 0;
    public int audioTrack3 = 0;
    public int audioMode2 = 0;
    public int errorRetries = 0;
    /**
     * -1 is sent as option 19 when the key cache is used.
     */
    public int seekPosition = -1;
    public int bufferCount = 0;
    public int bufferingCount = 0;
    public int networkOption = 0;
    public int bufferedIndex = 0;
    public int dataSourceMode = 1;
    public int loudnessMode = 1;
    public int audioGain = 0;
    public int maxDecodeFrames = 0;
    public int logMask = 31;
    public int audioStreamMode = 0;
    public int errorCode = 0;
    public int bufferStrategy = 2;
    public int playbackRate3 = 1;
    public int bufferedPosition = 0;
    public int cdnIndex = 0;
    public int bufferLimit2 = 5;
    public int cachePercent = 0;
    public int drmState = 0;
    public int autoRetry = 1;
    public int audioTrack = 0;
    public int decodeThreads = 0;
    public int bufferTimeout = 0;
    public int fallbackCount = 0;
    public int codecLevel = 0;
    public int codecProfile = -1;
    public int errorRetryCount2 = 0;
    public float abrFactor = 0.25F;
    public float abrThreshold = -18.0F;
    public float abrHighWater = 8.0F;
    public float abrSmoothing = 0.007F;
    public float loudnessTarget = 0.0F;
    public float peakLimit = 0.0F;
    public float gainOffset = 0.0F;
    public int bandwidthLimit = 0;
    public boolean hasStopped = false;
    public int loopCount2 = 0;
    public int audioCacheSize = 0;
    public int bufferTimeoutMs2 = 5000;
    public int loopCount = 0;
    public int dnsMode = 0;
    public int audioFocusState = 0;
    public int bufferThreshold2 = 30;
    public int bufferSeconds = 5;
    public boolean fullscreen = false;
    public boolean isErrorHandled = false;
    public int audioLatency = 0;
    public int abrLevel = 0;
    public int playbackRate = 1;
    public int cacheFlags = 0;
    /**
     * This map is locked while surfaces are released.
     */
    public HashMap<Surface, Integer> surfaceRefCounts = new HashMap<>();
    public SurfaceCallback surfaceCallback = null;
    public boolean firstFrameOnTexture = false;
    public int cacheSize2 = 0;
    public int cacheTimeout = 0;
    public int audioCodec = 0;
    public int mAudioFormat = 0;
    public int decoderFlags = 0;
    public int errorCode2 = 0;
    public int lowDelayMode = 0;
    public int drmMode = 0;
    public int dropFrameThreshold = 0;
    public String encryptedKey = "";
    public String cacheKey3 = "";
    public String cacheKey5 = "";
    public String customSourceName = null;
    public String hostName = "";
    public boolean hasAudio = false;
    public String localUrl = "";
    public boolean hasCustomKey = false;
    public String codecName = "";
    public String lastVideoTag = "";

    /**
     * 创建或复用播放器，设置各项选项与数据源后异步准备
     */
    public final void playInternal(String url, HashMap headers) {
        // The play-info flag is cleared when the URL is not a P2P one.
        if (prefetchCount == 1 && !isP2pUrl(url)) {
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
            bitrateMap.put(100, playbackRate);
        }
        if (videoModel != null) {
            String segmentIndex = videoModel.o000O0Oo();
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
                eventLogger.oOoOo0oO(1);
            } else {
                eventLogger.oOoOo0oO(0);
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
                        AbrBitrate abrBitrate = abrResult.oOo00OO(0);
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
                String txBoostConfig = videoModel.oo00OoO(223);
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
                    loudnessTarget = videoModel.o00O0o(224);
                }
                if (!bufferingFlag) {
                    peakLimit = videoModel.o00O0o(225);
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
            mediaPlayer.setPlayerStateListener(new PlayerStateListener(this));
            mediaPlayer.setVideoSizeListener(new VideoSizeListener(this));
            mediaPlayer.setBufferingListener(new BufferingListener(this));
            mediaPlayer.setCompletionListener(new CompletionListener(this));
            mediaPlayer.setSeekListener(new SeekListener(this));
            mediaPlayer.setErrorListener(new ErrorListener(this));
            mediaPlayer.setInfoListener(new InfoListener(this));
            mediaPlayer.setStatusListener(new StatusListener(this));
            mediaPlayer.setScreenOnWhilePlaying(true);
            setMute2(isAudioMuted);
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
                eventLogger.oo0O0o();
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
            eventLogger.ooO000o0(hardwareLevel);
            eventLogger.O000oo00(autoRetry2);
            eventLogger.o0O00O0o(24, bufferThreshold2);
            eventLogger.oOO0oooo(bufferStrategy);
            eventLogger.ooOO00o0(playbackFlag);
            eventLogger.oooOooO(bufferedPosition);
            eventLogger.oOOOoOO(asyncInitEnabled, asyncCodecId);
            eventLogger.O00O0(autoRetry);
            eventLogger.ooooOooo(bufferCount);
            eventLogger.o0O00O0o(16, audioTrack);
            eventLogger.o0O00O0o(26, decodeThreads);
            eventLogger.o0O00O0o(27, bufferingCount);
            eventLogger.o0O00O0o(29, errorRetryCount2);
            eventLogger.o0O00O0o(32, bitrateSetting);
            if (firstFrameRenderFlag) {
                eventLogger.o0O00O0o(33, 1);
            }
            if (extraCount > 0) {
                eventLogger.o0O00O0o(35, 1);
            }
            if (loadControl != null) {
                eventLogger.o0O00O0o(36, 1);
            }
            eventLogger.o0O00O0o(37, logLevel);
            eventLogger.o0O00O0o(38, lastErrorCode2);
            eventLogger.o0O00O0o(39, lastSelectedIndex);
            eventLogger.o0O00O0o(40, maxDecodeFrames);
            eventLogger.o0O00O0o(41, priorityLevel);
            eventLogger.o0O00O0o(42, minBitrate);
            eventLogger.o0O00O0o(44, bufferLevel2);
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
            ThreadPool.execute(new PredictTask(this, urls, urlList));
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
                String keyCacheLocation = getLocalPath();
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
                eventLogger.oOooOOOo(audioTrack3, cacheKey5, keyCacheLocation, keyCacheFilePath);
            }
        }
        if (!hasAudio && !hasCustomKey && !hasPlaylistSource && !hasExpiringUrl && drmMode != 2 && videoInfo != null) {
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
            eventLogger.oo00o000(hasEncryptedUrl ? 1 : 0);
            eventLogger.oo0o0OOO(canRetry ? 1 : 0);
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
                eventLogger.oOOOoOO(asyncInitEnabled, codecId);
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
                eventLogger.oOOo0OO0(encryptedKey);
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
            String contentUrl = abrEnabled ? videoModel != null ? videoModel.oO0oOO0() : null : hasAudio || hasPlaylistSource || hasExpiringUrl || hasCustomKey || videoInfo == null || TextUtils.isEmpty(videoInfo.getStringValue(5)) ? !TextUtils.isEmpty(cacheKey3) ? cacheKey3 : null : videoInfo.getStringValue(5);
            if (!TextUtils.isEmpty(contentUrl)) {
                eventLogger.oOOo0OO0(contentUrl);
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
                    eventLogger.o0O00O0o(59, format2);
                } else if (gainMode > 0) {
                    headers.put("X-PCDN-FRange-Size", Integer.toString(gainMode));
                    eventLogger.o0O00O0o(59, gainMode);
                }
                if (videoInfo != null && videoInfo.fileSize > 0) {
                    headers.put("X-VideoModel-FSize", Long.toString(videoInfo.fileSize));
                }
                eventLogger.o0O00O0o(60, forceIndex);
                int[] values = NetworkStats.getInstance().getValues();
                if (values != null) {
                    eventLogger.oooO000(values[0], values[1], values[2], values[3]);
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
            eventLogger.oo000O0(drmMode);
            eventLogger.o0oo0o0o(hostName);
            eventLogger.o00OooOo(lowDelayMode);
            eventLogger.o0O00O0o(43, recoverCount);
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
                eventLogger.o0O00O0o(62, videoModel.oOoo0ooo(9));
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
                eventLogger.oOoo0ooo(playbackParams);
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
                    eventLogger.oOo00Oo0();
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
                    throw null;
                }
            }
        } else {
            // This path is for a reused player with fullscreen set: no prepare, just resume.
            eventLogger.oOo00Oo0();
            eventLogger.o0O0o0o();
            resumePlayback();
        }
        // Only reached on success paths. Every error or cancel return leaves playState unchanged.
        playState = 3;
    }

}
