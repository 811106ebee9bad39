/*
 * Runs text-to-speech playback requests on the main looper through a WeakHandler. Callers send a
 * start request with a listener and then text chunks, and handleMsg processes them in the order
 * they were sent. Each start increments a request counter, and that id travels with completion
 * messages, so ends coming from replaced players are dropped. Ending a request stops and discards
 * the player, reports completeness to every registered listener and then empties the list.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.tts

import android.os.Looper
import android.os.Message
import com.bytedance.sdk.commonsdk.api.utils.WeakHandler
import com.bytedance.sdk.commonsdk.biz.proguard.ai.speech.SpeechSegment
import com.alralin.sdk.ai_common.api.model.AIError
import com.alralin.sdk.ai_common.api.model.AIOthers
import com.alralin.sdk.ai_common.api.model.BotTTSConfig
import com.alralin.sdk.ai_common.utils.LogUtil2
import java.util.concurrent.atomic.AtomicInteger

class BotTTSManager private constructor() : WeakHandler.IHandler {

    companion object {
        val instance: BotTTSManager by lazy {
            BotTTSManager()
        }

        /** The callers' name for [instance]; on the JVM the property's getter holds getInstance. */
        @JvmName("sharedInstance")
        fun getInstance() = instance

        private const val TAG = "BotTTSManager"
    }

    /**
     * Bound to the main looper, so handleMsg and everything it calls run on the main thread in
     * send order; a start always precedes text sent after it.
     */
    private val handler: WeakHandler
    private var player: TTSPlayer? = null
    private var playing: Boolean = false
    private var config: BotTTSConfig
    private val listeners: MutableList<PlaybackListener>
    /**
     * Id of the newest start request. It begins at 0, so the first request gets id 1.
     */
    private val requestCounter: AtomicInteger

    init {
        handler = WeakHandler(Looper.getMainLooper(), this)
        listeners = ArrayList()
        config = createConfig()
        requestCounter = AtomicInteger(0)
    }

    override fun handleMsg(msg: Message?) {
        msg?.let { 
            when (it.what) {
                0 -> { // 开始播放
                    // Starting while playing, or before the old request's end is handled, ends the
                    // old request as incomplete, notifying and clearing its listeners before the
                    // new listener is added.
                    if (isPlaying() || player != null) {
                        onPlaybackEnd(false)
                    }
                    startPlayer(it.obj as PlaybackListener?)
                }
                1 -> { // 追加消息
                    appendMessage(it.obj as BotTtsMessage)
                }
                2 -> { // 播放结束
                    // The pair holds isComplete and a request id. For example, with the counter at
                    // 3, an end tagged 2 is ignored and one tagged 3 ends playback.
                    val pair = it.obj as Pair<*, *>
                    if (pair.second == requestCounter.get()) {
                        onPlaybackEnd(pair.first as Boolean)
                    }
                }
            }
        }
    }

    fun addListener(listener: PlaybackListener?) {
        listener?.let { listeners.add(it) }
    }

    private fun startPlayer(listener: PlaybackListener?) {
        LogUtil2.log(TAG, "create new Player, isPlaying = ${isPlaying()}")
        // The id is incremented before the player exists, so callbacks captured by earlier players
        // no longer match it.
        val id = requestCounter.incrementAndGet()
        addListener(listener)
        playing = true
        player = TTSPlayer(config, object : PlayerCallback {
            override fun onTtsEvent(event: TtsEvent?) {
            }
            
            override fun onOthers(others: AIOthers?) {
            }
            
            override fun onError(error: AIError?) {
            }
            
            override fun onSpeechSegment(segment: SpeechSegment?) {
            }
            
            override fun onComplete(isComplete: Boolean) {
                // Ignore completions from players replaced by a newer request
                if (id == requestCounter.get()) {
                    playing = false
                    postPlaybackEnd(isComplete, id)
                }
            }
        })
    }

    /**
     * With no player (before any start, or after an end) the text is dropped. Otherwise a copy
     * with image tags removed is enqueued, keeping hasMore.
     */
    private fun appendMessage(message: BotTtsMessage) {
        LogUtil2.log(TAG, "append msg, msg = ${stripImageTag(message.message)}, hasMore = ${message.hasMore}")
        player?.enqueue(BotTtsMessage.BotTtsMessageBuilder()
            .setMessage(stripImageTag(message.message))
            .setHasMore(message.hasMore)
            .build())
    }

    fun enqueueMessage(listener: PlaybackListener?) {
        handler.sendMessage(handler.obtainMessage(0, listener))
    }

    fun enqueueMessage(message: BotTtsMessage) {
        handler.sendMessage(handler.obtainMessage(1, message))
    }

    /**
     * With the default of -1, the end is tagged with the current request id when posted, so it
     * ends whichever request is newest at that moment.
     */
    fun postPlaybackEnd(isComplete: Boolean, id: Int = -1) {
        handler.sendMessage(handler.obtainMessage(2, Pair(isComplete, if (id == -1) requestCounter.get() else id)))
    }

    /**
     * A null config is ignored. The config is read only in startPlayer, so a change reaches only
     * players created after it.
     */
    fun setConfig(config: BotTTSConfig?) {
        config?.let { this.config = it }
    }

    fun isPlaying(): Boolean {
        return playing
    }

    private fun createConfig(): BotTTSConfig {
        return BotTTSConfig.Builder().build()
    }

    private fun onPlaybackEnd(isComplete: Boolean) {
        LogUtil2.log(TAG, "notify video end, isComplete = $isComplete , thread = ${Thread.currentThread().name}")
        playing = false
        player?.stop()
        player = null
        // Each listener is notified once and the list is then cleared, so the next request starts
        // with just its own listener plus any added later.
        listeners.forEach { it.onComplete(isComplete) }
        listeners.clear()
    }

    /**
     * Removes every literal "[image]" occurrence; for example, "a[image]b" becomes "ab".
     */
    private fun stripImageTag(s: String): String {
        return s.replace("[image]", "")
    }

    interface PlaybackListener {
        fun onComplete(isComplete: Boolean)
    }
}
