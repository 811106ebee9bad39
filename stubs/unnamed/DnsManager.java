package unnamed;

import android.net.Uri;

/** Stand-in for the video SDK's shared DNS service (not served): hosts stand for themselves. */
public class DnsManager {
    private static final DnsManager INSTANCE = new DnsManager();

    public static DnsManager getInstance() {
        return INSTANCE;
    }

    /** The host of the URL: nothing resolves it further here. */
    public String resolveHost(String url) {
        String host = url != null ? Uri.parse(url).getHost() : null;
        return host != null ? host : "";
    }

    public String getDeviceId(String tag) {
        return AppInfo.deviceId;
    }

    public void forbidProxy(String url) {}
}
