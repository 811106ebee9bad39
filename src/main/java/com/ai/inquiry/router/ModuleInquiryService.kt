/*
 * Exposes an inquiry service under an ARouter path. It sends a system role text and a user prompt
 * to the PAI SDK chat completion service and passes the reply text to a callback. Two flags track
 * the SDK separately: sdkInited is set by initSdk, while isSdkStart holds the last startSdk
 * result. text2text checks only the start flag. When the SDK is not started, text2text starts it
 * and calls itself again once. Each failure path it handles reports an empty string.
 */
package com.ai.inquiry.router

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.PAISdkConfig
import com.bytedance.sdk.pai.model.PAIChatCompletionsModel
import com.bytedance.sdk.pai.model.PAIChatCompletionsReq
import com.bytedance.sdk.pai.model.PAIChatConfig
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIMessage
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.PAIRole
import com.bytedance.sdk.pai.model.PAIUnlockModel
import com.lorvaria.base.router.IModuleInquiryService

import java.util.LinkedList

import org.json.JSONObject

import unnamed.DebugChecker
import unnamed.FeatureSwitch

@Route(path = "/inquiry_service/IModuleInquiryService")
class ModuleInquiryService : IModuleInquiryService {

    /**
     * Becomes true only after initSdk actually runs PAISdk.init, and nothing here clears it.
     */
    private var sdkInited = false
    private val logTag = "applog_" + "bot_chat"

    override fun init(context: Context?) {
    }

    override fun isSdkInited(): Boolean {
        return sdkInited
    }

    override fun initSdk(context: Application) {
        // When FeatureSwitch.needHide() is false, initSdk does nothing and sdkInited stays false.
        if (FeatureSwitch.needHide()) {
            PAISdk.init(context, "SDK_Setting.json", PAISdkConfig.Builder().debug(DebugChecker.isDebugMode()).build())
            sdkInited = true
        }
    }

    override fun text2text(json: JSONObject, retry: Boolean, callback: (String) -> Unit) {
        if (!isSdkStarted()) {
            // Start the SDK first and retry once if it succeeds; otherwise the answer is empty
            startSdk { isSuccess ->
                if (isSuccess && retry) {
                    // Passing false caps this at one retry: if the SDK still reports not started,
                    // the nested call starts it again and then answers with an empty string.
                    text2text(json, false, callback)
                } else {
                    callback("")
                }
            }
            return
        }
        // optString yields an empty string for a missing key, so the request is still sent, with
        // empty content.
        val role = json.optString("role")
        val prompt = json.optString("prompt")
        val messages: MutableList<PAIMessage> = LinkedList()
        val systemPaiMessage = PAIMessage.Builder()
                .role(PAIRole.System)
                .content(role)
                .build()
        messages.add(systemPaiMessage)

        val userPaiMessage = PAIMessage.Builder()
                .role(PAIRole.User)
                .content(prompt)
                .build()
        messages.add(userPaiMessage)
        val config = PAIChatConfig.Builder()
                .stream(false)
                .build()

        val model = PAIUnlockModel.Builder("free")
                .mediaConsumeId("")
                .build()

        val req = PAIChatCompletionsReq.Builder()
                .messages(messages)
                .config(config)
                .build()

        PAISdk.service().chatCompletions(model, req, object : IPAIService.IPAIChatCompletionsCallback {
            override fun onEvent(paiChatCompletionsModel: PAIChatCompletionsModel, paiOthers: PAIOthers?) {
                try {
                    // Only the first choice is used; no choices or a null message gives an empty
                    // answer.
                    val message = paiChatCompletionsModel.choices.getOrNull(0)?.message
                    val dialog = message?.content ?: ""
                    callback(dialog)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(paiError: PAIError) {
                callback("")
            }
        })
    }

    private var isSdkStart = false

    fun isSdkStarted(): Boolean {
        return isSdkStart
    }

    fun startSdk(callBack: ((isSuccess: Boolean) -> Unit)?) {
        PAISdk.start { isSuccess, msg ->
            isSdkStart = isSuccess
            callBack?.invoke(isSuccess)
        }
    }
}
