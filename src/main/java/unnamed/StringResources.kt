package unnamed

import android.content.Context

/** A string resource of the app, by its name. */
object StringResources {
    @JvmStatic
    fun getString(context: Context, name: String): String =
        context.getString(context.resources.getIdentifier(name, "string", context.packageName))
}
