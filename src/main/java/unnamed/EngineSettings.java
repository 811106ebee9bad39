package unnamed;

import com.ss.ttvideoengine.Resolution;

/**
 * A play request handed to the engine (applyPlayRequest): the video, its play URL and when it
 * was fetched (seconds), its cache key and file, and the resolution it was fetched at.
 */
public class EngineSettings {
    /** The id the engine's requests carry in their trace ids. */
    public static String clientId = "";

    public String videoId;
    public String url;
    public long fetchTime;
    public String cacheKey;
    public String localPath;
    public int resolutionMode;
    public Resolution[] resolutions = new Resolution[0];

    public Resolution[] getSupportedResolutions() {
        return resolutions;
    }
}
