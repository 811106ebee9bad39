package com.alralin.sdk.ai_common.api.model

/**
 * What a service answer carries besides its data; the bot service stand-in sends nothing more.
 */
class AIOthers
