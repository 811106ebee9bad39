package unnamed

import java.util.Calendar

object TimeUtils {
    /** Whether two instants fall on the same calendar day of the device's time zone. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** [time] is a time in milliseconds as text; text that is no number is never the same day. */
    @JvmStatic
    fun isSameDay(time: String?, other: Long): Boolean = time?.toLongOrNull()?.let { isSameDay(it, other) } ?: false
}
