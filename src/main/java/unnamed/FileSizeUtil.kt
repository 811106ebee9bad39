package unnamed

import java.util.Locale

/** Byte counts as text for the cleaner screens. */
object FileSizeUtil {
    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /** "1.5 MB"; [withSpace] false gives "1.5MB". */
    @JvmStatic
    fun formatSize(size: Long, withSpace: Boolean): String {
        var value = size.coerceAtLeast(0L).toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        val number = if (unit == 0) value.toLong().toString() else String.format(Locale.US, "%.1f", value)
        return number + (if (withSpace) " " else "") + UNITS[unit]
    }

    /** "1.5MB". */
    @JvmStatic
    fun format(size: Long): String = formatSize(size, false)

    /** The number and its unit apart: ("1.5", "MB"). */
    @JvmStatic
    fun splitSize(size: Long): Pair<String, String> {
        val text = formatSize(size, true)
        return Pair(text.substringBefore(' '), text.substringAfter(' '))
    }
}
