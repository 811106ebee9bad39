package unnamed;

/** Stand-in for the video SDK's settings hub (a service, not here): no settings change, so no listener is kept. */
public class SettingsCenter {
    private static final SettingsCenter INSTANCE = new SettingsCenter();

    public static SettingsCenter getInstance() {
        return INSTANCE;
    }

    public void addListener(SettingsListener listener) {}
}
