package com.bytedance.sdk.pai.core.widget.faceswap

import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import com.bytedance.sdk.djx.utils.thread.TTRunnable
import com.bytedance.sdk.pai.model.PAIFaceSwapTplCfg
import com.bytedance.sdk.pai.paisdk_core.R
import unnamed.MainThread

/** Decodes a template's image (base64Tpl) off the main thread and shows it in the tile of [holder]. */
class ImageLoadTask(
    private val holder: TemplateAdapter.TemplateViewHolder,
    private val template: PAIFaceSwapTplCfg,
) : TTRunnable() {
    override fun run() {
        val bytes = Base64.decode(template.base64Tpl.orEmpty(), Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        MainThread.post { holder.itemView.findViewById<ImageView>(R.id.image).setImageBitmap(bitmap) }
    }
}
