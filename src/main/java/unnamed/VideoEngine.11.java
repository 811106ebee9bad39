package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.bytedance.vcloud.abrmodule.DefaultABRModule;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoEngine {
    public DrmManager dnsParser;
    public long startTimeMs = 0L;
    public int retryCount = 0;
    public boolean looping = true;
    public Context appContext;
    public IVideoEventLogger eventLogger;
    public MediaTrack currentDataSource;
    public MediaSource dataSource2;
    public RenderSession abrHelper;
    public CommandQueue commandChannel;
    /**
     * Keyed by the request URL. onDnsResolved writes the resolved IP into url and the DNS suffix
     * into codec.
     */
    public Map<String, StreamInfo> cacheEntries;
    public Handler mainHandler;
    public boolean abrEnabled = false;
    public boolean allowMp4Dash = false;
    public boolean dynamicVideoEnabled = false;
    public boolean bufferingFlag = false;
    public int audioTrackIndex3 = 0;
    public int bitrate = 0;
    public int bufferingLowWater = 0;
    public int audioBitrate = 0;
    public int logFilter = 0;
    public int seekPosition = -1;
    public int bufferedPosition = 0;
    public int bufferLimit2 = 5;
    public float abrThreshold = -18.0f;
    public float abrHighWater = 8.0f;
    public float loudnessTarget = 0.0f;
    public float peakLimit = 0.0f;
    public float gainOffset = 0.0f;
    public int bufferTimeoutMs2 = 5000;
    public int bufferSeconds = 5;
    public boolean isMuted = false;
    public int currentPosition = 0;
    public int loadState = 0;
    public int bitrateIndex = 0;
    public int audioMode = 0;
    public int abrLevel = 0;
    public boolean audioEnabled = false;
    public long lastSeekTime = 0L;
    public boolean firstFrameOnTexture = false;
    public boolean audioRenderStarted = false;
    public int cacheSize2 = 0;
    public int lowDelayMode = 0;
    public boolean isLooping;
    public boolean cancelled = false;
    public int lastLoadError = -1;
    public int bufferDurationMs = 0;
    public boolean checkHijack = false;
    public int maxBitrateLevel = 2;
    public int cacheSize = 0;
    public int networkType = 0;
    public int prefetchCount = 1;
    public String videoId;
    public int aspectMode = 0;
    public int audioTrackIndex = 0;
    public float playbackSpeed2 = 0.0f;
    public DualValue cacheRequestParams = new DualValue(null);
    public int eventCount = 0;
    public int abrMode = 0;
    public boolean abrActive = false;
    public int abrRetry = 0;
    public int videoMaxWidth = 0;
    public int abrInitialLevel = 1;
    public int abrTrackCount = 0;
    public int abrBufferLevel = 2;
    public int primaryResolutionIndex = Resolution.Undefine.getIndex();
    public int secondaryResolutionIndex;
    public int tertiaryResolutionIndex;

    public static int abrAlgorithmType = 0;
    public int playState;
    public int playMode2;
    public MediaPlayer2 mediaPlayer;
    public String extraOption1;
    public String extraOption2;
    public String extraOption3;
    public int decodeFps;
    public float bitrateFactorA;
    public float bitrateFactorB;
    public float bitrateFactorC;
    public float bitrateFactorD;
    public int abrSwitchThreshold;
    public int abrMaxLevel2;
    public int ptsOffset;
    public int manifestVersion;
    public int audioTrackIndex2;
    public int audioTrackIndex4;
    public int subtitleTrackIndex;
    public int cachedFps;

    /**
     * An inner, non-static class, so each instance references the VideoEngine that created it. In
     * DNS cache entries, url holds an IP, codec a suffix, and bitrate and cacheFlag hold 1 or 0
     * flags.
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

    /**
     * A Runnable, so the file deletion can be queued and run later instead of inline.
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

    public static class WeakPlayStateSupplier implements IPlayStateSupplier {

        public WeakPlayStateSupplier(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public static class InitParamsHolder implements IInitParams {

        public InitParamsHolder(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    /**
     * Returns null when the model is null, when abrMode and abrRetry are both 0, when the model
     * lists no bitrates, or when the DASH check below rejects it. Otherwise returns a configured
     * module with its tracks loaded.
     */
    public final AbrController createAbrModule(IVideoModel videoModel) {

        Map<Integer, String> resMap;
        if (videoModel != null && (abrMode != 0 || abrRetry != 0)) {
            List<BitrateInfo> bitrateList = videoModel.oO0Oo0();
            if (bitrateList == null || bitrateList.size() == 0) {
                return null;
            }

            // Without DASH support and with abrRetry at 0 or below, abrMode is reset to 0, which
            // getIntProperty later reports for keys 29 and 494. With a positive abrRetry the
            // module is built anyway.
            if (!isDashPlayable(videoModel) && abrRetry <= 0) {
                abrMode = 0;
                return null;
            }

            // abrActive is set here and never cleared here, so once abrMode has been 1 it stays
            // true.
            abrActive = abrMode == 1 || abrActive;
            PlayerLogger.info("TTVideoEngine", String.format("[ABR] init ABR，algorithm type:%d", Integer.valueOf(abrAlgorithmType)));
            // These are static calls on AbrConfig, so the values are not held by this engine
            // instance. They are all set before the module is created below.
            AbrConfig.setMaxWidth(videoMaxWidth);
            AbrConfig.setInitialLevel(abrInitialLevel);
            AbrConfig.setBufferLevel(abrBufferLevel);
            AbrConfig.setTrackCount(abrTrackCount);
            AbrConfig.setFactorA(bitrateFactorA);
            AbrConfig.setFactorB(bitrateFactorB);
            AbrConfig.setFactorC(bitrateFactorC);
            AbrConfig.setFactorD(bitrateFactorD);
            // An index with no matching Resolution leaves the primary bitrate in AbrConfig
            // untouched, and so does a model that returns no bitrate info for it. The two blocks
            // below follow the same rules for the secondary and tertiary slots.
            Resolution primaryRes = Resolution.valueOf(primaryResolutionIndex);
            if (primaryRes != null) {
                resMap = null;
                // extraOption1 is passed under key 32 only when non-empty; otherwise the lookup
                // gets a null map.
                if (!TextUtils.isEmpty(extraOption1)) {
                    resMap = new HashMap<>();
                    resMap.put(32, extraOption1);
                }

                BitrateInfo bitrateInfo = videoModel.oOo00OO(primaryRes, resMap, true);
                if (bitrateInfo != null) {
                    AbrConfig.setPrimaryBitrate(bitrateInfo.getInt(3));
                }
            }

            Resolution secRes = Resolution.valueOf(secondaryResolutionIndex);
            if (secRes != null) {
                resMap = null;
                if (!TextUtils.isEmpty(extraOption2)) {
                    resMap = new HashMap<>();
                    resMap.put(32, extraOption2);
                }

                BitrateInfo bitrateInfo = videoModel.oOo00OO(secRes, resMap, true);
                if (bitrateInfo != null) {
                    AbrConfig.setSecondaryBitrate(bitrateInfo.getInt(3));
                }
            }

            Resolution tertiaryRes = Resolution.valueOf(tertiaryResolutionIndex);
            if (tertiaryRes != null) {

                resMap = null;
                if (!TextUtils.isEmpty(extraOption3)) {
                    resMap = new HashMap<>();
                    resMap.put(32, extraOption3);
                }

                BitrateInfo bitrateInfo = videoModel.oOo00OO(tertiaryRes, resMap, true);
                if (bitrateInfo != null) {
                    AbrConfig.setTertiaryBitrate(bitrateInfo.getInt(3));
                }
            }

            AbrController module = new DefaultABRModule(abrAlgorithmType);
            IABRInfoListener listener = new VideoEngine.AbrInfoListener(this);
            module.setInfoListener(listener);
            module.init(new VideoEngine.InitParamsHolder(this), new VideoEngine.WeakPlayStateSupplier(this));
            module.setDeviceInfo(new VideoEngine.DeviceInfoProvider(this));
            Map<String, Object> videoTracks = new HashMap<>();
            Map<String, Object> audioTracks = new HashMap<>();
            Iterator<BitrateInfo> iterator = bitrateList.iterator();

            // Walks the whole list, and the inner loop skips null entries. Only when the iterator
            // is exhausted are the tracks handed over, parameters 6 and 7 set, and the module
            // returned.
            while (true) {
                BitrateInfo bitrateInfo;
                do {
                    if (!iterator.hasNext()) {
                        module.setTracks(videoTracks, audioTracks);
                        module.setParam(6, abrSwitchThreshold);
                        module.setParam(7, abrMaxLevel2);
                        return module;
                    }

                    bitrateInfo = iterator.next();
                } while (bitrateInfo == null);

                // Every non-null entry whose type is not VIDEO is treated as audio.
                if (bitrateInfo.getType() == DefinitionUtils.VIDEO) {
                    VideoTrackInfo videoTrack = new VideoTrackInfo();
                    String key = bitrateInfo.getString(15);
                    videoTrack.setId(key);
                    videoTrack.setBitrate(bitrateInfo.getInt(3));
                    videoTrack.setCodec(bitrateInfo.getString(8));
                    videoTrack.setWidth(bitrateInfo.getInt(1));
                    videoTrack.setHeight(bitrateInfo.getInt(2));
                    // Frame rate -1 and a 5000 ms timeout are fixed for every video track rather
                    // than read from the bitrate info. Audio tracks get -1 channels and the same
                    // timeout.
                    videoTrack.setFps(-1);
                    videoTrack.setTimeoutMs(5000);
                    // A track with an empty or null key is built but dropped. Two entries with the
                    // same key leave only the later one in the map.
                    if (!TextUtils.isEmpty(key)) {
                        videoTracks.put(key, videoTrack);
                    }
                } else {
                    AudioTrackInfo audioTrack = new AudioTrackInfo();
                    String key = bitrateInfo.getString(15);
                    audioTrack.setId(key);
                    audioTrack.setBitrate(bitrateInfo.getInt(3));
                    audioTrack.setCodec(bitrateInfo.getString(8));
                    audioTrack.setChannels(-1);
                    audioTrack.setTimeoutMs(5000);
                    if (!TextUtils.isEmpty(key)) {
                        audioTracks.put(key, audioTrack);
                    }
                }
            }

        } else {
            return null;
        }
    }

    public final String getTempDirectory() {
        String cacheDir = Base64Codec.getCacheDirectory(appContext);
        // Returns null when no cache directory is available. Otherwise it appends the folder name;
        // for example, a cache directory "c" gives "c" + File.separator + "mediattmp".
        return cacheDir != null ? cacheDir + File.separator + "mediattmp" : null;
    }


    public final void applySource(String url) {
        eventLogger.oo0OoOo(url);
    }

    public void onDnsResolved(String resolvedIp) {
        // A cancelled engine only logs. Nothing is cached, reported or played.
        if (cancelled) {
            PlayerLogger.warn("TTVideoEngine", "_doParseDNSComplete should stop");
        } else {
            IVideoEventLogger logger = eventLogger;
            if (logger != null) {
                logger.O0(System.currentTimeMillis(), 0);
            }

            Uri parsedUri = Uri.parse(cacheRequestParams.activeUrlIndex);
            String host = parsedUri.getHost();
            PlayerLogger.debug("TTVideoEngine", String.format("dns success, host:%s, ip:%s", host, resolvedIp));
            String resolvedUrl = "";
            if (!TextUtils.isEmpty(host)) {
                try {
                    // String.replaceFirst reads the host as a regular expression, so each dot in
                    // it matches any character. Only the first match in the URL is swapped for the
                    // IP, which leaves the scheme, port, path and query as they were. If the
                    // replacement throws, resolvedUrl stays empty.
                    resolvedUrl = cacheRequestParams.activeUrlIndex.replaceFirst(host, resolvedIp);
                } catch (Exception e) {
                    PlayerLogger.error("TTVideoEngine", e.toString());
                }
            }

            String suffix = "";
            if (dnsParser != null) {
                // Without a parser the suffix stays empty.
                suffix = dnsParser.getSuffix();
            }

            // Entries are keyed by the original request URL. An existing entry keeps its bitrate
            // and cacheFlag and only takes the new IP in url and the parser suffix in codec. A new
            // entry stores isPrimary and isCached as 1 or 0 in bitrate and cacheFlag.
            VideoEngine.StreamInfo existing = cacheEntries.get(cacheRequestParams.activeUrlIndex);
            if (existing != null) {
                existing.url = resolvedIp;
                existing.codec = suffix;
            } else {
                StreamInfo newInfo = new StreamInfo(
                        resolvedIp,
                        suffix,
                        dnsParser.isPrimary() ? 1 : 0,
                        dnsParser.isCached() ? 1 : 0,
                        ""
                );
                cacheEntries.put(cacheRequestParams.activeUrlIndex, newInfo);
            }

            reportDnsCache();
            logFirstUrl(cacheRequestParams.activeUrlIndex);
            reportEvent2(host);
            notifyUrl(resolvedIp);
            // playVideo runs last, after the cache entry and all reports are updated. It receives
            // an empty resolvedUrl when the URL has no host or the replacement failed.
            playVideo(host, resolvedUrl);
        }
    }

    public final void onAudioRenderStart() {
        PlayerLogger.debug("TTVideoEngine", "_audioRenderStart,this:" + this);
        // audioRenderStarted is set only when both the logger and the player exist, so the event
        // is reported at most once. A call made while either is missing leaves the next call free
        // to report it.
        if (!audioRenderStarted) {
            IVideoEventLogger logger = eventLogger;
            if (logger != null) {
                MediaPlayer2 player = mediaPlayer;
                if (player != null) {
                    audioRenderStarted = true;
                    logger.oOo00OO(77, player.getLongProperty(628, 0L));
                }
            }
        }
    }

    public final void handleModelReady(IVideoModel videoModel) {
        // While the command channel runs, the model goes through it as message 301 instead of
        // being prepared in this call.
        if (commandChannel.isRunning(false)) {
            commandChannel.post(301, 0, 0, videoModel);
        } else {
            prepareSourceUrl(videoModel);
        }
    }

    public void seekToPosition(int position, boolean forceSeek) {
        PlayerLogger.debug("TTVideoEngine", String.format("_seekTo:%d", Integer.valueOf(position)));
        // Without a player, or with isMuted false, no seek happens and onSeekComplete(false) is
        // reported at once.
        if (mediaPlayer != null && isMuted) {
            // audioEnabled is set true below, so only a seek that begins with it false flushes the
            // session.
            if (!audioEnabled) {
                RenderSession session = abrHelper;
                if (session != null) {
                    session.flush();
                }
            }

            // The previous position is captured before seekTo moves the player, so the logger
            // receives both the old and the new position. forceSeek takes cacheSize2 instead of
            // the live position, the same choice case 52 of getIntProperty makes on
            // firstFrameOnTexture.
            int prevPosition = forceSeek ? cacheSize2 : getCurrentPosition2();
            // Proxy p2p is forbidden only when aspectMode is positive and the track has a positive
            // count and a non-empty URL. This happens before the player seeks.
            if (aspectMode > 0) {
                MediaTrack track = currentDataSource;
                if (track != null && track.count > 0 && !TextUtils.isEmpty(track.url)) {
                    PlayerLogger.debug("TTVideoEngine", "forbid proxy p2p when seek");
                    DnsManager.getInstance().forbidProxy(track.url);
                }
            }

            audioEnabled = true;
            // currentThreadTimeMillis counts CPU time of the calling thread, not elapsed wall
            // time.
            lastSeekTime = SystemClock.currentThreadTimeMillis();
            // Info 6 is sent before the seek, and info 1 with the target position after it.
            sendPlayInfo(6, 1L);
            mediaPlayer.seekTo(position);
            sendPlayInfo(1, position);
            eventLogger.o0ooOO0O(prevPosition, position, forceSeek);
        } else {
            onSeekComplete(false);
        }
    }

    // The argument is ignored; the stored looping flag is applied.
    public void applyLooping(boolean loop) {

        // eventLogger must be non-null, because it is called even when there is no player.
        MediaPlayer2 player = mediaPlayer;
        if (player != null) {
            player.setLooping(isLooping);
        }

        eventLogger.setLooping(isLooping);
    }


    // Returns the integer option stored under the given key; -1 for unknown keys or on error.
    public int getIntProperty(int propId) {

        // -1 is the starting value, so keys matched by no branch return it, including keys that
        // reach the innermost switches without a case.
        int result = -1;
        Throwable ex;
        // Keys 301, 302, 424 and 425 are handled by this if-chain and return audioBitrate,
        // logFilter, maxBitrateLevel and cacheSize. Every other key goes through the nested
        // switches.
        if (propId != 301) {
            if (propId != 302) {
                if (propId != 424) {
                    if (propId != 425) {
                        switch (propId) {
                            case 4:
                                try {
                                    result = bufferingLowWater;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 26:
                                try {
                                    result = lowDelayMode;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 29:
                            // Keys 29 and 494 both read abrMode.
                            case 494:
                                try {
                                    result = abrMode;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 33:
                                try {
                                    // Booleans report as 1 or 0, here and for key 313.
                                    result = allowMp4Dash ? 1 : 0;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 40:
                                try {
                                    result = eventLogger != null ? eventLogger.oO0Oo0O() : -1;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 41:
                                try {
                                    // The long from the logger is cast to int, so values outside
                                    // the int range wrap.
                                    result = eventLogger != null ? (int) eventLogger.o000O0Oo() : -1;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 42:
                                try {
                                    result = mediaPlayer != null ? mediaPlayer.getIntProperty(153, -1) : -1;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 43:
                                try {
                                    // Cases 43 to 46 ask the player only while the stored value is
                                    // negative, and they keep what they get. A value of 0 or more
                                    // is therefore returned without asking the player again. In
                                    // this case a missing player leaves the stored value as the
                                    // result.
                                    if (audioTrackIndex2 < 0 && mediaPlayer != null) {
                                        audioTrackIndex2 = mediaPlayer.getIntProperty(157, -1);
                                    }
                                    result = audioTrackIndex2;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 44:
                                try {
                                    if (audioTrackIndex4 < 0) {
                                        audioTrackIndex4 = mediaPlayer.getIntProperty(158, -1);
                                    }
                                    result = audioTrackIndex4;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 45:
                                try {
                                    if (subtitleTrackIndex < 0) {
                                        subtitleTrackIndex = mediaPlayer.getIntProperty(141, -1);
                                    }
                                    result = subtitleTrackIndex;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 46:
                                try {
                                    if (cachedFps < 0) {
                                        cachedFps = mediaPlayer.getIntProperty(140, -1);
                                    }
                                    result = cachedFps;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 47:
                                try {
                                    result = playMode2;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 48:
                                try {
                                    // Without a context -1 is reported; a negative volume reads as 0.
                                    if (appContext != null) {
                                        // "audio" is Context.AUDIO_SERVICE, and stream 3 is
                                        // AudioManager.STREAM_MUSIC.
                                        AudioManager audioMgr = (AudioManager) appContext.getSystemService("audio");
                                        result = audioMgr != null ? audioMgr.getStreamMaxVolume(3) : -1;
                                        result = result < 0 ? 0 : result;
                                    }
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 49:
                                try {
                                    if (appContext != null) {
                                        AudioManager audioMgr = (AudioManager) appContext.getSystemService("audio");
                                        // Same rules as case 48, applied to the current rather
                                        // than the maximum volume.
                                        result = audioMgr != null ? audioMgr.getStreamVolume(3) : -1;
                                        result = result < 0 ? 0 : result;
                                    }
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 50:
                                try {
                                    result = bitrateIndex;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 51:
                                try {
                                    result = audioMode;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 52:
                                try {
                                    result = firstFrameOnTexture ? cacheSize2 : getCurrentPosition2();
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 53:
                                try {
                                    result = abrHelper != null ? abrHelper.getState() : -1;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 54:
                                try {
                                    result = lastLoadError;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 55:
                                try {
                                    result = currentPosition;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 56:
                                try {
                                    result = loadState;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            case 57:
                                try {
                                    result = playState;
                                } catch (Throwable t) {
                                    ex = t;
                                    PlayerLogger.logException(ex);
                                    return result;
                                }
                                break;
                            default:
                                switch (propId) {
                                    case 160:
                                        try {
                                            result = bufferDurationMs;
                                        } catch (Throwable t) {
                                            ex = t;
                                            PlayerLogger.logException(ex);
                                            return result;
                                        }
                                        break;
                                    default:
                                        switch (propId) {
                                            case 313:
                                                try {
                                                    result = checkHijack ? 1 : 0;
                                                } catch (Throwable t) {
                                                    ex = t;
                                                    PlayerLogger.logException(ex);
                                                    return result;
                                                }
                                                break;
                                            case 416:
                                                try {
                                                    result = prefetchCount;
                                                } catch (Throwable t) {
                                                    ex = t;
                                                    PlayerLogger.logException(ex);
                                                    return result;
                                                }
                                                break;
                                            case 480:
                                                try {
                                                    result = audioTrackIndex;
                                                } catch (Throwable t) {
                                                    ex = t;
                                                    PlayerLogger.logException(ex);
                                                    return result;
                                                }
                                                break;
                                            default:
                                                switch (propId) {
                                                    case 499:
                                                        try {
                                                            result = ptsOffset;
                                                        } catch (Throwable t) {
                                                            ex = t;
                                                            PlayerLogger.logException(ex);
                                                            return result;
                                                        }
                                                        break;
                                                    default:
                                                        switch (propId) {
                                                            case 525:
                                                                try {
                                                                    result = decodeFps;
                                                                } catch (Throwable t) {
                                                                    ex = t;
                                                                    PlayerLogger.logException(ex);
                                                                    return result;
                                                                }
                                                                break;
                                                            default:
                                                                switch (propId) {
                                                                    case 530:
                                                                        try {
                                                                            result = networkType;
                                                                        } catch (Throwable t) {
                                                                            ex = t;
                                                                            PlayerLogger.logException(ex);
                                                                            return result;
                                                                        }
                                                                        break;
                                                                    default:
                                                                        switch (propId) {
                                                                            case 533:
                                                                                try {
                                                                                    result = manifestVersion;
                                                                                } catch (Throwable t) {
                                                                                    ex = t;
                                                                                    PlayerLogger.logException(ex);
                                                                                    return result;
                                                                                }
                                                                                break;
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                    } else {
                        try {
                            result = cacheSize;
                        } catch (Throwable t) {
                            PlayerLogger.logException(t);
                            return result;
                        }
                    }
                } else {
                    try {
                        result = maxBitrateLevel;
                    } catch (Throwable t) {
                        ex = t;
                        PlayerLogger.logException(ex);
                        return result;
                    }
                }
            } else {
                try {
                    result = logFilter;
                } catch (Throwable t) {
                    ex = t;
                    PlayerLogger.logException(ex);
                    return result;
                }
            }
        } else {
            try {
                result = audioBitrate;
            } catch (Throwable t) {
                ex = t;
                PlayerLogger.logException(ex);
                return result;
            }
        }

        return result;
    }

    public final void onResolutionChanged(Resolution resolution) {
        String resolutionUrl = getResolutionUrl(resolution);
        if (looping) {
            // Once a non-Auto resolution arrives, looping turns false and stays false here. From
            // then on o0oO0Ooo is skipped, while ooooOoO0 runs on every change. Example: the
            // sequence Auto, Auto, a non-Auto value, Auto calls o0oO0Ooo three times and ooooOoO0
            // four times. eventLogger must be non-null.
            looping = resolution == Resolution.Auto;
            eventLogger.o0oO0Ooo(resolutionUrl);
        }

        eventLogger.ooooOoO0(resolutionUrl);
    }
}
