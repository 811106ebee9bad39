package unnamed;

import android.content.Context;
import com.ss.mediakit.fetcher.AVMDLURLFetcherBridge;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

public class VideoEngine {
    /**
     * Static and shared by all VideoEngine instances. Key 523 of setBufferRange overwrites it.
     */
    public static int globalBufferLimit = 100;
    /**
     * Static and shared. Key 521 sets it to 4 when abrMode is still 0.
     */
    public static int globalStartState = 0;
    public MediaPlayer player;
    public MediaPlayer pendingPlayer;
    /**
     * setBufferRange also ORs bits into this field for keys 11 (0x04), 7 (0x20) and 6 (0x40), so
     * the bits above those stay meaningful only while nothing else writes these bits.
     */
    public long startTimeMs = 0;
    public IVideoModel videoModel;
    public Context appContext;
    public CacheLoader cacheLoader;
    public IVideoEventLogger eventLogger;
    public AbrController abrController;
    public SubtitleManager urlFetcher;
    public Boolean autoPlay2;
    public int bufferSeconds2 = 30;
    public int progressIntervalMs = 500;
    public int retryCount = 0;
    public boolean byteVc1Enabled = false;
    public boolean abrEnabled = false;
    public boolean allowMp4Dash = false;
    public int bufferingState = 0;
    public int cacheMode = 0;
    public boolean dynamicVideoEnabled = false;
    public boolean hardwareEnabled = false;
    public boolean backgroundPlay = false;
    public int audioTrackIndex3 = 0;
    public int bufferLevel = 0;
    public int lastErrorCode2 = 0;
    public int bufferingLowWater = 0;
    public int logLevel = 3;
    public int hardwareLevel = 0;
    public int bitrateSetting = 0;
    public int audioTrack3 = 0;
    public int audioBitrate = 0;
    public int logFilter = 0;
    public int audioMode2 = 0;
    public int errorRetries = 0;
    public int seekPosition = -1;
    public int bufferCount = 0;
    public int bufferingCount = 0;
    public int dnsFailCode = -1;
    public int seekTarget2 = 0;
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
    public int errorRetryCount2 = 0;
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
    public int audioLatency = 0;
    public int abrLevel = 0;
    public int audioCodec = 0;
    public int mAudioFormat = 0;
    public int decoderFlags = 0;
    public int errorCode2 = 0;
    public int lowDelayMode = 0;
    public int drmMode = 0;
    public int dropFrameThreshold = 0;
    public boolean isRetryEnabled = true;
    public boolean autoRetry2 = true;
    public boolean dashEnabled = false;
    public int bufferSize = 0;
    public boolean autoPlay = false;
    public int preferredIndex = -1;
    public int playCount = 0;
    public int bufferDurationMs = 0;
    public boolean isHttpDnsEnabled = false;
    public int bitrateIndex2 = 0;
    public boolean adaptive = false;
    public int audioTrack2 = 0;
    public int frameCount = 0;
    public boolean bufferingLocked = false;
    public boolean dnsCacheEnabled = false;
    public boolean isDecoderFallback = false;
    public boolean checkHijack = false;
    public boolean canRetry = true;
    public int maxBitrateLevel = 2;
    public int cacheSize = 0;
    public int abrMaxLevel = 1;
    public int networkType = 0;
    public int prefetchCount = 1;
    public int gainMode = 0;
    public int forceIndex = -1;
    public int aspectMode = 0;
    public int audioTrackIndex = 0;
    public int colorMode = 0;
    public int priorityLevel = 0;
    public int buffering = 0;
    public int bitDepth = 0;
    public int lastError = 0;
    public int bytevcLevel = 0;
    public int minBitrate = 0;
    public int pausePos = 1000;
    public float playbackSpeed = 0;
    public int seekRetry = 0;
    public int bufferLevel2 = 0;
    public int decoderType = 0;
    public boolean closeFlag = false;
    public int avpts = 0;
    public int lastSeekPos = 0;
    public int stallCount = 0;
    public int errorRetryCount = 0;
    public int frameDropCount = 0;
    public int recoverCount = 0;
    public int decodeId = 0;
    public int audioRenderMode = 0;
    public int minSpeed = 1;
    public int loopCount3 = 1;
    public int featureFlags = 2;

