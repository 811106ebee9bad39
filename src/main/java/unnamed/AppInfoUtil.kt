package unnamed

import android.content.Context

/** This and other installed apps, from the PackageManager. */
object AppInfoUtil {
    @JvmStatic
    fun getAppName(context: Context, packageName: String): String {
        val pm = context.packageManager
        return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString()
    }

    /** When this app was first installed, in ms. */
    @JvmStatic
    fun getInstallTime(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
}
