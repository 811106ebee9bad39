package unnamed;

/** Stand-in for the media data loader's preload cache (native, not served): its limits have nothing to bound. */
public class CacheLoader {
    private static final CacheLoader INSTANCE = new CacheLoader();

    public static CacheLoader getInstance() {
        return INSTANCE;
    }

    public void setCacheSize(int size) {}
    public void setCacheCount(int count) {}
}
