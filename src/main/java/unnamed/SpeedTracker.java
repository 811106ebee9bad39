/*
 * Collects one map per status report, but only between start and stop. Each sample holds the
 * reported name, status, four floats and time, plus the speed level and value most recently set.
 * So setSpeedLevel and setSpeedValue must come before the reports they should tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The network speed samples of one playback while tracking runs, at the level and value the player reports. */
public class SpeedTracker {
    public EventBaseInfo eventBase;
    public float speedFactor;
    public final List<Map<String, Object>> samples = new ArrayList<>();
    private boolean running;
    private int level;
    private int value;

    public SpeedTracker(EventBaseInfo eventBase) {
        this.eventBase = eventBase;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void setSpeedLevel(int level) {
        this.level = level;
    }

    public void setSpeedValue(int value) {
        this.value = value;
    }

    /**
     * Before either setter is called, level and value are 0. The four floats are kept in order as
     * one array under "values".
     */
    public void recordStatus(String name, String status, float a, float b, float c, float d, long time) {
        if (!running) {
            return;
        }
        Map<String, Object> sample = new HashMap<>();
        sample.put("name", name);
        sample.put("status", status);
        sample.put("level", level);
        sample.put("value", value);
        sample.put("values", new float[] {a, b, c, d});
        sample.put("time", time);
        samples.add(sample);
    }
}
