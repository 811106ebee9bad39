package unnamed

import com.alibaba.fastjson.JSON
import com.bytedance.rpc.RpcConfig
import com.bytedance.rpc.callback.RpcCallback
import com.bytedance.rpc.callback.RpcInterceptor
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RpcRequest with RpcRequestConfig against a local server; RequestRecord; ReflectiveJsonSerializer. */
@RunWith(RobolectricTestRunner::class)
class RpcTest {
    interface Greeter {
        fun greet(name: String): Map<String, String>
        fun greetLater(name: String, callback: RpcCallback<Map<String, String>>)
        fun slowGreet(name: String): Map<String, String>
    }

    private lateinit var server: HttpServer
    private lateinit var baseUrl: String
    private val calls = AtomicInteger()

    /** Answers what it got: the argument, path and query, and two headers; /greeter/slow* answer after 2 s. */
    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            calls.incrementAndGet()
            if (exchange.requestURI.path.startsWith("/greeter/slow")) Thread.sleep(2000)
            val args = JSON.parseArray(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val answer = JSON.toJSONString(mapOf(
                "text" to "hello " + args.getOrNull(0),
                "path" to exchange.requestURI.toString(),
                "token" to exchange.requestHeaders.getFirst("X-Token"),
                "order" to exchange.requestHeaders.getFirst("X-Order"),
            )).toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        baseUrl = "http://" + server.address.hostString + ":" + server.address.port
    }

    @After
    fun stopServer() {
        server.stop(0)
        (server.executor as ExecutorService).shutdownNow()
    }

    private fun client(readTimeout: Long = 2000) = RpcClientContext(RpcConfig(baseUrl, 2000, readTimeout, 2000)).apply {
        config.headers["X-Token"] = "t1"
        config.queries["lang"] = "en"
        interceptors += RpcInterceptor { headers, _ -> headers["X-Order"] = "client" }
    }

    private fun method(name: String) = Greeter::class.java.methods.first { it.name == name }

    @Test
    fun runsOneCallWithItsHeadersInterceptorsAndTimeouts() {
        val client = client()
        val settings = RpcRequestConfig(client)
        val own = RpcInterceptor { headers, _ -> headers["X-Order"] += ",call" }
        settings.addInterceptor(own)
        settings.addInterceptor(own)
        val request = RpcRequest(settings, MethodMeta("greeter", method("greet"), "X-Token"), arrayOf("Ann"), null, null)

        val answer = client.call(request) as Map<*, *>
        assertEquals("hello Ann", answer["text"])
        assertEquals("/greeter/greet?lang=en", answer["path"])
        assertEquals("t1", answer["token"])
        assertEquals("client,call", answer["order"])
        assertEquals(6100L, settings.totalTimeout)
    }

    @Test
    fun anAsynchronousCallAnswersItsCallbackAndFailsWithoutAHeaderItNames() {
        val client = client()
        val method = method("greetLater")
        var answer: Map<String, String>? = null
        var failure: Throwable? = null
        val callback = object : RpcCallback<Map<String, String>> {
            override fun onSuccess(result: Map<String, String>) { answer = result }
            override fun onFailure(error: Throwable) { failure = error }
        }
        fun call(vararg headers: String) = client.call(RpcRequest(RpcRequestConfig(client),
            MethodMeta("greeter", method, *headers), arrayOf("Bob", callback), callback, method.genericParameterTypes[1]))

        call("X-Token")
        assertEquals("hello Bob", answer!!["text"])
        assertEquals(1, calls.get())

        call("X-Token", "X-Device")
        assertTrue(failure!!.message!!.contains("header"))
        assertEquals(1, calls.get())
    }

    @Test
    fun aCallSlowerThanTheReadTimeoutFails() {
        val client = client(readTimeout = 300)
        try {
            client.call(RpcRequest(RpcRequestConfig(client), MethodMeta("greeter", method("slowGreet")), arrayOf("Cy"), null, null))
            fail()
        } catch (e: SocketTimeoutException) {
        }
    }

    @Test
    fun requestRecordWritesItsEventJson() {
        val url = "$baseUrl/record"
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.addRequestProperty("X-Tag", "a")
        connection.addRequestProperty("X-Tag", "b")
        val json = RequestRecord(AppSession("app-1"), connection, "n-7", url, JSONObject().put("k", 1), 2, 42L).toJson() as JSONObject
        assertEquals("app-1", json.getString("appId"))
        assertEquals("n-7", json.getString("nid"))
        assertEquals(url, json.getString("url"))
        assertEquals(1, json.getJSONObject("data").getInt("k"))
        assertEquals(2, json.getInt("method"))
        assertEquals(42L, json.getLong("time"))
        assertEquals(setOf("a", "b"), json.getJSONObject("header").getString("X-Tag").split(",").toSet())
        connection.disconnect()
    }

    open class Person(val name: String)
    class Customer(name: String, val vip: Boolean) : Person(name)
    class Note(val text: String)
    class Order(val id: Int, val note: Note, val customer: Customer)

    @Test
    fun reflectiveJsonSerializerFindsTheConvertibleObjectInAGraphAndKeepsItsPath() {
        val converter = object : JsonConverter<JSONObject> {
            override fun shouldSkip(clazz: Class<*>) = clazz.name.startsWith("java.")
            override fun convert(obj: Any, clazz: Class<*>) =
                if (clazz == Person::class.java) JSONObject().put("name", (obj as Person).name) else null
        }
        val serializer = ReflectiveJsonSerializer(5)
        val first = serializer.serialize(Order(1, Note("n"), Customer("Ann", true)), converter) as JSONObject
        assertEquals("Ann", first.getString("name"))
        assertEquals(listOf(0, 2, 1), serializer.pathCache[Order::class.java]!!.map { it.type })
        val second = serializer.serialize(Order(2, Note("m"), Customer("Bob", false)), converter) as JSONObject
        assertEquals("Bob", second.getString("name"))
        assertNull(serializer.serialize(Note("x"), converter))
    }
}
