package com.bytedance.sdk.commonsdk.biz.proguard.ai.model

import com.alralin.sdk.ai_common.api.model.bot.MessageObjectString

/** One part of an OBJECT_STRING message as the chat list reads it: "text", "image" or "file". */
typealias BotContentPart = MessageObjectString
