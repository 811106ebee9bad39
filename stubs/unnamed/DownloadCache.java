package unnamed;

/** Stand-in for the media data loader's download bookkeeping (native, not served): there are no downloads. */
public class DownloadCache {
    private static final DownloadCache INSTANCE = new DownloadCache();

    public static DownloadCache getInstance() {
        return INSTANCE;
    }

    public void onPlayStart() {}
    public void recordError(int code) {}
    public void remove(long id) {}
}
