package com.bytedance.sdk.commonsdk.biz.proguard.ai.message

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.widget.TextView
import com.alralin.sdk.ai_common.utils.AppContextHolder2
import com.bytedance.sdk.djx.net.img.Picasso
import com.bytedance.sdk.djx.net.img.Target
import com.bytedance.sdk.pai.paisdk_core.R

/**
 * Puts a loaded image over its "[image]" range [start, end) of a message's text, at most 200 dp wide, and makes it
 * open the preview. A failed load leaves the "[image]" text.
 */
class ImageSpanTarget(
    private val holder: BotTextViewHolder,
    private val text: SpannableStringBuilder,
    private val start: Int,
    private val end: Int,
    val url: String?,
) : Target {
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        if (bitmap == null || bitmap.width == 0) return
        val drawable = BitmapDrawable(holder.itemView.resources, bitmap)
        val width = minOf(bitmap.width, AppContextHolder2.dp2px(200f))
        drawable.setBounds(0, 0, width, width * bitmap.height / bitmap.width)
        text.setSpan(ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(holder.BotLinkSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.itemView.findViewById<TextView>(R.id.tv_content)?.text = text
    }

    override fun onBitmapFailed(errorDrawable: Drawable?) {}
}
