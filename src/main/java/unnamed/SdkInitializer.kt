package unnamed

import android.app.Application
import com.lorvaria.base.utils.LogUtils

/**
 * Start-up of the app's SDKs with their settings. The vendor SDKs themselves are not in this build (README):
 * the settings are kept for the app's own code, the base SDK's init callback and logger are run.
 */
object SdkInitializer {
    var sdkConfig: SdkConfig? = null
        private set
    var appConfig: AppConfig? = null
        private set

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun init(application: Application?, config: SdkConfig) {
        sdkConfig = config
        if (config.values["logEnabled"] == true) {
            (config.values["logger"] as? (Boolean, String) -> Unit)?.invoke(true, "sdk init")
        }
        if (config.values["autoInit"] == true) {
            (config.values["initCallback"] as? () -> Unit)?.invoke()
        }
    }

    @JvmStatic
    fun init(application: Application?, config: AppConfig) {
        appConfig = config
        LogUtils.d("app sdk init, audit mode " + config.isAuditMode())
    }
}
