/*
 * Turns each callback of the RTC engine's video event handler into one log line by extending
 * IRTCVideoEventHandler. Every override first passes its arguments unchanged to the base handler
 * and then logs the callback name and its arguments, joined by ", ". Most overrides log through
 * logEvent, which adds the "video " prefix and writes under TAG through LogUtil2. onLoggerMessage
 * calls LogUtil2 directly so it can pass its Throwable, and onSysStats labels its line "SysStats"
 * instead of its method name. The class holds no state, so callbacks may arrive in any order and
 * none affects another.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.rtc;

import com.alralin.sdk.ai_common.utils.LogUtil2;
import com.ss.bytertc.engine.SysStats;
import com.ss.bytertc.engine.data.AudioRoute;
import com.ss.bytertc.engine.data.DataMessageSourceType;
import com.ss.bytertc.engine.data.DeadLockMsg;
import com.ss.bytertc.engine.data.FrameUpdateInfo;
import com.ss.bytertc.engine.data.LocalAudioPropertiesInfo;
import com.ss.bytertc.engine.data.LocalAudioStreamError;
import com.ss.bytertc.engine.data.LocalAudioStreamState;
import com.ss.bytertc.engine.data.RecordingInfo;
import com.ss.bytertc.engine.data.RecordingProgress;
import com.ss.bytertc.engine.data.RemoteAudioPropertiesInfo;
import com.ss.bytertc.engine.data.RemoteAudioState;
import com.ss.bytertc.engine.data.RemoteAudioStateChangeReason;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.data.StreamSycnInfoConfig;
import com.ss.bytertc.engine.data.VideoDenoiseMode;
import com.ss.bytertc.engine.data.VideoDenoiseModeChangedReason;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.data.VideoSuperResolutionMode;
import com.ss.bytertc.engine.data.VideoSuperResolutionModeChangedReason;
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;
import com.ss.bytertc.engine.type.AudioDeviceType;
import com.ss.bytertc.engine.type.AudioDumpStatus;
import com.ss.bytertc.engine.type.AudioRecordingErrorCode;
import com.ss.bytertc.engine.type.AudioRecordingState;
import com.ss.bytertc.engine.type.EchoTestResult;
import com.ss.bytertc.engine.type.EffectErrorType;
import com.ss.bytertc.engine.type.FirstFramePlayState;
import com.ss.bytertc.engine.type.FirstFrameSendState;
import com.ss.bytertc.engine.type.HardwareEchoDetectionResult;
import com.ss.bytertc.engine.type.LocalProxyError;
import com.ss.bytertc.engine.type.LocalProxyState;
import com.ss.bytertc.engine.type.LocalProxyType;
import com.ss.bytertc.engine.type.LocalVideoStreamError;
import com.ss.bytertc.engine.type.LocalVideoStreamState;
import com.ss.bytertc.engine.type.NetworkDetectionLinkType;
import com.ss.bytertc.engine.type.NetworkDetectionStopReason;
import com.ss.bytertc.engine.type.PerformanceAlarmMode;
import com.ss.bytertc.engine.type.PerformanceAlarmReason;
import com.ss.bytertc.engine.type.PublicStreamErrorCode;
import com.ss.bytertc.engine.type.RecordingErrorCode;
import com.ss.bytertc.engine.type.RecordingState;
import com.ss.bytertc.engine.type.RemoteStreamSwitch;
import com.ss.bytertc.engine.type.RemoteVideoState;
import com.ss.bytertc.engine.type.RemoteVideoStateChangeReason;
import com.ss.bytertc.engine.type.RenderError;
import com.ss.bytertc.engine.type.RtcUser;
import com.ss.bytertc.engine.type.SEIStreamUpdateEvent;
import com.ss.bytertc.engine.type.SourceWantedData;
import com.ss.bytertc.engine.type.VideoDeviceType;
import com.ss.bytertc.engine.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Extending the base handler class, rather than implementing every callback, means only the
 * methods overridden below are intercepted; any other callback runs the base class behaviour
 * without being logged here.
 */
