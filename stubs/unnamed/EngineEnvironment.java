package unnamed;

/** Stand-in for loading the video SDK's native libraries (not served): there are none to load. */
public final class EngineEnvironment {
    private EngineEnvironment() {}

    public static void ensureLoaded() {}
}
