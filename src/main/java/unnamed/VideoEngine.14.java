package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Playback engine state. Most fields are public and shared with the player, logger and command
 * channel, so setters here only record values and log them.
 */
public class VideoEngine {
    public MediaStateCallback currentTrack;
    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;
    public String videoId;
    public int playState;
    public MediaPlayer2 mediaPlayer;
    public VideoPlayerBase errorCallback;
    public String currentUrl;
    public RenderSession abrHelper;
    public CommandQueue commandChannel;
    public boolean autoPlay3;
    public IVideoEventLogger eventLogger;
    public int playMode2;
    public Resolution previousResolution;
    public PlayListener engineCallback2;
    public LoadStateObserver dataSource3;
    public IVideoModel videoModel;
    public Context appContext;
    public boolean isLooping;
    public MediaPlayer2 pendingPlayer;
    public int bufferLevel;
    public PlayErrorListener mTaskManager;
    public Map<String, StreamInfo> cacheEntries;
    public Resolution currentResolution;
    public int bufferSeconds2 = 30;
    public int retryCount = 0;
    public boolean byteVc1Enabled = false;
    public boolean allowMp4Dash = false;
    public boolean hardwareDecode = false;
    public int renderLevel = 0;
    public int dnsFailCode = -1;
    public int bufferedPosition = 0;
    public int codecLevel = 0;
    public int codecProfile = -1;
    public float abrThreshold = -18.0f;
    public int bandwidthLimit = 0;
    public int bufferTimeoutMs2 = 5000;
    public int audioFocusState = 0;
    public boolean isMuted = false;
    public int sourceType = 0;
    public int bitrateIndex = 0;
    public int abrLevel = 0;
    public HashMap<Surface, Integer> surfaceRefCounts = new HashMap<>();
    public boolean isBuffering = false;
    public boolean isSeeking = false;
    public long lastSeekTime = 0L;
    public boolean firstFrameOnTexture = false;
    public int cacheSize2 = 0;
    public int cacheTimeout = 0;
    public String currentVideoPath = null;
    public boolean hasAudio = false;
    public boolean hasExpiringUrl = false;
    public EngineSettings errorInfo = null;
    public int accumulatedErrorCount = 0;
    public boolean autoRetry2 = true;
    public boolean allowErrorLog = true;
    public boolean autoRotate = true;
    public boolean forceNotify = false;
    public boolean cancelled = false;
    public boolean allowFirstFrameLog = true;
    public long bufferStartMs2 = 0L;
    public HashMap<String, Resolution> resolutionMap = null;
    public boolean enableCdn = false;
    public ArrayList<String> backupUrls = new ArrayList<>();
    public ArrayList<String> backupUrlList = new ArrayList<>();
    public String playKey = null;
    public boolean bufferingFlag = false;
    public int fileKeyCount = 0;
    public Map<Integer, String> bitrateOverrides = null;
    public int bytevcLevel = 0;
    public float playbackSpeed2 = 0.0f;
    public int bufferLevel2 = 0;
    public int decoderType = 0;
    public String cacheKey = "";
    public float playbackRate2 = 0.0f;
    public List<String> cacheFileKeys;
    public int retryStage;

