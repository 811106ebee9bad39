package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Map;

public class VideoEngine {

    public EngineHelper engineHelper;
    public boolean asyncSrInitPending;
    public Runnable pendingRunnable;
    public boolean fallbackPlayerFlag;
    public Handler eventHandler;
    public PlayerDelegate dnsProvider;
    public com.bytedance.sdk.pai.proguard.av.h drmHelper;
    public EngineTracker engineTracker;
    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;
    public String videoId;
    public int playState;
    public MediaPlayer2 mediaPlayer;
    public EngineObserver engineObserver;
    public Boolean cachedOptionValue;
    public DrmManager dnsParser;
    public RenderCallback errorCallback;
    public String currentUrl;
    public AbrHelper abrHelper;
    public ProxyPlayInfo proxyInfo;
    public CommandChannel commandChannel;
    public String sourceKey;
    public boolean autoPlay3;
    public IVideoEventLogger eventLogger;
    public int decoderType;
    public VideoEngineListener dataSource3;
    public IVideoModel videoModel;
    public Context appContext;
    public MediaPlayer2 pendingPlayer;
    public int retryCount2;
    public Map<String, StreamEntry> entryCache;
    public int defaultFps = 30;
    public long startTimeMs = 0L;
    public int progressIntervalMs = 500;
    public int lastErrorCode = -1;
    public boolean isMuted = false;
    public boolean byteVc1Enabled = false;
    public boolean abrEnabled = false;
    public boolean hasAudio = false;
    public int cacheMode = 0;
    public boolean hasExpiringUrl = false;
    public boolean backgroundPlay = false;
    public int logFilter = 0;
    public int audioBitrate = 0;
    public int playInfoState = 0;
    public int bufferedIndex = 0;
    public int maxDecodeFrames = 0;
    /**
     * This value also serves as the frame rate above which canKeepUpDecoding halves the rate.
     */
    public int logMask = 0x1f;
    public int audioStreamMode = 0;
    public int bufferStrategy = 2;
    public int bufferDurationMs = 0;
    public float abrFactor = 0.25f;
    public int bufferedPosition = 0;
    public boolean fullscreen = false;
    public boolean bufferingLocked = false;
    public int currentPosition = 0;
    public int loadState = 0;
    public boolean firstFrameRenderFlag = false;
    public boolean firstFrameOnTexture = false;
    public boolean autoPlay4 = false;
    public int cacheSize2 = 0;
    public int cacheTimeout = 0;
    public String currentVideoPath = null;
    public boolean hardwareDecode2 = false;
    public boolean ifHardwareDecode = false;
    public PlayerExtension playerExtension = null;
    public String mediaCodecKey = "";
    public String audioCodecKey = "";
    public boolean allowMp4Dash = false;
    public boolean hasPlaylistSource = false;
    public int errorCount = 0;
    public boolean hasErrored = false;
    public boolean autoRotate = true;
    public boolean allowErrorLog = true;
    public boolean allowFirstFrameLog = true;
    public boolean forceNotify = false;
    public boolean cancelled = false;
    public long bufferStartMs2 = 0L;
    public boolean dashEnabled = false;
    public int bufferSize = 0;
    public int loopState = -1;
    public int mdlPlayInfoLevel = 0;
    public boolean isBuffering = false;
    public boolean isAudioMuted = false;
    public boolean dnsCacheEnabled = false;
    public int seekRetry = 0;
    public int playMode = 1;
    public int loopCount2 = 0;
    public int lastErrorCode2 = 0;
    public int lastSeekPos = 0;
    public int playSpeedState = 0;
    public long lastReportTimeMs = 0L;
    public DualValue subtitleGroupId = new DualValue();
    public int eventCount = 0;
    public float downloadRatio = 0.0f;
    public String traceId;
    public int subtitleTrackCount;
    public float cachedVolume;

    public static class DeleteFileTask implements Runnable {

        public File file;

        public DeleteFileTask(File f) {
            file = f;
        }