public class RtcVideoEventProxy extends IRTCVideoEventHandler {

    /**
     * Every line written by this class uses this tag. Together with the prefix from logEvent, a
     * call to onError(3) is logged under this tag as "video onError: 3".
     */
    private static final String TAG = "AIRTCVideoEventProxy";

    /**
     * Central formatting point for almost all overrides. Changing the prefix here changes every
     * line except the one from onLoggerMessage, which builds its own "video " prefix by hand. Null
     * arguments reach this method already turned into the text "null" by string concatenation, so
     * it never receives a null fragment from the callers.
     */
    private void logEvent(String message) {
        LogUtil2.log(TAG, "video " + message);
    }

    /**
     * Calling super before logging keeps whatever the base handler does for this event. If the
     * base call throws, the log line is not written. The same order is used in every override
     * below.
     */
    @Override
    public void onActiveSpeaker(String roomId, String uid) {
        super.onActiveSpeaker(roomId, uid);
        logEvent("onActiveSpeaker: " + roomId + ", " + uid);
    }

    /**
     * The state and error codes are logged as raw integers without translation. For example,
     * deviceState 1 and deviceError 0 produce "video onAudioDeviceStateChanged: <id>, <type>, 1,
     * 0", so reading the line requires the engine's own code tables.
     */
    @Override
    public void onAudioDeviceStateChanged(String deviceId, AudioDeviceType deviceType, int deviceState, int deviceError) {
        super.onAudioDeviceStateChanged(deviceId, deviceType, deviceState, deviceError);
        logEvent("onAudioDeviceStateChanged: " + deviceId + ", " + deviceType + ", " + deviceState + ", " + deviceError);
    }

    @Override
    public void onAudioDeviceWarning(String deviceId, AudioDeviceType deviceType, int deviceWarning) {
        super.onAudioDeviceWarning(deviceId, deviceType, deviceWarning);
        logEvent("onAudioDeviceWarning: " + deviceId + ", " + deviceType + ", " + deviceWarning);
    }

    @Override
    public void onAudioDumpStateChanged(AudioDumpStatus audioDumpState) {
        super.onAudioDumpStateChanged(audioDumpState);
        logEvent("onAudioDumpStateChanged: " + audioDumpState);
    }

    @Override
    public void onAudioFramePlayStateChanged(String roomId, RtcUser rtcUser, FirstFramePlayState playState) {
        super.onAudioFramePlayStateChanged(roomId, rtcUser, playState);
        logEvent("onAudioFramePlayStateChanged: " + roomId + ", " + rtcUser + ", " + playState);
    }

    @Override
    public void onAudioFrameSendStateChanged(String roomId, RtcUser rtcUser, FirstFrameSendState sendState) {
        super.onAudioFrameSendStateChanged(roomId, rtcUser, sendState);
        logEvent("onAudioFrameSendStateChanged: " + roomId + ", " + rtcUser + ", " + sendState);
    }

    /**
     * progress is a long and is printed in decimal by string concatenation. For example, id 2 with
     * progress 15000 logs as "video onAudioMixingPlayingProgress: 2, 15000".
     */
    @Override
    public void onAudioMixingPlayingProgress(int id, long progress) {
        super.onAudioMixingPlayingProgress(id, progress);
        logEvent("onAudioMixingPlayingProgress: " + id + ", " + progress);
    }

    @Override
    public void onAudioPlaybackDeviceTestVolume(int volume) {
        super.onAudioPlaybackDeviceTestVolume(volume);
        logEvent("onAudioPlaybackDeviceTestVolume: " + volume);
    }

    @Override
    public void onAudioRecordingStateUpdate(AudioRecordingState audioRecordingState, AudioRecordingErrorCode audioRecordingErrorCode) {
        super.onAudioRecordingStateUpdate(audioRecordingState, audioRecordingErrorCode);
        logEvent("onAudioRecordingStateUpdate: " + audioRecordingState + ", " + audioRecordingErrorCode);
    }

