package unnamed

import android.content.Context
import java.net.URLEncoder
import org.json.JSONObject

object UrlCodec {
    /** The common request parameters of the app behind [context]: package, version and channel. */
    @JvmStatic
    fun toJson(context: Any?): JSONObject? {
        val ctx = context as? Context ?: return null
        val info = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
        return JSONObject()
            .put("packageName", ctx.packageName)
            .put("versionName", info.versionName)
            .put("channel", ChannelConfig.getChannel(ctx))
    }

    /** [text] URL-encoded (UTF-8), for a query value. */
    @JvmStatic
    fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
