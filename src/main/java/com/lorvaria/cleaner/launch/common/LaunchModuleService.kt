package com.lorvaria.cleaner.launch.common

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.telravik.tool.router.service.ILaunchModuleService
import unnamed.SdkInitializer

/** The launch gate: the app may go past its launcher once its SDK settings are in place (LaunchHelper). */
@Route(path = "/launch/LaunchModuleService")
class LaunchModuleService : ILaunchModuleService {
    override fun init(context: Context?) {}

    override fun checkLaunchModule(callback: (Boolean) -> Unit) {
        callback(SdkInitializer.appConfig != null)
    }
}
