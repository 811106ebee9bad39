// Stand-in for the RTC engine's event handlers (com.ss.bytertc, a native SDK, not served): every callback the app's
// proxies override, each doing nothing until a subclass overrides it. The stand-in engine (RTCVideo, RTCRoom) calls
// the room handler's join, user-joined, message, send-result and leave callbacks.
package com.ss.bytertc.engine.handler

import com.ss.bytertc.engine.SubscribeConfig
import com.ss.bytertc.engine.SysStats
import com.ss.bytertc.engine.UserInfo
import com.ss.bytertc.engine.data.*
import com.ss.bytertc.engine.type.*
import com.ss.bytertc.engine.utils.LogUtil
import java.nio.ByteBuffer
import org.json.JSONObject

abstract class IRTCRoomEventHandler {
    open fun onAVSyncStateChange(state: AVSyncState?) {}
    open fun onAudioStreamBanned(uid: String?, banned: Boolean) {}
    open fun onForwardStreamEvent(eventInfos: Array<ForwardStreamEventInfo>?) {}
    open fun onForwardStreamStateChanged(stateInfos: Array<ForwardStreamStateInfo>?) {}
    open fun onLeaveRoom(stats: RTCRoomStats?) {}
    open fun onLocalStreamStats(stats: LocalStreamStats?) {}
    open fun onNetworkQuality(localQuality: NetworkQualityStats?, remoteQualities: Array<NetworkQualityStats>?) {}
    open fun onPublishPrivilegeTokenWillExpire() {}
    open fun onRemoteStreamStats(stats: RemoteStreamStats?) {}
    open fun onRoomBinaryMessageReceived(uid: String?, message: ByteBuffer?) {}
    open fun onRoomExtraInfoUpdate(key: String?, value: String?, updatedBy: String?, updateTime: Long) {}
    open fun onRoomMessageReceived(uid: String?, message: String?) {}
    open fun onRoomMessageSendResult(msgId: Long, error: Int) {}
    open fun onRoomStateChanged(roomId: String?, uid: String?, state: Int, extraInfo: String?) {}
    open fun onRoomStats(stats: RTCRoomStats?) {}
    open fun onSetRoomExtraInfoResult(taskId: Long, result: SetRoomExtraInfoResult?) {}
    open fun onStreamPublishSuccess(uid: String?, isScreen: Boolean) {}
    open fun onStreamStateChanged(roomId: String?, uid: String?, state: Int, extraInfo: String?) {}
    open fun onStreamSubscribed(state: Int, uid: String?, config: SubscribeConfig?) {}
    open fun onSubscribePrivilegeTokenWillExpire() {}
    open fun onSubtitleMessageReceived(messages: Array<SubtitleMessage>?) {}
    open fun onSubtitleStateChanged(state: SubtitleState?, errorCode: SubtitleErrorCode?, message: String?) {}
    open fun onTokenWillExpire() {}
    open fun onUserBinaryMessageReceived(uid: String?, message: ByteBuffer?) {}
    open fun onUserJoined(userInfo: UserInfo?, elapsed: Int) {}
    open fun onUserLeave(uid: String?, reason: Int) {}
    open fun onUserMessageReceived(uid: String?, message: String?) {}
    open fun onUserMessageSendResult(msgId: Long, error: Int) {}
    open fun onUserPublishScreen(uid: String?, type: MediaStreamType?) {}
    open fun onUserPublishStream(uid: String?, type: MediaStreamType?) {}
    open fun onUserUnpublishScreen(uid: String?, type: MediaStreamType?, reason: StreamRemoveReason?) {}
    open fun onUserUnpublishStream(uid: String?, type: MediaStreamType?, reason: StreamRemoveReason?) {}
    open fun onUserVisibilityChanged(visible: Boolean, error: UserVisibilityChangeError?) {}
    open fun onVideoStreamBanned(uid: String?, banned: Boolean) {}
}

