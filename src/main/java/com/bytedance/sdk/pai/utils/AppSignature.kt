package com.bytedance.sdk.pai.utils

import android.content.pm.PackageManager
import java.security.MessageDigest

object AppSignature {
    /** MD5 (hex) of the host's first signing certificate; empty when it has none. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getApkSign(): String {
        val context = HostContext.getContext()
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val cert = info.signatures?.firstOrNull() ?: return ""
        return MessageDigest.getInstance("MD5").digest(cert.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
