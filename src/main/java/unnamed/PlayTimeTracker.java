/*
 * Measures one playback on the monotonic elapsedRealtime clock. startStall opens a pending stall
 * record, and endStall stamps its cost and reason, appends it, and refreshes the running count and
 * cost in stallInfo. interruptStall drops an open stall without recording it. getPlayDuration
 * subtracts the closed stalls from the time since construction or reset, and stops counting at
 * markComplete once that has been called.
 */
package unnamed;

import android.os.SystemClock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The stalls of one playback and its play time: one record per stall, their sum in stallInfo;
 * the play time runs from reset to completion, less the stalls.
 */
public class PlayTimeTracker {
    public EventBaseInfo eventBase;
    public final SeekTracker seekTracker;
    public Map<String, Object> stallInfo = new HashMap<>();
    public ArrayList<Map<String, Object>> stallRecords = new ArrayList<>();
    private Map<String, Object> pending;
    private long pendingStart;
    private long stalled;
    private long startedAt = SystemClock.elapsedRealtime();
    private long completedAt;

    public PlayTimeTracker(EventBaseInfo eventBase, SeekTracker seekTracker) {
        this.eventBase = eventBase;
        this.seekTracker = seekTracker;
    }

    /**
     * If this is called twice before endStall, the open stall is replaced and the first one is
     * never recorded.
     */
    public void startStall(int position, int index) {
        pending = new HashMap<>();
        pending.put("position", position);
        pending.put("index", index);
        pendingStart = SystemClock.elapsedRealtime();
    }

    /** Closes the open stall, if any, with the reason it ended. */
    public void endStall(String reason) {
        if (pending == null) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - pendingStart;
        pending.put("cost", cost);
        pending.put("end_reason", reason);
        stallRecords.add(pending);
        stalled += cost;
        stallInfo.put("count", stallRecords.size());
        stallInfo.put("cost", stalled);
        pending = null;
    }

    public void interruptStall() {
        pending = null;
    }

    public void markComplete() {
        completedAt = SystemClock.elapsedRealtime();
    }

    public long getBufferedDuration() {
        return stalled;
    }

    public long getPlayDuration() {
        // A completedAt of 0 means the playback has not completed, so the clock is read now.
        // Example: started 1000, completed 11000 and 3000 stalled gives 7000. A stall that is
        // still open is not yet part of stalled.
        long end = completedAt > 0 ? completedAt : SystemClock.elapsedRealtime();
        return Math.max(0L, end - startedAt - stalled);
    }

    public void reset() {
        pending = null;
        stalled = 0;
        completedAt = 0;
        startedAt = SystemClock.elapsedRealtime();
        // These are new collections rather than cleared ones, so references taken earlier from the
        // public fields keep the old records.
        stallRecords = new ArrayList<>();
        stallInfo = new HashMap<>();
    }
}
