package unnamed

import android.app.Application
import java.io.File

object LogDirProvider {
    /** The app's log folder: "log" under its external files, or its internal files when there are none. */
    @JvmStatic
    fun getLogDir(application: Application?): String {
        val app = application ?: return ""
        return File(app.getExternalFilesDir(null) ?: app.filesDir, "log").path
    }
}
