package com.alralin.sdk.ai_common.api.model.bot

/**
 * A bot's profile; [state] is its favourite state (1 favourite, 2 not).
 */
class AIBotInfo(
    val name: String?,
    val iconUrl: String?,
    val state: Long,
    val onboardingInfo: OnboardingInfo?,
) {
    /** What a new chat starts with. */
    class OnboardingInfo(val prologue: String?, val suggestedQuestions: List<String>?)
}
