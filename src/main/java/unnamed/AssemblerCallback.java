package unnamed;

/** Told about a crash report's assembly. */
public interface AssemblerCallback {
}
