package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** Whether the app that holds the service (packageName) is installed. */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
