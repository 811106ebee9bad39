package com.alralin.sdk.ai_common.api.interfaces

/**
 * What the host is asked to unlock: sending a message, or saving an image of an answer.
 */
object AIBotChatBizType {
    const val BIZ_TYPE_MESSAGE = "message"
    const val BIZ_TYPE_IMAGE_SAVE = "image_save"
}
