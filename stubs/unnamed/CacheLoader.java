package unnamed;

/** Stand-in for the media data loader's preload cache (native, not served): it keeps the limits set. */
public class CacheLoader {
    private static final CacheLoader INSTANCE = new CacheLoader();
    int cacheSize;
    int cacheCount;

    public static CacheLoader getInstance() {
        return INSTANCE;
    }

    public void setCacheSize(int size) { cacheSize = size; }
    public void setCacheCount(int count) { cacheCount = count; }
}