            /**
             * Applies one integer option by key. Most keys store the value in a field and, only
             * when a player exists, forward it under a different option number; with no player the
             * field alone changes and nothing here replays it later. Unknown keys have no default
             * branch and only reach the final debug log.
             */
            public void setBufferRange(int key, int value) {
                switch (key) {
                case 0:
                    retryCount = value;
                    if (this.player != null) {
                        this.player.setIntOption(24, value);
                    }
                    break;
                case 1:
                    bufferLevel = value;
                    if (this.player != null) {
                        this.player.setIntOption(37, value);
                    }
                    break;
                case 2:
                    lastErrorCode2 = value;
                    if (this.player != null) {
                        this.player.setIntOption(38, value);
                    }
                    break;
                case 3:
                    seekTarget = value;
                    // Writes ConfigReader slot 11, not the player, so this key works without a
                    // player. Keys 117 and 411 use slots 4 and 24 the same way.
                    ConfigReader.setIntValue(11, value);
                    break;
                case 4:
                    bufferingLowWater = value;
                    if (this.player != null) {
                        this.player.setIntOption(36, value);
                    }
                    break;
                case 5:
                    logLevel = value;
                    if (this.player != null) {
                        this.player.setIntOption(56, value);
                    }
                    break;
                case 6:
                    // Sets bit 0x40 in startTimeMs whatever the value is. Only byteVc1Enabled
                    // depends on whether value is zero.
                    startTimeMs |= 0x40;
                    byteVc1Enabled = (value != 0);
                    break;
                case 7: {
                    // hardwareEnabled becomes true for any value, including 0. Only hardwareLevel
                    // and option 59 carry the value.
                    hardwareEnabled = true;
                    // Goes to the pending player when one exists, so the option lands on the
                    // player being prepared, not the one now playing. Keys 332 and 333 use the
                    // same choice.
                    MediaPlayer targetPlayer = (this.pendingPlayer != null) ? this.pendingPlayer : this.player;
                    hardwareLevel = value;
                    startTimeMs |= 0x20;
                    PlayerLogger.debug("TTVideoEngine", "hardware enable = " + hardwareLevel);
                    if (targetPlayer != null) {
                        targetPlayer.setIntOption(59, value);
                    }
                    break;
                }
                // Key 31 sends option 59 to the current player only, then falls through to key 8,
                // which stores the value in audioTrack3 and sends option 14 as well.
                case 31:
                    if (this.player != null) {
                        this.player.setIntOption(59, value);
                    }
                    // falls through to the shared handling of key 8
                case 8:
                    audioTrack3 = value;
                    if (this.player != null) {
                        // The player receives the constant 1 for option 14, not the value; the
                        // value lives only in audioTrack3.
                        this.player.setIntOption(14, 1);
                    }
                    break;
                case 9:
                    bufferCount = value;
                    if (this.player != null) {
                        this.player.setIntOption(67, value);
                    }
                    break;
                case 11:
                    bufferThreshold2 = value;
                    startTimeMs |= 4;
                    if (this.player != null) {
                        this.player.setIntOption(81, value);
                    }
                    // eventLogger has no null check here, unlike keys 206, 479, 604 and 605, so
                    // this key requires a logger. Keys 12, 20, 26, 29, 322, 460, 480, 522 and 523
                    // share this precondition.
                    this.eventLogger.o0O00O0o(24, value);
                    break;
                case 12:
                    bufferSeconds = value;
                    if (this.player != null) {
                        // Scaled by one million before forwarding, so 5 becomes 5000000. Values
                        // above 2147 overflow int.
                        this.player.setIntOption(9, value * 1000000);
                    }
                    this.eventLogger.o0O00O0o(25, value);
                    break;
                case 14:
                    seekPosition = value;
                    break;
                case 15:
                    errorRetries = value;
                    break;
                case 16:
                    audioMode2 = value;
                    if (this.player != null) {
                        this.player.setIntOption(83, value);
                    }
                    break;
                case 17:
                    // Only exactly 1 enables it; 2 or -1 count as off. Keys 18, 33, 37, 312, 313,
                    // 400, 403, 410, 427, 470 and 493 use the same test.
                    abrEnabled = (value == 1);
                    break;
                case 18:
                    dashEnabled = (value == 1);
                    break;
                case 19:
                    bufferSize = value;
                    break;
                case 20:
                    seekTarget2 = value;
                    this.eventLogger.oOoooOO0(value);
                    if (this.player != null) {
                        this.player.setIntOption(133, value);
                    }
                    break;
                case 21:
                    // Only exactly 1 fetches the cache loader and runs DeviceInit. Any other value
                    // just clears autoPlay and keeps an earlier cacheLoader.
                    if (value == 1) {
                        autoPlay = true;
                        this.cacheLoader = CacheLoader.getInstance();
                        DeviceInit.init(appContext);
                    } else {
                        autoPlay = false;
                    }
                    break;
                case 22:
                    // A no-op until key 21 has run with 1 and created cacheLoader, so key 21 must
                    // come first. Key 23 has the same order rule.
                    if (this.cacheLoader != null) {
                        this.cacheLoader.setCacheSize(value);
                    }
                    break;
                case 23:
                    if (this.cacheLoader != null) {
                        this.cacheLoader.setCacheCount(value);
                    }
                    break;
                case 24:
                    audioCodec = value;
                    if (this.player != null) {
                        this.player.setIntOption(137, value);
                    }
                    break;
                case 25:
                    mAudioFormat = value;
                    if (this.player != null) {
                        this.player.setIntOption(138, value);
                    }
                    break;
                case 26:
                    lowDelayMode = value;
                    this.eventLogger.o00OooOo(value);
                    if (this.player != null) {
                        this.player.setIntOption(154, value);
                    }
                    break;
                case 27:
                    playCount = value;
                    break;
                case 28:
                    bufferSeconds2 = value;
                    break;
                case 29:
                case 494:
                    // Keys 29 and 494 share this branch. A positive value creates the ABR
                    // controller lazily and starts it only when isDashPlayable accepts the current
                    // videoModel. Zero or negative stops an existing controller. Option 172 is
                    // forwarded in every case.
                    abrMode = value;
                    if (value > 0) {
                        if (this.abrController == null) {
                            // createAbrModule may yield null, so the start below checks the
                            // controller again instead of assuming creation worked.
                            this.abrController = createAbrModule(videoModel);
                        }
                        if (this.abrController != null && isDashPlayable(videoModel)) {
                            this.abrController.start();
                            this.eventLogger.oo00OoO(1);
                        }
                    } else {
                        if (this.abrController != null) {
                            this.abrController.stop();
                            this.eventLogger.oo00OoO(0);
                        }
                    }
                    if (this.player != null) {
                        this.player.setIntOption(172, value);
                    }
                    break;
                case 33:
                    allowMp4Dash = (value == 1);
                    break;
                case 32:
                    decoderFlags = value;
                    if (this.player != null) {
                        this.player.setIntOption(193, value);
                    }
                    break;
                case 34:
                    drmMode = value;
                    if (this.player != null) {
                        this.player.setIntOption(206, value);
                    }
                    break;
                case 36:
                    dropFrameThreshold = value;
                    if (this.player != null) {
                        this.player.setIntOption(208, value);
                    }
                    break;
                case 37:
                    isRetryEnabled = (value == 1);
                    break;
                case 100: {
                    int enabled = (value != 0) ? 1 : 0;
                    autoRetry2 = enabled != 0;
                    if (this.player != null) {
                        // Inverted: any nonzero value sends 0 to option 196 and zero sends 1,
                        // while autoRetry2 holds the non-inverted flag.
                        this.player.setIntOption(196, enabled ^ 1);
                    }
                    break;
                }
                case 101:
                    bufferedIndex = value;
                    break;
                case 110:
                    preferredIndex = value;
                    break;
                case 111:
                    closeFlag = (value == 1);
                    closeFlag = true;
                    break;
                case 117:
                    ConfigReader.setIntValue(4, value);
                    break;
                case 118:
                    bufferingCount = value;
                    if (this.player != null) {
                        this.player.setIntOption(86, value);
                    }
                    break;
                case 120:
                    loopCount = value;
                    if (this.player != null) {
                        this.player.setIntOption(90, value);
                    }
                    break;
                case 160:
                    bufferDurationMs = value;
                    PlayerLogger.info("TTVideoEngine", "DataLoaderEnable is: " + bufferDurationMs);
                    break;
                case 161:
                    bitrateIndex2 = value;
                    break;
                case 183:
                    dataSourceMode = value;
                    if (this.player != null) {
                        // Only the value 0 is forwarded to the player. Other values change
                        // dataSourceMode and nothing else.
                        if (value == 0) {
                            this.player.setIntOption(183, value);
                        }
                    }
                    break;
                case 184:
                    loudnessMode = value;
                    if (this.player != null) {
                        this.player.setIntOption(197, value);
                    }
                    break;
                case 198:
                    audioTrack2 = value;
                    if (this.player != null) {
                        this.player.setIntOption(201, value);
                    }
                    break;
                case 199:
                    frameCount = value;
                    break;
                case 200:
                    // Scaled by 1000, so 3 stores 3000. It shares bufferingCount and option 86
                    // with key 118, which forwards unscaled; whichever key runs last wins. Values
                    // above 2147483 overflow int.
                    bufferingCount = value * 1000;
                    if (this.player != null) {
                        this.player.setIntOption(86, bufferingCount);
                    }
                    break;
                case 201:
                    progressIntervalMs = value;
                    // Values below 500 are raised to 500, so 200 becomes 500 and 800 stays 800.
                    // The field keeps the clamped value, not the raw one.
                    if (value < 500) progressIntervalMs = 500;
                    if (this.player != null) {
                        this.player.setIntOption(66, progressIntervalMs);
                    }
                    break;
                case 202:
                    bufferTimeoutMs2 = value;
                    if (this.player != null) {
                        this.player.setIntOption(110, value);
                    }
                    break;
                case 203:
                case 311:
                    audioGain = value;
                    if (this.player != null) {
                        this.player.setIntOption(95, value);
                    }
                    break;
                case 204:
                    maxDecodeFrames = value;
                    if (this.player != null) {
                        this.player.setIntOption(96, value);
                    }
                    break;
                case 205:
                    logMask = value;
                    if (this.player != null) {
                        this.player.setIntOption(134, value);
                    }
                    break;
                case 206:
                    if (this.eventLogger != null) {
                        this.eventLogger.O0OOo0(value);
                    }
                    break;
                case 207:
                    // A negative bufferStrategy is sticky: after key 207 stores one, every later
                    // call returns here, drops the value and skips the trailing debug log.
                    if (bufferStrategy < 0) return;
                    bufferStrategy = value;
                    if (this.player != null) {
                        this.player.setIntOption(159, value);
                    }
                    break;
                case 208:
                    playbackRate3 = value;
                    if (this.player != null) {
                        this.player.setIntOption(192, value);
                    }
                    break;
                case 210:
                    bufferedPosition = value;
                    if (this.player != null) {
                        this.player.setIntOption(165, value);
                    }
                    break;
                case 211:
                    cdnIndex = value;
                    if (this.player != null) {
                        this.player.setIntOption(166, value);
                    }
                    break;
                case 212:
                    bufferLimit2 = value;
                    if (this.player != null) {
                        this.player.setIntOption(167, value);
                    }
                    break;
                case 213:
                    cachePercent = value;
                    if (this.player != null) {
                        this.player.setIntOption(195, value);
                    }
                    break;
                case 214:
                    drmState = value;
                    if (this.player != null) {
                        this.player.setIntOption(199, value);
                    }
                    break;
                case 215:
                    autoRetry = value;
                    if (this.player != null) {
                        this.player.setIntOption(88, value);
                    }
                    break;
                case 216:
                    audioTrack = value;
                    if (this.player != null) {
                        this.player.setIntOption(97, value);
                    }
                    break;
                case 250:
                    eventCount = value;
                    if (this.player != null) {
                        this.player.setIntOption(250, value);
                    }
                    break;
                case 301:
                    audioBitrate = value;
                    // Stored in the PlayerConfig singleton, so it reaches more than this engine's
                    // player.
                    PlayerConfig.getInstance().setAudioBitrate(audioBitrate);
                    break;
                case 302:
                    logFilter = value;
                    break;
                case 310:
                    dnsFailCode = value;
                    if (this.player != null) {
                        this.player.setIntOption(230, value);
                    }
                    break;
                case 312:
                    isDecoderFallback = (value == 1);
                    break;
                case 313:
                    checkHijack = (value == 1);
                    break;
                case 314:
                    avpts = value;
                    break;
                case 320:
                case 472:
                    dnsMode = value;
                    if (this.player != null) {
                        this.player.setIntOption(223, value);
                    }
                    // Keys 320 and 472 share this branch. PlayerConfig gets the value as option
                    // 512 even when no player exists.
                    PlayerConfig.getInstance().setIntOption(512, value);
                    break;
                case 321:
                    audioFocusState = value;
                    if (this.player != null) {
                        this.player.setIntOption(301, value);
                    }
                    break;
                case 322:
                    decodeThreads = value;
                    if (this.player != null) {
                        this.player.setIntOption(211, value);
                    }
                    this.eventLogger.o0O00O0o(26, value);
                    break;
                case 323:
                    bufferTimeout = value;
                    if (this.player != null) {
                        this.player.setIntOption(216, value);
                    }
                    break;
                case 324:
                    fallbackCount = value;
                    if (this.player != null) {
                        this.player.setIntOption(215, value);
                    }
                    break;
                case 329:
                    errorRetryCount2 = value;
                    if (this.player != null) {
                        this.player.setIntOption(302, value);
                    }
                    break;
                case 330:
                    loopCount2 = value;
                    if (this.player != null) {
                        this.player.setIntOption(247, value);
                    }
                    break;
                case 331:
                    audioCacheSize = value;
                    if (this.player != null) {
                        this.player.setIntOption(248, value);
                    }
                    break;
                case 332: {
                    sourceTrackIndex = value;
                    MediaPlayer targetPlayer = (this.pendingPlayer != null) ? this.pendingPlayer : this.player;
                    if (targetPlayer != null) {
                        targetPlayer.setIntOption(400, value);
                    }
                    break;
                }
                case 333: {
                    subtitleOffset = value;
                    MediaPlayer targetPlayer = (this.pendingPlayer != null) ? this.pendingPlayer : this.player;
                    if (targetPlayer != null) {
                        targetPlayer.setIntOption(254, value);
                    }
                    break;
                }
                case 339:
                    lastError = value;
                    if (this.player != null) {
                        this.player.setIntOption(280, value);
                    }
                    break;
                case 340:
                    errorCode = value;
                    if (this.player != null) {
                        this.player.setIntOption(98, value);
                    }
                    break;
                case 341:
                    abrSwitchThreshold = value;
                    // Without a controller the value is only stored; this method does not pass it
                    // on when key 29 or 521 later creates one. Key 342 behaves the same.
                    if (this.abrController != null) {
                        this.abrController.configure(6, value);
                    }
                    break;
                case 342:
                    abrMaxLevel2 = value;
                    if (this.abrController != null) {
                        this.abrController.configure(7, value);
                    }
                    break;
                case 343:
                    bandwidthLimit = value;
                    if (this.player != null) {
                        this.player.setIntOption(643, value);
                    }
                    break;
                case 358:
                    audioLatency = value;
                    if (this.player != null) {
                        this.player.setIntOption(358, value);
                    }
                    break;
                case 370:
                    abrLevel = value;
                    if (this.player != null) {
                        this.player.setIntOption(370, value);
                    }
                    break;
                case 400:
                    isHttpDnsEnabled = (value == 1);
                    break;
                case 401:
                    errorCode2 = value;
                    break;
                case 402:
                    audioTrackIndex3 = value;
                    break;
                case 403:
                    dnsCacheEnabled = (value == 1);
                    break;
                case 410:
                    bufferingLocked = (value == 1);
                    break;
                case 411:
                    ConfigReader.setIntValue(24, value);
                    break;
                case 414:
                    // Accepted and ignored: nothing changes except the debug log below.
                    break;
                case 415:
                    audioStreamMode = value;
                    if (this.player != null) {
                        this.player.setIntOption(94, value);
                    }
                    break;
                case 416:
                    prefetchCount = value;
                    break;
                case 417:
                    abrMaxLevel = value;
                    if (this.player != null) {
                        this.player.setIntOption(185, value);
                    }
                    break;
                case 418:
                    aspectMode = value;
                    break;
                case 419:
                    lastSeekPos = value;
                    break;
                case 420:
                    stallCount = value;
                    break;
                case 421:
                    frameDropCount = value;
                    break;
                case 422:
                    authMode = value;
                    break;
                case 423:
                    cacheSizeLimit = value;
                    break;
                case 424:
                    maxBitrateLevel = value;
                    break;
                case 425:
                    cacheSize = value;
                    break;
                case 427:
                    canRetry = (value == 1);
                    break;
                case 430:
                    lastSelectedIndex = value;
                    if (this.player != null) {
                        this.player.setIntOption(378, value);
                    }
                    break;
                case 431:
                    fallbackMode = value;
                    break;
                case 450:
                    // Any positive value enables it and zero or negative disables it. Key 492 uses
                    // the same rule, while keys 6, 519 and 520 treat any nonzero value as on.
                    adaptive = (value > 0);
                    break;
                case 460:
                    bitrateSetting = value;
                    if (this.player != null) {
                        this.player.setIntOption(252, value);
                    }
                    this.eventLogger.o0O00O0o(32, bitrateSetting);
                    break;
                case 470:
                    FeatureFlags2.enabled = (value == 1);
                    break;
                case 471:
                    fetchInterval = value;
                    // A nonzero value creates the fetcher once and registers it with the bridge.
                    // Later nonzero values reuse it, and zero leaves the registration in place.
                    if (value != 0 && this.urlFetcher == null) {
                        this.urlFetcher = new SubtitleManager(appContext);
                        AVMDLURLFetcherBridge.oOoo0ooo(this.urlFetcher);
                    }
                    break;
                case 473:
                    decodeId = value;
                    break;
                case 474:
                    bufferStartMs = value;
                    break;
                case 475:
                    bufferEndMs = value;
                    break;
                case 476:
                    maxRetryCount = value;
                    if (this.player != null) {
                        this.player.setIntOption(256, value);
                    }
                    break;
                case 478:
                    errorRetryCount = value;
                    break;
                case 479:
                    if (this.eventLogger != null) {
                        this.eventLogger.o0O00O0o(10, value);
                    }
                    break;
                case 480:
                    audioTrackIndex = value;
                    if (this.player != null) {
                        this.player.setIntOption(261, value);
                    }
                    this.eventLogger.o0O00O0o(45, value);
                    this.eventLogger.o0O00O0o(11, value);
                    break;
                case 481:
                    colorMode = value;
                    if (this.player != null) {
                        this.player.setIntOption(263, value);
                    }
                    break;
                case 482:
                    priorityLevel = value;
                    if (this.player != null) {
                        this.player.setIntOption(276, value);
                    }
                    break;
                case 483:
                    audioRenderMode = value;
                    break;
                case 484:
                    buffering = value;
                    if (this.player != null) {
                        this.player.setIntOption(278, value);
                    }
                    break;
                case 485:
                    bitDepth = value;
                    if (this.player != null) {
                        this.player.setIntOption(279, value);
                    }
                    break;
                case 486:
                    gainMode = value;
                    break;
                case 487:
                    forceIndex = value;
                    break;
                case 488:
                    bytevcLevel = value;
                    if (this.player != null) {
                        this.player.setIntOption(401, value);
                    }
                    break;
                case 489:
                    featureFlags = value;
                    break;
                case 490:
                    minBitrate = value;
                    if (this.player != null) {
                        this.player.setIntOption(285, value);
                    }
                    break;
                case 491:
                    // Zero and negative values are ignored, so pausePos keeps its previous value,
                    // 1000 by default.
                    if (value <= 0) break;
                    pausePos = value;
                    if (this.player != null) {
                        this.player.setIntOption(286, value);
                    }
                    break;
                case 492:
                    autoPlay2 = (value > 0);
                    break;
                case 493:
                    dynamicVideoEnabled = (value == 1);
                    break;
                case 495:
                    minSpeed = value;
                    break;
                case 496:
                    loopCount3 = value;
                    break;
                case 497:
                    // Stored as thousandths, so 1500 gives 1.5f. Integer input limits precision to
                    // 0.001.
                    playbackSpeed = value / 1000.0F;
                    break;
                case 498:
                    recoverCount = value;
                    if (this.player != null) {
                        this.player.setIntOption(146, value);
                    }
                    break;
                case 499:
                    ptsSyncMode = value;
                    if (this.player != null) {
                        this.player.setIntOption(613, value);
                    }
                    break;
                case 501:
                    videoMaxWidth = value;
                    break;
                case 502:
                    primaryResolutionIndex = value;
                    break;
                case 503:
                    segmentCount = value;
                    break;
                case 504:
                    abrInitialLevel = value;
                    break;
                case 505:
                    abrTrackCount = value;
                    break;
                case 506:
                    abrBufferLevel = value;
                    break;
                case 508:
                    seekRetry = value;
                    if (this.player != null) {
                        this.player.setIntOption(292, value);
                    }
                    break;
                case 509:
                    bufferLevel2 = value;
                    if (this.player != null) {
                        this.player.setIntOption(293, value);
                    }
                    break;
                case 510:
                    barrageMask = value;
                    break;
                case 515:
                    seekCount = value;
                    if (this.player != null) {
                        this.player.setIntOption(515, value);
                    }
                    break;
                case 516:
                    decoderType = value;
                    if (this.player != null) {
                        this.player.setIntOption(297, value);
                    }
                    break;
                case 517:
                    fetchTimeout = value;
                    break;
                case 518:
                    retryDelay = value;
                    break;
                case 519:
                    backgroundPlay = (value != 0);
                    break;
                case 520:
                    hasStopped = (value != 0);
                    break;
                case 521:
                    abrRetry = value;
                    // Unlike keys 29 and 494, this creates the controller without starting it.
                    // When no ABR mode is set it also writes the static globalStartState, which
                    // every engine instance shares.
                    if (value > 0) {
                        if (abrMode == 0) globalStartState = 4;
                        if (this.abrController == null) {
                            this.abrController = createAbrModule(videoModel);
                        }
                    }
                    break;
                case 522:
                    this.eventLogger.o0O00O0o(18, value);
                    break;
                case 523:
                    // globalBufferLimit is static, so this changes the limit for every engine
                    // instance, not just this one.
                    globalBufferLimit = value;
                    this.eventLogger.o0O00O0o(19, value);
                    break;
                case 525:
                    decodeFps = value;
                    break;
                case 530:
                    networkType = value;
                    if (this.player != null) {
                        this.player.setIntOption(619, value);
                    }
                    break;
                case 533:
                    manifestVersion = value;
                    if (this.player != null) {
                        this.player.setIntOption(618, value);
                    }
                    break;
                case 534:
                    subtitleTrackCount = value;
                    break;
                case 536:
                    secondaryResolutionIndex = value;
                    break;
                case 537:
                    tertiaryResolutionIndex = value;
                    break;
                case 600:
                    bufferingState = value;
                    break;
                case 601:
                    cacheMode = value;
                    break;
                case 602:
                    cacheTimeout = value;
                    if (this.player != null) {
                        this.player.setIntOption(647, value);
                    }
                    break;
                case 603:
                    pendingReleaseCount = value;
                    break;
                case 604:
                    if (this.eventLogger != null) {
                        this.eventLogger.o0O00O0o(22, value);
                    }
                    break;
                case 605:
                    if (this.eventLogger != null) {
                        this.eventLogger.o0O00O0o(23, value);
                    }
                    break;
                case 606:
                    playMode = value;
                    break;
                case 609:
                    errorStatus = value;
                    break;
                }
                // Runs for every key, including unknown ones. It is skipped only by the early
                // return in key 207.
                PlayerLogger.debug("TTVideoEngine", String.format("set int option key:%d value:%d", key, value));
            }

}
