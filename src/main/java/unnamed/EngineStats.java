package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The process-wide engine figures a playback report carries. */
public final class EngineStats {
    private EngineStats() {}

    public static Map<String, Object> snapshot() {
        Map<String, Object> stats = new HashMap<>();
        stats.put("engine_count", PlayerTasks.liveCount());
        return stats;
    }
}
