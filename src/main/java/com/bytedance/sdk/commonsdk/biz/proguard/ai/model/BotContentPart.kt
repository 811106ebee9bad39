package com.bytedance.sdk.commonsdk.biz.proguard.ai.model

/**
 * One part of an OBJECT_STRING message as the chat list reads it: "text", "image" or "file", with its text, url or
 * file id.
 */
class BotContentPart(val type: String = "", val text: String? = null, val url: String? = null, val fileId: String? = null)
