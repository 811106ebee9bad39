package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts one piece of device information into the device header JSON. */
public abstract class JsonInfoProvider {
    /** Whether the piece is asked for again when the header is refreshed. */
    public final boolean refreshable;
    /** Whether finding it is slow (asked off the main thread). */
    public final boolean slow;

    public JsonInfoProvider(boolean refreshable, boolean slow) {
        this.refreshable = refreshable;
        this.slow = slow;
    }

    public abstract String getName();

    /** Puts the piece into jsonObject; false when there is none. */
    public abstract boolean addToJson(JSONObject jsonObject) throws JSONException;
}
