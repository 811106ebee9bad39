package unnamed;

/** Process-wide engine switches: option 36 (enabled) and the DNS provider every engine uses unless it has its own. */
public final class FeatureFlags2 {
    public static boolean enabled;
    public static PlayerDelegate globalDnsProvider;

    private FeatureFlags2() {}
}
