// Stand-in for ByteDance's PAI SDK (not served): a failed request (a service error may carry a sub-code).
package com.bytedance.sdk.pai.model

class PAIError(val code: Int, val msg: String?, val subCode: String? = null) {
    companion object {
        /** A failure with no further facts. */
        @JvmStatic
        fun build() = PAIError(-1, null)

        @JvmStatic
        fun build(code: Int, msg: String) = PAIError(code, msg)

        /** The SDK's message for its own error [code]. */
        @JvmStatic
        fun msg(code: Int) = when (code) {
            -10 -> "image not saved"
            else -> "error $code"
        }
    }
}
