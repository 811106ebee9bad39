package unnamed;

/** Stand-in for the media data loader's per-key stall statistics (native, not served): nothing is kept. */
public class BufferingStats {
    private static final BufferingStats INSTANCE = new BufferingStats();

    public static BufferingStats getInstance() {
        return INSTANCE;
    }

    public void recordBuffering(String cacheKey, int durationMs) {}
}
