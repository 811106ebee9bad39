package com.alralin.sdk.ai_common.utils

import android.content.Context
import android.widget.Toast

/**
 * Sizes and toasts for the AI widgets.
 */
object AppContextHolder2 {
    /** [dp] in pixels of the app's display, rounded. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * VideoTaskRepository.getAppContext().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun makeToast(context: Context, text: String, duration: Int): Toast = Toast.makeText(context, text, duration)
}
