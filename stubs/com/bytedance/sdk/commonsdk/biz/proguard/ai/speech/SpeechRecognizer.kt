// Stand-in for the speech SDK's recognizer (no microphone and no speech service here): start() takes what a test
// handed over as [SpeechRecognizer.heard], reports it as one valid result and ends the segment, on the main thread;
// when nothing was heard the segment ends with no result, and a cancelled recognizer reports no result either.
package com.bytedance.sdk.commonsdk.biz.proguard.ai.speech

import android.os.Handler
import android.os.Looper
import com.alralin.sdk.ai_common.api.model.AIError
import com.alralin.sdk.ai_common.api.model.AIOthers

class SpeechRecognizer(private val config: SpeechConfig, private val callback: SpeechCallback) {
    private var cancelled = false

    fun start() {
        val speech = heard
        heard = null
        Handler(Looper.getMainLooper()).post {
            if (!cancelled && !speech.isNullOrEmpty()) {
                callback.onResult(SpeechResult(true, speech))
            }
            callback.onSegment(SpeechSegment(speech ?: ""))
        }
    }

    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    companion object {
        /** What the microphone hears next. */
        @JvmStatic
        var heard: String? = null
    }
}

class SpeechConfig private constructor() {
    class Builder {
        fun build() = SpeechConfig()
    }
}

interface SpeechCallback {
    fun onSegment(data: SpeechSegment?)
    fun onResult(data: SpeechResult?)
    fun onError(error: AIError?)
    fun onOthers(others: AIOthers?)
}

class SpeechResult(val isValid: Boolean, val speechData: String)

/** A stretch of speech, ended by a pause. */
class SpeechSegment(val text: String)
