/*
 * Converts optional JSON settings into retry and feature config objects, and falls back to
 * defaults when input is missing. parseRetryCfg reads several sections nested under one retry key
 * into ordered maps and lists. parseFeaturesCfg reads two integer fields, each with its own
 * fallback. The two parsers share no state and can be called in any order.
 */
package com.bytedance.sdk.pai.proguard.config

import com.alralin.sdk.ai_common.api.model.RetryCfg
import com.alralin.sdk.ai_common.api.model.RetryDefaultCfg
import com.bytedance.sdk.pai.model.FeaturesCfg
import com.bytedance.sdk.pai.utils.JSON
import org.json.JSONObject

object ConfigParser {

    fun parseRetryCfg(json: JSONObject?): RetryCfg {
        // A null input, or a missing or non-object retry_config, returns the no-argument RetryCfg
        // instead of an error.
        val jsonObj = json ?: return RetryCfg()
        val retryConfig = jsonObj.optJSONObject("retry_config") ?: return RetryCfg()
        
        // LinkedHashMap keeps the order in which keys() yields the keys. Entries whose value is
        // not a JSON object are skipped. A missing count or timeout becomes 0.
        val urlRetryConfigMap = LinkedHashMap<String, RetryDefaultCfg>()
        retryConfig.optJSONObject("url_retry_config_map")?.let { map ->
            map.keys().forEach { key ->
                map.optJSONObject(key)?.let { item ->
                    urlRetryConfigMap[key] = RetryDefaultCfg(
                        item.optInt("default_retry_count", 0),
                        item.optLong("default_timeout", 0)
                    )
                }
            }
        }

        // Codes are kept as strings in array order, and duplicates are kept as they appear. The
        // two lists below follow the same pattern.
        val retryCodeList = ArrayList<String>()
        retryConfig.optJSONArray("retry_code_list")?.let { list ->
            for (i in 0 until list.length()) {
                list.getString(i)?.let { retryCodeList.add(it) }
            }
        }

        val retrySubRetList = ArrayList<String>()
        retryConfig.optJSONArray("retry_sub_ret_list")?.let { list ->
            for (i in 0 until list.length()) {
                list.getString(i)?.let { retrySubRetList.add(it) }
            }
        }

        val retryEventCodeList = ArrayList<String>()
        retryConfig.optJSONArray("retry_event_code_list")?.let { list ->
            for (i in 0 until list.length()) {
                list.getString(i)?.let { retryEventCodeList.add(it) }
            }
        }

        // optLong falls back to 0 when a value cannot be read as a number, so {"a":"fast"} stores
        // a as 0 instead of skipping it.
        val retryIntervalConfig = LinkedHashMap<String, Long>()
        retryConfig.optJSONObject("retry_interval_config")?.let { interval ->
            interval.keys().forEach { key ->
                retryIntervalConfig[key] = interval.optLong(key)
            }
        }

        // Arguments are passed by position, so their order here decides which collection fills
        // which constructor parameter.
        return RetryCfg(
            urlRetryConfigMap,
            retryCodeList,
            retrySubRetList,
            retryEventCodeList,
            retryIntervalConfig
        )
    }

    /**
     * Unlike parseRetryCfg, a null input returns null rather than a default object. An empty
     * object gives didDegrade 0 and wsIntervalTime 60.
     */
    fun parseFeaturesCfg(json: JSONObject?): FeaturesCfg? {
        val jsonObj = json ?: return null
        val cfg = FeaturesCfg()
        cfg.didDegrade = JSON.getInt(jsonObj, "sdk_did_degrade", 0)
        cfg.wsIntervalTime = JSON.getInt(jsonObj, "ws_interval_time_seconds", 60)
        return cfg
    }
}