    @Override
    public void onAudioRouteChanged(AudioRoute audioRoute) {
        super.onAudioRouteChanged(audioRoute);
        logEvent("onAudioRouteChanged: " + audioRoute);
    }

    @Override
    public void onCloudProxyConnected(int elapsed) {
        super.onCloudProxyConnected(elapsed);
        logEvent("onCloudProxyConnected: " + elapsed);
    }

    /**
     * Both values are raw integers from the engine. This override does not map them to names or
     * act on them, so connection handling elsewhere cannot rely on this class.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        logEvent("onConnectionStateChanged: " + state + ", " + reason);
    }

    @Override
    public void onCreateRoomStateChanged(String roomId, int errorCode) {
        super.onCreateRoomStateChanged(roomId, errorCode);
        logEvent("onCreateRoomStateChanged: " + roomId + ", " + errorCode);
    }

    /**
     * The DeadLockMsg is written through its toString, so how much detail the line holds depends
     * on that class rather than on this proxy.
     */
    @Override
    public void onDeadLockError(DeadLockMsg deadLockMsg) {
        super.onDeadLockError(deadLockMsg);
        logEvent("onDeadLockError: " + deadLockMsg);
    }

    @Override
    public void onEchoTestResult(EchoTestResult echoTestResult) {
        super.onEchoTestResult(echoTestResult);
        logEvent("onEchoTestResult: " + echoTestResult);
    }

    @Override
    public void onEffectError(EffectErrorType effectErrorType, String message) {
        super.onEffectError(effectErrorType, message);
        logEvent("onEffectError: " + effectErrorType + ", " + message);
    }

    /**
     * Errors are only logged here, not rethrown or forwarded to other listeners. Any reaction to
     * an engine error has to be added in this method or handled by a separate handler.
     */
    @Override
    public void onError(int errorCode) {
        super.onError(errorCode);
        logEvent("onError: " + errorCode);
    }

    @Override
    public void onExtensionAccessError(String extensionName, String errorMessage) {
        super.onExtensionAccessError(extensionName, errorMessage);
        logEvent("onExtensionAccessError: " + extensionName + ", " + errorMessage);
    }

    @Override
    public void onExternalScreenFrameUpdate(FrameUpdateInfo updateInfo) {
        super.onExternalScreenFrameUpdate(updateInfo);
        logEvent("onExternalScreenFrameUpdate: " + updateInfo);
    }

    @Override
    public void onFirstLocalAudioFrame(StreamIndex index) {
        super.onFirstLocalAudioFrame(index);
        logEvent("onFirstLocalAudioFrame: " + index);
    }

    @Override
    public void onFirstLocalVideoFrameCaptured(StreamIndex index, VideoFrameInfo videoFrameInfo) {
        super.onFirstLocalVideoFrameCaptured(index, videoFrameInfo);
        logEvent("onFirstLocalVideoFrameCaptured: " + index + ", " + videoFrameInfo);
    }

    @Override
    public void onFirstPublicStreamAudioFrame(String streamId) {
        super.onFirstPublicStreamAudioFrame(streamId);
        logEvent("onFirstPublicStreamAudioFrame: " + streamId);
    }

    @Override
    public void onFirstPublicStreamVideoFrameDecoded(String streamId, VideoFrameInfo videoFrameInfo) {
        super.onFirstPublicStreamVideoFrameDecoded(streamId, videoFrameInfo);
        logEvent("onFirstPublicStreamVideoFrameDecoded: " + streamId + ", " + videoFrameInfo);
    }

    @Override
    public void onFirstRemoteAudioFrame(RemoteStreamKey remoteStreamKey) {
        super.onFirstRemoteAudioFrame(remoteStreamKey);
        logEvent("onFirstRemoteAudioFrame: " + remoteStreamKey);
    }

    @Override
    public void onFirstRemoteVideoFrameDecoded(RemoteStreamKey remoteStreamKey, VideoFrameInfo videoFrameInfo) {
        super.onFirstRemoteVideoFrameDecoded(remoteStreamKey, videoFrameInfo);
        logEvent("onFirstRemoteVideoFrameDecoded: " + remoteStreamKey + ", " + videoFrameInfo);
    }

