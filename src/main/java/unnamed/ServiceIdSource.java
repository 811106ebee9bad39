package unnamed;

import android.content.Context;

/** A vendor service that gives a device id. */
public interface ServiceIdSource {
    boolean isAvailable(Context context);

    /** The id, or null. */
    ServiceInfo fetchServiceId(Context context);
}
