package unnamed

/**
 * Stand-in for the push server's tasks (README): the tasks come from a push backend that is not here,
 * so there are none to start or request.
 */
object PushTaskManager {
    @JvmStatic
    fun startTasks() {}

    @JvmStatic
    fun requestTasks() {}
}
