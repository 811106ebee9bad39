package com.bytedance.sdk.pai.proguard.targetad

import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.core.DevInfo
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.ad.PAIAd
import com.bytedance.sdk.pai.model.ad.PAIAdRequest
import com.bytedance.sdk.pai.proguard.ad.TargetAdModelWrapper
import com.bytedance.sdk.pai.proguard.config.SettingData
import com.bytedance.sdk.pai.proguard.settings.TargetAdSwitch
import com.bytedance.sdk.pai.targetad.PAITargetAdPrivacyController
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TargetAdTest {
    private lateinit var server: HttpServer
    private val received = LinkedBlockingQueue<JSONObject>()
    private var status = 200
    private var answer = "{}"

    /** A local ad server: records each request body and answers [status] with [answer]. */
    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/ads") { exchange ->
            received.add(JSONObject(exchange.requestBody.readBytes().decodeToString()))
            val body = answer.toByteArray()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        DevInfo.sTargetAdServer = "http://${server.address.address.hostAddress}:${server.address.port}/ads"
        DevInfo.sAppId = "app-1"
    }

    @After
    fun stopServer() {
        server.stop(0)
        DevInfo.sTargetAdServer = ""
    }

    /** Queries through the adapter; returns the ad and the answer's facts, or the error. */
    private fun query(request: PAIAdRequest, controller: PAITargetAdPrivacyController = PAITargetAdPrivacyController()): List<Any?> {
        val result = LinkedBlockingQueue<List<Any?>>()
        TargetAdAdapter.initSdk(controller)
        TargetAdAdapter.queryAds(request, object : IPAIService.IPAICallback<PAIAd> {
            override fun onSuccess(t: PAIAd?, others: PAIOthers?) {
                result.add(listOf(t, others))
            }

            override fun onError(error: PAIError?) {
                result.add(listOf(error))
            }
        })
        return result.poll(10, TimeUnit.SECONDS)!!
    }

    private val slot = PAIAdRequest.AdSlot("slot-9", 5, acceptedSize = listOf(PAIAdRequest.Size(2, 640, 360)), supportPkg = listOf("com.x"))

    @Test
    fun adRequestIsSentToTheServerAndItsAnswerComesBackAsAPaiAd() {
        answer = """{"request_id": "r-7", "ads": [{"title": "Cleaner Pro"}]}"""
        val (ad, others) = query(PAIAdRequest("u-1", "clean", slot, PAIAdRequest.App("2.1", isPaidApp = true), PAIAdRequest.User(1, 30, "phone")))

        val sent = received.poll(1, TimeUnit.SECONDS)!!
        assertEquals("app-1", sent.getString("app_id"))
        assertEquals("u-1", sent.getString("uid"))
        assertEquals("clean", sent.getString("query"))
        val app = sent.getJSONObject("app")
        assertEquals(RuntimeEnvironment.getApplication().packageName, app.getString("package_name"))
        assertEquals("2.1", app.getString("version"))
        assertTrue(app.getBoolean("is_paid_app"))
        val adslot = sent.getJSONObject("adslot")
        assertEquals("slot-9", adslot.getString("id"))
        assertEquals(5, adslot.getInt("adtype"))
        assertEquals(640, adslot.getJSONArray("accepted_size").getJSONObject(0).getInt("width"))
        assertEquals("com.x", adslot.getJSONArray("support_package").getString(0))
        assertEquals("phone", sent.getJSONObject("user").getString("keywords"))
        assertEquals("Android", sent.getJSONObject("device").getString("os"))

        assertEquals("Cleaner Pro", (ad as TargetAdModelWrapper).model.getAds().getJSONObject(0).getString("title"))
        assertEquals("r-7", (others as PAIOthers).requestId)
    }

    @Test
    fun anHttpErrorNoAdsOrNoServerReachTheFailureCallback() {
        status = 500
        assertEquals(-1, (query(PAIAdRequest("u-1", null, slot)).single() as PAIError).code)
        status = 200
        answer = """{"request_id": "r-8", "ads": []}"""
        assertTrue(query(PAIAdRequest("u-1", null, slot)).single() is PAIError)
        assertEquals(2, received.size)
        DevInfo.sTargetAdServer = ""
        assertTrue(query(PAIAdRequest("u-1", null, slot)).single() is PAIError)
        assertEquals(2, received.size)
    }

    @Test
    fun requestWithoutAppOrUserSendsOnlyTheHostAppAndTheMacOnlyWithTheWifiGrant() {
        answer = """{"request_id": "r-9", "ads": [{}]}"""
        query(PAIAdRequest("u-1", null, slot))
        val sent = received.poll(1, TimeUnit.SECONDS)!!
        assertFalse(sent.getJSONObject("app").has("version"))
        assertFalse(sent.has("user"))
        assertEquals("", sent.getJSONObject("device").getString("mac"))

        query(PAIAdRequest("u-1", null, slot), PAITargetAdPrivacyController(isCanUseWifiState = true))
        assertNotEquals("", received.poll(1, TimeUnit.SECONDS)!!.getJSONObject("device").getString("mac"))
    }

    @Test
    fun switchIsOnForSwitchStateOneOrTheLocalOverride() {
        val settings = SettingData.getInstance()
        assertFalse(TargetAdSwitch.isEnabled())
        settings.settingCfg = SettingData.SettingCfg(switchState = 1)
        assertTrue(TargetAdSwitch.isEnabled())
        settings.settingCfg = SettingData.SettingCfg(switchState = 2)
        assertFalse(TargetAdSwitch.isEnabled())
        TargetAdSwitch.setOverrideEnabled(true)
        assertTrue(TargetAdSwitch.isEnabled())
        TargetAdSwitch.setOverrideEnabled(false)
        settings.settingCfg = SettingData.SettingCfg()
    }
}
