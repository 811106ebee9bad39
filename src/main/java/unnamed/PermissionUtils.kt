package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat

/** The storage access the cleaners need: all-files access from Android 11 on, before that the write permission. */
object PermissionUtils {
    @JvmStatic
    fun hasPermission(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager()
        else PermissionChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Asks for it: the all-files access settings page, or the write permission, under the screens' request code. */
    @JvmStatic
    fun requestPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StoragePermissionHelper.requestManageStorage(activity)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                StoragePermissionHelper.REQUEST_CODE)
        }
    }
}
