package unnamed;

/** Stand-in for the native player's version table (not served): no native player, so the default. */
public final class PlayerVersionInfo {
    private PlayerVersionInfo() {}

    public static String getString(int key, String def) {
        return def;
    }
}
