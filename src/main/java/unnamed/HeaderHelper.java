package unnamed;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

public final class HeaderHelper {
    private HeaderHelper() {
    }

    /** Marks log with the kind of crash its header belongs to. */
    public static void apply(CrashLog log, Header header, CrashType crashType) {
        log.put("crash_type", crashType.name());
    }
}
