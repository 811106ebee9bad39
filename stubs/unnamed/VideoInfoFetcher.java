package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ss.ttvideoengine.Resolution;
import java.util.HashMap;

/**
 * Stand-in for the video SDK's play-info client (an HTTP API that turns a video id into a video
 * model; the service is not here). A fetch brings back no model and no error of its own, on the
 * main thread as a network answer would, so the engine ends it with its own "fetch empty" error.
 */
public class VideoInfoFetcher {
    public interface FetchCallback {
        void onFetchInfo(LocalVideoModel model, PlayerError error);

        void onFetcherRetry(PlayerError error);

        void onFetcherCancelled(String videoId);

        void onVideoStatusException(int status, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FetchCallback listener;
    private String videoId;
    private boolean cancelled;

    public VideoInfoFetcher(Context context, int clientType, String host) {}

    public void setVideoId(String videoId) { this.videoId = videoId; }
    public void setUseCache(boolean useCache) {}
    public void setRetryCount(int count) {}
    public void setUseFallbackApi(Boolean use) {}
    public void setResolutionMap(HashMap<String, Resolution> map) {}
    public void setListener(FetchCallback listener) { this.listener = listener; }

    public void fetch(String url, String authorization, int apiVersion, String token) {
        handler.post(() -> {
            if (cancelled || listener == null) {
                return;
            }
            listener.onFetchInfo(null, null);
        });
    }

    public void cancel() {
        cancelled = true;
        if (listener != null) {
            listener.onFetcherCancelled(videoId);
        }
    }
}
