// Stand-in for the targeted-ad SDK (outside code, not served): the types its callers use.
package com.alralin.ad.interfaces

/** The device facts an ad request carries; each is read when the request is made. */
interface ITargetAdPrivacyController {
    fun getAndroidId(): String
    fun getAuthStatus(): Int?
    fun getCarrier(): Int
    fun getCpuNum(): Int?
    fun getImei(): String
    fun getImeiMd5(): String
    fun getLanguage(): String
    fun getLocalTzName(): String
    fun getMac(): String
    fun getModel(): String
    fun getOaid(): String
    fun getOs(): String
    fun getOsVersion(): String
    fun getPhoneName(): String
    fun getRomVersion(): String
    fun getScreenHeight(): Int
    fun getScreenWidth(): Int
    fun getSysCompilingTime(): String
    fun getType(): Int
    fun getUserAgent(): String
    fun getUuid(): String
    fun getVendor(): String
    fun getWifiMac(): String
}