    @Override
    public void onFirstRemoteVideoFrameRendered(RemoteStreamKey remoteStreamKey, VideoFrameInfo videoFrameInfo) {
        super.onFirstRemoteVideoFrameRendered(remoteStreamKey, videoFrameInfo);
        logEvent("onFirstRemoteVideoFrameRendered: " + remoteStreamKey + ", " + videoFrameInfo);
    }

    @Override
    public void onGetPeerOnlineStatus(String peerUid, int status) {
        super.onGetPeerOnlineStatus(peerUid, status);
        logEvent("onGetPeerOnlineStatus: " + peerUid + ", " + status);
    }

    @Override
    public void onHardwareEchoDetectionResult(HardwareEchoDetectionResult hardwareEchoDetectionResult) {
        super.onHardwareEchoDetectionResult(hardwareEchoDetectionResult);
        logEvent("onHardwareEchoDetectionResult: " + hardwareEchoDetectionResult);
    }

    /**
     * The parameters string is logged in full. A long payload therefore gives an equally long log
     * line.
     */
    @Override
    public void onInvokeExperimentalAPI(String parameters) {
        super.onInvokeExperimentalAPI(parameters);
        logEvent("onInvokeExperimentalAPI: " + parameters);
    }

    /**
     * daysToExpire is logged as a plain number, for example "video onLicenseWillExpire: 7". No
     * threshold or alert is applied here.
     */
    @Override
    public void onLicenseWillExpire(int daysToExpire) {
        super.onLicenseWillExpire(daysToExpire);
        logEvent("onLicenseWillExpire: " + daysToExpire);
    }

    /**
     * Arrays.toString is needed because concatenating an array directly prints only its type and
     * identity hash. It gives "[a, b]" for two entries, "[]" for an empty array and "null" for a
     * null array, so an empty report still produces a line.
     */
    @Override
    public void onLocalAudioPropertiesReport(LocalAudioPropertiesInfo[] localAudioPropertiesInfos) {
        super.onLocalAudioPropertiesReport(localAudioPropertiesInfos);
        logEvent("onLocalAudioPropertiesReport: " + Arrays.toString(localAudioPropertiesInfos));
    }

    @Override
    public void onLocalAudioStateChanged(LocalAudioStreamState audioStreamState, LocalAudioStreamError audioStreamError) {
        super.onLocalAudioStateChanged(audioStreamState, audioStreamError);
        logEvent("onLocalAudioStateChanged: " + audioStreamState + ", " + audioStreamError);
    }

    @Override
    public void onLocalProxyStateChanged(LocalProxyType localProxyType, LocalProxyState localProxyState, LocalProxyError localProxyError) {
        super.onLocalProxyStateChanged(localProxyType, localProxyState, localProxyError);
        logEvent("onLocalProxyStateChanged: " + localProxyType + ", " + localProxyState + ", " + localProxyError);
    }

    @Override
    public void onLocalVideoSizeChanged(StreamIndex index, VideoFrameInfo videoFrameInfo) {
        super.onLocalVideoSizeChanged(index, videoFrameInfo);
        logEvent("onLocalVideoSizeChanged: " + index + ", " + videoFrameInfo);
    }

    @Override
    public void onLocalVideoStateChanged(StreamIndex index, LocalVideoStreamState localVideoStreamState, LocalVideoStreamError localVideoStreamError) {
        super.onLocalVideoStateChanged(index, localVideoStreamState, localVideoStreamError);
        logEvent("onLocalVideoStateChanged: " + index + ", " + localVideoStreamState + ", " + localVideoStreamError);
    }

    /**
     * The JSONObject is written through its toString, which serialises it as compact JSON text on
     * the same line as the log type.
     */
    @Override
    public void onLogReport(String logType, JSONObject logInfo) {
        super.onLogReport(logType, logInfo);
        logEvent("onLogReport: " + logType + ", " + logInfo);
    }

