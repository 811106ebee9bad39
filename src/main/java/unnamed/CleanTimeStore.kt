/*
 * Stores and reads the time of the last junk clean through SpUtils, under one fixed key, through a
 * single shared instance.
 */
package unnamed

/** When the user last cleaned junk. */
class CleanTimeStore private constructor() {
    fun setLastCleanTime(time: Long) = SpUtils.putLong(KEY, time)

    /**
     * Gives 0 when no clean time has ever been stored.
     */
    fun getLastCleanTime(): Long = SpUtils.getLong(KEY, 0L)

    companion object {
        private const val KEY = "junk_last_clean_time"
        private val INSTANCE = CleanTimeStore()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
