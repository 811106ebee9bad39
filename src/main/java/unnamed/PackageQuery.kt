/*
 * Lists installed packages through the application's PackageManager with flags 0, so no optional
 * package details are asked for.
 */
package unnamed

import android.app.Application
import android.content.pm.PackageInfo

/** The apps installed on the device. */
class PackageQuery private constructor(private val application: Application) {

    fun getInstalledPackages(): ArrayList<PackageInfo> = ArrayList(application.packageManager.getInstalledPackages(0))

    companion object {
        // getInstance builds a new instance on each call; nothing is cached.
        @JvmStatic
        fun getInstance(application: Application): PackageQuery = PackageQuery(application)
    }
}
