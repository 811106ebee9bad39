package unnamed

import com.lorvaria.base.utils.LogUtils

/** Stand-in for the analytics service's reports (not rebuilt, README): the entry source and events are logged. */
object ReportHelper {
    var source: String? = null
        private set

    @JvmStatic
    fun setSource(source: String?) {
        this.source = source
    }

    @JvmStatic
    fun logEvent(page: String, event: String, value: String) {
        LogUtils.d("report $source $page $event $value")
    }
}
