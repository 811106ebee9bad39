// Stand-in for ByteDance's PAI SDK (not served): extra facts of an answer.
package com.bytedance.sdk.pai.model

class PAIOthers {
    var requestId: String? = null
        private set

    fun setRequestId(requestId: String) = apply { this.requestId = requestId }
}
