package unnamed;

import com.ss.ttvideoengine.Resolution;

/** A video the app already has a play URL for (setVideoSource); the URL expires at expireTime (seconds, 0: never). */
public class VideoSource {
    public String videoId;
    public String url;
    public String cacheKey;
    public Resolution resolution;
    public long expireTime;

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() / 1000L >= expireTime;
    }
}
