package unnamed;

import android.content.Context;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the video SDK's media data loader (MDL: a native download cache and loopback
 * proxy, not served). It keeps the loader's cache as files named by their key in the app's cache
 * folder "mdl" (set up by init), so a key's cached size is its file's and clearing deletes it.
 * It proxies nothing: no proxy URL is built and a play URL resolves to itself.
 */
public class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();

    private File dir;
    private boolean started;
    private final Map<Integer, Object> values = new HashMap<>();
    private final Set<String> playKeys = new HashSet<>();

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        dir = new File(context.getCacheDir(), "mdl");
        dir.mkdirs();
    }

    public synchronized void start() {
        if (dir == null) {
            throw new IllegalStateException("data loader not initialised");
        }
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * This is null for a null or empty key or before init, so size reads give 0 and clears do
     * nothing.
     */
    private File file(String key) {
        return dir == null || key == null || key.isEmpty() ? null : new File(dir, key);
    }

    public long getCacheSize(String key) {
        File f = file(key);
        return f != null && f.isFile() ? f.length() : 0L;
    }

    public long getCacheEnd(String key) {
        return getCacheSize(key);
    }

    public void clearCache(String key) {
        File f = file(key);
        if (f != null) {
            f.delete();
        }
    }

    public void clearCache() {
        if (dir != null) {
            FileUtils2.cleanDirectory(dir);
        }
    }

    public String resolveCacheDir(String key) {
        return dir != null ? dir.getAbsolutePath() : null;
    }

    public String resolveUrl(String url) {
        return url;
    }

    public String buildProxyUrl(String key, String videoId, long size, String[] urls, Object resolution, String videoType,
            BitrateInfo bitrateInfo, String playerUrl, String playerKey, boolean disableNativeMal, boolean isHls, String cacheKey) {
        return null;
    }

    public void setUploader(EventUploader uploader) {
    }

    public synchronized void addPlayKey(String key) {
        if (key != null) {
            playKeys.add(key);
        }
    }

    public synchronized void removePlayKey(String key) {
        playKeys.remove(key);
    }

    public void setPlayKey(String key) {
        addPlayKey(key);
    }

    public void registerFileKey(String key) {
        addPlayKey(key);
    }

    public void remove(String key) {
        removePlayKey(key);
    }

    public void addEngine(VideoEngine engine, String key) {}

    public void addModelData(String key, long time) {}

    public synchronized void setIntValue(int key, int value) {
        values.put(key, value);
    }

    public synchronized void setStringValue(int key, String value) {
        values.put(key, value);
    }

    public void setIntOption(int key, int value) {
        setIntValue(key, value);
    }

    public void setOption(int key, int value) {
        setIntValue(key, value);
    }

    public void setConfig(int key, int value) {
        setIntValue(key, value);
    }

    /**
     * The bitrate is kept under key -1, which any setIntValue call with -1 also overwrites.
     */
    public void setAudioBitrate(int bitrate) {
        setIntValue(-1, bitrate);
    }

    /**
     * A key never set reads as an empty string, not null.
     */
    public synchronized String getConfigValue(int key) {
        Object v = values.get(key);
        return v != null ? String.valueOf(v) : "";
    }
}