    /**
     * This override bypasses logEvent because the Throwable must reach the three-argument
     * LogUtil2.log overload, so it adds the "video " prefix itself. logLevel is passed to super
     * but left out of the message, so engine log levels are not visible in this output.
     */
    @Override
    public void onLoggerMessage(LogUtil.LogLevel logLevel, String tag, Throwable throwable) {
        super.onLoggerMessage(logLevel, tag, throwable);
        LogUtil2.log(TAG, "video onLoggerMessage: " + tag, throwable);
    }

    @Override
    public void onLoginResult(String uid, int errorCode, int elapsed) {
        super.onLoginResult(uid, errorCode, elapsed);
        logEvent("onLoginResult: " + uid + ", " + errorCode + ", " + elapsed);
    }

    @Override
    public void onLogout(int logoutReason) {
        super.onLogout(logoutReason);
        logEvent("onLogout: " + logoutReason);
    }

    /**
     * lostRate is a double and prints through Double.toString. A rate of 0.05 appears as "0.05"
     * and zero appears as "0.0", between the integer rtt and bitrate values.
     */
    @Override
    public void onNetworkDetectionResult(NetworkDetectionLinkType linkType, int quality, int rtt, double lostRate, int bitrate, int jitter) {
        super.onNetworkDetectionResult(linkType, quality, rtt, lostRate, bitrate, jitter);
        logEvent("onNetworkDetectionResult: " + linkType + ", " + quality + ", " + rtt + ", " + lostRate + ", " + bitrate + ", " + jitter);
    }

    @Override
    public void onNetworkDetectionStopped(NetworkDetectionStopReason stopReason) {
        super.onNetworkDetectionStopped(stopReason);
        logEvent("onNetworkDetectionStopped: " + stopReason);
    }

    /**
     * The callback has no arguments, so the message ends with a bare ": " and reads "video
     * onNetworkTimeSynchronized: ".
     */
    @Override
    public void onNetworkTimeSynchronized() {
        super.onNetworkTimeSynchronized();
        logEvent("onNetworkTimeSynchronized: ");
    }

    @Override
    public void onNetworkTypeChanged(int networkType) {
        super.onNetworkTypeChanged(networkType);
        logEvent("onNetworkTypeChanged: " + networkType);
    }

    /**
     * All four values are concatenated in parameter order: mode, room id, reason, then the
     * requested source data. Anyone parsing these lines must keep that order in mind.
     */
    @Override
    public void onPerformanceAlarms(PerformanceAlarmMode performanceAlarmMode, String roomId, PerformanceAlarmReason performanceAlarmReason, SourceWantedData sourceWantedData) {
        super.onPerformanceAlarms(performanceAlarmMode, roomId, performanceAlarmReason, sourceWantedData);
        logEvent("onPerformanceAlarms: " + performanceAlarmMode + ", " + roomId + ", " + performanceAlarmReason + ", " + sourceWantedData);
    }

    @Override
    public void onPlayPublicStreamResult(String streamId, PublicStreamErrorCode publicStreamErrorCode) {
        super.onPlayPublicStreamResult(streamId, publicStreamErrorCode);
        logEvent("onPlayPublicStreamResult: " + streamId + ", " + publicStreamErrorCode);
    }

    /**
     * A ByteBuffer concatenates through its toString, which describes the buffer instead of
     * listing its contents. A 16-byte heap buffer at position 0 reads like
     * "java.nio.HeapByteBuffer[pos=0 lim=16 cap=16]". The message bytes themselves are not logged,
     * and the buffer's position is left unchanged.
     */
    @Override
    public void onPublicStreamDataMessageReceived(String roomId, ByteBuffer message, DataMessageSourceType messageType) {
        super.onPublicStreamDataMessageReceived(roomId, message, messageType);
        logEvent("onPublicStreamDataMessageReceived: " + roomId + ", " + message + ", " + messageType);
    }

