package com.alralin.sdk.ai_common.api.model.bot

/** An uploaded file, known to the bot service by [id]. */
class AIBotFile(val id: String)