    /**
     * Non-static inner class, so each instance holds a reference to its VideoEngine.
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

    public static class WeakPlayStateSupplier implements IPlayStateSupplier {

        public WeakPlayStateSupplier(VideoEngine engine) {
            new WeakReference<>(engine);
        }

    }

    @Nullable
    public final String resolveProxyUrl(String key, String videoId, long size, String[] urls, Resolution resolution, String videoType, BitrateInfo bitrateInfo, String playerUrl, String playerKey) {
        boolean isHls = videoModel != null && videoModel.oOoOo0oO(IVideoModel.Format.HLS);
        boolean disableNativeMal = false;

        // Any non-zero play mode turns native mal off for this URL.
        if (playMode2 != 0) {
            PlayerLogger.info("TTVideoEngine", "force disable native mal because play type: " + playMode2);
            disableNativeMal = true;
        }
        String proxyUrl = PlayerConfig.getInstance().buildProxyUrl(key, videoId, size, urls, resolution, videoType, bitrateInfo, playerUrl, playerKey, disableNativeMal, isHls, cacheKey);
        // On a null or empty proxy URL nothing is logged or registered, and that value is returned
        // as is.
        if (!TextUtils.isEmpty(proxyUrl)) {
            PlayerLogger.info("TTVideoEngine", "_mdlUrl get proxyUrl: key = " + key + ", videoId = " + videoId);
            if (proxyUrl.startsWith("mdl://")) {
                eventLogger.ooOoO00O(2);
            } else {
                eventLogger.ooOoO00O(1);
            }
            eventLogger.o0OoOoO(proxyUrl);
            // An empty videoId falls back to key, e.g. videoId "" and key "abc" give playKey
            // "abc".
            playKey = TextUtils.isEmpty(videoId) ? key : videoId;
            if (!TextUtils.isEmpty(playerUrl)) {
                backupUrlList.add(playerUrl);
            }

            if (!TextUtils.isEmpty(key)) {
                backupUrls.add(key);
            }

            registerSource();
            PlayerConfig.getInstance().registerFileKey(playKey);
        }

        return proxyUrl;
    }

    public final void releaseSurfaces() {
        if (surfaceRenderer != null) {
            for (Iterator<Map.Entry<Surface, Integer>> it = surfaceRefCounts.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Surface, Integer> item = it.next();
                surfaceRenderer.a(item.getKey(), item.getValue());
                // Every entry is handed to the renderer, but only entries whose count is 2 are
                // removed, through the iterator so the map can shrink mid-loop. Other entries stay
                // for the next call. With no renderer, nothing is released or removed.
                if(2 == item.getValue()) {
                    it.remove();
                }
            }
        }
    }

    public final void onRenderSeekComplete(int position) {
        PlayerLogger.info("TTVideoEngine", String.format("render seek complete:%d", position));

        if (eventLogger != null) {
            eventLogger.o0O0ooOO(position);
            eventLogger.oooo00Oo();
        }

        // Seek bookkeeping runs only while a seek is pending, so a second completion for the same
        // seek logs nothing extra.
        if (isSeeking) {
            isSeeking = false;
            lastSeekTime = 0L;
            if (eventLogger != null) {
                eventLogger.o000OOO();
                eventLogger.oooo00Oo();
            }
        }

        // Without a callback the event is never built, though the logging above has already run.
        if (engineCallback2 == null) {
            return;
        }

        PlayerLogger.info("TTVideoEngine", "render seek complete call back " + position);

        EventMessage event = new EventMessage();
        event.setKey("renderSeekComplete");
        event.setIntValue(position);
        // An async channel delivers the event as message 412; otherwise the callback runs on the
        // calling thread.
        if(commandChannel.isAsync()) {
            commandChannel.postMessage(412, 0, 0, event);
        } else {
            engineCallback2.onEvent(event);
        }
    }

    public void setStartTime(int startTime) {
        PlayerLogger.info("TTVideoEngine", "setStartTime:" + startTime);
        this.cacheTimeout = startTime;
        eventLogger.o00OoO0o(startTime);
    }

    public void applyPlayRequest(EngineSettings engineSettings) {
        // Modes 0 to 4 map to Standard through FourK. Any other mode only sets the video id and
        // returns, leaving all other state untouched.
        switch (engineSettings.resolutionMode) {
            case 0:
                currentResolution = Resolution.Standard;
                break;
            case 1:
                currentResolution = Resolution.High;
                break;
            case 2:
                currentResolution = Resolution.SuperHigh;
                break;
            case 3:
                currentResolution = Resolution.ExtremelyHigh;
                break;
            case 4:
                currentResolution = Resolution.FourK;
                break;
            default:
                setVideoId(engineSettings.videoId);
                return;
        }
        resetForNewSource();
        // A full reset runs only when an earlier request exists and differs by equals; the first
        // request skips it.
        if (errorInfo != null && !errorInfo.equals(engineSettings)) {
            resetPlayer();
            hasAudio = false;
            autoRetry2 = true;
            autoRotate = true;
            allowErrorLog = true;
            playState = 0;
            isBuffering = false;
            cacheSize2 = 0;
            currentTrack = null;
            currentUrl = null;
        }
        isMuted = false;
        hasExpiringUrl = true;
        // Stored after the comparison above, so the next request is compared against this one.
        errorInfo = engineSettings;
        bufferStartMs2 = 0L;
        // cacheEntries must already be non-null here.
        cacheEntries.clear();
        videoId = engineSettings.videoId;
        eventLogger.o00OoOOO(3, videoId);
        currentVideoPath = null;
        PlayerLogger.info("TTVideoEngine", "set preloaderitem");
    }

    public boolean isPlaybackUsedSr() {
        // True only when autoPlay3 is set and bufferLevel is exactly 1.
        boolean useSR = autoPlay3 && bufferLevel == 1;
        PlayerLogger.info("TTVideoEngine", "isplaybackUsedSR ,mPlayBackUsedSR = " + autoPlay3 + ", mTextureSrOpen = " + bufferLevel + ", ret = " + useSR);
        return useSR;
    }

    /**
     * A null model is never playable as DASH. A DASH model always is, and MP4 only with
     * allowMp4Dash and canPlayModel.
     */
    public final boolean isDashPlayable(final IVideoModel videoModel) {
        if(videoModel ==null) {
            return false;
        }
        if (videoModel.oOoOo0oO(IVideoModel.Format.DASH)) {
            return true;
        }
        return videoModel.oOoOo0oO(IVideoModel.Format.MP4) && allowMp4Dash && canPlayModel(videoModel);

    }

