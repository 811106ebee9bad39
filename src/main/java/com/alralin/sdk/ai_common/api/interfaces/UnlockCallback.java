package com.alralin.sdk.ai_common.api.interfaces;

import com.alralin.sdk.ai_common.api.model.AIUnlockModel;

/**
 * The answer of the host's unlock flow: success true goes on with the given model, anything else stops.
 */
public interface UnlockCallback {
    void onConfirm(Boolean success, AIUnlockModel model);
}
