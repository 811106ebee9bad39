/*
 * Copies intent extras into the five @Autowired fields of InstallationPackageCleanActivity when
 * ARouter injects it. Each read passes the field's current value as the default, so a missing
 * extra leaves that field unchanged. The target must be that activity, or the cast throws.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

class `InstallationPackageCleanActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InstallationPackageCleanActivity
        // The !! needs autoFlag to be non-null at injection time; it starts as false.
        substitute.autoFlag = substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.autoFlag!!)
        substitute.cleanFinishType = substitute.intent.getIntExtra(StringDecoder.decode(""), substitute.cleanFinishType)
        substitute.showAd = substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.showAd)
        substitute.sourceType = substitute.intent.getIntExtra(StringDecoder.decode(""), substitute.sourceType)
        substitute.fromGuide = substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.fromGuide)
    }
}