        @Override
        public void run() {
            Base64Codec.deleteFile(file);
        }
    }

    /**
     * Holds a value that can be temporarily overridden by a second one.
     */
    public class DualValue {
        public String overrideValue;
        public String defaultValue;
        public boolean useOverride = false;

        public DualValue() {}

        public void setOverride(String value) {
            overrideValue = value;
            useOverride = true;
        }

        /**
         * Setting the default also drops any override.
         */
        public void setDefault(String value) {
            defaultValue = value;
            useOverride = false;
        }

        public String getValue() {
            // An override set to null is still returned in place of the default.
            if (useOverride) {
                return overrideValue;
            }
            return defaultValue;
        }
    }

    public static class AbrInfoListener implements IABRInfoListener {

        public AbrInfoListener(VideoEngine videoengine) {
            new WeakReference<>(videoengine);
        }
    }

    public static class InitParamsHolder implements IInitParams {

        public InitParamsHolder(VideoEngine videoengine) {
            new WeakReference<>(videoengine);
        }
    }

    /**
     *获取一个可用的dns解析器
     * 获取设置的dns解析器，如果没有 获取全局的dns解析器，都没有时返回 null
     */
    public PlayerDelegate getDnsProvider() {
        if(dnsProvider != null)
            return dnsProvider;
        if(FeatureFlags2.globalDnsProvider != null)
            return FeatureFlags2.globalDnsProvider;
        else
            return null;
    }

    public final void parseDns(String s) {
        PlayerLogger.info("TTVideoEngine", String.format("hostnameURL:%s", new Object[] {
            s
        }));
        // A released engine does not start a new DNS lookup.
        if(cancelled) {
            PlayerLogger.warn("TTVideoEngine", "_parseDNS should stop");
            return;
        }
        playState = 2;
        if(eventLogger != null)
            eventLogger.oooO(System.currentTimeMillis(), 0);
        try {
            dnsParser = new DrmManager(appContext, (new URL(s)).getHost(), getDnsProvider());
            dnsParser.setListener(new DnsListener(this));
            // A nonzero errorCount marks this lookup as a retry.
            if(errorCount != 0)
                dnsParser.markRetry();
            dnsParser.setDashEnabled(dashEnabled);
            if(bufferSize > 0)
                dnsParser.setBufferSize(bufferSize);
            // Cached DNS info is used only when a video model is available to supply it.
            if(dnsCacheEnabled && videoModel != null) {
                dnsParser.setCacheEnabled(dnsCacheEnabled);
                dnsParser.setCacheInfo(videoModel.oooooOOo(), videoModel.o000oooo(216));
            }
            dnsParser.start();
            return;
        }
        catch(Exception exception) {
            PlayerLogger.logThrowable(exception);
        }
    }

    public boolean queryPlayerFlag() {
        boolean flag = this.fallbackPlayerFlag;
        MediaPlayer2 player = this.mediaPlayer;
        // Without a player, the stored fallback flag is returned.
        return player != null ? player.getPlayerFlag() : flag;
    }

