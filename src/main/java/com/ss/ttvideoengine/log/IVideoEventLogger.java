/*
 * Declares the calls through which playback code reports events and metrics to a logger. These are
 * lifecycle callbacks such as prepare, open, first frame, seek, stall, error, completion and
 * release, plus many setters for numbers, strings, maps and PlayerError values. A few getters read
 * back a session id, durations and counts. As an interface it fixes no call order or storage, and
 * each implementation decides both. The nested enum names five custom-info keys.
 */
package com.ss.ttvideoengine.log;

import com.ss.ttvideoengine.model.IVideoModel;

import java.util.ArrayList;
import java.util.Map;

import unnamed.PlayerError;
import unnamed.AudioFxParams;
import unnamed.LocalVideoModel;

public interface IVideoEventLogger {
    /**
     * Nested enums are implicitly static, so callers reach these constants as
     * IVideoEventLogger.VideoEventCustomInfo; their ordinals run from 0 for CLICK to 4 for
     * PLAYENGINE in declaration order.
     */
    public enum VideoEventCustomInfo {
        VIDEOEVENT_CUSTOM_INFO_FFTIME_CLICK,
        VIDEOEVENT_CUSTOM_INFO_FFTIME_VIDEOMODEL,
        VIDEOEVENT_CUSTOM_INFO_FFTIME_CUSTOMPLAY,
        VIDEOEVENT_CUSTOM_INFO_FFTIME_INITENGINE,
        VIDEOEVENT_CUSTOM_INFO_FFTIME_PLAYENGINE
    }

    /**
     * Interface methods are implicitly public and abstract, so a concrete implementing class must
     * give a body to every declaration below.
     */
    void onLoaderStart(long timestamp, int offset);

    String getSessionId();

    void setNetworkFlag(boolean hardwareDecode);

    void setMcRender(int audioBitRate);

    void setCodecType(int audioCodec);

    long getBufferedDuration();

    void setVideoModel(IVideoModel videoModel);

    void O0OOo0(int playCount);

    void setStringOption(int errorCode, String errorMsg);

    /**
     * This map is typed String to Object, while setTrackInfo, setDeviceInfo and setHeaders take
     * raw Map, so the compiler checks no key or value types for those three.
     */
    void setExtraParams(Map<String, Object> extraParams);

    void setPlayUrl(String ipAddress);

    void setTrackInfo(Map headers);

    long getPlayDuration();

    String getExtraInfo();

    long getDecoderStallDuration();

    void updateLoaderFlag(int timeoutMs);

    void onSeekComplete();

    void setVideoPacketTime(long bitrate);

    void setLoadEndTime(long dataSize);

    void addBufferingDuration(long cacheTime);

    void onResolutionSwitchEnd(boolean reuseEngine);

    void setVideoId(String videoFormat);

    void setCdnHost(String videoId);

    void setQualityType(int decoderType);

    void setErrorType(int frameRate);

    void setSourceType(int warningCode, String warningMsg);

    void setSocketReuse(int networkType);

    /**
     * getStringOption, setStringOption, setIntOption and setLongOption all take an int as their
     * first argument, with any value following it.
     */
    String getStringOption(int key);

    void setPlaybackState(int protocolVersion);

    void onLoaderEnd(long positionEvent, int pos);

    void setVolume(int retryTimes);

    void setBufferStartTime(long playDuration);

    void setTrackIndex(int cacheSize);

    void setIntOption(int rangeStart, int rangeValue);

    void setFps(int channelCount);

    void onUrlEnd(long bufferTime);

    void onOpenEnd();

    void setDeviceInfo(Map deviceInfo);

    void onRenderSeekComplete(int codecLevel);

    void setDuration(int sampleRate);

    void setBufferTime(long bufferedDuration);

    void setHeaders(Map customParams);

    void setSourceKey(String cdnHost);

    void setSourceInfo(String title);

    void setVideoDecodeStartTime(long dnsTime);

    void setFallbackUrl(String version);

    void recordEventTime(int loopCount);

    void setPlaySpeed(float playSpeed);

    /**
     * Five methods take a PlayerError for DNS failures: setPlayerDnsError, setCdnDnsError,
     * setHttpDnsError, setLocalDnsError and addLocalDnsError. Only the first two also take a
     * message string.
     */
    void setPlayerDnsError(PlayerError playerError, String message);

    void setInitialResolution(String token);

    void setEngineState(int engineState);

    void onResolutionSwitchStart(String host, String status, boolean isIPv6);

    void setDnsTime(long loadEnd);

    void setVideoDecoderOpenTime(long seekTime);

    void setFirstPacketTime(long firstPacketTime);

    void setIpAddress(String deviceId);

    void setHost(String cacheKey);

    void onCompletion();

    void onSeekStart(int seekFrom, int seekTo, boolean completed);

    void onError(PlayerError playerError, int streamType);

    void setBufferEndPosition(long segmentDuration);

    void setTrackFirstFrameTime(int stallCount, long duration);

    void setStallCount(int playbackState);

    void onStop(int videoBitrate);