    /**
     * As in the data message callback, only the buffer's position, limit and capacity reach the
     * log, not the SEI payload.
     */
    @Override
    public void onPublicStreamSEIMessageReceived(String streamID, ByteBuffer data, DataMessageSourceType sourceType) {
        super.onPublicStreamSEIMessageReceived(streamID, data, sourceType);
        logEvent("onPublicStreamSEIMessageReceived: " + streamID + ", " + data + ", " + sourceType);
    }

    /**
     * channelId is logged between the stream id and the buffer summary, so messages on different
     * channels of one stream can be told apart in the log even though their payloads are not
     * shown.
     */
    @Override
    public void onPublicStreamSEIMessageReceivedWithChannel(String streamID, int channelId, ByteBuffer data) {
        super.onPublicStreamSEIMessageReceivedWithChannel(streamID, channelId, data);
        logEvent("onPublicStreamSEIMessageReceivedWithChannel: " + streamID + ", " + channelId + ", " + data);
    }

    @Override
    public void onPushPublicStreamResult(String roomId, String streamId, PublicStreamErrorCode publicStreamErrorCode) {
        super.onPushPublicStreamResult(roomId, streamId, publicStreamErrorCode);
        logEvent("onPushPublicStreamResult: " + roomId + ", " + streamId + ", " + publicStreamErrorCode);
    }

    @Override
    public void onRecordingProgressUpdate(StreamIndex streamIndex, RecordingProgress recordingProgress, RecordingInfo info) {
        super.onRecordingProgressUpdate(streamIndex, recordingProgress, info);
        logEvent("onRecordingProgressUpdate: " + streamIndex + ", " + recordingProgress + ", " + info);
    }

    @Override
    public void onRecordingStateUpdate(StreamIndex streamIndex, RecordingState state, RecordingErrorCode code, RecordingInfo info) {
        super.onRecordingStateUpdate(streamIndex, state, code, info);
        logEvent("onRecordingStateUpdate: " + streamIndex + ", " + state + ", " + code + ", " + info);
    }

    /**
     * The per-stream entries go through Arrays.toString, and totalRemoteVolume is appended after
     * the closing bracket. For example, one entry with total 40 reads "[<entry>], 40".
     */
    @Override
    public void onRemoteAudioPropertiesReport(RemoteAudioPropertiesInfo[] audioPropertiesInfo, int totalRemoteVolume) {
        super.onRemoteAudioPropertiesReport(audioPropertiesInfo, totalRemoteVolume);
        logEvent("onRemoteAudioPropertiesReport: " + Arrays.toString(audioPropertiesInfo) + ", " + totalRemoteVolume);
    }

    @Override
    public void onRemoteAudioStateChanged(RemoteStreamKey remoteStreamKey, RemoteAudioState state, RemoteAudioStateChangeReason reason) {
        super.onRemoteAudioStateChanged(remoteStreamKey, state, reason);
        logEvent("onRemoteAudioStateChanged: " + remoteStreamKey + ", " + state + ", " + reason);
    }

    @Override
    public void onRemoteRenderError(RemoteStreamKey remoteStreamKey, RenderError renderError, String message) {
        super.onRemoteRenderError(remoteStreamKey, renderError, message);
        logEvent("onRemoteRenderError: " + remoteStreamKey + ", " + renderError + ", " + message);
    }

    @Override
    public void onRemoteVideoSizeChanged(RemoteStreamKey remoteStreamKey, VideoFrameInfo videoFrameInfo) {
        super.onRemoteVideoSizeChanged(remoteStreamKey, videoFrameInfo);
        logEvent("onRemoteVideoSizeChanged: " + remoteStreamKey + ", " + videoFrameInfo);
    }

    @Override
    public void onRemoteVideoStateChanged(RemoteStreamKey remoteStreamKey, RemoteVideoState state, RemoteVideoStateChangeReason reason) {
        super.onRemoteVideoStateChanged(remoteStreamKey, state, reason);
        logEvent("onRemoteVideoStateChanged: " + remoteStreamKey + ", " + state + ", " + reason);
    }

