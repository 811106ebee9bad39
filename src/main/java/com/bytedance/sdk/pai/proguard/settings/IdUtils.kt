package com.bytedance.sdk.pai.proguard.settings

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import com.bytedance.sdk.pai.utils.HostContext

/** Device ids; each is empty when the system does not give it (no permission, no SIM, no Wi-Fi). */
@SuppressLint("MissingPermission", "HardwareIds")
@Suppress("DEPRECATION")
object IdUtils {
    private val context get() = HostContext.getContext()

    /** The mobile network code: the network operator less its 3-digit country code. */
    @JvmStatic
    fun getMNC(): String = telephony()?.networkOperator.orEmpty().drop(3)

    @JvmStatic
    fun getImei(): String = runCatching { telephony()?.imei }.getOrNull().orEmpty()

    @JvmStatic
    fun getMacAddress(canUseWifiState: Boolean): String =
        if (canUseWifiState) wifi()?.connectionInfo?.macAddress.orEmpty() else ""

    /** The BSSID of the Wi-Fi in use, which needs both the Wi-Fi and the location grant. */
    @JvmStatic
    fun getWifiMac(canUseWifiState: Boolean, canUseLocationState: Boolean): String =
        if (canUseWifiState && canUseLocationState) wifi()?.connectionInfo?.bssid.orEmpty() else ""

    /** When the system was built (ms). */
    @JvmStatic
    fun getCompilingTime(): String = Build.TIME.toString()

    private fun telephony() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private fun wifi() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
}