    public void resetPlaybackState() {
        allowFirstFrameLog = false;
        forceNotify = false;
        cancelled = false;
        isBuffering = false;
        accumulatedErrorCount = 0;
        if (videoModel != null) {
            videoModel.oOOO00o(resolutionMap);
        }
        if (eventLogger != null) {
            eventLogger.o0Ooo0(65);
            if(retryStage != 0) {
                eventLogger.o0O00O0o(31, 1);
            }
        }
        // enableCdn is cleared after startPlayback, so that call still sees its earlier value.
        startPlayback(false);
        enableCdn = false;
    }

    public final void reportEvent2(String error) {
        // Only the first error after allowErrorLog is set gets the one-time report; every error
        // gets the second call. applyPlayRequest sets the flag again on a changed request.
        if (allowErrorLog) {
            allowErrorLog = false;
            eventLogger.oo0Oo0oO(error);
        }

        eventLogger.ooO0o0Oo(error);
    }

    public final void removeEventSink(PlayerError error) {
        eventLogger.oOoOOoo0(null, error);
    }

    public boolean isPlayerReady2() {
        if (commandChannel.isRemote(true)) {
            // ask the player and read the answer from the reply parcel
            commandChannel.transact(150, -1L);
            // Rewind so readInt reads the first int of the reply; 1 means ready, any other value
            // not ready.
            commandChannel.data.setDataPosition(0);
            if (commandChannel.data.readInt() != 1) {
                return false;
            } else {
                return true;
            }
        } else {
            return isPlayingCacheActive();
        }

    }

    /**
     * Always returns 0. cacheFileKeys must be non-null.
     */
    public final int clearCacheFiles() {
        for (String key : cacheFileKeys) {
            PlayerLogger.info("TTVideoEngine", String.format("clear mdl cache by filekey: %s", key));
            setStringSetting(key);
        }
        return 0;
    }

