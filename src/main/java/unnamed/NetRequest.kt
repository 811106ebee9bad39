package unnamed

import com.alibaba.fastjson.JSON
import com.lorvaria.base.CommonApp
import com.telravik.tool.network.response.IResponse
import java.net.HttpURLConnection
import java.net.URL

/**
 * A request to the app's backend (UrlConstants.BASE + path): the app's common parameters and the added ones posted
 * as JSON (UrlCodec.toJson), the JSON answer parsed into the caller's type. It runs off the main thread and answers
 * on it; any failure (no address, no connection, an HTTP error) goes to onFailure.
 */
class NetRequest private constructor(private val path: String) {
    private val params = HashMap<String, Int>()

    fun addParam(key: String, value: Int): NetRequest = apply { params[key] = value }

    inline fun <reified T> execute(response: IResponse<T>) = execute(response, T::class.java)

    fun <T> execute(response: IResponse<T>, type: Class<T>) {
        Thread {
            try {
                val connection = URL(UrlConstants.BASE + path).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                val body = UrlCodec.toJson(CommonApp.getInstance().getContext())!!
                params.forEach { (key, value) -> body.put(key, value) }
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                val code = connection.responseCode
                if (code !in 200..299) {
                    val message = connection.responseMessage ?: ""
                    MainThread.post { response.onFailure(code.toString(), message) }
                    return@Thread
                }
                val text = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                val result = JSON.parseObject(text, type)
                MainThread.post { response.onSuccess(result) }
            } catch (e: Exception) {
                MainThread.post { response.onFailure(FAILED, e.toString()) }
            }
        }.start()
    }

    companion object {
        private const val TIMEOUT_MS = 15_000
        /** The failure code when no HTTP answer came. */
        const val FAILED = "-1"

        @JvmStatic
        fun build(path: String) = NetRequest(path)
    }
}
