package unnamed;

import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the video SDK's DNS resolver of play hosts (HTTP DNS and local DNS, not served).
 * It resolves nothing: the host itself comes back as the address, so the engine plays the URL as
 * it stands.
 */
public class DnsParser {
    private final String host;
    private VideoEventSink listener;
    private boolean cancelled;

    public DnsParser(Context context, String host, PlayerDelegate provider) {
        this.host = host;
    }

    public void setListener(VideoEventSink listener) { this.listener = listener; }
    public void markRetry() {}
    public void setDashEnabled(boolean enabled) {}
    public void setBufferSize(int size) {}
    public void setCacheEnabled(boolean enabled) {}
    public void setCacheInfo(String key, long time) {}

    public void start() {
        if (cancelled || listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("ip", host);
            result.put("time", 0L);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onDnsResult(result, null);
    }

    public void cancel() {
        cancelled = true;
        if (listener != null) {
            listener.onDnsCancelled();
        }
    }

    public String getSuffix() { return ""; }
    public boolean isPrimary() { return true; }
    public boolean isCached() { return false; }
}
