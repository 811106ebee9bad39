package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the media data loader's task manager (native, not served). There are no download
 * tasks to stop; it keeps the values the engine sets and answers -1 for those never set.
 */
public class MdlManager {
    private static final MdlManager INSTANCE = new MdlManager();
    private final Map<Integer, Long> values = new HashMap<>();

    public static MdlManager getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return PlayerConfig.getInstance().isStarted();
    }

    public void cancelPlayTask(String key) {}
    public void stopTask(String url) {}
    public void releaseTask(String url) {}
    public void unregisterEngine(VideoEngine engine, String key) {}
    public void setPlayInfo(int key, String traceId, long value) {}

    public synchronized int getIntValue(int key) {
        return (int) getLongValue(key);
    }

    public synchronized long getLongValue(int key) {
        Long v = values.get(key);
        return v != null ? v : -1L;
    }

    public synchronized void setIntValue(int key, int value) {
        values.put(key, (long) value);
    }

    public synchronized void setLongValue(int key, long value) {
        values.put(key, value);
    }
}
