/*
 * A process-wide registry keyed by creation time. A Task adds its engine when run, a StopTask
 * removes that key, and liveCount reads the size. All three hold the PlayerTasks.class lock, which
 * the synchronized static method also uses.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Keeps count of the engines alive in the process: each engine registers when made and leaves when stopped or released. */
public final class PlayerTasks {
    /**
     * Weak references leave engines collectable, but an entry stays until its StopTask runs. Two
     * engines with the same createdAt share one entry.
     */
    private static final Map<Long, WeakReference<VideoEngine>> LIVE = new HashMap<>();

    private PlayerTasks() {}

    public static synchronized int liveCount() {
        return LIVE.size();
    }

    public static class Task implements Runnable {
        private final WeakReference<VideoEngine> engine;
        private final long createdAt;

        public Task(VideoEngine engine, long createdAt) {
            this.engine = new WeakReference<>(engine);
            this.createdAt = createdAt;
        }

        @Override
        public void run() {
            synchronized (PlayerTasks.class) {
                LIVE.put(createdAt, engine);
            }
        }
    }

    public static class StopTask implements Runnable {
        private final long createdAt;

        public StopTask(long createdAt) {
            this.createdAt = createdAt;
        }

        @Override
        public void run() {
            synchronized (PlayerTasks.class) {
                LIVE.remove(createdAt);
            }
        }
    }
}
