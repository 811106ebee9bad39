package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

/** The engine's worker looper and its test for local sources. */
public final class EngineUtils {
    private static HandlerThread worker;

    private EngineUtils() {}

    public static synchronized Looper getWorkLooper() {
        if (worker == null) {
            worker = new HandlerThread("VideoEngineWork");
            worker.start();
        }
        return worker.getLooper();
    }

    /** A path or a file: URL. */
    public static boolean isLocalFile(String url) {
        return url != null && (url.startsWith("/") || url.startsWith("file://"));
    }
}
