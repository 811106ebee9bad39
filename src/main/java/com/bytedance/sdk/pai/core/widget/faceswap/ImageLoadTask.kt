/*
 * Decodes a base64 image on the worker thread that runs the task, then posts the bitmap to the
 * main thread, where it is set on the tile's R.id.image view. Creating a task tags the tile with
 * it. A newer task for a recycled tile replaces the tag, so the older task's result is dropped.
 */
package com.bytedance.sdk.pai.core.widget.faceswap

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import com.bytedance.sdk.djx.utils.thread.TTRunnable
import com.bytedance.sdk.pai.model.PAIFaceSwapTplCfg
import com.bytedance.sdk.pai.paisdk_core.R
import unnamed.MainThread

/** Decodes a template's image given as base64 off the main thread and shows it in the tile [itemView]. */
open class ImageLoadTask(private val itemView: View, private val base64: String?) : TTRunnable() {
    constructor(holder: TemplateAdapter.TemplateViewHolder, template: PAIFaceSwapTplCfg) :
        this(holder.itemView, template.base64Tpl)

    init {
        itemView.setTag(R.id.image, this)
    }

    override fun run() {
        val bytes = Base64.decode(base64.orEmpty(), Base64.DEFAULT)
        // Empty or undecodable data gives no bitmap, and then nothing is posted.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        MainThread.post {
            if (itemView.getTag(R.id.image) === this@ImageLoadTask) {
                itemView.findViewById<ImageView>(R.id.image).setImageBitmap(bitmap)
            }
        }
    }
}
