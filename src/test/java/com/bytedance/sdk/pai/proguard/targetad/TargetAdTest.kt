/*
 * Tests the target-ad adapter, its privacy config and its on/off switch. query() initialises the
 * adapter with a default privacy controller and gathers into one list whatever the callback
 * delivers: the ad and its extras on success, or a single error. The switch test changes the
 * shared SettingData singleton and the local override, then puts both back.
 */
package com.bytedance.sdk.pai.proguard.targetad

import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.ad.PAIAd
import com.bytedance.sdk.pai.model.ad.PAIAdRequest
import com.bytedance.sdk.pai.proguard.ad.TargetAdModelWrapper
import com.bytedance.sdk.pai.proguard.config.SettingData
import com.bytedance.sdk.pai.proguard.settings.TargetAdSwitch
import com.bytedance.sdk.pai.targetad.PAITargetAdPrivacyController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TargetAdTest {
    /** Queries through the adapter; returns the ad and the answer's facts, or the error. */
    private fun query(request: PAIAdRequest): List<Any?> {
        // Filled from inside the callback and returned at once, so the tests rely on queryAds
        // answering before it returns; a later answer would leave the list empty.
        val result = ArrayList<Any?>()
        TargetAdAdapter.initSdk(PAITargetAdPrivacyController())
        TargetAdAdapter.queryAds(request, object : IPAIService.IPAICallback<PAIAd> {
            override fun onSuccess(t: PAIAd?, others: PAIOthers?) {
                result.addAll(listOf(t, others))
            }

            override fun onError(error: PAIError?) {
                result.add(error)
            }
        })
        return result
    }

    @Test
    fun aSlotsQueryComesBackAsAPaiAdWithItsRequestIdAndAQueryForNoAdFails() {
        val slot = PAIAdRequest.AdSlot("slot-9", 5, acceptedSize = listOf(PAIAdRequest.Size(2, 640, 360)), adCount = 2)
        // Destructuring needs two entries, so an error answer (one entry) fails here before any ad
        // check.
        val (ad, others) = query(PAIAdRequest("u-1", "clean", slot))
        // The slot asks for two ads at one accepted size; each returned ad must carry the slot id
        // as adslot_id and the request's query text.
        val ads = (ad as TargetAdModelWrapper).model.getAds()
        assertEquals(2, ads.length())
        assertEquals("slot-9", ads.getJSONObject(1).getString("adslot_id"))
        assertEquals("clean", ads.getJSONObject(1).getString("query"))
        assertNotEquals("", (others as PAIOthers).requestId)

        // With adCount 0 the only entry must be an error: single() also rules out an ad arriving
        // alongside it.
        assertTrue(query(PAIAdRequest("u-1", "clean", PAIAdRequest.AdSlot("slot-9", 5, adCount = 0))).single() is PAIError)
    }

    @Test
    fun theMacIsToldOnlyWithTheWifiGrant() {
        // The MAC comes back empty by default and non-empty only when the controller is built with
        // isCanUseWifiState = true.
        assertEquals("", TargetAdConfigImpl(PAITargetAdPrivacyController()).privacyController().getMac())
        assertNotEquals("", TargetAdConfigImpl(PAITargetAdPrivacyController(isCanUseWifiState = true)).privacyController().getMac())
    }

    @Test
    fun switchIsOnForSwitchStateOneOrTheLocalOverride() {
        val settings = SettingData.getInstance()
        // Default config: off. switchState 1 turns it on, 2 turns it off, and the override forces
        // it on whatever the state.
        assertFalse(TargetAdSwitch.isEnabled())
        settings.settingCfg = SettingData.SettingCfg(switchState = 1)
        assertTrue(TargetAdSwitch.isEnabled())
        settings.settingCfg = SettingData.SettingCfg(switchState = 2)
        assertFalse(TargetAdSwitch.isEnabled())
        TargetAdSwitch.setOverrideEnabled(true)
        assertTrue(TargetAdSwitch.isEnabled())
        // SettingData is a process-wide singleton, so the override and the config are reset for
        // later tests.
        TargetAdSwitch.setOverrideEnabled(false)
        settings.settingCfg = SettingData.SettingCfg()
    }
}
