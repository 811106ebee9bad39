package unnamed;

import android.content.Context;

/** A client of one ad network's server-to-server bidding, at the network's address on the app's backend. */
public abstract class BaseBiddingClient {
    public final Context context;

    public BaseBiddingClient(Context context) {
        this.context = context;
    }

    public abstract String getBaseUrl();

    public abstract String getApiPath();
}
