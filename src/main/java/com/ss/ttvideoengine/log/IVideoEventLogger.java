package com.ss.ttvideoengine.log;

import com.ss.ttvideoengine.model.IVideoModel;

import java.util.ArrayList;
import java.util.Map;

import unnamed.PlayerError;
import unnamed.AudioFxParams;
import unnamed.LocalVideoModel;

/**
 * Every member is implicitly public and abstract, so adding a method here breaks every
 * implementing class until it provides that method.
 */
public interface IVideoEventLogger {
    /**
     * Ordinals follow declaration order. Reordering or inserting constants changes ordinal() and
     * compareTo results for anything that relies on them.
     */
    public enum VideoEventCustomInfo {
        VIDEOEVENT_CUSTOM_INFO_FFTIME_CLICK,
        VIDEOEVENT_CUSTOM_INFO_FFTIME_VIDEOMODEL,
        VIDEOEVENT_CUSTOM_INFO_FFTIME_CUSTOMPLAY,
        VIDEOEVENT_CUSTOM_INFO_FFTIME_INITENGINE,
        VIDEOEVENT_CUSTOM_INFO_FFTIME_PLAYENGINE
    }

    void recordTimeEvent(long timestamp, int offset);

    String getTraceId();

    void setHardwareDecode(boolean hardwareDecode);

    void setAudioBitRate(int audioBitRate);

    void setAudioCodec(int audioCodec);

    long getBytesReceived();

    void setVideoModel(IVideoModel videoModel);

    void setPlayCount(int playCount);

    void recordErrorCode(int errorCode, String errorMsg);

    void setExtraParams(Map<String, Object> extraParams);

    void setIpAddress(String ipAddress);

    /**
     * Because Map is raw, any key and value types are accepted without compile-time checks.
     */
    void setHeaders(Map headers);

    long getPlayDuration();

    String getExtraInfo();

    long getElapsedTime();

    void setTimeoutMs(int timeoutMs);

    void onPrepared();

    void setBitrate(long bitrate);

    void setDataSize(long dataSize);

    void setCacheTime(long cacheTime);

    void setReuseEngine(boolean reuseEngine);

    void setVideoFormat(String videoFormat);

    void setVideoId(String videoId);

    void setDecoderType(int decoderType);

    void setFrameRate(int frameRate);

    void recordWarning(int warningCode, String warningMsg);

    void setNetworkType(int networkType);

    String getOptionValue(int key);

    void setProtocolVersion(int protocolVersion);

    void recordPositionEvent(long positionEvent, int pos);

    void setRetryTimes(int retryTimes);

    void setPlayDuration(long playDuration);

    void setCacheSize(int cacheSize);

    void recordRange(int rangeStart, int rangeValue);

    void setChannelCount(int channelCount);

    void setBufferTime(long bufferTime);

    void onStart();

    /**
     * Because Map is raw, entries are not type-checked at compile time.
     */
    void setDeviceInfo(Map deviceInfo);

    void setCodecLevel(int codecLevel);

    void setSampleRate(int sampleRate);

    void setBufferedDuration(long bufferedDuration);

    void setCustomParams(Map customParams);

    void setCdnHost(String cdnHost);

    void setTitle(String title);

    void setDnsTime(long dnsTime);

    void setVersion(String version);

    void setLoopCount(int loopCount);

    void setPlaySpeed(float playSpeed);

    void recordEngineEvent(PlayerError playerError, String message);

    void setToken(String token);

    void setEngineState(int engineState);

    void recordDnsResult(String host, String status, boolean isIPv6);

    void setLoadEnd(long loadEnd);

    void setSeekTime(long seekTime);

    void setFirstPacketTime(long firstPacketTime);

    void setDeviceId(String deviceId);

    void setCacheKey(String cacheKey);

    void onSeekComplete();

    /**
     * Both positions are ints, so swapping seekFrom and seekTo still compiles. Keep the argument
     * order consistent with implementations.
     */
    void recordSeek(int seekFrom, int seekTo, boolean completed);

    void recordStreamSwitch(PlayerError playerError, int streamType);

    void setSegmentDuration(long segmentDuration);

    void recordStallEvent(int stallCount, long duration);

    void setPlaybackState(int playbackState);

    void setVideoBitrate(int videoBitrate);

    void setResolution(int resolution);

    void onBufferEnd();

    void setStallDuration(long stallDuration);

