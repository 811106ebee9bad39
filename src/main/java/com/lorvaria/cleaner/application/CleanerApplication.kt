package com.lorvaria.cleaner.application

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.base.CommonApp
import unnamed.ActivityTracker
import unnamed.AppBootstrap
import unnamed.SdkInitializer

/** The app: runs its module's hooks (AppBootstrap), routes, session tracking and SDK start-up. */
class CleanerApplication : Application() {
    private val bootstrap = AppBootstrap()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
        CommonApp.init(this)
        bootstrap.onAppAttach(this, getProcessName() == packageName)
    }

    override fun onCreate() {
        super.onCreate()
        registerRoutes()
        ARouter.init(this)
        SdkInitializer.init(this, bootstrap.createSdkConfig(this))
        registerActivityLifecycleCallbacks(ActivityTracker())
        bootstrap.onCreate(this)
    }

    override fun onTerminate() {
        bootstrap.onTerminate(this)
        super.onTerminate()
    }

    /**
     * The route tables kapt made for this app ("app") and ARouter's own ("arouterapi"), registered as ARouter's
     * auto-register build plugin does (its dex scan finds no classes off a device). Before init, which looks up
     * ARouter's interceptor service.
     */
    private fun registerRoutes() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (module in arrayOf("arouterapi", "app")) {
            for (table in arrayOf("Root", "Providers")) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$$table$$$module")
            }
        }
    }

    companion object {
        private lateinit var instance: CleanerApplication

        @JvmStatic
        fun getInstance(): CleanerApplication = instance
    }
}
