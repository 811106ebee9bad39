/*
 * Logs the room callbacks it overrides while keeping the base room event handler's behavior. Each
 * override first passes its arguments unchanged to the superclass method. It then builds one text
 * line from the callback name and its arguments and hands it to logEvent. The class holds no
 * fields, so callbacks may arrive in any order and each is handled independently. Array arguments
 * are rendered with Arrays.toString and everything else through string concatenation, so a null
 * argument shows up as the text "null" instead of throwing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.rtc;

import com.alralin.sdk.ai_common.utils.LogUtil2;
import com.ss.bytertc.engine.SubscribeConfig;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.AVSyncState;
import com.ss.bytertc.engine.data.ForwardStreamEventInfo;
import com.ss.bytertc.engine.data.ForwardStreamStateInfo;
import com.ss.bytertc.engine.handler.IRTCRoomEventHandler;
import com.ss.bytertc.engine.type.LocalStreamStats;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.NetworkQualityStats;
import com.ss.bytertc.engine.type.RTCRoomStats;
import com.ss.bytertc.engine.type.RemoteStreamStats;
import com.ss.bytertc.engine.type.SetRoomExtraInfoResult;
import com.ss.bytertc.engine.type.StreamRemoveReason;
import com.ss.bytertc.engine.type.SubtitleErrorCode;
import com.ss.bytertc.engine.type.SubtitleMessage;
import com.ss.bytertc.engine.type.SubtitleState;
import com.ss.bytertc.engine.type.UserVisibilityChangeError;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Room event handler that forwards each callback to the base handler and logs it.
 */
public class AIRTCRoomEventProxy extends IRTCRoomEventHandler {
    /**
     * Every message gets the "room " prefix and is logged under the fixed tag
     * "AIRTCRoomEventProxy". For example, a call to onLeaveRoom logs "room onLeaveRoom: " followed
     * by the stats object's toString.
     */
    private void logEvent(String str) {
        LogUtil2.log("AIRTCRoomEventProxy", "room " + str);
    }

    @Override
    public void onAVSyncStateChange(AVSyncState state) {
        // Super runs before logging, so the base handler sees the event first; if that call
        // throws, no line is logged for this event.
        super.onAVSyncStateChange(state);
        logEvent("onAVSyncStateChange: " + state);
    }

    @Override
    public void onAudioStreamBanned(String uid, boolean banned) {
        super.onAudioStreamBanned(uid, banned);
        // The uid and the banned flag are concatenated directly, so a null uid logs as "null".
        logEvent("onAudioStreamBanned: " + uid + ", " + banned);
    }

    @Override
    public void onForwardStreamEvent(ForwardStreamEventInfo[] eventInfos) {
        super.onForwardStreamEvent(eventInfos);
        // Arrays.toString prints each element's toString inside brackets, for example "[a, b]" for
        // two infos; an empty array prints "[]" and a null array prints "null".
        logEvent("onForwardStreamEvent: " + Arrays.toString(eventInfos));
    }

    @Override
    public void onForwardStreamStateChanged(ForwardStreamStateInfo[] stateInfos) {
        super.onForwardStreamStateChanged(stateInfos);
        logEvent("onForwardStreamStateChanged: " + Arrays.toString(stateInfos));
    }

    @Override
    public void onLeaveRoom(RTCRoomStats stats) {
        super.onLeaveRoom(stats);
        logEvent("onLeaveRoom: " + stats);
    }

    @Override
    public void onLocalStreamStats(LocalStreamStats stats) {
        super.onLocalStreamStats(stats);
        logEvent("onLocalStreamStats: " + stats);
    }

    @Override
    public void onNetworkQuality(NetworkQualityStats localQuality, NetworkQualityStats[] remoteQualities) {
        super.onNetworkQuality(localQuality, remoteQualities);
        // Only the remote qualities come as an array, so only they go through Arrays.toString; the
        // local quality is concatenated directly.
        logEvent("onNetworkQuality: " + localQuality + ", " + Arrays.toString(remoteQualities));
    }