    @Override
    public void onRemoteVideoSuperResolutionModeChanged(RemoteStreamKey remoteStreamKey, VideoSuperResolutionMode videoSuperResolutionMode, VideoSuperResolutionModeChangedReason reason) {
        super.onRemoteVideoSuperResolutionModeChanged(remoteStreamKey, videoSuperResolutionMode, reason);
        logEvent("onRemoteVideoSuperResolutionModeChanged: " + remoteStreamKey + ", " + videoSuperResolutionMode + ", " + reason);
    }

    /**
     * The SEI buffer is summarised, not dumped, so this line shows whether SEI arrived for a
     * stream and its size, but not what it contained.
     */
    @Override
    public void onSEIMessageReceived(RemoteStreamKey remoteStreamKey, ByteBuffer data) {
        super.onSEIMessageReceived(remoteStreamKey, data);
        logEvent("onSEIMessageReceived: " + remoteStreamKey + ", " + data);
    }

    @Override
    public void onSEIStreamUpdate(RemoteStreamKey remoteStreamKey, SEIStreamUpdateEvent seiStreamUpdateEvent) {
        super.onSEIStreamUpdate(remoteStreamKey, seiStreamUpdateEvent);
        logEvent("onSEIStreamUpdate: " + remoteStreamKey + ", " + seiStreamUpdateEvent);
    }

    @Override
    public void onScreenVideoFramePlayStateChanged(String roomId, RtcUser user, FirstFramePlayState playState) {
        super.onScreenVideoFramePlayStateChanged(roomId, user, playState);
        logEvent("onScreenVideoFramePlayStateChanged: " + roomId + ", " + user + ", " + playState);
    }

    @Override
    public void onScreenVideoFrameSendStateChanged(String roomId, RtcUser sender, FirstFrameSendState sendState) {
        super.onScreenVideoFrameSendStateChanged(roomId, sender, sendState);
        logEvent("onScreenVideoFrameSendStateChanged: " + roomId + ", " + sender + ", " + sendState);
    }

    /**
     * msgId and errorCode come before the buffer summary. This lets a send result be matched to
     * its message by id even though the returned bytes are not printed.
     */
    @Override
    public void onServerMessageSendResult(long msgId, int errorCode, ByteBuffer message) {
        super.onServerMessageSendResult(msgId, errorCode, message);
        logEvent("onServerMessageSendResult: " + msgId + ", " + errorCode + ", " + message);
    }

    @Override
    public void onServerParamsSetResult(int errorCode) {
        super.onServerParamsSetResult(errorCode);
        logEvent("onServerParamsSetResult: " + errorCode);
    }

    @Override
    public void onSimulcastSubscribeFallback(RemoteStreamSwitch remoteStreamSwitch) {
        super.onSimulcastSubscribeFallback(remoteStreamSwitch);
        logEvent("onSimulcastSubscribeFallback: " + remoteStreamSwitch);
    }

    /**
     * The stream type is a nested type of StreamSycnInfoConfig, and its spelling follows the
     * engine's class name. Only the sync info buffer's summary is logged.
     */
    @Override
    public void onStreamSyncInfoReceived(RemoteStreamKey remoteStreamKey, StreamSycnInfoConfig.SyncInfoStreamType streamType, ByteBuffer syncInfo) {
        super.onStreamSyncInfoReceived(remoteStreamKey, streamType, syncInfo);
        logEvent("onStreamSyncInfoReceived: " + remoteStreamKey + ", " + streamType + ", " + syncInfo);
    }

    /**
     * The label is "SysStats" rather than "onSysStats". A search for "video onSysStats" will not
     * find these lines; search for "video SysStats" instead.
     */
    @Override
    public void onSysStats(SysStats sysStats) {
        super.onSysStats(sysStats);
        logEvent("SysStats: " + sysStats);
    }

    /**
     * Binary messages received outside a room are logged only as a buffer summary next to the
     * sender uid.
     */
    @Override
    public void onUserBinaryMessageReceivedOutsideRoom(String uid, ByteBuffer message) {
        super.onUserBinaryMessageReceivedOutsideRoom(uid, message);
        logEvent("onUserBinaryMessageReceivedOutsideRoom: " + uid + ", " + message);
    }

