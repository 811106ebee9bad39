package unnamed;

/** Runs the video engine's background work (releases, file deletes, telemetry records) in order on one thread. */
public final class AsyncExecutor {
    private AsyncExecutor() {}

    public static void execute(Runnable task) {
        BackgroundRunner.run(task);
    }
}
