package com.bytedance.sdk.pai.core.widget.video

import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import com.bytedance.sdk.djx.utils.thread.TTRunnable
import com.bytedance.sdk.pai.model.video.PAIVideoTplCfg
import com.bytedance.sdk.pai.paisdk_core.R
import unnamed.MainThread

/** Decodes a template's picture given as base64 off the main thread and shows it in the tile of [holder]. */
class DefaultImageTask(
    private val holder: VideoGeneAdapter.VideoGeneViewHolder,
    private val cfg: PAIVideoTplCfg,
) : TTRunnable() {
    override fun run() {
        val bytes = Base64.decode(cfg.imageBase64.orEmpty(), Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        MainThread.post { holder.itemView.findViewById<ImageView>(R.id.image).setImageBitmap(bitmap) }
    }
}
