package unnamed;

import android.util.Log;

/** The player's log. */
public final class PlayerLogger {
    private PlayerLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
