/*
 * Stores ad settings fetched from two network endpoints in AppPrefs.configTable, and loads ads
 * into a given ViewGroup. requestUserGroup and requestAppCommonConfig send requests whose response
 * handlers parse the JSON and write flags and integers through the save methods. The getAdId
 * methods read the user-group flag, so which ID they return depends on whether a group response
 * has been handled before they are called. loadAd wires an AdContainer, an XYAdRequest and an
 * XYAdHandler together, and AdShowCallback reacts to the handler's events by showing, clearing or
 * hiding the container view.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.telravik.tool.network.response.IResponse
import com.lorvaria.base.ad.style.ResultAdStyle
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.component.views.style.INativeAdRender
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlin.jvm.internal.Ref

object AdUnifiedManager {
    val TAG = "AdUnifiedManager"
    /**
     * Both setters take the manager as a parameter only to forward to its own save method; since
     * this is a Kotlin object, the argument can only be AdUnifiedManager itself.
     */
    fun setTimeout(manager: AdUnifiedManager, timeout: Int){
        manager.saveTimeout(timeout)
    }
    fun setPriority(manager: AdUnifiedManager, timeout: Int){
        manager.savePriority(timeout)
    }
    fun saveTimeout(timeout: Int) {
        AppPrefs.configTable.putInt("KEY_AD_CONFIG_OVERTIME_2", timeout)
    }
    fun savePriority(timeout: Int) {
        // The priority value is stored under the key ending in _1 and the timeout under the key
        // ending in _2, so any reader of these keys must use the same pairing.
        AppPrefs.configTable.putInt("KEY_AD_CONFIG_OVERTIME_1", timeout)
    }
    /**
     * The two group flags are stored separately, but handleUserGroupResponse writes both from one
     * value, so at most one of them is true after a handled response.
     */
    fun saveUserGroup(userGroup: Boolean) {
        AppPrefs.configTable.putBoolean("KEY_GET_USER_GROUP", userGroup)
    }

    fun saveUserGroup2(userGroup: Boolean) {
        AppPrefs.configTable.putBoolean("KEY_GET_USER_GROUP_2", userGroup)
    }

    fun isUserGroup2(): Boolean {
        return AppPrefs.configTable.getBoolean("KEY_GET_USER_GROUP_2", false)
    }

    /**
     * Returns false until a group response has been saved, so the getAdId methods give their first
     * ID before the request completes.
     */
    fun isUserGroup(): Boolean {
        return AppPrefs.configTable.getBoolean("KEY_GET_USER_GROUP", false)
    }
    /**
     * Each getter picks between two fixed IDs based on isUserGroup, reading preferences on every
     * call; E, G, H and K return one ID regardless of group.
     */
    fun getAdIdA(): String {
     return if(!isUserGroup()) "30010" else "30083"
    }

    fun getAdIdB(): String {
        return if(!isUserGroup()) "30087" else "30088"
    }


    fun getAdIdC(): String {
        return if(!isUserGroup()) "1827" else "30084"
    }


    fun getAdIdD(): String {
        return if(!isUserGroup()) "30037" else "30062"
    }

    fun getAdIdE(): String {
        return "34013"
    }
    fun getAdIdF(): String {
        return if(!isUserGroup()) "20008" else "30082"
    }
    fun getAdIdG(): String {
        return "40013"
    }
    fun getAdIdH(): String {
        return "34014"
    }
    fun getAdIdI(): String {
        return if(!isUserGroup()) "30089" else "30090"
    }
    fun getAdIdJ(): String {
        return if(!isUserGroup()) "1825" else "30081"
    }

    fun getAdIdK(): String {
        return "40014"
    }
    fun getAdIdL(): String {
        return if(!isUserGroup()) "1815" else "30085"
    }
    /**
     * desc:  获取用户所属分群
     */
    fun requestUserGroup() {
        val request = NetRequest.build("tool-ad-service/api/userGroup/getUserGroup")
        // UserGroupResponse receives the result and stores the group flags.
        request.execute(UserGroupResponse())
    }

    /**
     * desc:  获取广告配置
     */
    fun requestAppCommonConfig() {
        val request = NetRequest.build("tool-appbase-service/api/commonAppConfig/getAppCommonConfig")
        //参数
        request.addParam("code", 10001)
        // AdConfigResponse parses the priority and timeout out of the returned configValue.
        request.execute(AdConfigResponse())
    }
    class UserGroupResponse : IResponse<Any> {

        override fun onSuccess(response: Any) {
            // The cast assumes the response is a fastjson JSONObject; any other type throws
            // ClassCastException here, outside the handler's try block.
            handleUserGroupResponse(response as JSONObject)
        }

        /**
         * Failures are ignored, so previously saved flags keep their values.
         */
        override fun onFailure(code: String, msg: String) {
        }

        fun handleUserGroupResponse(data: JSONObject) {
            "获取用户所属分群" + data
            try {
                "获取用户所属分群【值 1:头条穿山甲 2:头条非穿山甲 3:非头条】=" + data.getString("value")
                // A value of "1" sets only the first flag and "2" only the second; any other
                // value, such as "3", clears both. If "value" is missing, getString gives null and
                // both comparisons are false.
                saveUserGroup(data.getString("value").equals("1"))
                saveUserGroup2(data.getString("value").equals("2"))
                "是否是头条穿山甲用户=" + isUserGroup()
                "是否是头条非穿山甲=" + isUserGroup2()
            } catch (e: Exception) {
                "异常" + e.message
            }
        }
    }
    class AdConfigResponse : IResponse<Any> {

        override fun onSuccess(response: Any) {
            handleAdConfigResponse(response as JSONObject)
        }

        override fun onFailure(code: String, msg: String) {
        }

        fun handleAdConfigResponse(data: JSONObject) {
            "广告配置" + data
            try {
                // configValue is itself a JSON string that is parsed again; for a configValue of
                // {"priority":"2","timeout":"3000"} this saves 2 and 3000. A missing or
                // non-numeric field throws, and because priority is saved first, a bad timeout
                // still leaves the new priority stored.
                setPriority(AdUnifiedManager, JSON.parseObject(data.getString("configValue")).getString("priority").toInt())
                setTimeout(AdUnifiedManager, JSON.parseObject(data.getString("configValue")).getString("timeout").toInt())

            } catch (e: Exception) {
                "异常" + e.message
            }
        }
    }

    fun getTag(): String {
        return TAG
    }
    fun loadAd(activity: Activity, viewGroup: ViewGroup, originalAdId: String, defaultAdId: String, adStyle: String) {
        // Returns before anything is built when either check blocks ads, so the container is left
        // untouched.
        if (LaunchChecker.isBlocked(activity) || FeatureSwitch.isAdDisabled()) {
            return
        }
        // The handler is held in a Ref so AdShowCallback, built before the handler exists, can
        // reach it later to call show.
        val handlerRef = Ref.ObjectRef<XYAdHandler?>()
        val container = AdContainer()
        // A style other than these two names leaves no render factory set on the container.
        if(adStyle == "HomeAdStyle") {
            container.setRenderFactory {type, context, container, result ->  AdUnifiedManager.createHomeAdRender(type, context, container, result)}
        }else if(adStyle == "ResultAdStyle"){
            container.setRenderFactory {type, context, container, result ->  AdUnifiedManager.createResultAdRender(type, context, container, result)}
        }
        container.container = viewGroup
        val xyAdRequest = XYAdRequest(originalAdId)   // 广告id
        val handler = XYAdHandler(viewGroup.context, xyAdRequest, container,AdShowCallback(viewGroup,handlerRef,activity,originalAdId))
        // The reference is filled before load so the load callbacks can find the handler.
        handlerRef.element = handler
        handlerRef.element?.load()

    }
    class AdShowCallback(private val viewGroup: ViewGroup, private val handlerRef: Ref.ObjectRef<XYAdHandler?>, private val activity: Activity, private val adId: String) :
        AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            viewGroup.visibility = View.VISIBLE
            // Old views are cleared before show so the new ad does not stack on earlier content.
            viewGroup.removeAllViews()
            handlerRef.element?.show(activity)
            "$adId 的广告位加载成功"

        }

        override fun onAdFailed(msg: String?) {
            super.onAdFailed(msg)
            "$adId 的广告位加载失败"
        }

        override fun onAdClosed() {
            super.onAdClosed()
            // Closing hides the container; a later onAdLoaded makes it visible again.
            viewGroup.visibility = View.GONE
            "$adId 的广告位点击关闭"
        }

        override fun onAdShowFailed() {
            super.onAdShowFailed()
            "$adId 的广告位展示失败"
        }

        override fun onAdShowFailed(error: AdError?) {
            super.onAdShowFailed(error)
            "$adId 的广告位展示失败，原因=${error?.message}"
        }

        override fun onAdShow() {
            super.onAdShow()
            AdViewUtil.Companion.resetView(viewGroup)
            "$adId 的广告位展示成功"
        }

    }
    /**
     * Both render factories ignore type and result and build a style view bound to the given
     * context and container.
     */
    fun createResultAdRender(type: Int, context: Context, container: ViewGroup, result: AdResult): INativeAdRender {
        return ResultAdStyle(context,container)
    }

    fun createHomeAdRender(type: Int, context: Context, container: ViewGroup,  result: AdResult): INativeAdRender {
        return HomeAdRender(context,container)
    }

}
