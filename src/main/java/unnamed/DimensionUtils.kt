package unnamed

import android.content.res.Resources

/** Sizes in dp turned into pixels of the device's display. */
object DimensionUtils {

    /** [dp] in pixels, rounded. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
