/*
 * Reports whether the TargetAd feature is on: it is on when the shared setting state equals 1 or
 * when the process-local override is set.
 */
package com.bytedance.sdk.pai.proguard.settings

import com.bytedance.sdk.pai.proguard.config.SettingData
import kotlin.jvm.JvmStatic

object TargetAdSwitch {
    private var overrideEnabled = false

    @JvmStatic
    fun setOverrideEnabled(enabled: Boolean) {
        overrideEnabled = enabled
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        val config = SettingData.getInstance()
        return config.getSwitchState() == 1 || overrideEnabled
    }
}
