package unnamed

import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.lorvaria.base.CommonApp
import com.telravik.tool.network.response.IResponse

/** A form POST to the app's backend: the JSON answer (fastjson) or the failure goes to the response. */
class NetClient private constructor(private val url: String) {
    private val params = HashMap<String, String>()

    fun addParam(key: String, value: Int): NetClient {
        params[key] = value.toString()
        return this
    }

    fun execute(response: IResponse<Any>) {
        queue.add(object : StringRequest(Method.POST, url, { body -> response.onSuccess(JSON.parseObject(body)) },
            { error -> response.onFailure(error.networkResponse?.statusCode?.toString() ?: "-1", error.toString()) }) {
            override fun getParams(): Map<String, String> = this@NetClient.params
        })
    }

    companion object {
        private val queue by lazy { Volley.newRequestQueue(CommonApp.getInstance().getContext()) }

        @JvmStatic
        fun post(url: String) = NetClient(url)
    }
}

/** A backend path made a full address (the base is hidden: README "Stopped by hidden strings"). */
object RequestUrl {
    @JvmStatic
    fun build(path: String): String = UrlConstants.BASE + path
}