    public void switchResolution(Resolution resolution, Map<Integer, String> bitrateOverrides) {
        // The call is dropped when the resolution matches and both override maps are null or
        // equal. A new non-null map with an old null one still proceeds.
        if (currentResolution == resolution && (
                this.bitrateOverrides == null && bitrateOverrides == null || this.bitrateOverrides != null && this.bitrateOverrides.equals(bitrateOverrides))) {
            PlayerLogger.warn("TTVideoEngine", String.format("switch to the same resolution:%s, drop", getResolutionUrl(resolution)));
            return;
        }

        // Checked after the duplicate test, so without a model no state changes.
        if (videoModel == null) {
            return;
        }

        final IVideoModel preVideoModel = this.videoModel;

        // notify a stream change when both resolutions share the same bitrate value
        if (currentResolution != resolution && (this.dataSource3 != null || errorCallback != null)) {
            BitrateInfo bi = preVideoModel.ooOo000o(resolution, videoModel.oOoo0ooo(7), bitrateOverrides, false);
            BitrateInfo pre_bi = videoModel.ooOo000o(currentResolution, videoModel.oOoo0ooo(7), this.bitrateOverrides, false);
            if (pre_bi != null && bi != null && pre_bi.getIntValue(3) == bi.getIntValue(3)) {
                if (commandChannel.isAsync()) {
                    commandChannel.postMessage(407, videoModel.oOoo0ooo(7), 0, null);
                } else {
                    if (dataSource3 != null) {
                        dataSource3.onStreamChanged(this, videoModel.oOoo0ooo(7));
                    }
                    if (errorCallback != null) {
                        errorCallback.onStreamChanged(this, videoModel.oOoo0ooo(7));
                        throw null;
                    }
                }
            }
        }

        // The old resolution is kept so the logs and events below can report both.
        previousResolution = currentResolution;
        currentResolution = resolution;
        this.bitrateOverrides = bitrateOverrides;
        PlayerLogger.info("TTVideoEngine", String.format("will switch to resolution:%s, from resolution:%s", getResolutionUrl(resolution), getResolutionUrl(previousResolution)));
        if (bitrateOverrides != null) {
            for (Map.Entry<Integer, String> entry : bitrateOverrides.entrySet()) {
                PlayerLogger.info("TTVideoEngine", "will switch to params, Key = " + entry.getKey() + ",Value = " + entry.getValue());
            }
        }

        boolean mpdPlayable = isDashPlayable(videoModel);
        if (mpdPlayable) {
            int audioId = VideoRef.TYPE_VIDEO;
            int videoId;
            if (videoModel.hasData()) {
                // This replaces only the local parameter; this.bitrateOverrides stays null. A map
                // passed by the caller gets the codec under key 8 written into it, and
                // this.bitrateOverrides holds that same map.
                if (bitrateOverrides == null) {
                    bitrateOverrides = new HashMap<>();
                }

                // prefer bytevc1 when it is enabled and available, else h264
                if (bitrateOverrides != null && byteVc1Enabled && videoModel.oOOOo000(204))  {
                    bitrateOverrides.put(8, "bytevc1");
                } else if (bitrateOverrides != null && videoModel.oOOOo000(203)) {
                    bitrateOverrides.put(8, "h264");
                }

                BitrateInfo bi = chooseVideoInfo(currentResolution, videoModel.oOoo0ooo(7), bitrateOverrides);
                if (bi != null) {
                    // With no match, videoId is 0 and audioId stays VideoRef.TYPE_VIDEO.
                    videoId = bi.getIntValue(3);
                    audioId = bi.getMediaType();
                } else {
                    videoId = 0;
                }

                if (engineCallback2 != null) {
                    List<BitrateInfo> modelList = new ArrayList<>();
                    if (videoModel.oOoOo0oO(IVideoModel.Format.DASH)) {
                        String ftyp = videoModel.o000O0Oo();
                        // Only segment_base DASH reports separate video and audio entries. Other
                        // DASH formats leave the list empty, so no event is sent.
                        if (!TextUtils.isEmpty(ftyp) && ftyp.equals("segment_base")) {
                            BitrateInfo videoBR = chooseVideoInfo(currentResolution, VideoRef.TYPE_VIDEO, bitrateOverrides);
                            BitrateInfo audioBR = chooseVideoInfo(currentResolution, VideoRef.TYPE_AUDIO, bitrateOverrides);
                            if (videoBR != null) {
                                modelList.add(videoBR);
                            }
                            if (audioBR != null) {
                                modelList.add(audioBR);
                            }
                        }
                    } else if (bi != null) {
                        modelList.add(bi);
                    }

                    if(modelList.size() > 0) {
                        EventMessage event = new EventMessage();
                        event.setKey("usingUrlInfos");
                        event.setList(modelList);

                        if (commandChannel.isAsync()) {
                            commandChannel.postMessage(412, 0, 0, event);
                        } else {
                            engineCallback2.onEvent(event);
                        }
                    }
                }
            } else {
                videoId = 0;
            }

            // An in-place stream switch needs a player, isPlayerReady2 false and sourceType other
            // than 2. It returns early and skips the pause and reload below.
            if (mediaPlayer != null && !isPlayerReady2()) {
                if (sourceType != 2) {
                    eventLogger.o0oOOoOO(getResolutionUrl(currentResolution), getResolutionUrl(previousResolution), false);
                    setCpuTimeTracking(true);
                    mediaPlayer.switchStream(videoId, audioId);
                    return;
                }
            }
        }

        // This runs only once per engine, and the ABR helper starts only for non-DASH models.
        if (!firstFrameOnTexture) {
            firstFrameOnTexture = true;
            eventLogger.o0oOOoOO(getResolutionUrl(currentResolution), getResolutionUrl(previousResolution), true);
            setCpuTimeTracking(true);
            if (!mpdPlayable && abrHelper != null) {
                abrHelper.start();
            }
            // The position is taken before the pause so the reload can resume from it.
            cacheSize2 = getCurrentPosition2();
        }

        // Fallback path: pause, then reload the current model at the new resolution.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        handleModelReady(videoModel);
    }
}
