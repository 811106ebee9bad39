/*
 * Holds one tracked HTTP request in final fields and turns it into a JSONObject for
 * NetworkTracker. The constructor only stores references. toJson reads the connection's request
 * properties when it is called, not when the record is built, so the headers reflect the
 * connection at serialization time.
 */
package unnamed;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class RequestRecord implements NetworkTracker.Event {
    public final AppSession app;
    public final HttpURLConnection connection;
    public final String requestId;
    public final String url;
    public final JSONObject data;
    public final byte method;
    public final long time;

    @Override
    public Object toJson() {
        JSONObject data = new JSONObject();
        JSONObject header = new JSONObject();

        // Headers are read before any key is put, so a throw from getRequestProperties
        // (HttpURLConnection throws once already connected) is swallowed and yields an empty
        // object.
        try {
            Map<String, List<String>> value = this.connection.getRequestProperties();
            if (!value.isEmpty()) {
                Iterator<Entry<String, List<String>>> iterator = value.entrySet().iterator();

                while(iterator.hasNext()) {
                    Entry<String, List<String>> entry = iterator.next();
                    // Values of a repeated header are joined with commas, e.g. ["a", "b"] becomes
                    // "a,b".
                    header.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
                }
            }

            data.put("appId", this.app.config.appId);
            data.put("nid", this.requestId);
            data.put("url", this.url);
            data.put("data", this.data);
            data.put("header", header);
            data.put("method", this.method);
            data.put("time", this.time);
        } catch (Throwable ignored) {
        }

        return data;
    }


    public RequestRecord(AppSession app, HttpURLConnection connection, String requestId, String url, JSONObject data, byte method, long time) {
        this.app = app;
        this.connection = connection;
        this.requestId = requestId;
        this.url = url;
        this.data = data;
        this.method = method;
        this.time = time;
    }
}
