package unnamed

import android.os.Build

object PhoneInfoUtil {
    /** The phone's maker and model, e.g. "Google Pixel 7". */
    @JvmStatic
    fun getPhoneInfo(): String = Build.MANUFACTURER + " " + Build.MODEL
}
