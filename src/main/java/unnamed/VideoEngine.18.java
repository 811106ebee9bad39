package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

public class VideoEngine {
    public EngineOptions engineOptions;
    public ModelLoader playerState;
    public Runnable pendingRunnable;
    public boolean shouldStop;
    public VideoInfoFetcher infoFetcher;
    public Handler mainHandler;
    public Map<Integer, String> bitrateUrlMap;
    public int playState;
    public DataLoader dataLoader;
    public EngineInfoListener errorCallback;
    public String vid;
    public LoadStateObserver dataSource3;
    public EngineSession engineSession;
    public int bufferSeconds2 = 30;
    public long startTimeMs = 0L;
    public int progressIntervalMs = 500;
    public int lastErrorCode = -1;
    public int retryCount = 0;
    public boolean byteVc1Enabled = false;
    public boolean allowMp4Dash = false;
    public int cacheMode = 0;
    public boolean dynamicVideoEnabled = false;
    public boolean hardwareEnabled = false;
    public boolean backgroundPlay = false;
    public int bufferLevel = 0;
    public int lastErrorCode2 = 0;
    public int logLevel = 3;
    public int bitrateSetting = 0;
    /**
     * 31 is binary 11111, so the low five mask bits are set.
     */
    public int logMask = 31;
    public int codecLevel = 0;
    public float abrHighWater = 8.0F;
    public int cacheFlags = 0;
    public SurfaceCallback surfaceCallback = null;
    public boolean autoPlay4 = false;
    public boolean audioRenderStarted = false;
    public boolean useNewApi = false;
    public boolean mIsPlayable = true;
    public int cacheSize2 = 0;
    public int cacheTimeout = 0;
    public int audioCodec = 0;
    public int mAudioFormat = 0;
    public int decoderFlags = 0;
    public int errorCode2 = 0;
    public int lowDelayMode = 0;
    public int dropFrameThreshold = 0;
    public boolean isRetryEnabled = true;
    public String currentVideoPath = null;
    public String encryptedKey = "";
    public String cacheKey3 = "";
    /**
     * Key fields start as "" and not null, so string calls on them do not need a null check.
     */
    public String cacheKey5 = "";
    public String customSourceName = null;
    public String hostName = "";
    public boolean hasAudio = false;
    public String localUrl = "";
    public SourceInfo currentSource = null;
    public int accumulatedErrorCount = 0;
    public boolean hasLoadedInfo = false;
    public PlayerError eventSink = null;
    public boolean autoRotate = true;
    public boolean allowErrorLog = true;
    public boolean allowFirstFrameLog = true;
    public boolean isFirstLogEvent = true;
    public boolean loopEnabled = true;
    public boolean forceNotify = false;
    public boolean mIsHardwareDecode = false;
    public int bufferSize = 0;
    public Map<Integer, String> bitrateOverrides = null;
    public String lastVideoTag = "";
    public int bufferLevel2 = 0;

    /**
     * This holds a strong reference to the Context for as long as the runnable is queued.
     */
    public static class ContextRunnable implements Runnable {
        public Context context;

        public ContextRunnable(Context c) {
            context = c;
        }

        @Override
        public void run() {
            Base64Codec.clearCache(context);
        }
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to its VideoEngine. The
     * key argument is stored as label.
     */
    public class StreamInfo {
        public String url;
        public String codec;
        public int bitrate;
        public int cacheFlag;
        public String label;

        public StreamInfo(String codecUrl, String codec, int bitrate, int cacheFlag, String key) {
            this.url = codecUrl;
            this.codec = codec;
            this.bitrate = bitrate;
            this.cacheFlag = cacheFlag;
            this.label = key;
        }
    }

    public static class DeviceInfoProvider implements IDeviceInfo {

        public DeviceInfoProvider(VideoEngine mEngine) {
            new WeakReference<>(mEngine);
        }

    }

    public static class WeakPlayStateSupplier implements IPlayStateSupplier {
        public WeakPlayStateSupplier(VideoEngine mEngine) {
            new WeakReference<>(mEngine);
        }
    }

    public static class CompletionListener implements MediaPlayer2.OnCompletionListener {
        public final WeakReference<VideoEngine> mEngineRef;

