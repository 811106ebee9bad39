package unnamed;

import java.lang.ref.WeakReference;

/** An engine's registration with the settings hub, for the two settings groups it follows. */
public class SettingsListener {
    public final WeakReference<VideoEngine> engine;
    public final String primary;
    public final String secondary;

    public SettingsListener(VideoEngine engine, String primary, String secondary) {
        this.engine = new WeakReference<>(engine);
        this.primary = primary;
        this.secondary = secondary;
    }
}
