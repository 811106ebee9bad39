/*
 * Screen size in pixels, read from a given context, and dp-to-pixel conversion.
 */
package com.bytedance.sdk.pai.utils

import android.content.Context
import android.content.res.Resources

object DensityUtils {
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** [dp] in pixels of the device's screen, rounded. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
