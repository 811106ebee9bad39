package unnamed;

import com.lorvaria.base.utils.LogUtils;

/** The SDKs' debug output: the log, while it is on (FeatureFlags). */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        if (FeatureFlags.isEnabled()) {
            LogUtils.d(message);
        }
    }
}
