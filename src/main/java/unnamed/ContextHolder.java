package unnamed;

import android.content.Context;

/** Keeps the app context for the engine-wide helpers, as the engine last saw it. */
public final class ContextHolder {
    private ContextHolder() {}

    public static void update(Context context) {
        EngineConfigurator.configure(context);
    }
}
