package unnamed;

/** The two settings groups an engine listens to. */
public final class SettingsKeys {
    public static final String primary = "vod";
    public static final String secondary = "mdl";

    private SettingsKeys() {}
}
