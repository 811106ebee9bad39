/*
 * Collects the app's start-up settings in a builder, one map key per setter, and build turns them
 * into an AppConfig whose values map readers query by those same keys. A setter never called
 * leaves its key absent, so a lookup of it gives null; calling a setter twice keeps only the last
 * value.
 */
package unnamed

/** The start-up settings of the app's ad and push SDK (LaunchHelper.buildAppConfig), read by [SdkInitializer]. */
class AppConfig private constructor(val values: Map<String, Any?>) {

    /** Review (audit) mode: the channel is the store-review one. */
    fun isAuditMode(): Boolean = values["auditMode"] == true

    class AppConfigBuilder {
        private val values = HashMap<String, Any?>()

        fun setAppId(id: String?) = put("appId", id)
        fun setDebug(debug: Boolean) = put("debug", debug)
        fun setAppType(type: Int) = put("appType", type)
        fun setProductId(id: String?) = put("productId", id)
        fun setChannelKey(key: String?) = put("channelKey", key)
        fun setAppKey(key: String?) = put("appKey", key)
        fun setAppToken(token: String?) = put("appToken", token)
        fun setAppVersion(version: String?) = put("appVersion", version)
        fun setLabel(label: String?) = put("label", label)
        fun setAlternateLabel(label: String?) = put("alternateLabel", label)
        fun setShareAppId(id: String?) = put("shareAppId", id)
        fun setShareAppSecret(secret: String?) = put("shareAppSecret", secret)
        fun setAppIcon(icon: Int) = put("appIcon", icon)
        fun setSplashPosition(position: String?) = put("splashPosition", position)
        /**
         * AdPositions reads feedPosition and rewardPosition back as strings and falls back to an
         * empty one when they are unset or not strings.
         */
        fun setFeedPosition(position: String?) = put("feedPosition", position)
        fun setRewardPosition(position: String?) = put("rewardPosition", position)
        fun setInterstitialPosition(position: String?) = put("interstitialPosition", position)
        fun setExtraId(id: String?) = put("extraId", id)
        fun setExtraKey(key: String?) = put("extraKey", key)
        fun setSplashActivity(activity: Class<*>) = put("splashActivity", activity)
        fun setLaunchActivity(activity: Class<*>) = put("launchActivity", activity)
        fun setPushAppId(id: String?) = put("pushAppId", id)
        fun setPushAppKey(key: String?) = put("pushAppKey", key)
        /**
         * The value is stored as a Boolean, so isAuditMode's comparison with true matches it; when
         * this setter is never called, isAuditMode is false.
         */
        fun setAuditMode(auditMode: Boolean) = put("auditMode", auditMode)
        fun setPreloadEnabled(enabled: Boolean) = put("preloadEnabled", enabled)
        fun setWebInterfaceName(name: String?) = put("webInterfaceName", name)
        fun setCustomValue(value: String?) = put("customValue", value)
        fun setCustomExtra(extra: String?) = put("customExtra", extra)

        /**
         * Because of the copy, setter calls made after build do not change configs that are
         * already built.
         */
        fun build() = AppConfig(HashMap(values))

        /**
         * apply returns this builder, which lets the setters chain; a null value is stored as an
         * entry, and looking it up gives null just as an absent key does.
         */
        private fun put(key: String, value: Any?): AppConfigBuilder = apply { values[key] = value }
    }
}
