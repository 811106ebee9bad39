package unnamed

import org.commonmark.internal.util.Parsing

/**
 * Character search in markdown lines.
 */
object TextSearch {
    /** The index of [c] in [s] from [startIndex] on, -1 when absent. */
    @JvmStatic
    fun find(c: Char, s: CharSequence, startIndex: Int): Int = Parsing.find(c, s, startIndex)
}