        public CompletionListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onCompletion(MediaPlayer2 mp) {

            // Every listener keeps only a weak reference, so a collected engine makes the callback
            // a no-op.
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // Completion always passes true. Once the engine has been collected, the event is
            // dropped.
            VideoEngine.applyAutoPlay(engine, true);
        }
    }

    public static class PreparedListener implements MediaPlayer2.OnPreparedListener {

        public final WeakReference<VideoEngine> mEngineRef;

        public PreparedListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onPrepared(MediaPlayer2 mp) {

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            if (VideoEngine.getMediaPlayer(engine) != null && mp != null) {
                PlayerLogger.d("TTVideoEngine", "reveive onPrepared");
                VideoEngine.setWidth(engine, 0);

                VideoEngine.setPlayerError(engine, null);
                VideoEngine.setBitrateIndex(engine, mp.getDuration());
                VideoEngine.setFullscreen(engine, true);

                if (VideoEngine.getVideoEventLogger(engine) != null) {
                    VideoEngine.getVideoEventLogger(engine).markPrepared();
                    VideoEngine.getVideoEventLogger(engine).reportFetchStart(VideoEngine.getBitrateIndex(engine));
                }

                // In async mode the prepared event goes to the decoder as a posted message, and
                // the listeners are not called on this thread.
                if (VideoEngine.getDecoder(engine).isAsyncMode()) {
                    VideoEngine.getDecoder(engine).post(405, 0, 0, null);
                } else {
                    if (engine.dataSource3 != null) {
                        engine.dataSource3.onPrepared(engine);
                    }
                    if (engine.errorCallback != null) {
                        engine.errorCallback.addListener(engine);
                        throw null;
                    }
                }

                // The player is read again after the listener dispatch above, because every option
                // call below dereferences it directly.
                if (VideoEngine.getMediaPlayer(engine) == null) {
                    PlayerLogger.e("TTVideoEngine", "onPrepared mediaplayer is null!");
                    return;
                }

                engine.dumpSurfaceState("onPrepared");

                if (mp != null
                        && ((!VideoEngine.isAllowFirstFrameLog(engine) && VideoEngine.isDualAudio(engine))
                        || !VideoEngine.isKeepScreenOn(engine))) {
                    mp.start();
                }

                // Calling start() and then pause() right away leaves the player paused after it
                // has been started once. This runs only with cache use on and dual audio off.
                if (mp != null && VideoEngine.isUseCache(engine) && !VideoEngine.isDualAudio(engine)) {
                    mp.start();
                    mp.pause();
                }

                // Subtitle options are pushed only when a source id is present, cache use is on
                // and the connect timeout is positive. SubInfoListener applies the same id and
                // timeout checks when the subtitle URL arrives later.
                if (!TextUtils.isEmpty(VideoEngine.getSourceId(engine))
                        && VideoEngine.isUseCache(engine)
                        && VideoEngine.getConnectTimeout(engine) > 0) {
                    VideoEngine.getMediaPlayer(engine).setIntOption(618, VideoEngine.getAudioChannels(engine));
                    VideoEngine.getMediaPlayer(engine).setStringOption(617, VideoEngine.getSourceId(engine));
                    PlayerLogger.i("TTVideoEngine", "sub option: " + VideoEngine.getAudioChannels(engine) + " url:" + VideoEngine.getSourceId(engine));

                }

                if (VideoEngine.getEventLogger(engine) != null && engine.isPlayerReady2()) {
                    // setAudioFxParams is called only on API 23 (M) and above. Older devices skip
                    // both the player and the logger update.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mp.setAudioFxParams(VideoEngine.getEventLogger(engine));
                        VideoEngine.getVideoEventLogger(engine).setAudioFxParams(VideoEngine.getEventLogger(engine));
                    }
                }

                // -100 is the fallback when the option is not reported. Only an explicit 0 sets
                // the matching logger flag to 1, so -100 and every other value record 0.
                int videoEnabled = mp.getIntOption(62, -100);
                int audioEnabled = mp.getIntOption(61, -100);
                if (videoEnabled == 0) {
                    VideoEngine.getVideoEventLogger(engine).setFlag(12, 1);
                } else {
                    VideoEngine.getVideoEventLogger(engine).setFlag(12, 0);
                }
                if (audioEnabled == 0) {
                    VideoEngine.getVideoEventLogger(engine).setFlag(13, 1);
                } else {
                    VideoEngine.getVideoEventLogger(engine).setFlag(13, 0);
                }
                PlayerLogger.d("TTVideoEngine", "videoEnabled:" + videoEnabled + ",audioEnabled:" + audioEnabled);
                if ((videoEnabled == 0 || VideoEngine.getChannelCount(engine) != 0)
                        && (!VideoEngine.isAllowFirstFrameLog(engine) && VideoEngine.isDualAudio(engine)
                        && VideoEngine.isKeepScreenOn(engine))) {
                    VideoEngine.tickProgress(engine);
                }
            }
        }
    }

