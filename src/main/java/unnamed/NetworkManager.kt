package unnamed

import com.alibaba.fastjson.JSONObject
import com.lorvaria.base.bean.mine.account.weixin.WeixinLoginBean
import com.telravik.tool.network.response.IResponse

/**
 * Stand-in for the backend's WeChat sign-in (sign-in services are not rebuilt, README): there is no account
 * service here, so every login answers a failure.
 */
class NetworkManager private constructor() {
    fun requestWeixinLogin(bean: WeixinLoginBean, response: IResponse<JSONObject>) {
        response.onFailure("-1", "no sign-in service")
    }

    companion object {
        private val INSTANCE = NetworkManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
