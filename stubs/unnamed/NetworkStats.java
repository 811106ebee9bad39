package unnamed;

/** Stand-in for the media data loader's network samples (native, not served): none were taken. */
public class NetworkStats {
    private static final NetworkStats INSTANCE = new NetworkStats();

    public static NetworkStats getInstance() {
        return INSTANCE;
    }

    public int[] getValues() {
        return null;
    }
}
