package com.alralin.ad

import android.content.Context
import android.util.Log
import com.alralin.ad.interfaces.ITargetAdModel
import com.alralin.ad.interfaces.TargetAdConfig
import com.alralin.ad.model.TargetAdRequest
import java.io.IOException
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's targeted-ad SDK: a query is posted as JSON to the config's ad server through the config's OkHttp
 * client; an answer with ads and a request id is a success, anything else (no init, no address, a network or
 * HTTP error, no ads) a failure. Callbacks run on OkHttp's thread.
 */
object TargetAdSdk {
    private const val TAG = "TargetAdSdk"
    private var config: TargetAdConfig? = null

    @JvmStatic
    fun init(context: Context, config: TargetAdConfig) {
        this.config = config
    }

    @JvmStatic
    fun query(request: TargetAdRequest, callback: Callback) {
        val config = config
        val url = config?.getServerUrl()?.let { HttpUrl.parse(it) }
        if (config == null || url == null) {
            callback.onFailed()
            return
        }
        val json = toJson(config, request)
        if (config.isDebug()) Log.d(TAG, "query $json")
        val body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json.toString())
        config.getOkHttpClient().newCall(Request.Builder().url(url).post(body).build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) = answer(config, -1, null, callback)

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { if (it.isSuccessful) it.body()?.string() else null }
                answer(config, response.code(), text?.let { runCatching { JSONObject(it) }.getOrNull() }, callback)
            }
        })
    }

    private fun answer(config: TargetAdConfig, code: Int, answer: JSONObject?, callback: Callback) {
        val ads = answer?.optJSONArray("ads") ?: JSONArray()
        val requestId = answer?.optString("request_id").orEmpty()
        config.track("target_ad_query", JSONObject().put("code", code).put("ad_count", ads.length()))
        if (ads.length() == 0 || requestId.isEmpty()) {
            callback.onFailed()
        } else {
            callback.onSuccess(object : ITargetAdModel {
                override fun getAds() = ads
            }, requestId)
        }
    }

    private fun toJson(config: TargetAdConfig, request: TargetAdRequest): JSONObject {
        val p = config.privacyController()
        val device = JSONObject().put("os", p.getOs()).put("os_version", p.getOsVersion()).put("model", p.getModel())
            .put("vendor", p.getVendor()).put("type", p.getType()).put("phone_name", p.getPhoneName())
            .put("rom_version", p.getRomVersion()).put("sys_compiling_time", p.getSysCompilingTime())
            .put("screen_width", p.getScreenWidth()).put("screen_height", p.getScreenHeight())
            .put("cpu_num", p.getCpuNum()).put("carrier", p.getCarrier()).put("language", p.getLanguage())
            .put("local_tz_name", p.getLocalTzName()).put("user_agent", p.getUserAgent()).put("uuid", p.getUuid())
            .put("android_id", p.getAndroidId()).put("oaid", p.getOaid()).put("imei", p.getImei())
            .put("imei_md5", p.getImeiMd5()).put("mac", p.getMac()).put("wifi_mac", p.getWifiMac())
            .put("auth_status", p.getAuthStatus())
        val app = request.app?.let {
            JSONObject().put("apk_sign", it.apkSign).put("package_name", it.packageName).put("version", it.version)
                .put("is_paid_app", it.isPaidApp).put("personal_ads_type", it.personalAdsType)
        }
        val slot = request.adslot?.let {
            JSONObject().put("id", it.id).put("adtype", it.adtype).put("pos", it.pos)
                .put("accepted_size", JSONArray(it.acceptedSize.map { size ->
                    JSONObject().put("creative_type", size.creativeType).put("width", size.width).put("height", size.height)
                }))
                .put("is_support_dpl", it.isSupportDpl).put("is_support_ulink", it.isSupportUlink)
                .put("is_filter_unlisted_package", it.isFilterUnlistedPackage)
                .put("accepted_interaction_type", JSONArray(it.acceptedInteractionType))
                .put("minimum_cpm", it.minimumCpm).put("ad_count", it.adCount)
                .put("video_min_duration", it.videoMinDuration).put("video_max_duration", it.videoMaxDuration)
                .put("support_package", JSONArray(it.supportPackage))
        }
        val user = request.user?.let { JSONObject().put("gender", it.gender).put("age", it.age).put("keywords", it.keywords) }
        return JSONObject().put("app_id", config.getAppId()).put("uid", request.uid).put("query", request.query)
            .put("app", app).put("adslot", slot).put("user", user).put("device", device)
    }
}
