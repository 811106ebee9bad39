package unnamed;

import android.content.Context;

/** The network facts the engine and its host selection go by, and the app context they read them with. */
public final class EngineConfigurator {
    private EngineConfigurator() {}

    /** Keeps the app context for the engine-wide helpers that have none. */
    public static void configure(Context context) {
        if (context != null && AppInfo.context == null) {
            AppInfo.context = context.getApplicationContext();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** The active network's type, or -1 without one. */
    public static int getNetworkType(Context context) {
        return (int) Base64Codec.getNetworkId(context);
    }
}