    public static class UrlResolveTask implements Runnable {

        public WeakReference<VideoEngine> mEngineRef;
        public ArrayList<String> mUrlList;
        public ArrayList<String> mBackupUrls;

        public UrlResolveTask(VideoEngine engine, ArrayList<String> mUrlList, ArrayList<String> mBackupUrls) {
            mEngineRef = new WeakReference<>(engine);
            this.mUrlList = mUrlList;
            this.mBackupUrls = mBackupUrls;
        }

        @Override
        public void run() {

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // A state of 5 ends the task before any URL is measured, so no message 10 is posted
            // for this run.
            if (engine.playState == 5) return;

            // Backup urls take precedence; each measured value is posted as message 10
            if (mBackupUrls != null && mBackupUrls.size() > 0) {

                for (int i = 0; i < mBackupUrls.size(); i++) {

                    String backupUrl = mBackupUrls.get(i);
                    long ret = VideoEngine.getLongPref(backupUrl);

                    if (VideoEngine.getMainHandler(engine) != null) {
                        // The long result is narrowed to int and sent as both arg1 and arg2.
                        // Values outside the int range wrap, for example 4294967297 becomes 1. A
                        // missing handler skips that URL without stopping the loop.
                        VideoEngine.getMainHandler(engine).sendMessage(Message.obtain(VideoEngine.getMainHandler(engine), 10, (int) ret, (int) ret, backupUrl));
                    }
                }
            } else {
                if (mUrlList != null && mUrlList.size() > 0) {

                    for (int i = 0; i < mUrlList.size(); i++) {
                        String url = mUrlList.get(i);
                        // Primary URLs are measured only when the backup list is null or empty.
                        // Each one is posted in list order, just as the backups are.
                        long ret = VideoEngine.readLongSetting(url);
                        if (VideoEngine.getMainHandler(engine) != null) {
                            VideoEngine.getMainHandler(engine).sendMessage(Message.obtain(VideoEngine.getMainHandler(engine), 10, (int) ret, (int) ret, url));
                        }
                    }
                }
            }
        }
    }

    public static class DnsListener implements VideoEventSink {
        public final WeakReference<VideoEngine> mEngineRef;

        public DnsListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onDnsCancelled() {
            PlayerLogger.d("TTVideoEngine", "dns cancelled");
        }

        @Override
        public void onFetcherRetry(PlayerError error) {
            if (error == null) return;
            PlayerLogger.e("TTVideoEngine", String.format("fetcher should retry, error:%s", error.toString()));

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // get() must find an Integer for the current resolution. A missing key unboxes null
            // and throws NullPointerException before the fetch error is logged.
            if (((Integer) VideoEngine.getBitrateOverrides(engine).get(VideoEngine.getResolution(engine))).intValue() == 0) {
                VideoEngine.getVideoEventLogger(engine).onRetryError(error);
            }
            VideoEngine.getVideoEventLogger(engine).onFetchError(error);
        }

