// Stand-in for ByteDance's PAI SDK (not served): how a request is paid for ("free" or a media consumption).
package com.bytedance.sdk.pai.model

class PAIUnlockModel private constructor(val type: String, val mediaConsumeId: String?) {
    class Builder(private val type: String) {
        private var mediaConsumeId: String? = null

        fun mediaConsumeId(id: String) = apply { mediaConsumeId = id }

        fun build() = PAIUnlockModel(type, mediaConsumeId)
    }
}
