package unnamed

import android.app.Application

/** Set-up for the app's other processes. None of this app's components runs outside the main process. */
object ProcessInitializer {
    @JvmStatic
    fun initCore(application: Application?) {}

    @JvmStatic
    fun initComponents(application: Application?) {}

    @JvmStatic
    fun initExtras(application: Application?) {}
}
