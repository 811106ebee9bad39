package com.alralin.sdk.ai_common.api.model.bot

/**
 * One part of an OBJECT_STRING message: text, or an image or file by its file id (or, as the chat list reads it, url).
 */
class MessageObjectString(val type: String, val text: String? = null, val fileId: String? = null, val url: String? = null) {
    companion object {
        @JvmStatic
        fun buildText(text: String) = MessageObjectString("text", text = text)

        @JvmStatic
        fun buildImageByID(fileId: String?) = MessageObjectString(MessageObjectStringType.IMAGE, fileId = fileId)

        @JvmStatic
        fun buildFileByID(fileId: String?) = MessageObjectString(MessageObjectStringType.FILE, fileId = fileId)
    }
}
