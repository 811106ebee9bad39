package com.alralin.sdk.ai_common.api.model

/**
 * How a request is paid for: its unlock type and the id of the media consumed for it.
 */
class AIUnlockModel private constructor(val type: String, val mediaConsumeId: String) {
    class Builder(private val type: String) {
        private var mediaConsumeId = ""
        fun mediaConsumeId(id: String) = apply { mediaConsumeId = id }
        fun build() = AIUnlockModel(type, mediaConsumeId)
    }
}
