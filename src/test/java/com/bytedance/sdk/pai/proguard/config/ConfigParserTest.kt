/*
 * Checks how ConfigParser turns config JSON into a RetryCfg and feature settings, including the
 * defaults for missing keys or null input.
 */
package com.bytedance.sdk.pai.proguard.config

import com.alralin.sdk.ai_common.api.model.RetryCfg
import com.alralin.sdk.ai_common.api.model.RetryDefaultCfg
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigParserTest {
    @Test
    fun configJsonBecomesTheRetryPolicyAndTheFeatures() {
        // Each object under url_retry_config_map becomes a RetryDefaultCfg, with an empty one
        // giving 0 and 0, while the non-object "bad" entry is dropped. The lists keep duplicates,
        // and interval values become Long.
        val retry = ConfigParser.parseRetryCfg(JSONObject("""{"retry_config": {
            "url_retry_config_map": {"/ws/chat": {"default_retry_count": 2, "default_timeout": 5000}, "/ws/tts": {}, "bad": 1},
            "retry_code_list": ["500", "500"], "retry_sub_ret_list": ["7"], "retry_event_code_list": ["1006"],
            "retry_interval_config": {"1006": 300}}}"""))
        assertEquals(RetryCfg(linkedMapOf("/ws/chat" to RetryDefaultCfg(2, 5000), "/ws/tts" to RetryDefaultCfg(0, 0)),
            listOf("500", "500"), listOf("7"), listOf("1006"), mapOf("1006" to 300L)), retry)

        // sdk_did_degrade maps to didDegrade and ws_interval_time_seconds to wsIntervalTime.
        val features = ConfigParser.parseFeaturesCfg(JSONObject("""{"sdk_did_degrade": 1, "ws_interval_time_seconds": 30}"""))!!
        assertEquals(1, features.didDegrade)
        assertEquals(30, features.wsIntervalTime)
    }

    @Test
    fun missingKeysGiveTheDefaults() {
        // A null or empty retry config gives the default RetryCfg, while missing feature keys fall
        // back to 0 and 60 and a null features JSON gives null.
        assertEquals(RetryCfg(), ConfigParser.parseRetryCfg(null))
        assertEquals(RetryCfg(), ConfigParser.parseRetryCfg(JSONObject("{}")))
        val features = ConfigParser.parseFeaturesCfg(JSONObject("{}"))!!
        assertEquals(0, features.didDegrade)
        assertEquals(60, features.wsIntervalTime)
        assertNull(ConfigParser.parseFeaturesCfg(null))
    }
}
