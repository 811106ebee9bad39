package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Process-wide engine switches by number, set by each engine's init, and texts by number. */
public final class VideoEngineConstants {
    private static final Map<Integer, Boolean> FLAGS = new HashMap<>();
    private static final Map<Integer, String> STRINGS = new HashMap<>();

    private VideoEngineConstants() {}

    public static synchronized void setFlag(int key, boolean on) {
        FLAGS.put(key, on);
    }

    public static synchronized String getString(int key, String def) {
        String v = STRINGS.get(key);
        return v != null ? v : def;
    }
}