    void setAudioCodecType(int resolution);

    void onErrorRecovered();

    void setStallDuration(long stallDuration);

    void addLocalDnsError(PlayerError playerError);

    void setCodecName(String definition);

    void setCodecLevel(int volume);

    void setFormat(String requestId);

    int getDecoderStallCount();

    void onRelease();

    void setMediaTag(String segmentUrl);

    void setSourceIsLocal(boolean hasReported);

    /**
     * Raw ArrayList, so element types are not checked at compile time.
     */
    void setUrlList(ArrayList segmentList);

    void setSessionTag(String sourceKey);

    void setFrameTime(long bufferStart);

    void setBitrateLevel(int abrMode);

    void setCdnDnsError(PlayerError playerError, String message);

    void setSubtitleTrack(int videoCodec);

    void setCacheTime(long latency);

    void addNetworkTime(long engineTime);

    void setLoadType(int bufferLevel);

    void setDrmType(int averageBitrate);

    void setPlayCount(int layerCount);

    void setAsyncInit(int width, int height);

    void setVideoFormat(String sourceType);

    void setAudioPacketTime(long frameTime);

    void onRetryableError(PlayerError playerError, int width, int height);

    void setScale(float bufferRatio);

    /**
     * Both arguments are Strings, so a swapped key and value still compiles.
     */
    void setUrls(String key, String value);

    void addSpeedSample(long value, long typeOrValue, int rangeTime);

    void setLongOption(int latency, long scale);

    void onOpenStart();

    void onPlaybackEnd(int priority);

    /**
     * Both fetch callbacks pass a model together with a PlayerError, one for IVideoModel and one
     * for LocalVideoModel.
     */
    void onLocalVideoModelFetched(LocalVideoModel videoModel, PlayerError playerError);

    void setOesTexture(int segmentIndex);

    void setFailureCode(int status);

    void setSegmentUrl(String userAgent);

    void onStallStart(int windowStart, int windowSize);

    void setWindowSize(int backgroundPlay);

    void setBufferLevel(int duration);

    void setAudioFxParams(AudioFxParams params);

    void setTimeoutMs(int protocol);

    /**
     * An int followed by three Strings; a caller that swaps two of the Strings still compiles, so
     * argument order must be kept by hand.
     */
    void setFailure(int errorCode, String stage, String url, String errorMsg);

    void onVideoModelFetched(IVideoModel videoModel, PlayerError playerError);

    void setAbrMode(int subtitleTrack);

    void setAudioBitrate(int bufferSize);

    void setMaxRetries(int drmType);

    /**
     * The only method here taking a double.
     */
    void setTrackTiming(double value, int timingType);

    void onStallEnd(int windowSize);

    void setAbrActive(int windowStart);

    void setEnableHijack(int httpMethod);

    void setProtocolVersion(int stallCount);

    void setTrackRenderTime(int value, long duration);

    void setVideoStreamTime(long offset);

    void setRequestId(String codecName);

    void saveFrameStats();

    void setUserAgent(String referer);

    void recordResolutionChange(String performanceName, String params);

    void appendLogText(String sessionId);

    void setBashEnabled(int startTime);

    void setHijackRetry(int statusCode);

    /**
     * Two Strings, four floats and a long, in that order; the four floats share one type, so the
     * compiler cannot catch them being passed in the wrong order.
     */
    void recordSpeedStatus(
            String playerStatus, String playerName, float cpu, float memory, float bandwidth, float latency, long duration);

    void setLoadState(int versionCode);

    void setReportMode(int audioChannel);

    void setSecondaryTag(String contentType);

    void setStreamInfo(String audioLanguage);

    void setCodecPool(int audioTrack);

    void setFirstLatencyTime(long decodeTime);

    void setLatency(long surfaceTime);

    long getWaitDuration();

    void setAudioStreamTime(long packetCount);

    void setHttpDnsError(PlayerError playerError);

    void setMdlType(int audioType);

    void setVideoBitrate(int dynamicRange);

    void addFetchRetry(PlayerError playerError, int errorCode);

    void onUrlStart(long bufferEvent, int bufferType);

    /**
     * Four int arguments in a row, where order again rests on the caller alone.
     */
    void setBufferRange(int rangeValue, int rangeEnd, int rangeIndex, int rangeLength);

    void setLocalDnsError(PlayerError playerError);

    void setExtraOption(int segmentType);

    void onFirstFrame();

    void onPrepare(String eventName, long value, String extra);

    void setLayerCount(int playerType);

    void setAudioDecoderOpenTime(long byteCount);

    void setErrorCodeTag(String appId);

    void setAudioDecodeStartTime(long networkTime);

    void setExtraTag(String reason);

    void setReportLevel(int maxRetries);

    void addBufferStart();

    void onStatusException(int code, String stateStr);

    /**
     * The last five methods are pause, play, reset, setLooping and setTag; as with every method
     * here, their effect is left to the implementation.
     */
    void pause();

    void play();

    void reset();

    void setLooping(boolean looping);

    void setTag(String tag);
}
