package unnamed;

/** Stand-in for the video SDK's P2P loopback proxy (native, not served): no URL goes through it. */
public class P2PManager {
    private static final P2PManager INSTANCE = new P2PManager();

    public static P2PManager getInstance() {
        return INSTANCE;
    }

    /** The proxy URL for a source; there is no proxy, so none. */
    public String convert(String url, int type) {
        return null;
    }

    public String getKey() {
        return null;
    }
}
