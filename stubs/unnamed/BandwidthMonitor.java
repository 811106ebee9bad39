package unnamed;

import android.content.Context;

/**
 * Stand-in for the Intertrust DRM client (a licensed native service, not served). Its start is
 * refused (-1), so the engine's own DRM error path runs; no licence is ever resolved.
 */
public class BandwidthMonitor {
    public interface LicenseListener {
        void onLicenseReady(PlayerError error);

        void onError(PlayerError error);
    }

    public int initialize(Context context) {
        return -1;
    }

    public int getState() {
        return -1;
    }

    public void setListener(LicenseListener listener) {}
    public void setHostName(String host) {}

    public int prepare(Object provider, String videoId, String value) {
        return -1;
    }

    public String resolveLicense(String url, int version) {
        return null;
    }

    public void reset() {}
    public void release() {}
    public void shutdown() {}
    public void stopMonitor() {}
}
