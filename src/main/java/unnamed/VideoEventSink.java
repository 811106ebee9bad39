package unnamed;

import org.json.JSONObject;

/** Hears the DNS lookup of the play host: its result, a retry, or its cancel. */
public interface VideoEventSink {
    void onDnsResult(JSONObject result, PlayerError error);

    void onFetcherRetry(PlayerError error);

    void onDnsCancelled();
}
