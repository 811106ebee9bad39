package unnamed;

import android.content.Context;

/** Collects the device facts once the preload cache is switched on (option 21). */
public final class DeviceInit {
    private DeviceInit() {}

    public static void init(Context context) {
        EngineConfigurator.configure(context);
        if (AppInfo.deviceInfo == null) {
            AppInfo.deviceInfo = DeviceInfo.collect();
        }
    }
}
