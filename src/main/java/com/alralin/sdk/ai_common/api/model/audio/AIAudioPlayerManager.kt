/*
 * Picks a streaming audio player; every encoding, PCM or not, gets an AIAudioTrackAudioPlayer.
 */
package com.alralin.sdk.ai_common.api.model.audio

object AIAudioPlayerManager {
    fun getAudioPlayer(encoding: AIAudioEncoding): IAIStreamAudioPlayer {
        return when (encoding) {
            AIAudioEncoding.PCM -> AIAudioTrackAudioPlayer()
            else -> AIAudioTrackAudioPlayer()
        }
    }
}
