package com.bytedance.sdk.pai.proguard.config

import com.alralin.sdk.ai_common.api.model.RetryCfg

/** The SDK's settings in force (ConfigParser reads them from the settings JSON): retry policy, targeted-ad switch. */
class SettingData private constructor() {
    var settingCfg = SettingCfg()

    fun getSwitchState(): Int = settingCfg.switchState

    class SettingCfg(val retryCfg: RetryCfg = RetryCfg(), val switchState: Int = 0)

    companion object {
        private val instance = SettingData()

        @JvmStatic
        fun getInstance() = instance
    }
}
