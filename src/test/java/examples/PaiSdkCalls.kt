/*
 * Exercises several non-UI parts of the PAI SDK in turn and prints each outcome. These are
 * detector init and its payment SDK list, retry and feature settings parsed from one JSON object,
 * the targeted-ad switch and an ad query, and a websocket retry loop. The websocket part picks a
 * free loopback port, closes it so nothing listens there, then connects. Each failure asks the
 * retry handler whether to try again, and the main thread blocks on a latch until the handler
 * declines.
 */
package examples

import com.bytedance.sdk.djx.net.k3.Response
import com.bytedance.sdk.djx.net.k3.WebSocket
import com.bytedance.sdk.djx.net.k3.WebSocketListener
import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.ad.PAIAd
import com.bytedance.sdk.pai.model.ad.PAIAdRequest
import com.bytedance.sdk.pai.proguard.config.ConfigParser
import com.bytedance.sdk.pai.proguard.config.SettingData
import com.bytedance.sdk.pai.proguard.detector.DetectorManager
import com.bytedance.sdk.pai.proguard.settings.TargetAdSwitch
import com.bytedance.sdk.pai.proguard.targetad.TargetAdAdapter
import com.bytedance.sdk.pai.proguard.websocket.GatedWebSocketListener
import com.bytedance.sdk.pai.proguard.websocket.RetryWebSocketHandler
import com.bytedance.sdk.pai.targetad.PAITargetAdPrivacyController
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/** The PAI SDK's non-UI calls, each once: detector, config parser, targeted-ad switch and query, websocket retry. */
class PaiSdkCalls : Runnable {
    override fun run() {
        DetectorManager.init(RuntimeEnvironment.getApplication(), "site-1", "cleaner")
        println("payment SDKs: ${DetectorManager.getIapSdks()}")

        val settings = JSONObject("""{"retry_config": {"url_retry_config_map": {"/ws": {"default_retry_count": 2,
            "default_timeout": 5000}}, "retry_event_code_list": ["-1"]}, "ws_interval_time_seconds": 30}""")
        // Stored in the shared SettingData singleton before any connection is made; the /ws entry
        // sets 2 retries and a 5000 timeout, and the code list holds -1, the code the failure
        // handler below passes to canRetry.
        SettingData.getInstance().settingCfg = SettingData.SettingCfg(ConfigParser.parseRetryCfg(settings))
        println("retry config: ${SettingData.getInstance().settingCfg.retryCfg}")
        // Safe call because parseFeaturesCfg may return null; these settings give 30 for the
        // interval.
        println("features: ws interval ${ConfigParser.parseFeaturesCfg(settings)?.wsIntervalTime} s")

        println("targeted ads on: ${TargetAdSwitch.isEnabled()}")
        TargetAdAdapter.initSdk(PAITargetAdPrivacyController())
        TargetAdAdapter.queryAds(PAIAdRequest("user-1", "cleaner", PAIAdRequest.AdSlot("slot-1", 1)), object : IPAIService.IPAICallback<PAIAd> {
            override fun onSuccess(t: PAIAd?, others: PAIOthers?) = println("ad: $t, request ${others?.requestId}")

            override fun onError(error: PAIError?) = println("ad query failed (no ad server set): ${error?.code}")
        })

        // a websocket to a port nothing listens on: refused, retried by the policy, then given up
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val request = okhttp3.Request.Builder().url("ws://${InetAddress.getLoopbackAddress().hostAddress}:$port/ws").build()
        val done = CountDownLatch(1)
        val listener = GatedWebSocketListener()
        // lateinit because the failure callback refers to the handler, which is built from the
        // listener afterwards; the callback only runs once connect has been called.
        lateinit var handler: RetryWebSocketHandler
        listener.setDelegate(object : WebSocketListener() {
            override fun onFailure(webSocket: WebSocket?, t: Throwable?, response: Response?) {
                // Retries while canRetry(-1) allows, passing the same gated listener so the next
                // failure comes back here; once it refuses, the latch is released.
                if (handler.canRetry(-1)) handler.scheduleRetry(-1, listener) else done.countDown()
            }
        })
        handler = RetryWebSocketHandler(request, listener, null)
        handler.connect()
        // Blocks this thread with no timeout until the retries are used up.
        done.await()
        println("websocket: refused, gave up after ${handler.getRetryCount()} retries")
    }
}
