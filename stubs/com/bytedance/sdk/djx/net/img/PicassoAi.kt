// Stand-in for the djx SDK's image loader (a Picasso fork, not served): each request is handed on to Glide.
package com.bytedance.sdk.djx.net.img

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Each load hands a Glide bitmap request to RequestCreator, which adjusts and runs it in place of
 * Picasso's own loader.
 */
class PicassoAi private constructor(private val context: Context) {
    fun load(url: String?) = RequestCreator(Glide.with(context).asBitmap().load(url))

    fun load(uri: Uri?) = RequestCreator(Glide.with(context).asBitmap().load(uri))

    companion object {
        @JvmStatic
        fun with(context: Context) = PicassoAi(context)
    }
}

class RequestCreator(private var request: RequestBuilder<Bitmap>) {
    fun placeholder(resId: Int) = apply { request = request.placeholder(resId) }

    fun error(resId: Int) = apply { request = request.error(resId) }

    /** Glide sizes to the view by itself. */
    fun fit() = this

    fun centerCrop() = apply { request = request.centerCrop() }

    fun into(view: ImageView) {
        request.into(view)
    }

    fun into(target: Target) {
        request.into(object : CustomTarget<Bitmap>() {
            override fun onLoadStarted(placeholder: Drawable?) = target.onPrepareLoad(placeholder)

            // The source here is always null, where Picasso passes MEMORY, DISK or NETWORK.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) =
                target.onBitmapLoaded(resource, null)

            override fun onLoadFailed(errorDrawable: Drawable?) = target.onBitmapFailed(errorDrawable)

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
