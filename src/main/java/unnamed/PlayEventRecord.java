/*
 * Holds one playback's measurements as public mutable fields that the logger writes directly, and
 * turns them into a JSON report on demand. fieldsToJson reads every public instance field by
 * reflection, so adding a public field adds a key under its name; base is serialized the same way
 * and nested. Nothing here is synchronized, so writes and toJson from different threads need
 * ordering from outside.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One playback's report, filled by VideoEventLogger from prepare to finish: timings (ms since the
 * epoch, 0 or less while unset), codes, counters, the stall, seek and switch records, and the
 * session's EventBaseInfo. toJson gives each set value under its field's name, the session under
 * "base".
 */
public class PlayEventRecord {
    /**
     * fieldsToJson skips any field named base, which keeps these session fields out of the top
     * level so toJson can nest them; it may be null.
     */
    public final EventBaseInfo base;
    public int abrMode;
    public long apiFetchedTime;
    public String apiInfo;
    public int asyncInit;
    public int asyncInitResult;
    public int audioCodecType;
    public long audioDecodeStartTime;
    public long audioDecoderOpenTime;
    public long audioFirstFrameTime;
    public Map audioFxMap;
    public long audioPacketTime;
    public long audioRenderTime;
    public long audioStreamTime;
    /**
     * A NaN or infinite value here or in videoTiming, playSpeed or scale makes JSONObject.put
     * throw, which fieldsToJson rethrows as IllegalStateException.
     */
    public double audioTiming;
    public String backupUrl;
    public int bashEnabled;
    public int bitrateLevel;
    /**
     * The maps and lists created at declaration are not null, so they reach JSONObject.wrap even
     * when empty, unlike the raw ArrayList and Map fields without an initializer, which stay out
     * of the JSON while null.
     */
    public LinkedHashMap<Integer, Integer> bitrateLevels = new LinkedHashMap<>();
    public long bufferEndPosition;
    public int bufferLevel;
    public int bufferRangeEnd;
    public int bufferRangeMax;
    public int bufferRangeMin;
    public int bufferRangeStart;
    public int bufferStartCount;
    public long bufferStartTime;
    public ArrayList bufferStartTimes;
    public int bufferTime;
    public int bufferTimeout;
    public int bufferingCount;
    public long cacheTime;
    public String cdnHost;
    public long cdnHostTime;
    public int codecLevel;
    public String codecName;
    public int codecPool;
    public int codecType;
    public String currentResolution;
    public String currentSessionId;
    public int decoderStallCount;
    public long decoderStallDuration;
    public String deviceId;
    public Map deviceInfo;
    public int disableShortSeek;
    public Map dnsMap;
    public long dnsTime;
    /**
     * Boxed, unlike the other long fields, so it is left out of the JSON while null instead of
     * showing 0.
     */
    public Long downloadSpeed;
    public int drmType;
    public int enableHijack;
    public Map<String, Object> engineStat;
    public int errorCode;
    /**
     * Starts at Integer.MIN_VALUE rather than 0; as a primitive it is still written by toJson, so
     * a report with no error recorded carries -2147483648 here.
     */
    public int errorInternalCode = Integer.MIN_VALUE;
    public String errorMessage;
    public ArrayList errorRecords;
    public int errorStage;
    public int errorType;
    public long eventTime63;
    public long eventTime65;
    public HashMap extraInfoMap;
    public int extraOption;
    public int failureCode;
    public String failureKey;
    public String failureMessage;
    public String failureValue;
    public String fallbackUrl;
    public Map<String, Object> featureFlags = new HashMap<>();
    public int finishReason;
    /**
     * The three first-error fields share the same MIN_VALUE start and appear in the JSON with that
     * value until set.
     */
    public int firstErrorCode = Integer.MIN_VALUE;
    public int firstErrorInternalCode = Integer.MIN_VALUE;
    public int firstErrorStatus = Integer.MIN_VALUE;
    public int firstEvent;
    public long firstFrameTime;
    public long firstLatencyTime;
    public long firstPacketTime;
    public long firstPrepareTime;
    public long firstStallEndTime;
    public long firstStallStartTime;
    /**
     * Starts at -1, so an unset first bitrate shows as -1 in the JSON, not 0.
     */
    public int firstVideoBitrate = -1;
    public String format;
    public long frameTime;
    public int hasSessionTag;
    public int hijackRetry;
    public String initialResolution;
    public long lastStallEndTime;
    public long lastStallStartTime;
    public int lastVideoBitrate;
    public long latency;
    public int layerCount;
    public long leaveWaitTime;
    public long loadEndTime;
    public int loadType;
    public long loaderEndTime;
    public int loaderFlag;
    public long loaderStartTime;
    public String logId;
    public String mainUrl;
    public int maxRetries;
    public int mcRender;
    public int mdlType;
    public String mediaTag;
    public int netLevelIndex;
    public int netLevelInterval;
    public LinkedHashMap<Integer, String> netTypes = new LinkedHashMap<>();
    public int networkFlag;
    public int networkId;
    public long networkTime;
    public long newPlayTime;
    public int oesTexture;
    public long openEndTime;
    public long openStartTime;
    public boolean option12Enabled;
    public boolean option13Enabled;
    public int option14;
    public long option21;
    public int option59;
    public int option60;
    public int option62;
    public int option79;
    public int option80;
    public int option81;
    public ArrayList pauseRecords;
    public int playCount;
    public ArrayList playRecords;
    public float playSpeed;
    public long playStopTime;
    public int playbackState;
    public int playerErrorCount;
    public int playerOption21;
    public int playerOption22;
    public int playerOption23;
    public int playerOption27;
    public int playerOption30;
    public int playerOption35;
    public int playerOption61;
    /**
     * Also start at MIN_VALUE, unlike the other player options, which start at 0.
     */
    public int playerOption63 = Integer.MIN_VALUE;
    public int playerOption64 = Integer.MIN_VALUE;
    public long playerStat54;
    public long playerStat57;
    public long playerStat58;
    public int playerStatus;
    public String playerString1;
    public String playerString3;
    public String playerString31;
    public String playerString32;
    public String playerString33;
    public String playerString4;
    public long playerTime38;
    public long playerTime39;
    public int preferNearSample;
    public int prepareCount;
    public long prepareStartTime;
    public String previousSessionId;
    public int protocolVersion;
    public LinkedHashMap<Integer, String> qualityLevels = new LinkedHashMap<>();
    public int qualityType;
    public long releaseTime;
    public int reportLevel;
    public int reportMode;
    public int reportValue;
    public String requestId;
    public long reservedTime1;
    public long reservedTime2;
    public long reservedTime3;
    public long reservedTime4;
    public ArrayList resolutionRecords;
    public HashMap resolutionUrls;
    public List<Integer> rttLevels = new ArrayList<>();
    public float scale;
    public String sdkVersion;
    public String secondaryTag;
    public long seekCompleteTime;
    public int seekCount;
    public Map<String, Object> seekInfo;
    public int seekPosition;
    public ArrayList seekRecords;
    public long seekStartTime;
    public String segmentUrl;
    public long serverTimeOffset;
    public String sessionId;
    public String sessionTag;
    public LinkedHashMap<Integer, String> signalLevels = new LinkedHashMap<>();
    public int socketReuse;
    public String sourceKey;
    public ArrayList speedRecords;
    public List<Float> speeds = new ArrayList<>();
    public long stageTime66;
    public long stageTime67;
    public long stageTime68;
    public long stageTime69;
    public long stageTime70;
    public long stageTime71;
    public long stageTime72;
    public long stageTime73;
    public long stageTime74;
    public long stageTime75;
    public long stageTime76;
    public long stageTime77;
    public long stageTime78;
    public int stallCount;
    public int stallDuration;
    public Map<String, Object> stallInfo;
    public ArrayList stallRecords;
    public int startFlag;
    public int stateCode;
    public int stateDuration;
    public String subTag;
    public int subtitleTrack;
    public ArrayList surfaceRecords;
    public int surfaceState;
    public int switchCount;
    public long switchEndTime;
    public long switchStartTime;
    public int timeoutMs;
    public long totalVds;
    public long totalVps;
    public int trackIndex;
    public Map trackInfo;
    public long urlEndTime;
    public ArrayList urlList;
    public long urlStartTime;
    public String userAgent;
    public long videoDecodeStartTime;
    public long videoDecoderOpenTime;
    public long videoFirstFrameTime;
    public String videoFormat;
    public String videoId;
    public long videoPacketTime;
    public long videoRenderTime;
    public long videoStreamTime;
    public double videoTiming;
    public int volume;

