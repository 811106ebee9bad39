package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video SDK's subtitle-info client (an HTTP API, not here). A fetch brings back
 * no subtitles, on the main thread as a network answer would.
 */
public class PlaybackStatistics {
    public interface SubInfoCallback {
        void onSubInfoFetched(String subtitles, PlayerError error);

        void onSubFetcherCancelled(String videoId);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SubInfoCallback listener;

    public PlaybackStatistics(Context context, PlayerDelegate dns) {}

    public void setListener(SubInfoCallback listener) { this.listener = listener; }

    public void fetch(String url) {
        handler.post(() -> {
            if (listener != null) {
                listener.onSubInfoFetched(null, null);
            }
        });
    }
}
