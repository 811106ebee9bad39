/*
 * Reads and writes typed values in one private SharedPreferences file, "sp_utils", reached through
 * the app-wide context, so every caller shares the same keys. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.lorvaria.base.CommonApp

/** The app's one key-value store (SharedPreferences "sp_utils"). */
object SpUtils {
    /**
     * Fetched anew on each access, so CommonApp must hold its context before the first call.
     */
    private val prefs: SharedPreferences
        get() = CommonApp.getInstance().getContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(key: String?, def: Int): Int = prefs.getInt(key, def)

    @JvmStatic
    fun putInt(key: String?, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(key: String?, def: Long): Long = prefs.getLong(key, def)

    @JvmStatic
    fun putLong(key: String?, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String?, def: Boolean): Boolean = prefs.getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String?, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getString(key: String?, def: String?): String? = prefs.getString(key, def)

    @JvmStatic
    fun getString(key: String?): String = prefs.getString(key, "") ?: ""

    @JvmStatic
    fun putString(key: String?, value: String?) = prefs.edit().putString(key, value).apply()
}
