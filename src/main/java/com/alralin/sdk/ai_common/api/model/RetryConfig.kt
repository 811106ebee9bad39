package com.alralin.sdk.ai_common.api.model

/** One connection's retry policy: at most [maxRetryCount] retries within [timeout] ms of the first attempt. */
data class RetryConfig(val maxRetryCount: Int, val timeout: Long) {
    class Builder {
        private var maxRetryCount = 0
        private var timeout = 0L

        fun maxRetryCount(maxRetryCount: Int) = apply { this.maxRetryCount = maxRetryCount }

        fun timeout(timeout: Long) = apply { this.timeout = timeout }

        fun build() = RetryConfig(maxRetryCount, timeout)
    }
}
