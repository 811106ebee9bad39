package unnamed;

/** The DRM license provider the app hands to every engine; none by default. */
public final class DrmConfig {
    public static Object provider;

    private DrmConfig() {}
}
