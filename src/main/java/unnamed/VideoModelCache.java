package unnamed;

import com.ss.ttvideoengine.model.IVideoModel;

/** A store of fetched video models the app may give the engine, by video id and fetch URL. */
public interface VideoModelCache {
    CacheEntry get(String videoId, String url);

    class CacheEntry {
        public boolean expired;
        public IVideoModel model;
    }
}
