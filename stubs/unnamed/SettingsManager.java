package unnamed;

import android.content.Context;
import java.util.HashMap;

/**
 * Stand-in for the video SDK's remote settings client (a service, not here). It keeps the
 * request parameters; no settings arrive, so no listener is kept.
 */
public class SettingsManager {
    private static SettingsManager instance;
    private HashMap<String, Object> params;

    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    public void setListener(ConfigListener listener) {}
    public void setParams(HashMap<String, Object> params) { this.params = params; }
    public void setEnabled(boolean enabled) {}
}
