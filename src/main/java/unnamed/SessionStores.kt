package unnamed

/** The first day the app was opened. */
class PrefStore {
    var firstLaunchDate: String?
        get() = SpUtils.getString("first_launch_date", null)
        set(value) = SpUtils.putString("first_launch_date", value)
}

/** Whether a first-session report is still to be sent. */
class FlagStore {
    var isPending: Boolean
        get() = SpUtils.getBoolean("session_report_pending", true)
        set(value) = SpUtils.putBoolean("session_report_pending", value)
}

/** When the app last left the foreground; a start after [timeout] begins a new session. */
class SessionStore {
    var lastPausedTime: Long
        get() = SpUtils.getLong("session_last_paused", 0L)
        set(value) = SpUtils.putLong("session_last_paused", value)

    val timeout: Long = 30 * 60 * 1000L
}
