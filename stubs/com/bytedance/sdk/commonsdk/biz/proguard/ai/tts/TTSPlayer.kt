// Stand-in for the speech SDK's text-to-speech player (no speech service here): each piece of text becomes silent
// PCM (24 kHz, mono, 16 bit) of 60 ms per character, played through the app's AIAudioTrackAudioPlayer; the player
// reports the end of the reading once the last piece (hasMore false) has played.
package com.bytedance.sdk.commonsdk.biz.proguard.ai.tts

import com.alralin.sdk.ai_common.api.model.AIError
import com.alralin.sdk.ai_common.api.model.AIOthers
import com.alralin.sdk.ai_common.api.model.BotTTSConfig
import com.alralin.sdk.ai_common.api.model.audio.AIAudioEncoding
import com.alralin.sdk.ai_common.api.model.audio.AIAudioPlayerManager
import com.bytedance.sdk.commonsdk.biz.proguard.ai.speech.SpeechSegment

class TTSPlayer(private val config: BotTTSConfig, private val callback: PlayerCallback) {
    private val player = AIAudioPlayerManager.getAudioPlayer(AIAudioEncoding.PCM)
    private var playing = false

    init {
        player.init()
        player.setPlaybackListener { complete -> callback.onComplete(complete) }
    }

    fun enqueue(message: BotTtsMessage) {
        if (message.message.isNotEmpty()) {
            callback.onSpeechSegment(SpeechSegment(message.message))
            player.enqueue(ByteArray(message.message.length * BYTES_PER_CHAR))
            player.sentenceComplete()
        }
        if (!playing) {
            playing = true
            player.play()
        }
        if (!message.hasMore) {
            player.complete()
        }
    }

    fun stop() {
        player.stop()
        player.complete()
    }

    companion object {
        /** 60 ms of 24 kHz 16-bit mono. */
        const val BYTES_PER_CHAR = 24_000 * 2 * 60 / 1000
    }
}

interface PlayerCallback {
    fun onTtsEvent(event: TtsEvent?)
    fun onOthers(others: AIOthers?)
    fun onError(error: AIError?)
    fun onSpeechSegment(segment: SpeechSegment?)
    fun onComplete(isComplete: Boolean)
}

/** A state of the speech service's session. */
class TtsEvent(val name: String)
