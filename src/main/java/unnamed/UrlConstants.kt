package unnamed

/** The backend's address and paths; the app hides them (README "Stopped by hidden strings"). */
object UrlConstants {
    @JvmField
    val BASE: String = StringDecoder.decode("")
    @JvmField
    val VIP_INFO_PATH: String = StringDecoder.decode("")
    @JvmField
    val VIP_THRESHOLD_PATH: String = StringDecoder.decode("")
}
