package unnamed

/** What runs each time the app starts, before anything is shown. */
object StartupTasks {
    @JvmStatic
    fun run() {
        AppPrefs.checkDailyReset()
    }
}
