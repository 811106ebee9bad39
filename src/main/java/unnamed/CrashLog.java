/*
 * Keeps one crash report as a JSON object, storing the header both as a field and as JSON under
 * "header".
 */
package unnamed;

import com.apm.insight.entity.Header;

import org.json.JSONException;
import org.json.JSONObject;

/** A crash report: its header and data as JSON. */
public class CrashLog {
    public final JSONObject data = new JSONObject();
    public Header header;

    public void setHeader(Header header) {
        this.header = header;
        put("header", header.toJson());
    }

    public void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // Rethrown as an unchecked exception, so callers need no catch.
            throw new IllegalArgumentException(e);
        }
    }
}