    public void sendPlayInfo(int key, long value) {
        // Play info is forwarded only when playMode is nonzero and playInfoState is not 1.
        // Otherwise it falls through to the log line at the end.
        if (playMode != 0 && playInfoState != 1) {
            ProxyPlayInfo proxyInfo = this.proxyInfo;
            int xyKey = 3;
            int mdlKey = -1;
            // The proxy path wins over the MDL path when a proxy mode is set and a file key
            // exists. Key 0 maps to 2, key 2 keeps 3, and every other key maps to -1.
            if (proxyInfo != null && proxyInfo.mode > 0 && !TextUtils.isEmpty(proxyInfo.fileKey)) {
                if (key != 0) {
                    if (key != 2) {
                        xyKey = -1;
                    }
                } else {
                    xyKey = 2;
                }
                // Key 1 carries the play position, which the proxy takes through its own call
                // instead of a keyed value.
                if (key == 1) {
                    PlayerLogger.verbose("PROXY-XY-SETPLAYINFO",
                            String.format("set play info into xyproxy p2p  key is play pos value:%d", Long.valueOf(value)));
                    XyProxyClient.getInstance().setPlayPosition(this.proxyInfo.fileKey, value);
                } else {
                    PlayerLogger.verbose("PROXY-XY-SETPLAYINFO",
                            String.format("set play info into xyproxy p2p key:%d value:%d", Integer.valueOf(xyKey),
                            Long.valueOf(value)));
                    XyProxyClient.getInstance().setPlayInfo(this.proxyInfo.fileKey, xyKey, value);
                }
            } else if (mdlPlayInfoLevel > 0) {
                // The MDL path reports nothing without a trace id.
                if (TextUtils.isEmpty(traceId)) {
                    PlayerLogger.verbose("TTVideoEngine", "trace id null, not allow setplayinfo");
                    return;
                }
                // Keys 0 to 6 map to MDL keys 22 to 28. Any other key is sent as -1.
                switch (key) {
                    case 0:
                        mdlKey = 22;
                        break;
                    case 1:
                        mdlKey = 23;
                        break;
                    case 2:
                        mdlKey = 24;
                        break;
                    case 3:
                        mdlKey = 25;
                        break;
                    case 4:
                        mdlKey = 26;
                        break;
                    case 5:
                        {
                            MediaPlayer2 player = this.mediaPlayer;
                            if (player == null) {
                                PlayerLogger.verbose("MDL-SETPLAYINFO",
                                        "mediaplayer is null not allow set PLAY_INFO_CURRENT_BUFFER");
                                return;
                            }
                            // A value of -1 asks for the buffered position. It is the smaller of
                            // the audio (73) and video (72) positions, for example 4000 and 3500
                            // give 3500. When only one of them is non-negative, that one is used.
                            if (value == -1L) {
                                value = player.getLongOption(73, -1L);
                                long videoPos = this.mediaPlayer.getLongOption(72, -1L);
                                if (value >= 0L && videoPos >= 0L) {
                                    value = Math.min(value, videoPos);
                                } else if (videoPos >= 0L) {
                                    value = videoPos;
                                }
                            }
                            mdlKey = 27;
                            break;
                        }
                    case 6:
                        mdlKey = 28;
                        break;
                    default:
                        break;
                }
                MdlManager.getInstance().setPlayInfo(mdlKey, traceId, value);
                PlayerLogger.verbose("MDL-SETPLAYINFO",
                        String.format("set play info into mdl key:%d value:%d traceid:%s", Integer.valueOf(mdlKey),
                        Long.valueOf(value), traceId));
            }
            return;
        }
        PlayerLogger.verbose("TTVideoEngine", "not enable set playinfo");
    }