        @Override
        public void onDnsResult(JSONObject dnsInfo, PlayerError error) {
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // Cancellation is checked before the error, so a cancelled lookup reports neither a
            // DNS error nor a result.
            if (VideoEngine.isCancelled(engine)) {
                PlayerLogger.w("TTVideoEngine", "MyDNSCompletionListener should stop");
                return;
            }
            if (error != null) {
                PlayerLogger.e("TTVideoEngine", String.format("dns failed:%s", error.toString()));

                // Same precondition as in onFetcherRetry: the override map needs an entry for the
                // current resolution.
                if (((Integer) VideoEngine.getBitrateOverrides(engine).get(VideoEngine.getResolution(engine))).intValue() == 0) {
                    VideoEngine.getVideoEventLogger(engine).onDnsError(error);
                }

                VideoEngine.applyEventSink(engine, error);
                return;
            }

            String dnsIp = null;
            if (dnsInfo != null) {
                // optString returns "" when "ip" is absent, and a null dnsInfo leaves dnsIp null.
                // Both cases end in the -9997 "DNS result empty" error below.
                dnsIp = dnsInfo.optString("ip");
                // optLong yields 0 when "time" is absent, so a 0 DNS time may be logged.
                long dnsTime = dnsInfo.optLong("time");
                if (VideoEngine.getVideoEventLogger(engine) != null) {
                    VideoEngine.getVideoEventLogger(engine).onDnsTime(dnsTime);
                }
            }

            if (TextUtils.isEmpty(dnsIp)) {
                VideoEngine.applyEventSink(engine, new PlayerError("", -9997, "DNS result empty"));
                PlayerLogger.e("TTVideoEngine", "dns parse empty");
                return;
            }
            VideoEngine.setHostIp(engine, dnsIp);
        }
    }

    public static class FetchListener implements VideoInfoFetcher.FetchCallback {
        public final WeakReference<VideoEngine> mEngineRef;

        public FetchListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onVideoStatusException(int exceptionStatus, String message) {
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            PlayerLogger.e("TTVideoEngine", String.format("video status exception:%d", exceptionStatus));
            VideoEngine.setCacheEnabled(engine, false);

            if (VideoEngine.getVideoEventLogger(engine) != null) {
                VideoEngine.getVideoEventLogger(engine).onVideoStatusError(exceptionStatus, message);
            }

            // In async mode the status code travels as the first message argument, and the
            // listeners are not called directly.
            if (VideoEngine.getDecoder(engine).isAsyncMode()) {
                VideoEngine.getDecoder(engine).post(410, exceptionStatus, 0, null);
            } else {
                if (engine.dataSource3 != null) {
                    engine.dataSource3.onVideoStatusException(exceptionStatus);
                }
                if (engine.errorCallback != null) {
                    engine.errorCallback.setRetryCount(exceptionStatus);
                    throw null;
                }
            }
        }

        @Override
        public void onFetchInfo(LocalVideoModel videoInfo, PlayerError error) {
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // Cache use is turned off on both the failure and the success path, before either one
            // is handled.
            VideoEngine.setCacheEnabled(engine, false);

            if (videoInfo == null || error != null) {
                PlayerLogger.e("TTVideoEngine", String.format("fetch info failed:%s", error));
                if (error != null) {
                    if (error.extras.containsKey("log_id")) {
                        VideoEngine.getVideoEventLogger(engine).setStringValue(15, (String) error.extras.get("log_id"));
                    }

                    VideoEngine.clearEventSink(engine, error);
                    VideoEngine.applyEventSink(engine, error);
                } else {
                    // A null model with no error is turned into a -9997 "fetch empty" error. Both
                    // sinks therefore always receive a non-null error.
                    VideoEngine.clearEventSink(engine, new PlayerError("kTTVideoErrorDomainFetchingInfo", -9997, "fetch empty"));
                    VideoEngine.applyEventSink(engine, new PlayerError("kTTVideoErrorDomainFetchingInfo", -9997, "fetch empty"));
                }
                return;
            }

            VideoEngine.setVideoModel(engine, videoInfo);
            PlayerLogger.d("TTVideoEngine", "fetch info success");
            VideoEngine.applyModelTo(engine, videoInfo);
            // Order matters here: the HTTPS setting reads back the stop-on-error value that was
            // just stored.
            VideoEngine.setStopOnError(engine, videoInfo.shouldStopOnError());
            VideoEngine.setHttpsEnabled(engine, VideoEngine.isStopOnError(engine));

            // In low-latency mode the model is stored and applied, but neither the ABR loader nor
            // loadVideoModel runs.
            if (VideoEngine.isLowLatency(engine)) return;
            if (engine.playerState != null) {
                boolean result;
                if (VideoEngine.getDecoder(engine).isAsyncMode()) {
                    // postAndWait blocks until the decoder thread answers. A reply int of 1 counts
                    // as a successful load.
                    VideoEngine.getDecoder(engine).postAndWait(411, 0, 0, VideoEngine.getVideoModel(engine));
                    result = VideoEngine.getDecoder(engine).reply.readInt() == 1;
                } else {
                    result = engine.playerState.loadModel(videoInfo);
                }

                // A successful ABR load returns here. A failed load, or a null playerState, falls
                // through to loadVideoModel.
                if (result) {
                    VideoEngine.getVideoEventLogger(engine).setAbrResult(1);
                    return;
                } else {
                    VideoEngine.getVideoEventLogger(engine).setAbrResult(0);
                }
            }

            VideoEngine.loadVideoModel(engine, videoInfo);
        }

