// Stand-in for ByteDance's PAI SDK (not served): the host's answer to an unlock flow (Java, so callers may take
// the answer as Boolean or Boolean?).
package com.bytedance.sdk.pai.interfaces;

import com.bytedance.sdk.pai.model.PAIUnlockModel;

public interface UnlockCallback {
    /** [pass] true lets the locked step run; [model] says how it was paid for. */
    void onConfirm(Boolean pass, PAIUnlockModel model);
}
