package com.lorvaria.base.router

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONObject

/** The AI inquiry module, reached by route: its SDK set-up and the one text-to-text call. */
interface IModuleInquiryService : IProvider {
    override fun init(context: Context?)

    fun isSdkInited(): Boolean

    fun initSdk(context: Application)

    fun text2text(json: JSONObject, retry: Boolean, callback: (String) -> Unit)
}
