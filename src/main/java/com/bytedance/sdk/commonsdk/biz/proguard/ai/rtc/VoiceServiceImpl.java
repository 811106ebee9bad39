/*
 * Runs a voice call on the RTC engine: init builds one engine and one room, start opens the
 * microphone and joins on its first call, stop only closes the microphone and destroy tears both
 * down. init must run first, since the other methods use the engine and room it makes. The user
 * joins with a random uid and the call's bot, voice and conversation ids as JSON extra info. The
 * room's handler passes each event to the config's listener, and when another user joins it hands
 * the listener a sender that messages that user.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.rtc;

import com.alralin.sdk.ai_common.api.interfaces.IAIVoiceService;
import com.alralin.sdk.ai_common.api.model.AIVoiceConfig;
import com.alralin.sdk.ai_common.utils.VideoTaskRepository;
import com.ss.bytertc.engine.RTCRoom;
import com.ss.bytertc.engine.RTCVideo;
import com.ss.bytertc.engine.UserInfo;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A voice call on the RTC engine: one engine and one room, with the event proxies as their handlers. The user joins
 * the room with the call's bot, voice and conversation as extra info; the bot joins after the user, and from then on
 * the sender sends to it. The room's events go on to the config's listener.
 */
public final class VoiceServiceImpl implements IAIVoiceService {
    private final AIVoiceConfig config;
    private final IAIVoiceListener listener;
    private RTCVideo engine;
    private RTCRoom room;
    /**
     * Guards the join, so repeated start calls only reopen the microphone.
     */
    private boolean joined;
    /**
     * Written on each remote join; the sender reads it when it sends.
     */
    private String botUid;

    public VoiceServiceImpl(AIVoiceConfig config) {
        this.config = config;
        // Read once here, so a listener set on the config later is not used.
        this.listener = config.getListener();
    }

    @Override
    public void init() {
        // Engine errors reach the listener as a code only, with both other arguments null.
        engine = RTCVideo.createRTCVideo(VideoTaskRepository.getAppContext(), new RtcVideoEventProxy() {
            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                if (listener != null) listener.onError(errorCode, null, null);
            }
        });
        // A fresh random room id per init, so each call has a room of its own.
        room = engine.createRTCRoom(UUID.randomUUID().toString());
        // Set before any join, so no room event is missed.
        room.setRTCRoomEventHandler(new RoomEvents());
    }

    /** Opens the microphone; the first start joins the room. */
    @Override
    public void start() {
        engine.startAudioCapture();
        if (joined) return;
        // Set before the join is tried, so a second start never joins again, even if building the
        // extra info threw.
        joined = true;
        try {
            JSONObject call = new JSONObject().put("bot_id", config.getBotId()).put("voice_id", config.getVoiceId())
                    .put("conversation_id", config.getConversationId());
            room.joinRoom(new UserInfo(UUID.randomUUID().toString(), call.toString()));
        } catch (JSONException e) {
            // JSONException is checked; it is rethrown unchecked so start keeps the interface's
            // signature.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void stop() {
        // The user stays in the room, so a later start resumes without rejoining.
        engine.stopAudioCapture();
    }

    @Override
    public void destroy() {
        // Leaves and destroys the room before the engine that created it.
        room.leaveRoom();
        room.destroy();
        engine.destroy();
    }

    /**
     * Each override lets the proxy handle the event first, then forwards it when a listener is
     * set.
     */
    private final class RoomEvents extends AIRTCRoomEventProxy {
        @Override
        public void onRoomStateChanged(String roomId, String uid, int state, String extraInfo) {
            super.onRoomStateChanged(roomId, uid, state, extraInfo);
            if (listener != null) listener.onRoomStateChanged(roomId, uid, state, extraInfo);
        }

        @Override
        public void onStreamStateChanged(String roomId, String uid, int state, String extraInfo) {
            super.onStreamStateChanged(roomId, uid, state, extraInfo);
            if (listener != null) listener.onStreamStateChanged(roomId, uid, state, extraInfo);
        }

        /** The bot is the one that joins after the user. */
        @Override
        public void onUserJoined(UserInfo userInfo, int elapsed) {
            super.onUserJoined(userInfo, elapsed);
            // Any remote user who joins replaces the target, so messages go to whoever joined
            // last.
            botUid = userInfo.uid;
            if (listener != null) listener.onReadyForSender(message -> room.sendUserMessage(botUid, message));
        }

        @Override
        public void onUserMessageReceived(String uid, String message) {
            super.onUserMessageReceived(uid, message);
            if (listener != null) listener.onUserMessageReceived(uid, message);
        }

        @Override
        public void onUserBinaryMessageReceived(String uid, ByteBuffer message) {
            super.onUserBinaryMessageReceived(uid, message);
            if (listener != null) listener.onUserBinaryMessageReceived(uid, message);
        }

        @Override
        public void onRoomMessageReceived(String uid, String message) {
            super.onRoomMessageReceived(uid, message);
            if (listener != null) listener.onRoomMessageReceived(uid, message);
        }

        @Override
        public void onRoomBinaryMessageReceived(String uid, ByteBuffer message) {
            super.onRoomBinaryMessageReceived(uid, message);
            if (listener != null) listener.onRoomBinaryMessageReceived(uid, message);
        }

        @Override
        public void onUserMessageSendResult(long msgId, int error) {
            super.onUserMessageSendResult(msgId, error);
            if (listener != null) listener.onUserMessageSendResult(msgId, error);
        }

        @Override
        public void onRoomMessageSendResult(long msgId, int error) {
            super.onRoomMessageSendResult(msgId, error);
            if (listener != null) listener.onRoomMessageSendResult(msgId, error);
        }
    }
}
