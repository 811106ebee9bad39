/*
 * Copies two launch-intent extras into a DebrisCleanActivity's sourceFrom and fromPush, each kept
 * at its current value when its extra is absent.
 */
package com.velratix.clean_debris_real.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import unnamed.StringDecoder

// ARouter finds this injector by the "$$ARouter$$Autowired" suffix on the target's class name
class `DebrisCleanActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException.
        val substitute = target as DebrisCleanActivity

        // getString's default covers a missing key, and the elvis covers an intent with no extras
        // bundle.
        substitute.sourceFrom = substitute.intent.extras?.getString(StringDecoder.decode(""), substitute.sourceFrom) ?: substitute.sourceFrom

        substitute.fromPush = substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.fromPush)
    }
}
