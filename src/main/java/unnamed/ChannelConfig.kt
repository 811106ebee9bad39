/*
 * Reads the distribution channel from the app's manifest meta-data and tells whether the active
 * network can reach the internet.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorvaria.base.CommonApp

/** The distribution channel, from the manifest's meta-data CHANNEL. */
object ChannelConfig {
    @JvmStatic
    fun getChannel(context: Context?): String {
        // With no context given, it uses the app-wide context from CommonApp, which is how the id
        // and name getters call it.
        val ctx = context ?: CommonApp.getInstance().getContext()
        val info = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
        // An app with no meta-data, or no CHANNEL entry, gets an empty string.
        return info.metaData?.getString("CHANNEL") ?: ""
    }

    /**
     * The id and the name are both the same CHANNEL string.
     */
    @JvmStatic
    fun getChannelId(): String = getChannel(null)

    @JvmStatic
    fun getChannelName(): String = getChannel(null)

    /** Whether the device has a network connection to the internet. */
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        // When the active network reports no capabilities, the device counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
