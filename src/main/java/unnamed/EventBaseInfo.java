package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import com.ss.ttvideoengine.model.IVideoModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What one playback session is about: its source, the player's settings as reported, and the
 * device; VideoEventLogger fills it and each PlayEventRecord carries it.
 */
public class EventBaseInfo {
    /** The data loader's preload mode for the session. */
    public static class PreloadConfig {
        public int loadMode;
    }

    public final PlayerInfoProvider playerInfo;
    public boolean sourceIsLocal;
    /** "vid", "local_url" or "dir_url". */
    public String sourceType = "";
    public String videoId;
    public String sessionId;
    public String clientId;
    public String playUrl;
    public String initialUrl;
    public String segmentUrl;
    public String sourceInfo;
    public String streamInfo;
    public String host;
    public String ipAddress;
    public String userAgent;
    public String videoTag;
    public String errorCodeTag;
    public String extraTag;
    public String currentResolution;
    public final List<String> switches = new ArrayList<>();
    public String quality;
    public String videoCodec = "";
    public final String sdkVersion = "1.10.21.6-tob";
    public Map<String, Object> extraParams;
    public Map headers;
    public Map<String, String> deviceInfo;
    public PreloadConfig preloadConfig = new PreloadConfig();
    public int duration;
    public int loadState;
    public int mdlType;
    public int socketReuse;
    public int audioHardwareDecode;
    public int videoHardwareDecode;
    public int abrMode;
    public int audioBitrate;
    public float audioSpeed;
    public int fps;
    public int engineState;
    public int windowSize;
    public int bitrate;
    public long netLevelStartTime;
    public long deviceTime;

    public EventBaseInfo(PlayerInfoProvider playerInfo, boolean sourceIsLocal, Context context) {
        this.playerInfo = playerInfo;
        this.sourceIsLocal = sourceIsLocal;
    }

    public void setPlayUrl(String url) {
        playUrl = url;
    }

    public void setSourceInfo(String info) {
        sourceInfo = info;
    }

    public void setStreamInfo(String info) {
        streamInfo = info;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVideoModel(IVideoModel model) {
        if (model != null) {
            videoId = model.getStringValue(2);
        }
    }

    public void setLoadState(int state) {
        loadState = state;
    }

    public void setErrorCodeTag(String tag) {
        errorCodeTag = tag;
    }

    public void setExtraTag(String tag) {
        extraTag = tag;
    }

    /**
     * The kind of source the engine was given: 0 a local file, 1 a direct URL, 6 a file
     * descriptor and 7 a data source are played as they are; the others go by a video id, which
     * the message carries.
     */
    public void recordCode(int code, String message) {
        switch (code) {
            case 0:
            case 6:
            case 7:
                sourceType = "local_url";
                break;
            case 1:
                sourceType = "dir_url";
                break;
            default:
                sourceType = "vid";
                break;
        }
        if (message != null && !message.isEmpty()) {
            videoId = message;
        }
    }

    /** A resolution change; an empty target keeps the first as the current one. */
    public void recordSwitch(String from, String to) {
        currentResolution = to != null && !to.isEmpty() ? to : from;
        switches.add(from + "->" + to);
    }

    /** After an error the next try starts with no URL, host or address of its own. */
    public void resetOnError() {
        playUrl = null;
        initialUrl = null;
        segmentUrl = null;
        host = null;
        ipAddress = null;
    }

    /** A new session: a new id, and the video (when given) and the client it plays for. */
    public void startSession(String source, String extra) {
        sessionId = UUID.randomUUID().toString();
        if (source != null && !source.isEmpty()) {
            videoId = source;
        }
        clientId = extra;
    }

    public void startNetLevel() {
        netLevelStartTime = System.currentTimeMillis();
    }

    public void refreshDeviceInfo() {
        deviceInfo = DeviceInfo.collect();
    }

    /** "WIFI", "MOBILE", another network's type name, or "unavailable". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "unavailable";
        }
        return info.getTypeName().toUpperCase(java.util.Locale.ROOT);
    }

    /** The Wi-Fi signal on a scale of 0 to 4, or "unknown". */
    public static String getWifiSignalLevel(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return "unknown";
        }
        return String.valueOf(WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5));
    }

    public static long getDeviceTime(Context context) {
        return System.currentTimeMillis();
    }
}
