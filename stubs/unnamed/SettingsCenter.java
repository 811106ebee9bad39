package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the video SDK's settings hub (a service, not here): listeners are kept; no settings change. */
public class SettingsCenter {
    private static final SettingsCenter INSTANCE = new SettingsCenter();
    private final List<SettingsListener> listeners = new ArrayList<>();

    public static SettingsCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(SettingsListener listener) {
        listeners.add(listener);
    }
}
