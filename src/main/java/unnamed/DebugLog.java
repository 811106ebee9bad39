package unnamed;

import android.util.Log;

/** The SDKs' debug output: the log, while it is on (FeatureFlags). */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        if (FeatureFlags.isEnabled()) {
            Log.d("DebugLog", message);
        }
    }
}
