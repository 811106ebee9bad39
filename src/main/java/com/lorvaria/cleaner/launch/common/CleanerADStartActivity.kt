/*
 * Shows the start layout and runs LaunchHelper's start-up steps in a fixed order. It then asks the
 * launch module service, found by route, to check the launch gate. Only a passed check opens the
 * main screen and closes this one.
 */
package com.lorvaria.cleaner.launch.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.cleaner.R
import com.telravik.tool.router.service.ILaunchModuleService
import unnamed.AppServices
import unnamed.LaunchHelper

/** The launcher: starts the SDKs (LaunchHelper), passes the launch gate, then opens the main screen. */
class CleanerADStartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaner_ad_start)
        LaunchHelper.initSdk(this)
        LaunchHelper.initChannel(this)
        LaunchHelper.initCommonSdk(application)
        LaunchHelper.initModules()
        // The configured SDK start-up comes last, after the channel and modules are set up.
        LaunchHelper.initSdkWithConfig(application)
        // If no ILaunchModuleService is routed, navigation returns null and the screen stays here.
        // A failed check also keeps it.
        ARouter.getInstance().navigation(ILaunchModuleService::class.java)?.checkLaunchModule { passed ->
            if (passed) {
                AppServices.getInstance().getMainService().openMain(this)
                // Finishing after opening the main screen drops this screen from the back stack,
                // so back from the main screen does not return to it.
                finish()
            }
        }
    }
}
