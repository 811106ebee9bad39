package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/** This and other apps, from the PackageManager. */
object AppInfoUtil {
    /** The app's label; the package name itself when no such app is installed. */
    @JvmStatic
    fun getAppName(context: Context, packageName: String?): String {
        val pm = context.packageManager
        return try {
            pm.getApplicationInfo(packageName ?: "", 0).loadLabel(pm).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            packageName ?: ""
        }
    }

    /** The app's icon; the system's default app icon when no such app is installed. */
    @JvmStatic
    fun getAppIcon(context: Context, packageName: String?): Drawable {
        val pm = context.packageManager
        return try {
            pm.getApplicationIcon(packageName ?: "")
        } catch (e: PackageManager.NameNotFoundException) {
            pm.defaultActivityIcon
        }
    }

    /** When this app was first installed, in ms. */
    @JvmStatic
    fun getInstallTime(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
}
