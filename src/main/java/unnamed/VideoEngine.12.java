package unnamed;
import android.os.SystemClock;
import android.text.TextUtils;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEngine {
    // Age in seconds after which a fetched play URL counts as expired.
    public static int defaultBufferLimit = 2400;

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

    public static class DeviceInfoProvider implements IDeviceInfo {

        public DeviceInfoProvider(VideoEngine videoEngine) {
            new WeakReference<>(videoEngine);
        }

    }

    public class DualValue {
        public String flaggedUrl;
        public String activeUrlIndex;
        public boolean usePrimary = false;

        public DualValue() {
        }

        public void setPrimary(String str) {
            this.flaggedUrl = str;
            this.usePrimary = true;
        }

        public void setSecondary(String str) {
            this.activeUrlIndex = str;
            this.usePrimary = false;
        }

        /**
         * Returns whichever URL was set last; the other value is kept but ignored.
         */
        public String getUrl() {
            return this.usePrimary ? this.flaggedUrl : this.activeUrlIndex;
        }
    }

    public ModelLoader playerState;
    public Map<Resolution, Integer> resolutionIndexMap;
    public com.bytedance.sdk.pai.proguard.av.h drmHelper;
    public PlayListener engineCallback2;
    public long playStartTime;
    public Map<Integer, String> bitrateUrlMap;
    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;
    public String videoId;
    public HashMap<String, String> requestHeaders;
    public int playState;
    public MediaPlayer2 mediaPlayer;
    public PlayerConfig playerConfig;
    public AbrController abrController;
    public VideoPlayerBase errorCallback;
    public RenderSession abrHelper;
    public CommandQueue commandChannel;
    public IVideoEventLogger eventLogger;
    public PlaybackListener eventSender;
    public LoadStateObserver dataSource3;
    public StringMapper playerStateHolder;
    public IVideoModel videoModel;
    public BitrateInfo videoInfo;
    public boolean isLooping;
    public Resolution currentResolution;
    public int frameRate = 30;
    public boolean allowMp4Dash = false;
    public boolean dynamicVideoEnabled = false;
    public boolean hardwareEnabled = false;
    public int errorCode = 0;
    public int audioBitrate = 0;
    public int logFilter = 0;
    public int seekPosition = -1;
    public int eventCount = 0;
    public int bitrateIndex = 0;
    public int logMask = 31;
    public int decoderType = 0;
    public int bufferStrategy = 2;
    public int cdnIndex = 0;
    public int minBitrate = 0;
    public float abrSmoothing = 0.007f;
    public float peakLimit = 0.0f;
    public int bufferTimeoutMs2 = 5000;
    public int dnsMode = 0;
    public boolean fullscreen = false;
    public boolean isErrorHandled = false;
    public int currentPosition = 0;
    public int loadState = 0;
    public int audioMode = 0;
    public int codecLevel = 0;
    public int playbackRate = 1;
    public boolean cpuTimerRunning = false;
    public boolean autoPlay4 = false;
    public boolean audioRenderStarted = false;
    public int cacheTimeout = 0;
    public boolean dropFrames = false;
    public boolean hasAudio = false;
    public String localUrl = "";
    public boolean hasCustomKey = false;
    public String codecName = "";
    public String playTag = "";
    public String sessionKey = "";
    public boolean hasExpiringUrl = false;
    public EngineSettings errorInfo = null;
    public String apiVersion = "";
    public String fallbackUrlKey = "";
    public boolean hasModel = false;
    public boolean hasPlaylistSource = false;
    public VideoSource currentSource = null;
    public boolean hasLoadedInfo = false;
    public boolean isFirstLogEvent = true;
    public boolean forceNotify = false;
    public FileDescriptor fileDescriptor = null;
    public IMediaDataSource dataSource = null;
    public boolean enableCdn = false;
    public boolean isLive = false;
    public boolean forceReload = false;
    public boolean isBuffering = false;
    public boolean hasStreamStarted = false;
    public boolean checkHijack = false;
    public int audioTrackIndex = 0;
    public int bytevcLevel = 0;
    public int frameDropCount = 0;
    public float playbackSpeed2 = 0.0f;
    /**
     * Wall-clock time, so it moves if the device clock changes.
     */
    public final long creationTime = System.currentTimeMillis();
    public int pollInterval = 0;
    public long lastStartTime = 0L;
    public long durationMs = 0L;
    public int pendingInfoCode = 0;
    public float playbackRate2 = 0.0f;
    public int abrMode = 0;
    public List<String> cacheFileKeys;
    public int retryCount;
    public int audioTrackIndex2;
    public int audioTrackIndex4;
    public int subtitleTrackIndex;
    public int cachedFps;
    public long cachedDuration;
    public float cachedVolume;

    public void setDataSource(IMediaDataSource iMediaDataSource) {
        // resetPlayback leaves dataSource untouched, so the assignment below is what replaces any
        // earlier data source.
        resetPlayback();
        this.dataSource = iMediaDataSource;
        IVideoEventLogger iVideoEventLogger = this.eventLogger;
        if (iVideoEventLogger != null) {
            iVideoEventLogger.o00OoOOO(7, null);
        }
    }

    public final void notifyStreamChanged(int streamTag) {
        PlayerLogger.log("TTVideoEngine", String.format("stream %d changed, state:%d, mPrepared:%d, mLoadState:%d", Integer.valueOf(streamTag), Integer.valueOf(currentPosition), Integer.valueOf(fullscreen ? 1 : 0), Integer.valueOf(loadState)));
        if (streamTag == 0 && !hasStreamStarted) {
            hasStreamStarted = true;
        }
        // Listeners hear of a change only while fullscreen is set and both currentPosition and
        // loadState are non-zero. The first stream 0 is still recorded above, before this gate.
        if (!fullscreen || currentPosition == 0 || loadState == 0) {
            return;
        }
        // While the channel is active, the change is queued as message 407 and listeners are not
        // called from here.
        if (commandChannel.isActive()) {
            commandChannel.sendMessage(407, streamTag, 0, null);
        } else {
            LoadStateObserver loadObserver = dataSource3;
            if (loadObserver != null) {
                loadObserver.onStreamChanged(this, streamTag);
            }
            VideoPlayerBase errorListener = errorCallback;
            if (errorListener != null) {
                errorListener.onStreamChanged(this, streamTag);
                throw null;
            }
        }
    }

    public int parseCdnType(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        int cdnIndex = source.indexOf("cdn_type=");
        if (cdnIndex != -1) {
            // 9 is the length of "cdn_type=", so this indexes the character right after the '='.
            int cdnCode = cdnIndex + 9;
            if (cdnCode < source.length()) {
                // Only one character is read, from the first "cdn_type=". For example
                // "cdn_type=3&x" gives 3 and "cdn_type=12" gives 1. A non-digit or a key at the
                // end of the string gives 0.
                char digit = source.charAt(cdnCode);
                return !Character.isDigit(digit) ? 0 : Character.getNumericValue(digit);
            }
        }
        return 0;
    }

    /**
     * abrHelper, bitrateUrlMap and cacheFileKeys are dereferenced without checks, so they must be
     * non-null before any reset.
     */
    public final void resetPlayback() {
        hasAudio = false;
        hasCustomKey = false;
        hasExpiringUrl = false;
        hasPlaylistSource = false;
        hasModel = false;
        // Only a player of type 0 is released and dropped; other player types survive the reset.
        if (mediaPlayer != null && mediaPlayer.getPlayerType() == 0) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        reset();
        initResolutionMaps();
        SubtitleManager.release(videoId);
        playState = 0;
        videoInfo = null;
        videoModel = null;
        codecName = null;
        localUrl = null;
        videoId = null;
        fileDescriptor = null;
        codecName = null;
        isLive = false;
        forceReload = false;
        isBuffering = false;
        autoPlay4 = false;
        audioRenderStarted = false;
        abrHelper.reset();
        enableCdn = false;
        hasStreamStarted = false;
        playStartTime = 0L;
        dropFrames = false;
        lastStartTime = 0L;
        hasLoadedInfo = false;
        bitrateUrlMap.clear();
        retryCount = 0;
        audioTrackIndex2 = -1;
        audioTrackIndex4 = -1;
        subtitleTrackIndex = -1;
        cachedFps = -1;
        cachedDuration = -1L;
        cachedVolume = 0.0f;
        IVideoEventLogger iVideoEventLogger = this.eventLogger;
        if (iVideoEventLogger != null) {
            iVideoEventLogger.o0Ooo0(63);
        }
        this.cacheFileKeys.clear();
    }

    public final void reportEvent(String str) {
        // isFirstLogEvent is never reset by resetPlayback, so this first-event call happens once
        // per engine instance.
        if (isFirstLogEvent) {
            isFirstLogEvent = false;
            this.eventLogger.o00O00o(str);
        }
        this.eventLogger.ooooOOo(str);
    }

    /**
     * Returns false whenever fullscreen is set. Otherwise it is true in states 0 and 3, or when a
     * type-0 player exists.
     */
    public final boolean isPlayerReady() {
        if (this.currentPosition == 0 || this.currentPosition == 3) {
            if (!this.fullscreen) {
                return true;
            }
        }
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        return (mediaPlayer2 == null || mediaPlayer2.getPlayerType() != 0 || this.fullscreen) ? false : true;
    }

    public final void reportPlayerStats() {
        MediaPlayer2 kernelPlayer = this.mediaPlayer;
        // Stats are skipped entirely while autoPlay4 is set.
        if (this.eventLogger != null && kernelPlayer != null && !this.autoPlay4) {
            long option68 = kernelPlayer.getLongOption(68, 0L);
            this.eventLogger.O0(option68, 1);
            this.eventLogger.o000oOoO(kernelPlayer.getLongOption(69, 0L));
            this.eventLogger.oOOo0o0O(kernelPlayer.getLongOption(70, 0L));
            this.eventLogger.o00o0oOo(kernelPlayer.getLongOption(267, 0L), 1);
            this.eventLogger.oo0O00Oo(kernelPlayer.getLongOption(268, 0L));
            this.eventLogger.ooOOOOOO(kernelPlayer.getLongOption(269, 0L));
            this.eventLogger.o0oOo00O(kernelPlayer.getLongOption(75, 0L));
            this.eventLogger.ooooOO(kernelPlayer.getLongOption(76, 0L));
            this.eventLogger.o0Oo0ooO(kernelPlayer.getLongOption(77, 0L));
            this.eventLogger.ooooOo0O(kernelPlayer.getLongOption(78, 0L));
            this.eventLogger.oO0Oo0(kernelPlayer.getStringOption(71));
            this.eventLogger.oO000(1, kernelPlayer.getLongOption(156, -1L));
            this.eventLogger.oO000(0, kernelPlayer.getLongOption(155, -1L));
            this.eventLogger.oo0O000o(1, kernelPlayer.getLongOption(163, -1L));
            this.eventLogger.oo0O000o(0, kernelPlayer.getLongOption(162, -1L));
            long option210 = kernelPlayer.getLongOption(210, 0L);
            this.eventLogger.ooOO00oO(option210);
            // Option 68 is reported a second time, and options 622 and 623 are reported at all,
            // only when their values are positive.
            if (option68 > 0) {
                this.eventLogger.o0O0o00(option68);
            }
            long option622 = kernelPlayer.getLongOption(622, 0L);
            if (option622 > 0) {
                this.eventLogger.oooO(option622, 1);
            }
            long option623 = kernelPlayer.getLongOption(623, 0L);
            if (option623 > 0) {
                this.eventLogger.oOo00OO(66, option623);
            }
            this.eventLogger.oOo00OO(67, kernelPlayer.getLongOption(620, 0L));
            this.eventLogger.oOo00OO(68, kernelPlayer.getLongOption(624, 0L));
            this.eventLogger.oOo00OO(78, kernelPlayer.getLongOption(621, 0L));
            this.eventLogger.oOo00OO(69, kernelPlayer.getLongOption(625, 0L));
            this.eventLogger.oOo00OO(70, kernelPlayer.getLongOption(626, 0L));
            this.eventLogger.oOo00OO(71, kernelPlayer.getLongOption(627, 0L));
            this.eventLogger.oOo00OO(72, kernelPlayer.getLongOption(629, 0L));
            this.eventLogger.oOo00OO(73, kernelPlayer.getLongOption(631, 0L));
            this.eventLogger.oOo00OO(74, kernelPlayer.getLongOption(630, 0L));
            this.eventLogger.oOo00OO(75, kernelPlayer.getLongOption(632, 0L));
            // Option 210 is reused from above rather than read again.
            this.eventLogger.oOo00OO(76, option210);
            this.eventLogger.oOo00OO(77, kernelPlayer.getLongOption(628, 0L));
        }
    }

    public final void resumePlayback() {
        PlayerLogger.log("TTVideoEngine", "resumed video, shouldplay:" + this.forceNotify + ", mediaplayer:" + this.mediaPlayer + ", prepared:" + this.fullscreen);
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        // Does nothing unless forceNotify is set and a player exists.
        if (mediaPlayer2 == null || !this.forceNotify) {
            return;
        }
        mediaPlayer2.setScreenOnWhilePlaying(true);
        // Before fullscreen is set, resume only clears isErrorHandled. pausePlayback3 sets the
        // same flag in that state, so the last call wins.
        if (!this.fullscreen) {
            this.isErrorHandled = false;
            return;
        }
        if ((this.currentPosition == 0 || this.enableCdn) && !TextUtils.isEmpty(this.videoId) && !this.hasModel && this.videoModel != null && this.playerState != null) {
            if (this.commandChannel.isActive()) {
                this.commandChannel.sendMessage(411, 0, 0, this.videoModel);
            } else {
                this.playerState.loadModel((LocalVideoModel) this.videoModel);
            }
        }
        // cacheTimeout is pushed as option 100 on every resume, just before start.
        this.mediaPlayer.setIntOption(100, this.cacheTimeout);
        this.mediaPlayer.start();
        dumpSurfaceState("_renderVideo");
        RenderSession renderSession = this.abrHelper;
        if (renderSession != null && this.autoPlay4) {
            renderSession.resume();
        }
        // && binds tighter than ||, so this reads (option 62 is non-zero and audioTrackIndex is 0)
        // or (currentPosition is non-zero and enableCdn is off). An unreadable option 62 yields
        // -100, which counts as non-zero.
        if (this.mediaPlayer.getIntOption(62, -100) != 0 && this.audioTrackIndex == 0 || this.currentPosition != 0 && !this.enableCdn) {
            setPlaybackState(1);
        } else {
            onRenderStart();
        }
        // ABR resumes only when abrMode is positive and the model is DASH-playable.
        if (this.abrController != null && this.abrMode > 0 && isDashPlayable(this.videoModel)) {
            this.abrController.resume();
            this.eventLogger.oo00OoO(1);
        }
    }

    public void applyLooping(boolean looping) {
        PlayerLogger.log("TTVideoEngine", String.format("setLooping:%s", Boolean.valueOf(looping)));
        this.isLooping = looping;
        // isLooping is stored first, so both the queued message 6 (1 or 0) and the direct call see
        // the new value.
        if (this.commandChannel.isEnabled(false)) {
            this.commandChannel.sendIntMessage(6, looping ? 1 : 0);
        } else {
            setLoopingInternal(this.isLooping);
        }
        PlayerLogger.log("TTVideoEngine", String.format("set looping value:%d", Integer.valueOf(looping ? 1 : 0)));
    }


    public final String buildPlayUrl(String str, HashMap headers) {
        if (this.allowMp4Dash && !TextUtils.isEmpty(str) && !str.startsWith("mem://bash")) {
            if (canPlayModel(this.videoModel)) {
                String bashUrl = String.format(
                    "mem://bash/url_index:%d/check_hijack:%d/segment_format:%d/%s",
                    resolutionIndexMap.get(this.currentResolution),
                    this.checkHijack ? 1 : 0, videoModel.oOoOo0oO(IVideoModel.Format.DASH) ? 1 : 2,
                    videoModel.oo00OoO(8).replaceAll("\\\\/", "/"));
                if (headers != null && headers.containsKey("Host")) {
                    String host = headers.get("Host").toString();
                    String uriHost = null;
                    try {
                        uriHost = new URI(str).getHost();
                    } catch (URISyntaxException e) {
                        PlayerLogger.logException(e);
                    }
                    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(uriHost)) {
                        // The Host header value inside the bash URL is swapped for the host parsed
                        // from str. If parsing fails or either side is empty, the URL is used as
                        // built.
                        str = bashUrl.replaceAll(host.trim(), uriHost);
                    } else {
                        str = bashUrl;
                    }
                } else {
                    str = bashUrl;
                }
            } else if (this.dynamicVideoEnabled && isPlayableUrl(str)) {
                str = String.format("mem://bash/url_index:0/segment_format:%d/{\"dynamic_video\":{\"dynamic_video_list\":[{\"main_url\":\"%s\"}]}}", 2, str);
            }
        }
        if (this.logFilter == 1) {
            if (headers == null) {
                headers = new HashMap();
            }
            headers.remove("X-Tt-CDN");
            headers.put("X-Tt-CDN", "0");
        }
        // str must be non-null by here, even though the checks above tolerate null.
        this.eventLogger.oo0o00o(str.startsWith("mem://bash") ? 1 : 0);
        return str;
    }


    public final void releaseTextureRenderer() {
        if (this.drmHelper == null) {
            return;
        }
        if (this.surfaceRenderer != null) {
            PlayerLogger.log("TTVideoEngine", "release video surface : " + this.surfaceRenderer);
            this.surfaceRenderer.b(0);
            this.surfaceRenderer.release();
            this.surfaceRenderer = null;
        }
        this.drmHelper = null;
        PlayerLogger.log("TTVideoEngine", "mTextureRenderer become to null");
    }

    public int getVideoWidth() {
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            return mediaPlayer2.getVideoWidth();
        }
        return 0;
    }


    public void pausePlayback3() {
        PlayerLogger.log("TTVideoEngine", "_pause ");
        // A pause before fullscreen is set only flags isErrorHandled. With a player present,
        // currentPosition becomes 2.
        if (!this.fullscreen) {
            this.isErrorHandled = true;
            return;
        }
        MediaPlayer2 kernelPlayer = this.mediaPlayer;
        if (kernelPlayer != null) {
            PlayerLogger.log("TTVideoEngine", "player will pause by interruption");
            kernelPlayer.pause();
            this.currentPosition = 2;
        }
    }

    public void setPlayerParam(int parameter) {
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setIntOption(79, parameter);
        }
    }

    public final String buildSubtitleUrl() {
        if (this.videoModel == null) {
            return null;
        }
        if (this.videoInfo == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String subtitleId = this.videoInfo.getStringValue(28);
        // A missing subtitle id leaves an empty path segment rather than the text "null".
        if (subtitleId == null) {
            subtitleId = "";
        }
        if (TextUtils.isEmpty(this.fallbackUrlKey) || (!this.fallbackUrlKey.startsWith("http://") && !this.fallbackUrlKey.startsWith("https://"))) {
            sb.append(String.format("https://%s/video/subtitle/v1/%s/%s?", this.fallbackUrlKey, this.videoId, subtitleId));
        } else {
            sb.append(String.format("%s/video/subtitle/v1/%s/%s?", this.fallbackUrlKey, this.videoId, subtitleId));
        }
        // Without apiVersion the URL ends in a bare "?".
        if (!TextUtils.isEmpty(this.apiVersion)) {
            sb.append(String.format("language_ids=%s", this.apiVersion));
        }
        return sb.toString();
    }

    public void setPlaySource(String str) {
        // When the channel is enabled the id is queued as message 14; otherwise setVideoId runs on
        // the calling thread.
        if (this.commandChannel.isEnabled(false)) {
            this.commandChannel.sendStringMessage(14, 0, 0, str);
        } else {
            setVideoId(str);
        }
    }

    public final void startPlayback() {
        RenderSession renderSession = this.abrHelper;
        if (renderSession != null) {
            renderSession.start();
        }
        // playStartTime is only zeroed by resetPlayback, so onPlayStart fires once per source, not
        // once per start.
        if (playStartTime == 0) {
            this.playStartTime = System.currentTimeMillis();
            DownloadCache downloadManager = DownloadCache.getInstance();
            downloadManager.onPlayStart();
        }
        // Any direct source (hasAudio, hasCustomKey, a file descriptor or a data source) skips
        // fetching. Otherwise the checks run in priority order: expiring URL, then playlist, then
        // model, then a fresh fetch.
        if (!this.hasAudio && !this.hasCustomKey && this.fileDescriptor == null && this.dataSource == null) {
            if (hasExpiringUrl) {
                long now = System.currentTimeMillis() / 1000;
                // Both sides are in seconds, and fetchTime 0 means the URL never expires. Example:
                // fetchTime 1000 and now 3401 give an age of 2401, which is over 2400, so the info
                // is fetched again first.
                boolean expired = this.errorInfo.fetchTime > 0 && now - this.errorInfo.fetchTime > ((long) defaultBufferLimit);
                HashMap hashMap = new HashMap();
                hashMap.put("expire", expired ? "1" : "0");
                hashMap.put("url", this.errorInfo.url == null ? "" : this.errorInfo.url);
                if (expired) {
                    fetchVideoInfo();
                }
                logFirstUrl(this.errorInfo.url);
                reportStartFetch(this.errorInfo.videoId);
                this.eventLogger.o0O0oO0o(hashMap);
                this.eventLogger.ooO0O0oO(1);
                playWithCache(this.errorInfo.url, this.requestHeaders);
            } else if (hasPlaylistSource) {
                reportStartFetch(this.videoId);
                logFirstUrl(this.currentSource.url);
                playWithCache(this.currentSource.url, this.requestHeaders);
            } else if (hasModel) {
                reportStartFetch(videoId);
                handleModelReady(this.videoModel);
            } else {
                reportStartFetch(this.videoId);
                fetchVideoInfo();
            }
        } else {
            reportStartFetch(null);
            logFirstUrl(this.hasAudio ? localUrl : codecName);
            // When hasAudio is false, codecName is played, including when only a file descriptor
            // or data source was set.
            playWithCache(this.hasAudio ? localUrl : codecName, this.requestHeaders);
        }
        this.eventLogger.setTag(this.playTag);
        this.eventLogger.o0oo00o0(this.sessionKey);
        MediaPlayer2 kernelPlayer = this.mediaPlayer;
        // Play info 5 is sent only when a player exists and audioBitrate is non-zero.
        if (kernelPlayer != null && this.audioBitrate != 0) {
            sendPlayInfo(5, 0L);
        }
    }

    public final void setCpuTimeTracking(boolean enabled) {
        // currentThreadTimeMillis counts CPU time of the calling thread only, so the start and
        // stop of a measurement must run on the same thread.
        if (enabled) {
            cpuTimerRunning = true;
            bufferedDuration = SystemClock.currentThreadTimeMillis();
        } else {
            cpuTimerRunning =false;
            bufferedDuration = 0L;
        }
    }

    public final int getCurrentPosition2() {
        MediaPlayer2 mediaPlayer2 = this.mediaPlayer;
        return mediaPlayer2 == null ? 0 : mediaPlayer2.getCurrentPosition();
    }
}
