package unnamed;

import android.content.Context;

/** Stand-in for the media data loader's URL fetcher and subtitle loader (native, not served): nothing is loaded. */
public class SubtitleManager implements URLFetcher {
    public SubtitleManager(Context context) {}

    public static void clearForVideo(String videoId) {}
    public static void load(String videoId) {}
    public static void release(String videoId) {}
    public static void register(String videoId, String url, String key, int type) {}
}
