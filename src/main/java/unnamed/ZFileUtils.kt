package unnamed

import android.content.Context
import android.widget.Toast
import java.io.File

/** Small helpers of the file pages. */
object ZFileUtils {
    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun getStringById(context: Context, id: Int): String = context.getString(id)

    /** The last part of [filePath]. */
    @JvmStatic
    fun getFileName(filePath: String): String = File(filePath).name
}
