// Stand-in for the targeted-ad SDK (outside code, not served; ad services are not rebuilt): no ad server is asked.
package com.alralin.ad

import android.content.Context
import com.alralin.ad.interfaces.ITargetAdModel
import com.alralin.ad.interfaces.TargetAdConfig
import com.alralin.ad.model.TargetAdRequest
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * A query answers from itself: after [init], as many ads as its slot asks for, each naming the slot, its ad type and
 * the query, under a new request id. A query before [init], without a slot or asking for no ad fails. Callbacks run
 * on the caller's thread.
 */
object TargetAdSdk {
    private var config: TargetAdConfig? = null

    @JvmStatic
    fun init(context: Context, config: TargetAdConfig) {
        this.config = config
    }

    @JvmStatic
    fun query(request: TargetAdRequest, callback: Callback) {
        val config = config
        val slot = request.adslot
        if (config == null || slot == null || slot.adCount < 1) {
            callback.onFailed()
            return
        }
        val ads = JSONArray()
        repeat(slot.adCount) {
            ads.put(JSONObject().put("adslot_id", slot.id).put("adtype", slot.adtype).put("query", request.query))
        }
        config.track("target_ad_query", JSONObject().put("ad_count", ads.length()))
        callback.onSuccess(object : ITargetAdModel {
            override fun getAds() = ads
        }, UUID.randomUUID().toString())
    }
}
