package com.elravo.pushactivity

/**
 * Stand-in for the push server's desktop notifications (README): the pushes come from a backend that is
 * not here, so none is due.
 */
object PushDesktopNotificationManager {
    @JvmStatic
    fun startPushTimer() {}

    @JvmStatic
    fun requestPushIfDue() {}
}
