package unnamed

/** The bidding requests' address: the app's backend (UrlConstants.BASE, hidden). */
object UrlUtils {
    @JvmStatic
    fun getHost(): String = UrlConstants.BASE

    /** [host], then the service's path, then the api's. */
    @JvmStatic
    fun buildUrl(host: String, servicePath: String, apiPath: String): String = host + servicePath + apiPath
}

object ProtoValues {
    /** [value] as a message field takes it: a missing one is empty. */
    @JvmStatic
    fun ofString(value: String?): String = value ?: ""
}

object LogConfig {
    @JvmStatic
    fun isDebug(): Boolean = DebugChecker.isDebugMode()
}

/** The bidding switches and the ad slot of JSON bids, kept in [SpUtils]; all off until set. */
object BidConfig {
    @JvmStatic
    fun getInstance(): BidConfig = this

    fun isSwitchOn(key: String): Boolean = SpUtils.getBoolean("bid_switch_$key", false)

    fun isJsonBidEnabled(): Boolean = SpUtils.getBoolean("bid_json", false)

    fun getAdSlot(): String = SpUtils.getString("bid_ad_slot")
}
