/*
 * Requests are built from a client context whose config holds the header X-Token=t1 and the query
 * lang=en, and each request wraps Greeter.greet with zero or more key names it requires. The tests
 * check header matching, interceptor order and the summed timeout, the JSON that a request record
 * writes, and how the reflective serializer finds a convertible object inside an object graph and
 * caches the path to it.
 */
package unnamed

import com.bytedance.rpc.RpcConfig
import com.bytedance.rpc.callback.RpcInterceptor
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RpcRequest with RpcRequestConfig: header matching, interceptor order, timeouts; RequestRecord; ReflectiveJsonSerializer. */
@RunWith(RobolectricTestRunner::class)
class RpcTest {
    interface Greeter {
        fun greet(name: String): Map<String, String>
    }

    private fun client(writeTimeout: Long = 2000) = RpcClientContext(RpcConfig(2000, 2000, writeTimeout)).apply {
        config.headers["X-Token"] = "t1"
        config.queries["lang"] = "en"
    }

    /**
     * Each extra string becomes a key the request requires; the argument array holds the single
     * name passed to greet.
     */
    private fun request(client: RpcClientContext, vararg headers: String) = RpcRequest(RpcRequestConfig(client),
        MethodMeta("greeter", Greeter::class.java.getMethod("greet", String::class.java), *headers), arrayOf("Ann"), null, null)

    @Test
    fun aRequestMatchesWhenTheSettingsCarryEveryHeaderItNames() {
        val client = client()
        val headers = HashMap<String, String>()
        val queries = HashMap<String, String>()
        assertTrue(request(client).matchesHeaders(headers, queries))
        assertEquals(mapOf("X-Token" to "t1"), headers)
        assertEquals(mapOf("lang" to "en"), queries)
        // A named key may come from either map: X-Token is a header and lang is a query, so both
        // are found. X-Device is in neither map, so the request on the next line does not match.
        assertTrue(request(client, "X-Token", "lang").matchesHeaders(HashMap(), HashMap()))
        assertFalse(request(client, "X-Token", "X-Device").matchesHeaders(HashMap(), HashMap()))
    }

    @Test
    fun clientInterceptorsComeFirstOnceEachAndTheTimeoutSumsAllThree() {
        val client = client()
        val first = RpcInterceptor { _, _ -> }
        val own = RpcInterceptor { _, _ -> }
        client.interceptors += first
        val settings = RpcRequestConfig(client)
        // own is added twice but is listed once, after the client's interceptor.
        settings.addInterceptor(own)
        settings.addInterceptor(own)
        assertEquals(listOf(first, own), settings.allInterceptors.toList())
        // Three 2000 ms timeouts give 6100, which is their 6000 sum plus 100 ms; with a zero write
        // timeout the whole total is 0, not 4100.
        assertEquals(6100L, settings.totalTimeout)
        assertEquals(0L, RpcRequestConfig(client(writeTimeout = 0)).totalTimeout)
    }

    @Test
    fun requestRecordWritesItsEventJson() {
        val url = "http://rpc.test/record"
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.addRequestProperty("X-Tag", "a")
        connection.addRequestProperty("X-Tag", "b")
        // The record takes the session's app id, an nid, the URL, a data object, a method code and
        // a time, and writes each under its own key together with the connection's request
        // headers.
        val json = RequestRecord(AppSession("app-1"), connection, "n-7", url, JSONObject().put("k", 1), 2, 42L).toJson() as JSONObject
        assertEquals("app-1", json.getString("appId"))
        assertEquals("n-7", json.getString("nid"))
        assertEquals(url, json.getString("url"))
        assertEquals(1, json.getJSONObject("data").getInt("k"))
        assertEquals(2, json.getInt("method"))
        assertEquals(42L, json.getLong("time"))
        // Both values of the repeated header are joined with commas; their order is not fixed, so
        // the test compares sets.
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
        /**
         * The path cached for Order has three steps, with types 0, 2 and 1. The second Order,
         * built the same way, still yields its customer's name, Bob.
         */
        assertEquals(listOf(0, 2, 1), serializer.pathCache[Order::class.java]!!.map { it.type })
        val second = serializer.serialize(Order(2, Note("m"), Customer("Bob", false)), converter) as JSONObject
        assertEquals("Bob", second.getString("name"))
        /**
         * A Note holds no Person anywhere in its graph, so serialize returns null.
         */
        assertNull(serializer.serialize(Note("x"), converter))
    }
}
