package unnamed

/** The junk found by the last scan and not cleaned since, in bytes. */
object JunkSource {
    @Volatile
    private var junk = 0L

    @JvmStatic
    fun currentJunk(): Long = junk

    @JvmStatic
    fun setCurrentJunk(size: Long) {
        junk = size
    }

    @JvmStatic
    fun reduce(cleaned: Long) {
        junk = (junk - cleaned).coerceAtLeast(0L)
    }
}
