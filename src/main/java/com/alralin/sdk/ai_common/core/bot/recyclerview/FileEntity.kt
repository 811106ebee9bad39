package com.alralin.sdk.ai_common.core.bot.recyclerview

import android.net.Uri

/**
 * A file picked for upload: [entityId] names it in the chat until the bot service gives it [fileId]; [path] is its
 * file on this device, when it has one.
 */
class FileEntity(
    val path: String,
    val uri: Uri,
    var fileName: String,
    val mimeType: String,
    val entityId: Long,
    val type: String,
) {
    var fileId: String? = null

    val name: String
        get() = fileName
}
