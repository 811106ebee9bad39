package unnamed

import com.lorvaria.base.utils.LogUtils

/** Stand-in for the analytics service's WeChat clean events (not rebuilt, README): events go to the debug log. */
object WxCleanStat {
    @JvmStatic
    fun trackPageShow() = LogUtils.d("wx clean page show")

    @JvmStatic
    fun trackScanStart() = LogUtils.d("wx clean scan start")

    @JvmStatic
    fun trackCloseClick() = LogUtils.d("wx clean close")

    @JvmStatic
    fun trackCleanStart() = LogUtils.d("wx clean start")

    @JvmStatic
    fun trackCountdownEnd() = LogUtils.d("wx clean countdown end")

    @JvmStatic
    fun trackCleanSize(size: String) = LogUtils.d("wx clean size $size")
}