    /**
     * base is not checked; null is allowed and only means toJson writes no "base" key.
     */
    public PlayEventRecord(EventBaseInfo base) {
        this.base = base;
    }

    /**
     * Builds a fresh JSONObject from the current field values on each call; nothing is cached, so
     * later writes show in the next call.
     */
    public JSONObject toJson() {
        JSONObject json = fieldsToJson(this);
        if (base != null) {
            try {
                json.put("base", fieldsToJson(base));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }

    /** The object's public instance fields that hold a value, as JSON. */
    static JSONObject fieldsToJson(Object source) {
        JSONObject json = new JSONObject();
        // getFields returns the public fields of the class and its superclasses, so a subclass's
        // public fields are included; non-public fields are never read.
        for (Field field : source.getClass().getFields()) {
            // Statics belong to no single record; the name check applies to any source, so a field
            // named base is left out of the nested object too.
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("base")) {
                continue;
            }
            try {
                // Primitive fields come back boxed and so never null: every int, long, float,
                // double and boolean field is written, so an untouched playCount appears as
                // "playCount":0.
                Object value = field.get(source);
                if (value != null && !(value instanceof android.content.Context)) {
                    // JSONObject.wrap converts collections and arrays to JSONArrays and maps to
                    // JSONObjects before put.
                    json.put(field.getName(), JSONObject.wrap(value));
                }
            } catch (IllegalAccessException | JSONException e) {
                // Any failure while reading or putting a field aborts the whole report as
                // IllegalStateException; no partial JSON is returned.
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}