    @Override
    public void onPublishPrivilegeTokenWillExpire() {
        super.onPublishPrivilegeTokenWillExpire();
        // This callback has no arguments, so the line ends right after the colon.
        logEvent("onPublishPrivilegeTokenWillExpire: ");
    }

    @Override
    public void onRemoteStreamStats(RemoteStreamStats stats) {
        super.onRemoteStreamStats(stats);
        logEvent("RemoteStreamStats: " + stats);
    }

    @Override
    public void onRoomBinaryMessageReceived(String uid, ByteBuffer message) {
        super.onRoomBinaryMessageReceived(uid, message);
        // Concatenating a ByteBuffer uses its toString, which describes position, limit and
        // capacity rather than the bytes. The message contents therefore never reach the log, and
        // the buffer's position is not moved.
        logEvent("onRoomBinaryMessageReceived: " + uid + ", " + message);
    }

    @Override
    public void onRoomExtraInfoUpdate(String key, String value, String updatedBy, long updateTime) {
        super.onRoomExtraInfoUpdate(key, value, updatedBy, updateTime);
        // The updateTime long is appended as a plain decimal number with no formatting.
        logEvent("onRoomExtraInfoUpdate: " + key + ", " + value + ", " + updatedBy + "," + updateTime);
    }

    @Override
    public void onRoomMessageReceived(String uid, String message) {
        super.onRoomMessageReceived(uid, message);
        logEvent("onRoomMessageReceived: " + uid + ", " + message);
    }

    @Override
    public void onRoomMessageSendResult(long msgId, int error) {
        super.onRoomMessageSendResult(msgId, error);
        // msgId and the error code are logged as raw numbers; no code is translated to text here.
        logEvent("onRoomMessageSendResult: " + msgId + ", " + error);
    }

    @Override
    public void onRoomStateChanged(String roomId, String uid, int state, String extraInfo) {
        super.onRoomStateChanged(roomId, uid, state, extraInfo);
        // state is an int and is logged as-is, so reading the line requires knowing the engine's
        // state codes.
        logEvent("onRoomStateChanged: " + roomId + ", " + uid + ", " + state + ", " + extraInfo);
    }

    @Override
    public void onRoomStats(RTCRoomStats stats) {
        super.onRoomStats(stats);
        logEvent("onRoomStats: " + stats);
    }

    @Override
    public void onSetRoomExtraInfoResult(long taskId, SetRoomExtraInfoResult result) {
        super.onSetRoomExtraInfoResult(taskId, result);
        // taskId lets this line be matched with the request that started the extra-info update.
        logEvent("onSetRoomExtraInfoResult: " + taskId + ", " + result);
    }

    @Override
    public void onStreamPublishSuccess(String uid, boolean isScreen) {
        super.onStreamPublishSuccess(uid, isScreen);
        logEvent("onStreamPublishSuccess: " + uid + ", " + isScreen);
    }

    @Override
    public void onStreamStateChanged(String roomId, String uid, int state, String extraInfo) {
        super.onStreamStateChanged(roomId, uid, state, extraInfo);
        logEvent("onStreamStateChanged: " + roomId + ", " + uid + ", " + state + ", " + extraInfo);
    }

    @Override
    public void onStreamSubscribed(int state, String uid, SubscribeConfig config) {
        super.onStreamSubscribed(state, uid, config);
        // The argument order in the log follows the parameter order, with the state first, then
        // the uid, then the config.
        logEvent("onStreamSubscribed: " + state + ", " + uid + ", " + config);
    }

    @Override
    public void onSubscribePrivilegeTokenWillExpire() {
        super.onSubscribePrivilegeTokenWillExpire();
        logEvent("onSubscribePrivilegeTokenWillExpire: ");
    }

