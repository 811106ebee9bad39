package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The kinds of a stream (BitrateInfo.getType) and the app's names for definitions by index, which override Resolution's own. */
public final class DefinitionUtils {
    public static final int VIDEO = 0;
    public static final int MEM_BASH = 1;
    public static final int CACHE_FILE = 2;
    public static final Map<Integer, String> definitionMap = new HashMap<>();

    private DefinitionUtils() {}
}
