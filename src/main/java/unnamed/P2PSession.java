package unnamed;

import java.util.HashMap;

/** The URL the player opens, with its headers; cdnType is positive when it goes through the P2P proxy. */
public class P2PSession {
    public String url;
    public final String sourceUrl;
    public HashMap headers;
    public int cdnType;
    public String p2pKey;

    public P2PSession(String url, HashMap headers, int cdnType) {
        this.url = url;
        this.sourceUrl = url;
        this.headers = headers != null ? headers : new HashMap<>();
        this.cdnType = cdnType;
    }
}
