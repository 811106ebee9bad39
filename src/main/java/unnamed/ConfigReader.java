package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Process-wide player settings by slot, shared by every engine (e.g. slot 14: the player version text). */
public final class ConfigReader {
    private static final Map<Integer, Object> SLOTS = new HashMap<>();

    private ConfigReader() {}

    public static synchronized void setIntValue(int slot, int value) {
        SLOTS.put(slot, value);
    }

    public static synchronized String getString(int slot, String def) {
        Object v = SLOTS.get(slot);
        return v != null ? String.valueOf(v) : def;
    }

    public static String getConfigString(int slot, String def) {
        return getString(slot, def);
    }
}
