/*
 * Builder stores each setting under a fixed string key in one map, and build hands a copy of that
 * map to SdkConfig. Readers look values up by key and cast them back, as SdkInitializer.init does
 * for logEnabled, logger, autoInit and initCallback.
 */
package unnamed

import org.json.JSONObject

/** The start-up settings of the app's base SDK (AppBootstrap.createSdkConfig), read by [SdkInitializer]. */
class SdkConfig private constructor(val values: Map<String, Any?>) {

    class Builder {
        /**
         * Calling a setter twice keeps the last value, and a null argument is stored as a key
         * mapped to null.
         */
        private val values = HashMap<String, Any?>()

        fun debug(debug: Boolean) = put("debug", debug)
        fun netMode(mode: Int) = put("netMode", mode)
        fun platformKey(key: String?) = put("platformKey", key)
        fun productId(id: String?) = put("productId", id)
        fun platformSecret(secret: String?) = put("platformSecret", secret)
        fun platformToken(token: String?) = put("platformToken", token)
        fun appId(id: String?) = put("appId", id)
        fun appSecret(secret: String?) = put("appSecret", secret)
        fun channel(channel: String?) = put("channel", channel)
        fun versionName(name: String?) = put("versionName", name)
        fun limit(limit: Int) = put("limit", limit)
        fun appName(name: String?) = put("appName", name)
        fun shareAppId(id: String?) = put("shareAppId", id)
        fun shareSecret(secret: String?) = put("shareSecret", secret)
        fun storageKey(key: String?) = put("storageKey", key)
        /**
         * Lambdas are kept as they are; SdkInitializer casts logger and initCallback back with as?
         * before calling them.
         */
        fun headerProvider(provider: () -> JSONObject?) = put("headerProvider", provider)
        fun launchActivity(activity: Class<*>) = put("launchActivity", activity)
        fun autoInit(autoInit: Boolean) = put("autoInit", autoInit)
        fun logEnabled(enabled: Boolean) = put("logEnabled", enabled)
        fun initCallback(callback: () -> Unit) = put("initCallback", callback)
        fun extraKey(key: String?) = put("extraKey", key)
        fun extraValue(value: String?) = put("extraValue", value)
        fun channelFlag(flag: Int) = put("channelFlag", flag)
        fun logger(logger: (Boolean, String) -> Unit) = put("logger", logger)
        fun keyList(keys: ArrayList<String>) = put("keyList", keys)
        fun strictMode(strict: Boolean) = put("strictMode", strict)
        fun uploadEnabled(enabled: Boolean) = put("uploadEnabled", enabled)
        fun trackEnabled(enabled: Boolean) = put("trackEnabled", enabled)
        fun authority(authority: String?) = put("authority", authority)
        fun scheme(scheme: String?) = put("scheme", scheme)

        /**
         * Because of this copy, later setter calls on the same builder do not change configs
         * already built.
         */
        fun build() = SdkConfig(HashMap(values))

        /**
         * apply returns this builder, so the setters can be chained.
         */
        private fun put(key: String, value: Any?): Builder = apply { values[key] = value }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