    void setVideoInfo(PlayerError playerError);

    void setDefinition(String definition);

    void setVolume(int volume);

    void setRequestId(String requestId);

    int getErrorType();

    void onBufferStart();

    void setSegmentUrl(String segmentUrl);

    void setHasReported(boolean hasReported);

    /**
     * Because ArrayList is raw, element types are unchecked, and callers must agree on what the
     * list holds.
     */
    void setSegmentList(ArrayList segmentList);

    void setSourceKey(String sourceKey);

    void setBufferStart(long bufferStart);

    void setAbrMode(int abrMode);

    void recordEngineError(PlayerError playerError, String message);

    void setVideoCodec(int videoCodec);

    void setLatency(long latency);

    void setEngineTime(long engineTime);

    void setBufferLevel(int bufferLevel);

    void setAverageBitrate(int averageBitrate);

    void setLayerCount(int layerCount);

    /**
     * Width comes first and height second. Both are ints, so the compiler will not catch a swap.
     */
    void setWidthHeight(int width, int height);

    void setSourceType(String sourceType);

    void setFrameTime(long frameTime);

    void recordFormatChange(PlayerError playerError, int width, int height);

    void setBufferRatio(float bufferRatio);

    void recordKeyValue(String key, String value);

    /**
     * The first two parameters are both long, so mixing up value and typeOrValue compiles
     * silently.
     */
    void recordRangeTime(long value, long typeOrValue, int rangeTime);

    void recordLatency(int latency, long scale);

    void onStop();

    void setPriority(int priority);

    void recordTransition(LocalVideoModel videoModel, PlayerError playerError);

    void setSegmentIndex(int segmentIndex);

    void setStatus(int status);

    void setUserAgent(String userAgent);

    void recordWindow(int windowStart, int windowSize);

    void setBackgroundPlay(int backgroundPlay);

    void setDuration(int duration);

    void setEventCallback(AudioFxParams params);

    void setProtocol(int protocol);

    void recordFailure(int errorCode, String stage, String url, String errorMsg);

    void recordModelEvent(IVideoModel videoModel, PlayerError playerError);

    void setSubtitleTrack(int subtitleTrack);

    void setBufferSize(int bufferSize);

    void setDrmType(int drmType);

    void recordTiming(double value, int timingType);

    void setWindowSize(int windowSize);

    void setWindowStart(int windowStart);

    void setHttpMethod(int httpMethod);

    void setStallCount(int stallCount);

    void recordDuration(int value, long duration);

    void setOffset(long offset);

    void setCodecName(String codecName);

    void onRelease();

    void setReferer(String referer);

    void recordPerformance(String performanceName, String params);

    void setSessionId(String sessionId);

    void setStartTime(int startTime);

    void setStatusCode(int statusCode);

    /**
     * The four float parameters (cpu, memory, bandwidth, latency) share one type. Passing them in
     * the wrong order raises no compile error.
     */
    void recordPlayerStatus(
            String playerStatus, String playerName, float cpu, float memory, float bandwidth, float latency, long duration);

    void setVersionCode(int versionCode);

    void setAudioChannel(int audioChannel);

    void setContentType(String contentType);

    void setAudioLanguage(String audioLanguage);

    void setAudioTrack(int audioTrack);

    void setDecodeTime(long decodeTime);

    void setSurfaceTime(long surfaceTime);

    long getTimestamp();

    void setPacketCount(long packetCount);

    void setStreamInfo(PlayerError playerError);

    void setAudioType(int audioType);

    void setDynamicRange(int dynamicRange);

    void recordStreamError(PlayerError playerError, int errorCode);

    void recordBufferEvent(long bufferEvent, int bufferType);

    /**
     * All four parameters are int, so their order is the only thing that tells them apart.
     */
    void recordBufferRange(int rangeValue, int rangeEnd, int rangeIndex, int rangeLength);

    void recordStreamLoad(PlayerError playerError);

    void setSegmentType(int segmentType);

    void onResume();

    void recordCustomEvent(String eventName, long value, String extra);

    void setPlayerType(int playerType);

    void setByteCount(long byteCount);

    void setAppId(String appId);

    void setNetworkTime(long networkTime);

    void setReason(String reason);

    void setMaxRetries(int maxRetries);

    void onComplete();

    void recordCode(int code, String stateStr);

    void pause();

    void play();

    void reset();

    void setLooping(boolean looping);

    void setTag(String tag);
}
