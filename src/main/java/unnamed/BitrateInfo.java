package unnamed;

import com.ss.ttvideoengine.Resolution;
import java.util.HashMap;
import java.util.Map;

/**
 * One stream of a video model: its media type, kind, resolution and size, and its values by key
 * (3 bitrate, 5 url hash, 6 format, 15 file key, ...).
 */
public class BitrateInfo {
    public long fileSize;
    private final Map<Integer, Object> values = new HashMap<>();
    private final int mediaType;
    private final int type;
    private final Resolution resolution;
    private int priority;

    public BitrateInfo(int mediaType, int type, Resolution resolution) {
        this.mediaType = mediaType;
        this.type = type;
        this.resolution = resolution;
    }

    public void setValue(int key, Object value) {
        values.put(key, value);
    }

    public Object getValue(int key) {
        return values.get(key);
    }

    public String getStringValue(int key) {
        Object v = values.get(key);
        return v != null ? String.valueOf(v) : null;
    }

    public String getString(int key) {
        return getStringValue(key);
    }

    public int getIntValue(int key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : -1;
    }

    public int getInt(int key) {
        return getIntValue(key);
    }

    public long getLongValue(int key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : -1L;
    }

    public String[] getStringArrayValue(int key) {
        Object v = values.get(key);
        return v instanceof String[] ? (String[]) v : null;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getType() {
        return type;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The byte ranges of the stream, from its bitrate (key 3); null while the bitrate is unknown. */
    public RangeInfo getRangeInfo() {
        int bitrate = getIntValue(3);
        return bitrate > 0 ? new RangeInfo(bitrate) : null;
    }

    public static class RangeInfo {
        private final int bitrate;

        RangeInfo(int bitrate) {
            this.bitrate = bitrate;
        }

        /** The bytes that hold the given seconds of the stream. */
        public int getRangeSize(float seconds) {
            return (int) (bitrate / 8.0F * seconds);
        }
    }
}
