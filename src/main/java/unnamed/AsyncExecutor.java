package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the video engine's background work (releases, file deletes, telemetry records) in order on one thread. */
public final class AsyncExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "VideoEngineAsync");
        t.setDaemon(true);
        return t;
    });

    private AsyncExecutor() {}

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
