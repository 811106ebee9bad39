/*
 * Streaming audio player contract; in AIAudioTrackAudioPlayer the listener gets true on finish and
 * false on stop.
 */
package com.alralin.sdk.ai_common.api.model.audio

interface IAIStreamAudioPlayer {
    fun init()

    fun stop()

    fun release()

    fun enqueue(data: ByteArray)

    fun play()

    fun complete()

    fun setPlaybackListener(listener: (Boolean) -> Unit)

    fun sentenceComplete()
}
