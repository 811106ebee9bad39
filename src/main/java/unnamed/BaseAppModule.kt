package unnamed

import android.app.Application

/** A module's share of the Application's life: the Application calls these hooks of its modules. */
abstract class BaseAppModule {
    open fun onAppAttach(application: Application?, isMainProcess: Boolean) {}

    open fun onCreate(application: Application?) {}

    open fun onTerminate(application: Application?) {}

    abstract fun createSdkConfig(application: Application?): SdkConfig
}
