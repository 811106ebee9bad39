/*
 * Copies launch-intent extras into a PreventActivity's @Autowired fields when ARouter injects it,
 * and each field keeps its declared default when its extra is absent.
 */
package com.velratix.clean_debris_real.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

// ARouter finds this injector by the "$$ARouter$$Autowired" suffix on the target's class name
class `PreventActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PreventActivity
        // Both the getString default and the elvis fallback keep the current source, so a missing
        // bundle or key leaves the field unchanged.
        substitute.source = substitute.intent.extras?.getString(StringDecoder.decode(""), substitute.source) ?: substitute.source
        substitute.fromExternal = substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.fromExternal)
    }
}
