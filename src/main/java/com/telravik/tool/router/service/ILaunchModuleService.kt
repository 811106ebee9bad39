/*
 * Router-provided service; checkLaunchModule reports its Boolean outcome through the callback.
 */
package com.telravik.tool.router.service

import com.alibaba.android.arouter.facade.template.IProvider

interface ILaunchModuleService : IProvider {

    fun checkLaunchModule(callback: (Boolean) -> Unit)
}
