/*
 * Plays streamed audio through an Android AudioTrack. Callers add bytes with enqueue, pass each
 * finished sentence to a blocking queue with sentenceComplete, and mark the end with complete.
 * play runs a loop in a TTExecutor task that takes each chunk and writes it to the track until the
 * stop marker is the last item left. When the loop ends, the track is stopped and released.
 */
package com.alralin.sdk.ai_common.api.model.audio

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import com.bytedance.sdk.djx.utils.thread.TTExecutor
import com.bytedance.sdk.djx.utils.thread.TTRunnable
import com.alralin.sdk.ai_common.utils.EventReporter
import com.alralin.sdk.ai_common.utils.LogUtil2
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingQueue

class AIAudioTrackAudioPlayer : IAIStreamAudioPlayer {
    private var audioTrack: AudioTrack? = null
    private var playbackListener: ((Boolean) -> Unit)? = null
    /**
     * This queue carries chunks from the caller threads to the play task; take() blocks that task
     * until a chunk arrives.
     */
    private var dataQueue = LinkedBlockingQueue<ByteArray>()
    /**
     * Collects the bytes of the current sentence; nothing here is queued until sentenceComplete.
     */
    private var currentData = byteArrayOf()
    /**
     * Matched by content, so any one-byte array that holds 1 counts as the marker.
     */
    private val STOP_SIGNAL = byteArrayOf(1) // 停止信号

    companion object {
        private const val TAG = "AIAudioTrackAudioPlayer"
    }

    /**
     * Returns null only when the taken marker is the last item. If chunks are still queued, the
     * marker goes back to the tail and an empty frame is returned so those chunks still play:
     * [STOP, A] yields an empty frame, then A, then null.
     */
    private fun getNextAudioData(): ByteArray? {
        LogUtil2.log(TAG, "getNextAudioData")
        var cmd: ByteArray? = dataQueue.take()
        if (cmd.contentEquals(STOP_SIGNAL) && dataQueue.isEmpty()) {
            cmd = null
        } else if (cmd.contentEquals(STOP_SIGNAL)) {
            dataQueue.put(STOP_SIGNAL) // 重新加入停止信号
            cmd = byteArrayOf()
        }
        return cmd
    }

    override fun complete() {
        LogUtil2.log(TAG, "complete")
        dataQueue.put(STOP_SIGNAL)
    }

    override fun enqueue(data: ByteArray) {
        LogUtil2.log(TAG, "enqueue")
        // Grows by copying: 3 bytes held plus 2 new gives a 5-byte array with the new bytes last.
        val newData = ByteArray(currentData.size + data.size)
        System.arraycopy(currentData, 0, newData, 0, currentData.size)
        System.arraycopy(data, 0, newData, currentData.size, data.size)
        currentData = newData
    }

    override fun init() {
        LogUtil2.log(TAG, "init")
        EventReporter.report("stream_audio_player_init", JSONObject().put("type", "AudioTrack"))
        if (audioTrack == null) {
            // 构建 AudioTrack
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    audioTrack = AudioTrack.Builder()
                        .setAudioFormat(
                            AudioFormat.Builder()
                                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                .setEncoding(AudioFormat.ENCODING_DEFAULT)
                                .setSampleRate(24000)
                                .build()
                        )
                        .setTransferMode(AudioTrack.MODE_STREAM)
                        .setBufferSizeInBytes(1024)
                        .build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            audioTrack?.setVolume(AudioTrack.getMaxVolume())
        }
    }

    override fun play() {
        // Runs as an executor task because the loop blocks on the queue.
        TTExecutor.get().executeDefaultTask(object : TTRunnable() {
            override fun run() {
                LogUtil2.log(TAG, "play")
                audioTrack?.play()
                
                var frame = getNextAudioData()
                while (frame != null) {
                    try {
                        audioTrack?.write(frame, 0, frame.size)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                    
                    frame = getNextAudioData()
                }
                // Reports a normal finish with true, then clears the listener so it is not called
                // again.
                playbackListener?.invoke(true)
                playbackListener = null
                EventReporter.report("stream_audio_player_complete", JSONObject().put("type", "AudioTrack"))
                // The track is released and set to null, so init must run again before the next
                // play.
                if (audioTrack != null && audioTrack?.state != AudioTrack.STATE_UNINITIALIZED) {
                    if (audioTrack?.playState != AudioTrack.PLAYSTATE_STOPPED) {
                        try {
                            audioTrack?.stop()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                    audioTrack?.release()
                    audioTrack = null
                }
            }
        })
    }

    override fun release() {
        // Leaves the queue alone, so a running play loop keeps waiting for chunks.
        audioTrack?.release()
        audioTrack = null
    }

    override fun sentenceComplete() {
        // Queues the whole sentence as one chunk and starts a new buffer.
        dataQueue.put(currentData)
        currentData = byteArrayOf()
    }

    override fun setPlaybackListener(listener: (Boolean) -> Unit) {
        playbackListener = listener
    }

    override fun stop() {
        LogUtil2.log(TAG, "stop")
        EventReporter.report("stream_audio_player_stop", JSONObject().put("type", "AudioTrack"))
        // The listener gets false only if stopping the track succeeds.
        if (audioTrack != null && audioTrack?.state != AudioTrack.STATE_UNINITIALIZED) {
            if (audioTrack?.playState != AudioTrack.PLAYSTATE_STOPPED) {
                try {
                    audioTrack?.stop()
                    playbackListener?.invoke(false)
                    playbackListener = null
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
        // An empty chunk wakes a blocked take but is not the marker, so the loop writes zero bytes
        // and keeps waiting.
        dataQueue.put(byteArrayOf())
    }
}
