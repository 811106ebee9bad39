// Stand-in for the touch-tile image viewer library (not served): a plain ImageView. It shows the drawable or the image
// source it is given, a tap closes it through the listener, and the open and close transitions end at once.
package com.ixigua.touchtileimageview

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.sdk.commonsdk.biz.proguard.ai.anim.ImageTransition
import unnamed.ImageStreamSource
import unnamed.TouchImageListener

class TouchTileImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setMultiThreadDecodeEnabled(enabled: Boolean) {}

    fun setCallback(listener: TouchImageListener) {
        setOnClickListener { listener.onTapDismiss() }
    }

    fun setImageAspectRatio(ratio: Float) {}

    /** Shows [drawable] while the full image is read. */
    fun setPlaceholder(drawable: Drawable) {
        setImageDrawable(drawable)
    }

    /** The open transition from [source] to [target]. */
    fun animateEnter(source: Rect, target: Rect, animated: Boolean, transition: ImageTransition) {}

    /** The close transition back to [source]; [end] is told at once that it finished. */
    fun animateExit(source: Rect, target: Rect, animated: Boolean, transition: ImageTransition, end: (View?, Boolean) -> Unit) {
        end(this, true)
    }

    fun setPullDownToDismissStyle(style: g) {}

    /** Reads and shows the full image. */
    fun setImageFile(source: ImageStreamSource) {
        source.openStream().use { setImageBitmap(BitmapFactory.decodeStream(it)) }
        source.release()
    }
}
