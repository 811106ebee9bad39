package com.bytedance.sdk.commonsdk.biz.proguard.ai.rtc;

import com.alralin.sdk.ai_common.api.interfaces.IAIVoiceService;
import com.alralin.sdk.ai_common.api.model.AIVoiceConfig;

/**
 * Factory class for creating AI Voice service instances
 */
public final class AIVoiceServiceFactory {

    /**
     * Create a new AI Voice service instance with the given configuration
     * @param config The configuration for the service
     * @return A new AI Voice service instance
     */
    public static IAIVoiceService createService(AIVoiceConfig config) {
        // Each call builds a new VoiceServiceImpl from the given config; no instance is cached or
        // shared between calls.
        return new VoiceServiceImpl(config);
    }
}
