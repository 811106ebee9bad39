package com.alralin.sdk.ai_common.api.model

/**
 * A message the host hands to the chat: text and/or an image (a Uri string); with [isOnlyPreview] both are only put
 * into the input.
 */
class AISendMsgModel(val text: String = "", val imagePath: String? = null, val isOnlyPreview: Boolean = false)
