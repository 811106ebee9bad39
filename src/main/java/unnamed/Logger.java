/*
 * Static pass-throughs to android.util.Log at fixed priorities; the class keeps no state and
 * cannot be instantiated.
 */
package unnamed;

import android.util.Log;

/** The engine settings' and player's second log: the platform log. */
public final class Logger {
    private Logger() {}

    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    /**
     * Same as debug: log writes at debug priority.
     */
    public static void log(String tag, String msg) { Log.d(tag, msg); }
    /**
     * Each throwable method logs at error priority under the fixed tag "TTVideoEngine" with an
     * empty message.
     */
    public static void error(Throwable t) { Log.e("TTVideoEngine", "", t); }
    public static void logThrowable(Throwable t) { Log.e("TTVideoEngine", "", t); }
    public static void printStackTrace(Throwable t) { Log.e("TTVideoEngine", "", t); }
}
