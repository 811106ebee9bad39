package unnamed;

/** Stand-in for the P2P proxy's per-key error state (native, not served): no key has failed (0). */
public class ErrorStats {
    private static final ErrorStats INSTANCE = new ErrorStats();

    public static ErrorStats getInstance() {
        return INSTANCE;
    }

    public int getStatus(String key) {
        return 0;
    }
}
