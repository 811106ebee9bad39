/*
 * startSeek opens a pending record with its start time. endSeek stamps the end, cost, reason and
 * value, appends the record, and updates the running count and cost in seekInfo. interruptSeek
 * drops an open seek without recording it. Times are wall-clock milliseconds from
 * System.currentTimeMillis.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The seeks of one playback: one record per seek, from its start to how it ended, and their sum in seekInfo. */
public class SeekTracker {
    public EventBaseInfo eventBase;
    public long lastStallStartTime;
    public long lastStallEndTime;
    public ArrayList<Map<String, Object>> seekRecords = new ArrayList<>();
    public Map<String, Object> seekInfo = new HashMap<>();
    private Map<String, Object> pending;
    private long pendingStart;
    private long totalCost;

    public SeekTracker(EventBaseInfo eventBase) {
        this.eventBase = eventBase;
    }

    /**
     * If this is called again before endSeek, the open record is replaced and never recorded.
     */
    public void startSeek(int type, int position, int count) {
        pending = new HashMap<>();
        pending.put("type", type);
        pending.put("position", position);
        pending.put("count", count);
        pendingStart = System.currentTimeMillis();
        pending.put("start", pendingStart);
    }

    /** Closes the open seek, if any, with the reason it ended. */
    public void endSeek(String reason, int value) {
        if (pending == null) {
            return;
        }
        long end = System.currentTimeMillis();
        pending.put("end", end);
        // Example: a start of 5000 and an end of 5400 give a cost of 400, which is also added to
        // totalCost.
        pending.put("cost", end - pendingStart);
        pending.put("reason", reason);
        pending.put("value", value);
        seekRecords.add(pending);
        totalCost += end - pendingStart;
        seekInfo.put("count", seekRecords.size());
        seekInfo.put("cost", totalCost);
        pending = null;
    }

    public void interruptSeek() {
        pending = null;
    }

    public void clear() {
        pending = null;
        totalCost = 0;
        // These are new collections, so references taken from the public fields before clear keep
        // the old records.
        seekRecords = new ArrayList<>();
        seekInfo = new HashMap<>();
    }
}
