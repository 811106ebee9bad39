package unnamed;

/** A DNS provider the app may hand the engine for its play hosts. */
public interface PlayerDelegate {
}
