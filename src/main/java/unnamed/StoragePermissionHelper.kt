package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** All-files access (Android 11+): the system settings page for this app. */
object StoragePermissionHelper {
    /** The request code the screens wait for in onActivityResult. */
    const val REQUEST_CODE = 20230302

    @JvmStatic
    fun requestManageStorage(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            .setData(Uri.parse("package:" + activity.packageName))
        activity.startActivityForResult(intent, REQUEST_CODE)
    }
}