abstract class IRTCVideoEventHandler {
    open fun onActiveSpeaker(roomId: String?, uid: String?) {}
    open fun onAudioDeviceStateChanged(deviceId: String?, deviceType: AudioDeviceType?, deviceState: Int, deviceError: Int) {}
    open fun onAudioDeviceWarning(deviceId: String?, deviceType: AudioDeviceType?, deviceWarning: Int) {}
    open fun onAudioDumpStateChanged(audioDumpState: AudioDumpStatus?) {}
    open fun onAudioFramePlayStateChanged(roomId: String?, rtcUser: RtcUser?, playState: FirstFramePlayState?) {}
    open fun onAudioFrameSendStateChanged(roomId: String?, rtcUser: RtcUser?, sendState: FirstFrameSendState?) {}
    open fun onAudioMixingPlayingProgress(id: Int, progress: Long) {}
    open fun onAudioPlaybackDeviceTestVolume(volume: Int) {}
    open fun onAudioRecordingStateUpdate(audioRecordingState: AudioRecordingState?, audioRecordingErrorCode: AudioRecordingErrorCode?) {}
    open fun onAudioRouteChanged(audioRoute: AudioRoute?) {}
    open fun onCloudProxyConnected(elapsed: Int) {}
    open fun onConnectionStateChanged(state: Int, reason: Int) {}
    open fun onCreateRoomStateChanged(roomId: String?, errorCode: Int) {}
    open fun onDeadLockError(deadLockMsg: DeadLockMsg?) {}
    open fun onEchoTestResult(echoTestResult: EchoTestResult?) {}
    open fun onEffectError(effectErrorType: EffectErrorType?, message: String?) {}
    open fun onError(errorCode: Int) {}
    open fun onExtensionAccessError(extensionName: String?, errorMessage: String?) {}
    open fun onExternalScreenFrameUpdate(updateInfo: FrameUpdateInfo?) {}
    open fun onFirstLocalAudioFrame(index: StreamIndex?) {}
    open fun onFirstLocalVideoFrameCaptured(index: StreamIndex?, videoFrameInfo: VideoFrameInfo?) {}
    open fun onFirstPublicStreamAudioFrame(streamId: String?) {}
    open fun onFirstPublicStreamVideoFrameDecoded(streamId: String?, videoFrameInfo: VideoFrameInfo?) {}
    open fun onFirstRemoteAudioFrame(remoteStreamKey: RemoteStreamKey?) {}
    open fun onFirstRemoteVideoFrameDecoded(remoteStreamKey: RemoteStreamKey?, videoFrameInfo: VideoFrameInfo?) {}
    open fun onFirstRemoteVideoFrameRendered(remoteStreamKey: RemoteStreamKey?, videoFrameInfo: VideoFrameInfo?) {}
    open fun onGetPeerOnlineStatus(peerUid: String?, status: Int) {}
    open fun onHardwareEchoDetectionResult(hardwareEchoDetectionResult: HardwareEchoDetectionResult?) {}
    open fun onInvokeExperimentalAPI(parameters: String?) {}
    open fun onLicenseWillExpire(daysToExpire: Int) {}
    open fun onLocalAudioPropertiesReport(localAudioPropertiesInfos: Array<LocalAudioPropertiesInfo>?) {}
    open fun onLocalAudioStateChanged(audioStreamState: LocalAudioStreamState?, audioStreamError: LocalAudioStreamError?) {}
    open fun onLocalProxyStateChanged(localProxyType: LocalProxyType?, localProxyState: LocalProxyState?, localProxyError: LocalProxyError?) {}
    open fun onLocalVideoSizeChanged(index: StreamIndex?, videoFrameInfo: VideoFrameInfo?) {}
    open fun onLocalVideoStateChanged(index: StreamIndex?, localVideoStreamState: LocalVideoStreamState?, localVideoStreamError: LocalVideoStreamError?) {}
    open fun onLogReport(logType: String?, logInfo: JSONObject?) {}
    open fun onLoggerMessage(logLevel: LogUtil.LogLevel?, tag: String?, throwable: Throwable?) {}
    open fun onLoginResult(uid: String?, errorCode: Int, elapsed: Int) {}
    open fun onLogout(logoutReason: Int) {}
    open fun onNetworkDetectionResult(linkType: NetworkDetectionLinkType?, quality: Int, rtt: Int, lostRate: Double, bitrate: Int, jitter: Int) {}
    open fun onNetworkDetectionStopped(stopReason: NetworkDetectionStopReason?) {}
    open fun onNetworkTimeSynchronized() {}
    open fun onNetworkTypeChanged(networkType: Int) {}
    open fun onPerformanceAlarms(performanceAlarmMode: PerformanceAlarmMode?, roomId: String?, performanceAlarmReason: PerformanceAlarmReason?, sourceWantedData: SourceWantedData?) {}
    open fun onPlayPublicStreamResult(streamId: String?, publicStreamErrorCode: PublicStreamErrorCode?) {}
    open fun onPublicStreamDataMessageReceived(roomId: String?, message: ByteBuffer?, messageType: DataMessageSourceType?) {}
    open fun onPublicStreamSEIMessageReceived(streamID: String?, data: ByteBuffer?, sourceType: DataMessageSourceType?) {}
    open fun onPublicStreamSEIMessageReceivedWithChannel(streamID: String?, channelId: Int, data: ByteBuffer?) {}
    open fun onPushPublicStreamResult(roomId: String?, streamId: String?, publicStreamErrorCode: PublicStreamErrorCode?) {}
    open fun onRecordingProgressUpdate(streamIndex: StreamIndex?, recordingProgress: RecordingProgress?, info: RecordingInfo?) {}
    open fun onRecordingStateUpdate(streamIndex: StreamIndex?, state: RecordingState?, code: RecordingErrorCode?, info: RecordingInfo?) {}
    open fun onRemoteAudioPropertiesReport(audioPropertiesInfo: Array<RemoteAudioPropertiesInfo>?, totalRemoteVolume: Int) {}
    open fun onRemoteAudioStateChanged(remoteStreamKey: RemoteStreamKey?, state: RemoteAudioState?, reason: RemoteAudioStateChangeReason?) {}
    open fun onRemoteRenderError(remoteStreamKey: RemoteStreamKey?, renderError: RenderError?, message: String?) {}
    open fun onRemoteVideoSizeChanged(remoteStreamKey: RemoteStreamKey?, videoFrameInfo: VideoFrameInfo?) {}
    open fun onRemoteVideoStateChanged(remoteStreamKey: RemoteStreamKey?, state: RemoteVideoState?, reason: RemoteVideoStateChangeReason?) {}
    open fun onRemoteVideoSuperResolutionModeChanged(remoteStreamKey: RemoteStreamKey?, videoSuperResolutionMode: VideoSuperResolutionMode?, reason: VideoSuperResolutionModeChangedReason?) {}
    open fun onSEIMessageReceived(remoteStreamKey: RemoteStreamKey?, data: ByteBuffer?) {}
    open fun onSEIStreamUpdate(remoteStreamKey: RemoteStreamKey?, seiStreamUpdateEvent: SEIStreamUpdateEvent?) {}
    open fun onScreenVideoFramePlayStateChanged(roomId: String?, user: RtcUser?, playState: FirstFramePlayState?) {}
    open fun onScreenVideoFrameSendStateChanged(roomId: String?, sender: RtcUser?, sendState: FirstFrameSendState?) {}
    open fun onServerMessageSendResult(msgId: Long, errorCode: Int, message: ByteBuffer?) {}
    open fun onServerParamsSetResult(errorCode: Int) {}
    open fun onSimulcastSubscribeFallback(remoteStreamSwitch: RemoteStreamSwitch?) {}
    open fun onStreamSyncInfoReceived(remoteStreamKey: RemoteStreamKey?, streamType: StreamSycnInfoConfig.SyncInfoStreamType?, syncInfo: ByteBuffer?) {}
    open fun onSysStats(sysStats: SysStats?) {}
    open fun onUserBinaryMessageReceivedOutsideRoom(uid: String?, message: ByteBuffer?) {}
    open fun onUserMessageReceivedOutsideRoom(uid: String?, message: String?) {}
    open fun onUserMessageSendResultOutsideRoom(msgId: Long, errorCode: Int) {}
    open fun onUserStartAudioCapture(roomId: String?, uid: String?) {}
    open fun onUserStartVideoCapture(roomId: String?, uid: String?) {}
    open fun onUserStopAudioCapture(roomId: String?, uid: String?) {}
    open fun onUserStopVideoCapture(roomId: String?, uid: String?) {}
    open fun onVideoDenoiseModeChanged(videoDenoiseMode: VideoDenoiseMode?, reason: VideoDenoiseModeChangedReason?) {}
    open fun onVideoDeviceStateChanged(deviceId: String?, deviceType: VideoDeviceType?, deviceState: Int, deviceError: Int) {}
    open fun onVideoDeviceWarning(deviceId: String?, deviceType: VideoDeviceType?, deviceWarning: Int) {}
    open fun onVideoFramePlayStateChanged(roomId: String?, user: RtcUser?, playState: FirstFramePlayState?) {}
    open fun onVideoFrameSendStateChanged(roomId: String?, sender: RtcUser?, sendState: FirstFrameSendState?) {}
    open fun onWarning(warn: Int) {}
}
