/*
 * Holds one retry interval value, 1000 by default.
 */
package com.alralin.sdk.ai_common.api.model

data class RetryErrorCodeCfg(
    val retryInterval: Long = 1000
)
