package unnamed

/** Settings of the SDKs' debug output. */
object FeatureFlags {
    var logPath: String? = null
        private set

    @JvmStatic
    fun setLogPath(path: String) {
        logPath = path
    }
}
