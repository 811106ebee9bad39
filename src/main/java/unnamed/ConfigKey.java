package unnamed;

/** A key of a configuration flag (ConfigFlagCacheKt). */
public interface ConfigKey {
}
