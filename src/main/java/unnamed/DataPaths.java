package unnamed;

/** Builds file paths under a data folder. */
public final class DataPaths {
    private DataPaths() {}

    /** A builder that starts with [rootPath]. */
    public static StringBuilder pathBuilder(String rootPath) {
        return new StringBuilder(rootPath);
    }
}
