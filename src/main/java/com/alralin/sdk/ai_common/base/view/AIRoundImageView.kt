package com.alralin.sdk.ai_common.base.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.alralin.sdk.ai_common.utils.AppContextHolder2

/**
 * An ImageView clipped to rounded corners.
 */
class AIRoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, AppContextHolder2.dp2px(8f).toFloat())
            }
        }
        clipToOutline = true
    }
}
