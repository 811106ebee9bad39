package unnamed

/** The paid clean is open once the backend has confirmed the membership (AppState.isVip). */
object CleanGate {
    @JvmStatic
    fun isOpen(): Boolean = AppState.isVip
}