    public final void onRenderStart() {
        PlayerLogger.info("TTVideoEngine", (new StringBuilder()).append("start to render,this:").append(this).toString());
        if(forceNotify)
            setPlaybackState(1);
        int languageCount = 0;
        IVideoModel model = videoModel;
        if(model != null && model.o000oOoO() != null && subtitleTrackCount > 0) {
            languageCount = model.o000oOoO().length;
            PlayerLogger.debug("TTVideoEngine", (new StringBuilder()).append("subtitle language num:").append(languageCount).toString());
        }
        // Subtitle info is fetched only when tracks are expected, autoPlay4 is off and the model
        // lists at least one language.
        if(subtitleTrackCount > 0 && !autoPlay4 && languageCount > 0) {
            PlayerLogger.debug("TTVideoEngine", "start fetch sub info");
            fetchSubInfo();
        }
        cachePlayerInfo();
        isBuffering = true;
        if(autoPlay3) {
            if (asyncSrInitPending && surfaceRenderer == null) {
                // Release the texture surface off the calling thread
                AsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        com.bytedance.sdk.pai.proguard.av.k texture = createMediaInfoOf(VideoEngine.this, true);
                        if (texture != null) {
                            texture.release();
                        }
                        setPrepared(VideoEngine.this, false);
                    }
                });
            }
            if(surfaceRenderer != null && mediaPlayer != null) {
                float fps = cachedVolume;
                PlayerLogger.debug("TTVideoEngine", (new StringBuilder()).append("open sr = ").append(retryCount2).append(",open sr check fps: = ").append(fps).toString());
                // cachedVolume holds the frame rate cached from option 151. An unknown rate or one
                // of 31 or more forces retryCount2 to 0, so SR opens only below 31 fps with
                // retryCount2 equal to 1.
                if(fps <= 0.0F || fps >= 31.0F)
                    retryCount2 = 0;
                if(retryCount2 == 1) {
                    PlayerLogger.debug("TTVideoEngine", "open SR after first frame render");
                    surfaceRenderer.b(1);
                } else {
                    PlayerLogger.debug("TTVideoEngine", "close SR after first frame render");
                    surfaceRenderer.b(0);
                }
                eventLogger.o0O00O0o(28, retryCount2);
            }
        }
        setVideoSize(1, -1);
        if(abrHelper != null)
            abrHelper.onRenderStart();
        if(lastErrorCode >= 0 && mediaPlayer != null && progressIntervalMs > 0) {
            eventHandler = new Handler();
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if(getMediaPlayer(VideoEngine.this) != null) {
                        long l = getMediaPlayer(VideoEngine.this).getLongOption(63, 0L);
                        if(l >= 0L && getPlaybackHolder(VideoEngine.this) != null)
                            getPlaybackHolder(VideoEngine.this).onTick(l);
                        // The tick reschedules itself, using the getPreloadCount value as the
                        // delay, only while getLastErrorCode is 1, or is 0 and the position read
                        // is negative.
                        if((getLastErrorCode(VideoEngine.this) == 1 || getLastErrorCode(VideoEngine.this) == 0 && l < 0L)
                                && getPreloadCount(VideoEngine.this) > 0)
                            getCallbackHandler(VideoEngine.this).postDelayed(getProgressTask(VideoEngine.this), getPreloadCount(VideoEngine.this));
                    }
                }
            };
            // The first tick waits one and a half intervals. With the default of 500 ms that is
            // 750 ms.
            eventHandler.postDelayed(pendingRunnable, progressIntervalMs + progressIntervalMs / 2);
        }
        // A pending start position is applied after a first frame on texture or after an error,
        // and the error flag is then cleared.
        if(firstFrameOnTexture || hasErrored) {
            if(cacheSize2 != 0 && isPlayerReady2())
                seekToPosition(cacheSize2, firstFrameOnTexture);
            hasErrored = false;
            eventLogger.oO00OOO();
        }
        if(cacheTimeout != 0 && isPlayerReady2())
            seekToPosition(cacheTimeout, firstFrameOnTexture);
        // cacheTimeout is a one-shot start position. It is cleared even when the player was not
        // ready to seek.
        cacheTimeout = 0;
        if(firstFrameOnTexture && !isPlayerReady2()) {
            firstFrameOnTexture = false;
            setCpuTimeTracking(false);
            IVideoEventLogger logger = eventLogger;
            if(logger != null)
                logger.o000oooo(true);
        }
        // A successful render resets the error and seek counters for the next failure.
        errorCount = 0;
        lastSeekPos = 0;
        // While a remote channel is active, render start goes to it as event 406 and local
        // listeners are not called.
        if(commandChannel.isRemoteActive())
            commandChannel.sendEvent(406, 0, 0, null);
        else {
            if(dataSource3 != null) {
                PlayerLogger.info("TTVideoEngine", "notify render start");
                dataSource3.onRenderStart(this);
            }
            if(errorCallback != null) {
                PlayerLogger.info("TTVideoEngine", "notify render start");
                errorCallback.onRenderStart(this);
                throw null;
            }
        }
        // Key 0 reports render start, which becomes proxy key 2 or MDL key 22.
        sendPlayInfo(0, 0L);
    }

    public void release() {
        PlayerLogger.info("TTVideoEngine", (new StringBuilder()).append("release,").append(this).toString());
        // cancelled is set before anything else so that a later parseDns call returns early.
        cancelled = true;
        if(commandChannel.shouldForward(false))
            commandChannel.sendCommand(4);
        else
            releasePlayer();
    }

    public final boolean resolveLoop(boolean flag) {
        // loopState 1 forces looping and 0 forbids it. Any other value, -1 by default, defers to
        // the caller's flag.
        if(this.loopState == 1) {
            return true;
        } else if(loopState == 0)
            return false;
        return flag;
    }

    public float getFloatProperty(int key) {
        MediaPlayer2 player = mediaPlayer;
        float f = 0.0f;
        try {
            switch(key) {
                case 70:
                    // The first positive value is cached, and later calls skip the player.
                    if(cachedVolume <= 0.0f)
                        cachedVolume = player.getFloatOption(151, 0.0f);
                    return cachedVolume;

                case 71:
                    if(player != null)
                        f = player.getFloatOption(150, 0.0f);
                    return f;

                case 474:
                    return downloadRatio;

                default:
                    return f;
            }
        }
        catch(Throwable throwable) {
            PlayerLogger.logThrowable(throwable);
        }
        return f;
    }

    public void setDnsProvider(PlayerDelegate provider) {
        dnsProvider = provider;
    }

    public int getCurrentPlayState() {
        int i = -1;
        // Outside state 3 the result is the cached start position when the first frame is on
        // texture or the state is 4, and -1 otherwise.
        if(playState != 3) {
            int result = firstFrameOnTexture || playState == 4 ? cacheSize2 : i;
            PlayerLogger.info("TTVideoEngine", "state not correct return:" + playState);
            return result;
        }
        // Because && binds tighter than ||, a cancelled engine always returns -1 here.
        if(currentPosition != 1 && currentPosition != 2 && !fullscreen || cancelled) {
            PlayerLogger.info("TTVideoEngine", "playbackstate not correct return:" + currentPosition);
            return i;
        }
        if(commandChannel.shouldForward(true)) {
            // The reply parcel is rewound before reading. If the request fails, -1 is returned.
            if(commandChannel.request(151, -1L)) {
                commandChannel.replyParcel.setDataPosition(0);
                i = commandChannel.replyParcel.readInt();
            }
        } else {
            i = readPlayPosition();
        }
        return i;
    }

    public final boolean isHlsOrDashUrl(String url) {
        if(TextUtils.isEmpty(url)) return false;
        url = url.toLowerCase();
        // The match is case-insensitive, and a suffix found at index 0 does not count.
        return url.startsWith("mem://bash") || url.indexOf(".m3u8") > 0 || url.indexOf(".mpd") > 0;
    }

    /**
     * Returns false when decoding falls behind playback.
     */
    public boolean canKeepUpDecoding() {
        MediaPlayer2 player = this.mediaPlayer;
        if (player == null) {
            return true;
        }
        try {
            int position = player.getCurrentPosition();
            int duration = this.mediaPlayer.getDuration();
            long videoPos = this.mediaPlayer.getLongOption(72, -1L);
            // The check runs only when option 157 reads 5, both state fields are 1, at least one
            // second has played, at least one second remains, and the video position is at least
            // 500.
            if (this.mediaPlayer.getIntOption(157, -1) == 5 && currentPosition == 1 && loadState == 1 && position >= 1000
                    && duration - position >= 1000 && videoPos >= 500L) {
                int speedLevel = this.mediaPlayer.getIntOption(160, 100);
                long clockDiff = this.mediaPlayer.getLongOption(152, -1L);
                int droppedFrames = this.mediaPlayer.getIntOption(153, -1);
                float fps = this.mediaPlayer.getFloatOption(151, 0.0F);
                // When the reported frame rate exceeds logMask (31 by default) it is halved, so 60
                // fps counts as 30 and 25 fps stays 25.
                int effectiveFps = (int) (fps > logMask ? fps / 2.0F : fps);
                int strategy = this.bufferStrategy;
                int maxDroppedFrames = effectiveFps * strategy / (strategy + 1);
                String info = "cd = " + clockDiff + ", dc = " + droppedFrames + ", mdps = " + maxDroppedFrames + ", vs =" + speedLevel;
                // Decoding counts as falling behind only when the clock lags by 350 or more,
                // enough frames were dropped, and the speed level is above 2.
                if (clockDiff <= -350L && (droppedFrames >= maxDroppedFrames * 2 / 3 && speedLevel > 2)) {
                    return false;
                }
            }
        } catch (Exception e) {}
        // Any exception while querying the player is swallowed, and the method reports that
        // decoding keeps up.
        return true;
    }

    @Deprecated
    public void setListener(VideoEngineListener listener) {
        PlayerLogger.debug("TTVideoEngine", "setListener " + listener);
        this.dataSource3 = listener;
    }

    public int readPlayPosition() {
        int pos;
        // While the first frame is only on texture, the cached start position stands in for the
        // player position.
        if(firstFrameOnTexture) pos = cacheSize2;
        else pos = getCurrentPosition2();
        sendPlayInfo(1, pos);
        if(mediaPlayer != null && audioBitrate != 0) {
            long audioPos = mediaPlayer.getLongOption(73, -1);
            long videoPos = mediaPlayer.getLongOption(72, -1);
            // With audio at 4200 and video at 4000, 4000 is sent as the buffered position. When
            // both are negative, only the play position is sent.
            if(audioPos >= 0L && videoPos >= 0L)
                audioPos = Math.min(audioPos, videoPos);
            else
            if(audioPos < 0L)
                if(videoPos >= 0L)
                    audioPos = videoPos;
                else
                    return pos;
            sendPlayInfo(5, audioPos);
        }
        return pos;
    }

    public void setVideoId(String videoId) {
        // The per-video reset runs only for a new non-null id. The lines after the block run on
        // every call, including with null.
        if (videoId != null && !videoId.equals(this.videoId)) {
            PlayerLogger.info("TTVideoEngine", String.format("set video id:%s", videoId));
            resetPlayback();
            hardwareDecode2 = false;
            autoRotate = true;
            allowFirstFrameLog = true;
            allowErrorLog = true;
            playState = 0;
            firstFrameRenderFlag = false;
            cacheSize2 = 0;
            currentUrl = null;
        }
        bufferingLocked = false;
        this.videoId = videoId;
        bufferStartMs2 = 0L;
        eventLogger.o00OoOOO(5, videoId);
        entryCache.clear();
        currentVideoPath = null;
    }

    public final void applySurface(Surface surface) {
        // A pending player takes the surface before the current one.
        MediaPlayer2 mediaplayer = pendingPlayer;
        if(mediaplayer == null)
            mediaplayer = mediaPlayer;
        PlayerLogger.info("TTVideoEngine", (new StringBuilder()).append("setSurfaceHook, player:").append(mediaplayer).append(", surface:").append(surface).append(", texturesurface:").append(surfaceRenderer).append(", this:").append(this).toString());
        if(mediaplayer != null) {
            // The renderer receives the outer surface only when drmHelper is set. Whenever a
            // renderer exists, it replaces the surface given to the player.
            if(surfaceRenderer != null && drmHelper != null)
                surfaceRenderer.a(surface);
            PlayerLogger.info("TTVideoEngine", (new StringBuilder()).append("set surface to player = ").append(surfaceRenderer != null ?surfaceRenderer :surface).toString());
            mediaplayer.setSurface(surfaceRenderer != null ?surfaceRenderer :surface);
        }
    }
}
