/*
 * Tests RetryWebSocketHandler's retry policy against a real loopback server. serve() runs a daemon
 * thread that accepts connections, refuses the first N with an HTTP status, and answers the rest
 * with a websocket upgrade and one text frame. connect() loads a retry policy into SettingData and
 * builds a listener whose onFailure asks the handler whether to try again. Retry delays wait on
 * Robolectric's clock, so runClockUntil steps that clock while the real threads run. The
 * gated-listener test is separate and synchronous.
 */
package com.bytedance.sdk.pai.proguard.websocket

import android.os.SystemClock
import com.bytedance.sdk.djx.net.k3.Response
import com.bytedance.sdk.djx.net.k3.WebSocket
import com.bytedance.sdk.djx.net.k3.WebSocketListener
import com.bytedance.sdk.pai.proguard.config.ConfigParser
import com.bytedance.sdk.pai.proguard.config.SettingData
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class RetryWebSocketTest {
    /**
     * Port 0 lets the system pick a free port; the backlog of 50 and the loopback bind keep
     * connections local.
     */
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val attempts = CopyOnWriteArrayList<Socket>()
    private val times = CopyOnWriteArrayList<Long>() // Robolectric's clock at each attempt
    /**
     * Filled from the socket's listener thread; the blocking queue lets the test wait with take()
     * or a timed poll().
     */
    private val events = LinkedBlockingQueue<String>()

    /** A local websocket server: refuses the first [refusals] upgrades with [status], then accepts and says "hello". */
    private fun serve(refusals: Int, status: Int = 503) = thread(isDaemon = true) {
        while (true) {
            // accept() throws once close() in @After shuts the server, which ends the loop and the
            // thread.
            val socket = runCatching { server.accept() }.getOrNull() ?: break
            attempts += socket
            // Timestamps use SystemClock, which Robolectric fakes, so gaps between attempts
            // reflect clock advances, not wall time.
            times += SystemClock.elapsedRealtime()
            // Reads request lines up to the blank line that ends the HTTP headers.
            val headers = socket.getInputStream().bufferedReader().let { r -> generateSequence { r.readLine() }.takeWhile { it.isNotEmpty() }.toList() }
            val out = socket.getOutputStream()
            // attempts counts every connection so far: with refusals = 2, the first two are
            // refused and the third is upgraded.
            if (attempts.size <= refusals) {
                out.write("HTTP/1.1 $status Refused\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                socket.close()
            } else {
                // Per the websocket handshake, the accept value is the Base64 of SHA-1 over the
                // client key plus the standard's fixed GUID; a client rejects an upgrade whose
                // value does not match.
                val key = headers.first { it.startsWith("Sec-WebSocket-Key:", true) }.substringAfter(':').trim()
                val accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
                // 0x81 opens a final, unmasked text frame, and 5 is the payload length of "hello".
                out.write(byteArrayOf(0x81.toByte(), 5) + "hello".toByteArray())
                out.flush()
            }
        }
    }

    /** Connects to [path] with a listener that retries a refusal (its HTTP status as the code) while the handler allows. */
    private fun connect(path: String, config: String): RetryWebSocketHandler {
        // Each call replaces the global settings with this policy; @After restores the default
        // config.
        SettingData.getInstance().settingCfg = SettingData.SettingCfg(ConfigParser.parseRetryCfg(JSONObject(config)))
        val request = okhttp3.Request.Builder().url("ws://${server.inetAddress.hostAddress}:${server.localPort}$path").build()
        lateinit var handler: RetryWebSocketHandler
        // lateinit lets the listener refer to the handler that is built in the same statement.
        handler = RetryWebSocketHandler(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                events += "open"
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                events += text
                webSocket.close(1000, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // -1 stands for a failure with no HTTP response at all.
                val code = response?.code() ?: -1
                // scheduleRetry gets this same listener, so a later failure comes back here and is
                // checked again.
                if (handler.canRetry(code)) handler.scheduleRetry(code, this) else events += "gave up $code"
            }
        }, null)
        handler.connect()
        return handler
    }

    /**
     * Paths under /pai/ws get up to 2 retries within 10000 ms; only code 503 is retried, after 100
     * ms.
     */
    private val policy = """{"retry_config": {"url_retry_config_map": {"/pai/ws": {"default_retry_count": 2, "default_timeout": 10000}},
        "retry_event_code_list": ["503"], "retry_interval_config": {"503": 100}}}"""

    @After
    fun close() {
        server.close()
        SettingData.getInstance().settingCfg = SettingData.SettingCfg()
    }

    /** Runs Robolectric's clock (which the retry thread's delays wait on) in small steps until [done]. */
    private fun runClockUntil(done: () -> Boolean) {
        // The 10 s real-time cap stops a hang. Each step moves the fake clock 10 ms and sleeps 10
        // ms of real time so the retry thread and the server can run.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun refusedConnectionIsRetriedAfterItsIntervalThenOpens() {
        serve(refusals = 2)
        val handler = connect("/pai/ws/chat", policy)
        runClockUntil { events.isNotEmpty() }
        assertEquals(listOf("open", "hello"), listOf(events.take(), events.poll(5, TimeUnit.SECONDS)))
        // Worked count: two refusals mean two retries, three connections in all, each at least 100
        // ms of fake time after the last.
        assertEquals(2, handler.getRetryCount())
        assertEquals(3, times.size)
        assertTrue(times[1] - times[0] >= 100 && times[2] - times[1] >= 100)
    }

    @Test
    fun retriesEndAfterTheMaxCountAnUnlistedCodeAnUnmatchedPathOrTheTimeout() {
        serve(refusals = Int.MAX_VALUE, status = 503)
        val handler = connect("/pai/ws/chat", policy)
        runClockUntil { events.isNotEmpty() }
        // Endless 503s: one first attempt plus the 2 allowed retries gives three connections, then
        // the give-up.
        assertEquals("gave up 503", events.take())
        assertEquals(3, times.size)
        assertEquals(2, handler.getRetryCount())

        times.clear()
        // /pai/ws/chat matched the /pai/ws entry above, but /other matches none, so the first
        // refusal ends it with no retry.
        assertEquals(0, connect("/other", policy).also { runClockUntil { events.isNotEmpty() } }.getRetryCount())
        assertEquals("gave up 503", events.take())

        times.clear()
        // Window 1000 ms, interval 2000 ms: one retry is made, and by then 2000 ms have passed,
        // outside the window, so there is no second retry.
        val timeout = policy.replace("10000", "1000").replace("\"503\": 100", "\"503\": 2000")
        assertEquals(1, connect("/pai/ws", timeout).also { runClockUntil { events.isNotEmpty() } }.getRetryCount())
        assertEquals("gave up 503", events.take())
        assertTrue(times.last() - times.first() >= 2000)
    }

    @Test
    fun aCodeOutsideTheEventListIsNotRetried() {
        serve(refusals = Int.MAX_VALUE, status = 404)
        val handler = connect("/pai/ws", policy)
        // 404 is not in the event code list, so the give-up comes at once without any clock steps;
        // a real-time poll is enough.
        assertEquals("gave up 404", events.poll(5, TimeUnit.SECONDS))
        assertEquals(0, handler.getRetryCount())
    }

    @Test
    fun gatedListenerForwardsEventsOnlyWhileEnabled() {
        val got = mutableListOf<String>()
        val gated = GatedWebSocketListener()
        // With no delegate set, the message is dropped without error.
        gated.onMessage(null, "no delegate yet")
        gated.setDelegate(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket?, text: String?) {
                got += text!!
            }
        })
        gated.onMessage(null, "a")
        // While disabled, "b" is dropped; after re-enabling, "c" goes through.
        gated.setEnabled(false)
        gated.onMessage(null, "b")
        gated.setEnabled(true)
        gated.onMessage(null, "c")
        assertEquals(listOf("a", "c"), got)
    }
}
