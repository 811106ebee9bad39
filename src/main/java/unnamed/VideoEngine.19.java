package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VideoEngine {
    /**
     * Static, so one sink is shared by every engine in the process. Key 74 of the info provider
     * reports its id, or -1 when none is set.
     */
    public static SharedPlayerSink sharedSink = null;
    public MediaStateCallback currentTrack;
    public Runnable pendingRunnable;
    public PlaybackStatistics statistics;
    public Handler eventHandler;
    public Map<Resolution, Integer> resolutionIndexMap;
    public Map<Integer, String> bitrateUrlMap;
    public int playbackState;
    public int playState;
    public Boolean autoPlay2;
    public String currentUrl;
    public MediaTrack currentDataSource;
    public Map<Resolution, String> resolutionUrlMap;
    public String fallbackApi;
    public IVideoEventLogger eventLogger;
    public Resolution currentResolution;
    public String cacheKey4;
    public IVideoModel videoModel;
    public BitrateInfo videoInfo;
    public TickListener engineCallback;
    public Map<String, StreamInfo> cacheEntries;
    public Resolution previousResolution;
    public int bufferSeconds2 = 30;
    public long startTimeMs = 0L;
    public int progressIntervalMs = 500;
    public int lastErrorCode = -1;
    public int retryCount = 0;
    public boolean hardwareDecode = false;
    public boolean bufferingFlag = false;
    public int audioTrackIndex3 = 0;
    public int audioTrack3 = 0;
    public int bufferingCount = 0;
    public int errorRetries2 = 0;
    public int dnsFailCode = -1;
    public boolean isMuted = false;
    public boolean hardwareDecode2 = false;
    public boolean audioEnabled = false;
    public boolean cpuTimerRunning = false;
    public long bufferedDuration = 0L;
    public boolean cancelled = false;
    public int networkType = 0;
    public int audioTrackIndex = 0;

    // Answers numeric property queries about the engine and its player for event logging.
    public static class EngineInfoProvider implements PlayerInfoProvider {

        /**
         * The engine is held weakly so this provider does not keep it alive. Every query first
         * checks that the engine is still reachable.
         */
        public final WeakReference<VideoEngine> engineRef;

        public EngineInfoProvider(VideoEngine engine) {
            this.engineRef = new WeakReference<>(engine);
        }

        @Override
        public String getStringProperty(int key) {
            VideoEngine engine = this.engineRef.get();
            // Once the engine is gone, string queries answer an empty string, never null.
            if (engine == null) {
                return "";
            }
            switch (key) {
                case 0:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        // A non-negative codec value from the engine wins. Only a negative one
                        // falls back to the player, whose default is -1.
                        int codec = VideoEngine.getRetryLimit(engine);
                        if (codec < 0) {
                            codec = VideoEngine.getMediaPlayer(engine).getIntProperty(141, -1);
                        }
                        // Codec 0 maps to "h264" and 1 to "bytevc1". Any other value, including
                        // -1, falls through to the empty string.
                        if (codec == 0) {
                            return "h264";
                        }
                        if (codec == 1) {
                            return "bytevc1";
                        }
                        break;
                    }
                    break;
                case 1:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        // Output values other than 0 and 1 fall through to the empty string.
                        int output = VideoEngine.getMediaPlayer(engine).getIntProperty(139, -1);
                        if (output == 0) {
                            return "opengl";
                        }
                        if (output == 1) {
                            return "nativewindow";
                        }
                        break;
                    }
                    break;
                case 2:
                    MediaPlayer2 player = VideoEngine.getMediaPlayer(engine);
                    return player != null ? player.getStringProperty(5002) : "";
                case 3:
                    return VideoEngine.getEngineVersion(engine);
                case 4:
                    // Reports "own" when the engine has no DNS provider set, and "user" otherwise.
                    return engine.getDnsProvider() == null ? "own" : "user";
                case 5:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getStringProperty(71);
                    }
                    break;
                case 20:
                    // Resolves the renderer's url through the shared DnsManager, or answers an
                    // empty string when there is no renderer.
                    return VideoEngine.getRenderer(engine) != null ? DnsManager.getInstance().resolveHost(VideoEngine.getRenderer(engine).url) : "";
                case 29:
                    return VideoEngine.getSessionKey(engine);
                case 31:
                    // Any exception while reading the Build field is logged, and the break then
                    // leads to the empty string.
                    try {
                        return Build.BOARD;
                    } catch (Exception e) {
                        PlayerLogger.logException(e);
                        break;
                    }
                case 32:
                    try {
                        return Build.HARDWARE;
                    } catch (Exception e2) {
                        PlayerLogger.logException(e2);
                        break;
                    }
                case 33:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getStringProperty(200);
                    }
                    break;
                case 37:
                    return PlayerConfig.getInstance().getConfigValue(6);
                case 46:
                    return VideoEngine.getVideoEventLogger(engine) != null ? VideoEngine.getVideoEventLogger(engine).getExtraInfo() : "";
                case 55:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getStringProperty(609);
                    }
                    break;
                case 65:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getStringProperty(516);
                    }
                    break;
            }
            return "";
        }

        @Override
        public int getIntProperty(int key) {
            VideoEngine engine = this.engineRef.get();
            // Int queries answer 0 when the engine is gone, and unknown keys also answer 0.
            if (engine == null) {
                return 0;
            }
            switch (key) {
                case 21:
                    return VideoEngine.getCurrentPosition4(engine);
                case 22:
                    return VideoEngine.getStreamType(engine);
                case 23:
                    return engine.playState;
                case 24:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    // The engine caches this value lazily, and a negative value means it has not
                    // been fetched yet. The player is asked once and the result is stored. If the
                    // player itself answers -1, the cached value stays negative and the player is
                    // asked again on the next query.
                    if (VideoEngine.getDecodeMode(engine) < 0) {
                        VideoEngine.setDecodeMode(engine, VideoEngine.getMediaPlayer(engine).getIntProperty(157, -1));
                    }
                    return VideoEngine.getDecodeMode(engine);
                case 25:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    // Same lazy caching as the decode mode. A negative size index is refetched
                    // from the player on every query until the player returns a non-negative
                    // value.
                    if (VideoEngine.getSizeIndex(engine) < 0) {
                        VideoEngine.setSizeIndex(engine, VideoEngine.getMediaPlayer(engine).getIntProperty(158, -1));
                    }
                    return VideoEngine.getSizeIndex(engine);
                case 26:
                    return (int) engine.getScreenBrightness();
                case 27:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        // Answers 1 or 0 when a player exists and -1 when it does not, so a
                        // missing player can be told apart from hardware being off. Other
                        // player-backed keys are not uniform: some answer 0 without a player and
                        // some answer -1.
                        return VideoEngine.getMediaPlayer(engine).isHardwareEnabled() ? 1 : 0;
                    }
                    return -1;
                case 30:
                    return VideoEngine.getSeekCount(engine);
                case 34:
                    return VideoEngine.getFrameCount(engine);
                case 35:
                    return VideoEngine.getMaxRetries(engine);
                case 36:
                    return VideoEngine.getAudioTrack(engine);
                case 42:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    return VideoEngine.getMediaPlayer(engine).getIntProperty(221, -1);
                case 43:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    return VideoEngine.getMediaPlayer(engine).getIntProperty(222, -1);
                case 44:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    return VideoEngine.getMediaPlayer(engine).getIntProperty(245, -1);
                case 48:
                    // This query has a side effect: it removes from the shared DownloadCache the
                    // entry named by the event logger's ooOOO00O value. It always answers 0.
                    DownloadCache.getInstance().remove(VideoEngine.getVideoEventLogger(engine).ooOOO00O());
                    return 0;
                case 49:
                    if (VideoEngine.getMediaPlayer(engine) == null) {
                        return 0;
                    }
                    return VideoEngine.getMediaPlayer(engine).getIntProperty(44, -1);
                case 61:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getIntProperty(53, -1);
                    }
                    return -1;
                case 63:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getIntProperty(403, -1);
                    }
                    return -1;
                case 64:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getIntProperty(402, -1);
                    }
                    return -1;
                case 67:
                    // A positive value from the engine wins. Otherwise the player's current
                    // position is reported, or -1 when there is no player.
                    if (VideoEngine.getPollInterval(engine) > 0) {
                        return VideoEngine.getPollInterval(engine);
                    }
                    return VideoEngine.getMediaPlayer(engine) != null ? VideoEngine.getMediaPlayer(engine).getCurrentPosition() : -1;
                case 69:
                    if (VideoEngine.getMediaPlayer(engine) != null) {
                        return VideoEngine.getMediaPlayer(engine).getIntProperty(601, -1);
                    }
                    return -1;
                case 74:
                    // The static shared sink is read once into a local, so the null check and the
                    // call see the same reference.
                    SharedPlayerSink sink = VideoEngine.sharedSink;
                    if (sink != null) {
                        return sink.getSinkId();
                    }
                    return -1;
                default:
                    return 0;
            }
        }

        @Override
        public long getLongProperty(int key) {
            VideoEngine engine = this.engineRef.get();
            if (engine == null) {
                return 0;
            }
            // Every long query needs a live player. With no engine or no player the answer is 0
            // for any key, even for keys whose player default is -1.
            if (VideoEngine.getMediaPlayer(engine) == null) {
                return 0;
            }
            switch (key) {
                case 7:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(68, 0);
                case 10:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(69, 0);
                case 11:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(70, 0);
                case 12:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(75, 0);
                case 13:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(76, 0);
                case 14:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(77, 0);
                case 15:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(78, 0);
                case 16:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(156, -1);
                case 17:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(155, -1);
                case 18:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(163, -1);
                case 19:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(162, -1);
                case 38:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(307, -1);
                case 39:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(308, -1);
                case 40:
                    return VideoEngine.getTimestamp(engine);
                case 41:
                    return VideoEngine.getLastProgress(engine);
                case 45:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(152, -1);
                case 51:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(267, 0);
                case 52:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(268, 0);
                case 53:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(269, 0);
                case 54:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(606, -1);
                case 56:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(45, -1);
                case 57:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(607, -1);
                case 58:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(608, -1);
                case 66:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(517, -1);
                case 68:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(72, -1);
                case 70:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(636, -1);
                case 71:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(637, -1);
                case 72:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(638, -1);
                case 73:
                    return VideoEngine.getMediaPlayer(engine).getLongProperty(639, -1);
                default:
                    return 0;
            }
        }

        @Override
        public Map collectStats() {
            VideoEngine engineRef = this.engineRef.get();
            // Returns null rather than an empty map when the engine or its player is gone.
            if (engineRef == null) {
                return null;
            }
            MediaPlayer2 player = VideoEngine.getMediaPlayer(engineRef);
            if (player == null) {
                return null;
            }
            // The string keys are what consumers of the map read. download_speed and avGap default
            // to -1 so a missing value differs from a real zero; the other keys default to 0.
            Map map = new HashMap();
            map.put("vds", player.getLongProperty(45, 0));
            map.put("vps", player.getLongProperty(46, 0));
            map.put("download_speed", player.getLongProperty(63, -1));
            map.put("vlen", player.getLongProperty(72, 0));
            map.put("alen", player.getLongProperty(73, 0));
            map.put("vDecLen", player.getLongProperty(602, 0));
            map.put("aDecLen", player.getLongProperty(603, 0));
            map.put("vBaseLen", player.getLongProperty(604, 0));
            map.put("aBaseLen", player.getLongProperty(605, 0));
            map.put("avGap", player.getLongProperty(606, -1));
            map.put("single_vds", player.getLongProperty(145, 0));
            return map;
        }

        @Override
        public Map collectVersionInfo() {
            VideoEngine engineRef = this.engineRef.get();
            if (engineRef == null) {
                return null;
            }
            Map map = new HashMap();
            String prop = ConfigReader.getConfigString(14, "");
            // Output modes 0 and 1 report pv "3.0" with the configured pc string. Mode 2 reports
            // pv "1.0" with pc fixed to "0", and any other mode reports pv "4.0". The sv and
            // sdk_version values are the same in every branch.
            if (VideoEngine.getOutputMode(engineRef) == 0 || VideoEngine.getOutputMode(engineRef) == 1) {
                map.put("sv", "5.6");
                map.put("pv", "3.0");
                map.put("pc", prop);
                map.put("sdk_version", "1.10.21.6-tob");
            } else if (VideoEngine.getOutputMode(engineRef) == 2) {
                map.put("sv", "5.6");
                map.put("pv", "1.0");
                map.put("pc", "0");
                map.put("sdk_version", "1.10.21.6-tob");
            } else {
                map.put("sv", "5.6");
                map.put("pv", "4.0");
                map.put("pc", prop);
                map.put("sdk_version", "1.10.21.6-tob");
            }
            // The ffmpeg version is looked up by reflection. Any Throwable, such as a missing
            // class or method, is logged and the "ffv" key is left out, so the rest of the map is
            // still returned.
            try {
                map.put("ffv", (String) Class.forName("com.bytedance.sdk.pai.proguard.aw.a").getMethod("getFFmpegVersion").invoke(null));
            } catch (Throwable th) {
                PlayerLogger.logError("TTVideoEngine", "get ffmpeg version error: " + th.toString());
            }
            return map;
        }

        @Override
        public String getCacheDirectory() {
            VideoEngine engineRef = this.engineRef.get();
            // A cache directory is resolved only for a live engine whose value here is non-zero.
            // Otherwise the state is logged and null is returned.
            if (engineRef != null && VideoEngine.getNetworkErrors(engineRef) != 0) {
                return PlayerConfig.getInstance().resolveCacheDir(VideoEngine.getCachePath(engineRef));
            }
            PlayerLogger.logInfo("TTVideoEngine", "videoEngine is:" + engineRef + ", dataloader enable:" + VideoEngine.getNetworkErrors(engineRef));
            return null;
        }
    }

    /**
     * A non-static inner class, so every instance keeps a reference to the engine that created it.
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

    public static class LogDelegate implements com.bytedance.sdk.pai.proguard.av.g.a_2 {
        public LogDelegate() {
        }

        @Override
        public int log(String tag, String message) {
            PlayerLogger.logDebug(tag, message);
            return 0;
        }
    }

    public static class InitParamsHolder implements IInitParams {
        public InitParamsHolder(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    /**
     * Keeps a strong reference to the given context until run is called. Run clears the
     * Base64Codec cache for that context.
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
}
