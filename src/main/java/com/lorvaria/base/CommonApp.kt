package com.lorvaria.base

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo

/** The running application, for code that has no context of its own. The Application sets it first thing. */
class CommonApp private constructor(private val application: Application) {

    /** The Application itself: usable from its attachBaseContext on, when applicationContext is still null. */
    fun getContext(): Context = application

    fun getApplication(): Application = application

    /** This app's ApplicationInfo. */
    fun getAppInfo(): ApplicationInfo = application.applicationInfo

    companion object {
        private var instance: CommonApp? = null

        @JvmStatic
        fun init(application: Application) {
            instance = CommonApp(application)
        }

        @JvmStatic
        fun getInstance(): CommonApp = instance ?: throw IllegalStateException("CommonApp.init has not run")
    }
}
