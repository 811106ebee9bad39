// Stand-in for the RTC engine's data classes (com.ss.bytertc, a native SDK, not served): only named in the signatures of
// the event handlers' callbacks, which the stand-in engine never fills, so they hold nothing.
package com.ss.bytertc.engine.data

class AVSyncState
class AudioRoute
class DataMessageSourceType
class DeadLockMsg
class ForwardStreamEventInfo
class ForwardStreamStateInfo
class FrameUpdateInfo
class LocalAudioPropertiesInfo
class LocalAudioStreamError
class LocalAudioStreamState
class RecordingInfo
class RecordingProgress
class RemoteAudioPropertiesInfo
class RemoteAudioState
class RemoteAudioStateChangeReason
class RemoteStreamKey
class StreamIndex
class VideoDenoiseMode
class VideoDenoiseModeChangedReason
class VideoFrameInfo
class VideoSuperResolutionMode
class VideoSuperResolutionModeChangedReason

class StreamSycnInfoConfig {
    class SyncInfoStreamType
}
