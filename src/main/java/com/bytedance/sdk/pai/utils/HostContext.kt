package com.bytedance.sdk.pai.utils

import android.content.Context
import com.lorvaria.base.CommonApp

/** The host application's context: the one CommonApp holds. */
object HostContext {
    @JvmStatic
    fun getContext(): Context = CommonApp.getInstance().getContext()
}
