/*
 * Defines the callback of one bot service request: either the data with its extras, or an error.
 */
package com.alralin.sdk.ai_common.api

import com.alralin.sdk.ai_common.api.model.AIError
import com.alralin.sdk.ai_common.api.model.AIOthers

/**
 * The bot service's request results.
 */
interface IAINetService {
    interface IAINetCallback<T> {
        fun onSuccess(data: T?, others: AIOthers?)
        fun onError(error: AIError?)
    }
}
