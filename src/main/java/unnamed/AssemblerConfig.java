package unnamed;

/** Settings of a crash report's assembly. */
public interface AssemblerConfig {
}
