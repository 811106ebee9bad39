package unnamed

import android.content.Context

/**
 * Review (audit) mode, as the app's SDK settings give it (LaunchHelper: the channel is the review one):
 * ads are held back and the paid gates are not put to reviewers.
 */
object LaunchChecker {
    @JvmStatic
    fun isBlocked(context: Context?): Boolean = SdkInitializer.appConfig?.isAuditMode() == true
}
