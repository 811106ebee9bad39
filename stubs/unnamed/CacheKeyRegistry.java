package unnamed;

/** Stand-in for the media data loader's key-file registry (native, not served): nothing is cached. */
public class CacheKeyRegistry {
    private static final CacheKeyRegistry INSTANCE = new CacheKeyRegistry();

    public static CacheKeyRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String keyFile, String location) {}
}
