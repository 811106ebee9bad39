package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build

/** Android 8.0 refuses a fixed orientation to a translucent or floating screen (it throws). */
object OrientationHelper {
    /** Whether [activity]'s window is translucent or floating. */
    @JvmStatic
    fun shouldBlock(activity: Activity): Boolean {
        val a = activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating))
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false)
        } finally {
            a.recycle()
        }
    }
}

/** What a screen sets up before its window is made. */
object ActivityInitializer {
    /** On Android 8.0 a translucent or floating screen drops the fixed orientation its manifest entry gives. */
    @JvmStatic
    fun init(activity: Activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && OrientationHelper.shouldBlock(activity)) {
            val field = Activity::class.java.getDeclaredField("mActivityInfo").apply { isAccessible = true }
            (field.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
