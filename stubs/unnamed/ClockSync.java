package unnamed;

import android.content.Context;

/**
 * Stand-in for the video SDK's server-clock sync (a time service, not here). It never syncs, so
 * the engine and its logger keep to the device clock.
 */
public final class ClockSync {
    private ClockSync() {}

    public static void init(Context context) {}

    public static boolean isSynced() {
        return false;
    }

    public static long elapsedMs() {
        return System.currentTimeMillis();
    }
}