        @Override
        public void onFetcherRetry(PlayerError error) {
            if (error == null) {
                return;
            }
            PlayerLogger.e("TTVideoEngine", String.format("fetcher should retry, error:%s", error.toString()));
            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            VideoEngine.getVideoEventLogger(engine).onFetcherRetryWithUrls(error, VideoEngine.getSeekCount(engine));
        }

        @Override
        public void onFetcherCancelled(String videoId) {
            PlayerLogger.d("TTVideoEngine", "fetcher cancelled");

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // The cancelled video id is forwarded to the engine even after the fetch was stopped.
            VideoEngine.applySourceOf(engine, videoId);
        }
    }

    public static class SubInfoListener implements PlaybackStatistics.SubInfoCallback {
        public final WeakReference<VideoEngine> mEngineRef;

        public SubInfoListener(VideoEngine engine) {
            mEngineRef = new WeakReference<>(engine);
        }

        @Override
        public void onSubInfoFetched(String subUrl, PlayerError error) {

            VideoEngine engine = mEngineRef.get();
            if (engine == null) return;

            // The data loader is notified before the null and error check below, so it also
            // receives failed fetches. It is notified only when the audio channel count is
            // positive.
            if (engine.dataLoader != null && VideoEngine.getAudioChannels(engine) > 0) {

                engine.dataLoader.loadSub(subUrl, error);

            } else {
                PlayerLogger.e("TTVideoEngine", "mSubInfoListener is null");
            }

            // On failure the source id and player options are left unchanged.
            if (subUrl == null || error != null) {
                PlayerLogger.e("TTVideoEngine", String.format("sub fetch info failed:%s", error));

                if (error != null && error.extras.containsKey("log_id")) {
                    PlayerLogger.e("TTVideoEngine", error.toString());
                }
                return;
            }

            if (subUrl != null && VideoEngine.getMediaPlayer(engine) != null) {
                VideoEngine.setSourceId(engine, subUrl);
                // When the timeout is not positive, the URL is still stored as the source id but
                // only logged. No player option is set.
                if (!TextUtils.isEmpty(subUrl)
                        && VideoEngine.getConnectTimeout(engine) > 0) {
                    VideoEngine.getMediaPlayer(engine).setIntOption(618, VideoEngine.getAudioChannels(engine));
                    VideoEngine.getMediaPlayer(engine).setStringOption(617, VideoEngine.getSourceId(engine));
                    PlayerLogger.i("TTVideoEngine", "sub option: " + VideoEngine.getAudioChannels(engine) + " url:" + VideoEngine.getSourceId(engine));
                } else {
                    PlayerLogger.i("TTVideoEngine", "sub thread: " + VideoEngine.getAudioChannels(engine) + " url:" + VideoEngine.getSourceId(engine));
                }
            }
        }

        @Override
        public void onSubFetcherCancelled(String videoId) {
            PlayerLogger.d("TTVideoEngine", "sub fetcher cancelled");
            VideoEngine engine = mEngineRef.get();
            // Beyond the log line, a cancelled subtitle fetch has no effect on the engine.
            if (engine == null) return;
        }

    }

}
