package unnamed

/** What the app's screens share while it runs. */
object AppState {
    /** Intent extra naming where a screen was opened from, and its value for a notification. */
    const val KEY_SOURCE = "source"
    const val VALUE_NOTIFY = "notify"

    /** The junk reminder notification, cleared when its screen opens. */
    const val NOTIFY_ID = 1002

    /** No customer-service page is given in this build. */
    const val CUSTOMER_SERVICE_URL = ""

    @JvmStatic
    var isVip = false
    @JvmStatic
    var inCleanPage = false
    @JvmStatic
    var fromExternal = false
    @JvmStatic
    var debrisRouting = false
    @JvmStatic
    var adShown = false
}
