package com.alralin.sdk.ai_common.api.model

/**
 * What a service answer carries besides its data: the id of the request it answers.
 */
class AIOthers(val requestId: String?)
