package com.alralin.sdk.ai_common.api.model.audio

/**
 * Encodings of streamed audio.
 */
enum class AIAudioEncoding { PCM }
