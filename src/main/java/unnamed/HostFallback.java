package unnamed;

/**
 * The play-info hosts used when the settings name none. None is built in: the app sets them
 * (defaultHost2 for API version 2, defaultHost4 for 4) and the version code sent along.
 */
public final class HostFallback {
    public static String defaultHost2 = "";
    public static String defaultHost4 = "";
    public static String versionCode;

    private HostFallback() {}

    public static String getDefaultHost2() {
        return defaultHost2;
    }

    public static String getDefaultHost4() {
        return defaultHost4;
    }
}
