/*
 * Holds retry settings: retry count and timeout defaults per key, the business error codes,
 * sub-return codes and event codes that allow a retry, and retry intervals per key.
 */
package com.alralin.sdk.ai_common.api.model

data class RetryCfg(
    /**
     * 重试次数+超时
     */
    val defaultCfgMap: Map<String, RetryDefaultCfg> = mapOf(),

    /**
     * 重试业务状态码
     */
    val retryErrorCodeList: List<String> = listOf(),
    /**
     * 重试下行code
     */
    val retrySubRetList: List<String> = listOf(),
    /**
     * 重试事件码
     */
    val retryEventCodeList: List<String> = listOf(),
    /**
     * 业务重试间隔
     */
    val retryIntervalMap: Map<String, Long> = mapOf()
)
