package unnamed

/**
 * When each of the home banner's five features was last shown to the user (0: never), by banner page, kept in
 * [SpUtils] under "banner_show_time_<page>". The features that set them are not in this build.
 */
class ShowTimes private constructor() {
    fun getTimeAt0(): Long = timeAt(0)

    fun getTimeAt1(): Long = timeAt(1)

    fun getTimeAt2(): Long = timeAt(2)

    fun getTimeAt3(): Long = timeAt(3)

    fun getTimeAt4(): Long = timeAt(4)

    private fun timeAt(page: Int) = SpUtils.getLong("banner_show_time_$page", 0L)

    companion object {
        private val INSTANCE = ShowTimes()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
