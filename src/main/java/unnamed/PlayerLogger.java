/*
 * Thin static wrappers over android.util.Log: each method passes its tag and message straight
 * through at one fixed level. Several names map to each level, so callers written against any of
 * these names log alike.
 */
package unnamed;

import android.util.Log;

/** The video engine's log: debug output and exceptions go to the platform log under the engine's tags. */
public final class PlayerLogger {
    private PlayerLogger() {}

    public static void verbose(String tag, String msg) { Log.v(tag, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    /**
     * log and i both write at info level; log has no level of its own.
     */
    public static void log(String tag, String msg) { Log.i(tag, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void logDebug(String tag, String msg) { Log.d(tag, msg); }
    public static void logInfo(String tag, String msg) { Log.i(tag, msg); }
    public static void logWarning(String tag, String msg) { Log.w(tag, msg); }
    public static void logError(String tag, String msg) { Log.e(tag, msg); }
    /**
     * The three Throwable overloads log the stack trace with an empty message under the fixed
     * engine tag, since they take no tag from the caller.
     */
    public static void e(Throwable t) { Log.e("TTVideoEngine", "", t); }
    public static void logException(Throwable t) { Log.e("TTVideoEngine", "", t); }
    public static void logThrowable(Throwable t) { Log.e("TTVideoEngine", "", t); }
}
