package com.alralin.sdk.ai_common.api.interfaces

import android.view.ViewGroup
import java.nio.ByteBuffer

/**
 * A voice call with a bot. [init] prepares it, [start] joins the call (once joined: opens the microphone again),
 * [stop] closes the microphone, [destroy] leaves the call. Its listener hears what happens in the call.
 */
interface IAIVoiceService {
    fun init()
    fun start()
    fun stop()
    fun destroy()

    /** Sends to the bot of the call. */
    interface IAIVoiceSender {
        fun sendUserMessage(message: String)
    }

    interface IAIVoiceListener {
        fun onError(code: Int, msg: String?, error: Throwable?)

        /** The bot is in the call: messages can be sent to it through [sender]. */
        fun onReadyForSender(sender: IAIVoiceSender?)
        fun onRoomBinaryMessageReceived(uid: String?, message: ByteBuffer?)
        fun onRoomMessageReceived(uid: String?, message: String?)
        fun onRoomMessageSendResult(msgid: Long, error: Int)

        /** [state] 0: joined; any other value: the join failed. */
        fun onRoomStateChanged(roomId: String?, uid: String?, state: Int, extraInfo: String?)
        fun onStreamStateChanged(roomId: String?, uid: String?, state: Int, extraInfo: String?)
        fun onUserBinaryMessageReceived(uid: String?, message: ByteBuffer?)
        fun onUserMessageReceived(uid: String?, message: String?)
        fun onUserMessageSendResult(msgid: Long, error: Int)
        fun onAVSyncStateChange(state: Int)
        fun getVideoContainer(): ViewGroup?
    }
}
