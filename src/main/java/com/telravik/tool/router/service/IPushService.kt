package com.telravik.tool.router.service

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

/** The push module, reached by route. */
interface IPushService : IProvider {
    fun initPush(application: Application?, debug: Boolean)
}
