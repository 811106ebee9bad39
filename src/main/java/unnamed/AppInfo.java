package unnamed;

import android.content.Context;
import java.util.Map;

/** What the app told the video engine about itself (VideoEngine.setAppInfo), shared by every engine. */
public final class AppInfo {
    public static Context context;
    public static String appId;
    public static String appName;
    public static String appChannel;
    public static String appVersion;
    public static String region;
    public static String deviceId;
    public static Map<String, String> deviceInfo;
    public static EventUploader uploader;
    public static EventUploader eventUploader;

    private AppInfo() {}
}
