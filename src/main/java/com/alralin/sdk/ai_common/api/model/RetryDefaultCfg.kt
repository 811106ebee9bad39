/*
 * Holds a retry count and timeout per key, 3 and 10000 by default. toRetryConfig copies both
 * values into a RetryConfig through its builder.
 */
package com.alralin.sdk.ai_common.api.model

data class RetryDefaultCfg(
    val defaultRetryTimes: Int = 3,
    val defaultTimeout: Long = 10000L
) {
    companion object {
        @JvmStatic
        fun toRetryConfig(retryCfg: RetryDefaultCfg): RetryConfig {
            return RetryConfig.Builder().maxRetryCount(retryCfg.defaultRetryTimes)
                .timeout(retryCfg.defaultTimeout).build()
        }
    }
}
