// Stand-in for ByteDance's PAI SDK (not served): a failed request.
package com.bytedance.sdk.pai.model

class PAIError(val code: Int, val msg: String?) {
    companion object {
        /** A failure with no further facts. */
        @JvmStatic
        fun build() = PAIError(-1, null)
    }
}
