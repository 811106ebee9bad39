package unnamed

/** Whether the entry the app was opened through (e.g. its widget) has been handled. */
class EntryStateManager private constructor() {
    var isHandled = false
        private set

    fun markHandled() {
        isHandled = true
    }

    companion object {
        private val INSTANCE = EntryStateManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
