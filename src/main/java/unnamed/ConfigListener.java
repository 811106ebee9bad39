package unnamed;

import android.content.Context;

/** The settings client's listener for the engine settings (VideoEngineSettings), holding the app context they are kept with. */
public class ConfigListener {
    public final Context context;

    public ConfigListener(Context context) {
        this.context = context;
    }
}