    @Override
    public void onSubtitleMessageReceived(SubtitleMessage[] messages) {
        super.onSubtitleMessageReceived(messages);
        // A batch of subtitle messages becomes a single log line, so one call yields one entry
        // whatever the array length.
        logEvent("onSubtitleMessageReceived: " + Arrays.toString(messages));
    }

    @Override
    public void onSubtitleStateChanged(SubtitleState state, SubtitleErrorCode errorCode, String message) {
        super.onSubtitleStateChanged(state, errorCode, message);
        // Any of the three arguments may be null and would print as "null".
        logEvent("onSubtitleStateChanged: " + state + ", " + errorCode + ", " + message);
    }

    @Override
    public void onTokenWillExpire() {
        super.onTokenWillExpire();
        logEvent("onTokenWillExpire: ");
    }

    @Override
    public void onUserBinaryMessageReceived(String uid, ByteBuffer message) {
        super.onUserBinaryMessageReceived(uid, message);
        // As with room binary messages, only the buffer's state summary is logged, not its
        // payload.
        logEvent("onUserBinaryMessageReceived: " + uid + ", " + message);
    }

    @Override
    public void onUserJoined(UserInfo userInfo, int elapsed) {
        super.onUserJoined(userInfo, elapsed);
        // Only the uid is logged, not the whole UserInfo. The null check avoids a
        // NullPointerException on a missing userInfo and writes "unknown uid" instead; for
        // example, a null userInfo with elapsed 120 logs "room onUserJoined: unknown uid, 120".
        logEvent("onUserJoined: " + (userInfo != null ? userInfo.uid : "unknown uid") + ", " + elapsed);
    }

    @Override
    public void onUserLeave(String uid, int reason) {
        super.onUserLeave(uid, reason);
        // The leave reason is an int logged without translation.
        logEvent("onUserLeave: " + uid + ", " + reason);
    }

    @Override
    public void onUserMessageReceived(String uid, String message) {
        super.onUserMessageReceived(uid, message);
        logEvent("onUserMessageReceived: " + uid + ", " + message);
    }

    @Override
    public void onUserMessageSendResult(long msgId, int error) {
        super.onUserMessageSendResult(msgId, error);
        logEvent("onUserMessageSendResult: " + msgId + ", " + error);
    }

    @Override
    public void onUserPublishScreen(String uid, MediaStreamType type) {
        super.onUserPublishScreen(uid, type);
        // Screen and camera publishes share the same argument shape but log under different
        // callback names, which keeps them apart in the log.
        logEvent("onUserPublishScreen: " + uid + ", " + type);
    }

    @Override
    public void onUserPublishStream(String uid, MediaStreamType type) {
        super.onUserPublishStream(uid, type);
        logEvent("onUserPublishStream: " + uid + ", " + type);
    }

    @Override
    public void onUserUnpublishScreen(String uid, MediaStreamType type, StreamRemoveReason reason) {
        super.onUserUnpublishScreen(uid, type, reason);
        // type and reason are appended through their toString; a null reason prints "null".
        logEvent("onUserUnpublishScreen: " + uid + ", " + type + ", " + reason);
    }

    @Override
    public void onUserUnpublishStream(String uid, MediaStreamType type, StreamRemoveReason reason) {
        super.onUserUnpublishStream(uid, type, reason);
        logEvent("onUserUnpublishStream: " + uid + ", " + type + ", " + reason);
    }

    @Override
    public void onUserVisibilityChanged(boolean visible, UserVisibilityChangeError error) {
        super.onUserVisibilityChanged(visible, error);
        // The visibility flag comes first, then the error object, which may print as "null".
        logEvent("onUserVisibilityChanged: " + visible + ", " + error);
    }

    @Override
    public void onVideoStreamBanned(String uid, boolean banned) {
        super.onVideoStreamBanned(uid, banned);
        // Video bans are logged in the same uid-then-flag format as audio bans, so the two can be
        // compared line by line.
        logEvent("onVideoStreamBanned: " + uid + ", " + banned);
    }
}
