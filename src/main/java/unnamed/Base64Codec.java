package unnamed;

import java.util.Map;

import org.json.JSONArray;

/** The player's small helpers. */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }
}