    /**
     * Unlike the binary variant, the text message is logged verbatim. Its full content and length
     * therefore appear in the log, and a null message appears as "null".
     */
    @Override
    public void onUserMessageReceivedOutsideRoom(String uid, String message) {
        super.onUserMessageReceivedOutsideRoom(uid, message);
        logEvent("onUserMessageReceivedOutsideRoom: " + uid + ", " + message);
    }

    /**
     * Only the id and error code are available here. Matching this result to the message it
     * concerns relies on the msgId logged when that message was sent.
     */
    @Override
    public void onUserMessageSendResultOutsideRoom(long msgId, int errorCode) {
        super.onUserMessageSendResultOutsideRoom(msgId, errorCode);
        logEvent("onUserMessageSendResultOutsideRoom: " + msgId + ", " + errorCode);
    }

    @Override
    public void onUserStartAudioCapture(String roomId, String uid) {
        super.onUserStartAudioCapture(roomId, uid);
        logEvent("onUserStartAudioCapture: " + roomId + ", " + uid);
    }

    @Override
    public void onUserStartVideoCapture(String roomId, String uid) {
        super.onUserStartVideoCapture(roomId, uid);
        logEvent("onUserStartVideoCapture: " + roomId + ", " + uid);
    }

    @Override
    public void onUserStopAudioCapture(String roomId, String uid) {
        super.onUserStopAudioCapture(roomId, uid);
        logEvent("onUserStopAudioCapture: " + roomId + ", " + uid);
    }

    @Override
    public void onUserStopVideoCapture(String roomId, String uid) {
        super.onUserStopVideoCapture(roomId, uid);
        logEvent("onUserStopVideoCapture: " + roomId + ", " + uid);
    }

    /**
     * The mode and the reason for the change are logged together, so a mode switch and its cause
     * appear on one line.
     */
    @Override
    public void onVideoDenoiseModeChanged(VideoDenoiseMode videoDenoiseMode, VideoDenoiseModeChangedReason reason) {
        super.onVideoDenoiseModeChanged(videoDenoiseMode, reason);
        logEvent("onVideoDenoiseModeChanged: " + videoDenoiseMode + ", " + reason);
    }

    /**
     * This is the video counterpart of the audio device state callback. The state and error are
     * raw integers in the same order: device id, type, state, error.
     */
    @Override
    public void onVideoDeviceStateChanged(String deviceId, VideoDeviceType deviceType, int deviceState, int deviceError) {
        super.onVideoDeviceStateChanged(deviceId, deviceType, deviceState, deviceError);
        logEvent("onVideoDeviceStateChanged: " + deviceId + ", " + deviceType + ", " + deviceState + ", " + deviceError);
    }

    @Override
    public void onVideoDeviceWarning(String deviceId, VideoDeviceType deviceType, int deviceWarning) {
        super.onVideoDeviceWarning(deviceId, deviceType, deviceWarning);
        logEvent("onVideoDeviceWarning: " + deviceId + ", " + deviceType + ", " + deviceWarning);
    }

    @Override
    public void onVideoFramePlayStateChanged(String roomId, RtcUser user, FirstFramePlayState playState) {
        super.onVideoFramePlayStateChanged(roomId, user, playState);
        logEvent("onVideoFramePlayStateChanged: " + roomId + ", " + user + ", " + playState);
    }

    @Override
    public void onVideoFrameSendStateChanged(String roomId, RtcUser sender, FirstFrameSendState sendState) {
        super.onVideoFrameSendStateChanged(roomId, sender, sendState);
        logEvent("onVideoFrameSendStateChanged: " + roomId + ", " + sender + ", " + sendState);
    }

    /**
     * Warnings are logged exactly like errors, as a single raw integer. Nothing here separates
     * them except the "onWarning" label.
     */
    @Override
    public void onWarning(int warn) {
        super.onWarning(warn);
        logEvent("onWarning: " + warn);
    }
}
