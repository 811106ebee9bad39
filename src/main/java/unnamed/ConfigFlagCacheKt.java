package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ConfigFlagCacheKt {
    public static final Map<ConfigKey, Boolean> configFlags = new LinkedHashMap<>();

    // Marks the config as enabled on first sight; returns the stored flag, or the unit value when newly added
    @JvmStatic
    @NotNull
    public static final Object registerConfig(@NotNull ConfigKey config) {
        Intrinsics.checkNotNullParameter(config, "config");
        Object v = configFlags.get(config);
        if (v == null) {
            configFlags.put(config, Boolean.TRUE);
            v = Unit.INSTANCE;
        }
        return v;
    }

    @JvmStatic
    public static final boolean isConfigEnabled(@NotNull ConfigKey config) {
        Intrinsics.checkNotNullParameter(config, "config");
        Boolean enabled = configFlags.get(config);
        return enabled != null ? enabled : false;
    }
}
