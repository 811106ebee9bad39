/*
 * Finishes a deferred download: only onConfirm with unlock true saves the held bitmap through the
 * listener's dialog, and the model argument is ignored.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.imagepreview

import android.graphics.Bitmap

import com.alralin.sdk.ai_common.api.interfaces.UnlockCallback
import com.alralin.sdk.ai_common.api.model.AIUnlockModel

class UnlockConfirmListener(
    private val bitmap: Bitmap,
    val downloadClickListener: ImagePreviewDialog.DownloadClickListener
) : UnlockCallback {

    override fun onConfirm(unlock: Boolean, model: AIUnlockModel?) {
        if (unlock) {
            downloadClickListener.dialog.saveBitmapToAlbum(bitmap)
        }
    }
}
