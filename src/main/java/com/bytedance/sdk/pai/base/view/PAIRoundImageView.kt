/*
 * Rounds the view's corners by clipping all its drawing, image and border included, to an 8 dp
 * rounded-rectangle outline. The optional stroke border is drawn after the image, so it lies on
 * top of it.
 */
package com.bytedance.sdk.pai.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/** An ImageView with rounded corners (8 dp): the image is clipped to its outline, with an optional border. */
open class PAIRoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is converted from dp to pixels each time the outline is asked for. At
                // density 3 that is 24 px.
                outline.setRoundRect(0, 0, view.width, view.height, 8 * view.resources.displayMetrics.density)
            }
        }
        clipToOutline = true
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /** [width] in pixels; 0 draws no border. */
    fun setBorderWidth(width: Int) {
        borderPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // bounds. Width 4 gives inset 2, and the stroke covers 0 to 4 px from each edge; width 0
        // draws nothing.
        val inset = borderPaint.strokeWidth / 2
        if (inset > 0) {
            val radius = 8 * resources.displayMetrics.density
            canvas.drawRoundRect(inset, inset, width - inset, height - inset, radius, radius, borderPaint)
        }
    }
}
