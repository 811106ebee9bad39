/*
 * Keeps a count of cleans for each app and each day in SpUtils, keyed by package name and the
 * local date.
 */
package unnamed

import android.content.pm.ApplicationInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Counts the cleans the app has done today. */
object CleanRecorder {
    /**
     * The yyyyMMdd part makes each day a new key, so a new day's count starts from zero.
     */
    private fun todayKey(app: String) =
        "junk_clean_count_" + app + "_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    @JvmStatic
    fun record(appInfo: ApplicationInfo) {
        val key = todayKey(appInfo.packageName)
        SpUtils.putInt(key, SpUtils.getInt(key, 0) + 1)
    }

    @JvmStatic
    fun todayCount(appInfo: ApplicationInfo): Int = SpUtils.getInt(todayKey(appInfo.packageName), 0)
}
