package unnamed;

/** Stand-in for the native audio/video library's set-up (not served): nothing to prepare. */
public final class AvHelper {
    private AvHelper() {}

    public static void prepare() {}
}
