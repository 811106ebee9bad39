package unnamed

/** Named on/off switches of the app's features, kept in [SpUtils]; all but [needHide] off until set. */
object FeatureSwitch {
    /** Sub-process set-up switched on. */
    @JvmStatic
    fun isOn(): Boolean = SpUtils.getBoolean("switch_process_init", false)

    /** The flow notification's switch key; while one is set the notification is not shown. */
    @JvmStatic
    fun getValue(): String? = SpUtils.getString("switch_flow_notification", null)

    /** The AI tab is home, so the AI inquiry SDK is set up; on until set off. */
    @JvmStatic
    fun needHide(): Boolean = SpUtils.getBoolean("switch_inquiry_sdk", true)

    /** Tab links rewritten for this device. */
    @JvmStatic
    fun isEnabled(): Boolean = SpUtils.getBoolean("switch_tab_url", false)

    /** Ads switched off. */
    @JvmStatic
    fun isAdDisabled(): Boolean = SpUtils.getBoolean("switch_ads_off", false)

    @JvmStatic
    fun setValue(key: String, value: Boolean) = SpUtils.putBoolean(key, value)
}
