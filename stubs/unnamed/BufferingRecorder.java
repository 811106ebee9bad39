package unnamed;

/** Stand-in for the media data loader's stall statistics (native, not served): nothing is kept. */
public class BufferingRecorder {
    private static final BufferingRecorder INSTANCE = new BufferingRecorder();

    public static BufferingRecorder getInstance() {
        return INSTANCE;
    }

    public void addBufferingDuration(long durationMs) {}
}
