package unnamed;

/** Stand-in for the P2P proxy's play-info client (native, not served): there is no proxy to tell. */
public class XyProxyClient {
    private static final XyProxyClient INSTANCE = new XyProxyClient();

    public static XyProxyClient getInstance() {
        return INSTANCE;
    }

    public void setPlayInfo(String fileKey, int key, long value) {}

    public void setPlayPosition(String fileKey, long position) {}
}
