package com.bytedance.sdk.pai.utils

import android.content.res.Resources

object DensityUtils {
    /** [dp] in pixels of the device's screen, rounded. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
