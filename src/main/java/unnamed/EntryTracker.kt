package unnamed

import android.content.Intent
import com.lorvaria.base.utils.LogUtils

/** Stand-in for the analytics service's entry events (not rebuilt, README): events go to the debug log. */
object EntryTracker {
    @JvmStatic
    fun handleIntent(intent: Intent?) {
        LogUtils.d("entry intent " + intent?.extras?.keySet())
    }

    @JvmStatic
    fun trackCustomerServiceClick() = LogUtils.d("entry customer service")

    @JvmStatic
    fun trackWidgetEntry() = LogUtils.d("entry widget")

    @JvmStatic
    fun trackEntry(entry: String) = LogUtils.d("entry $entry")

    @JvmStatic
    fun trackPrimaryEntry() = LogUtils.d("entry primary")

    @JvmStatic
    fun trackSecondaryEntry() = LogUtils.d("entry secondary")
}
