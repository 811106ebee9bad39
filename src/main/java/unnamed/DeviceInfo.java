/*
 * Answers device and player-tuning questions through static calls. Device facts come from Build,
 * ids come from AppInfo, and each tuning getter builds a new VideoEngineSettings from the stored
 * app context. If no context is stored yet, or the settings fail to parse, every tuning getter
 * falls back to a fixed default instead of failing. collect gathers the vendor, model and release
 * into a map.
 */
package unnamed;

import android.os.Build;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The device and the engine settings the player is tuned by: the settings are those the settings
 * service last stored (VideoEngineSettings), read through the app's context.
 */
public final class DeviceInfo {
    private DeviceInfo() {}

    /**
     * Returns null instead of throwing, so a missing context and bad stored JSON both read as no
     * settings. A new object is built on every call and nothing is cached here.
     */
    private static VideoEngineSettings settings() {
        if (AppInfo.context == null) {
            return null;
        }
        try {
            return new VideoEngineSettings(AppInfo.context);
        } catch (JSONException e) {
            return null;
        }
    }

    public static Map<String, String> collect() {
        Map<String, String> info = new HashMap<>();
        info.put("vendor", getVendor());
        info.put("model", getModel());
        info.put("version", getVersion());
        return info;
    }

    public static boolean isEnabled() {
        // True once a collected map is in AppInfo.deviceInfo, which DeviceInit stores on its first
        // init.
        return AppInfo.deviceInfo != null;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getMajorLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static int getMinorLevel() {
        // Android reports 0 here on released platform builds.
        return Build.VERSION.PREVIEW_SDK_INT;
    }

    public static String getAppId() {
        return AppInfo.appId;
    }

    public static String getDeviceId() {
        return AppInfo.deviceId;
    }

    /** Seconds; 30 without stored settings, as VideoEngineSettings starts. */
    public static int getBufferTimeout() {
        VideoEngineSettings s = settings();
        return s != null ? s.bufferTimeout : 30;
    }

    public static int getByteVc1Value() {
        VideoEngineSettings s = settings();
        return s != null ? s.bytevc1Enable : 0;
    }

    public static int getHardwareDecodeFlag() {
        VideoEngineSettings s = settings();
        return s != null ? s.hardwareDecode : 0;
    }

    public static boolean hasApiHosts() {
        VideoEngineSettings s = settings();
        return s != null && s.hostSelect;
    }

    public static JSONArray getHostsForType2() {
        VideoEngineSettings s = settings();
        // Null when there are no settings, so callers must check before reading the array.
        return s != null ? s.hostList : null;
    }

    public static JSONArray getHostsForType4() {
        VideoEngineSettings s = settings();
        return s != null ? s.hostListV2 : null;
    }
}
