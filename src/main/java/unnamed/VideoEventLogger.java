/*
 * Collects telemetry for a playback from engine callbacks and setters, writing timings into the
 * current PlayEventRecord and counters, options and event strings into its own fields. onPrepare
 * starts a record and sets playState, which the seek, stall, switch and error callbacks check so
 * they can close an open seek or stall in SeekTracker or PlayTimeTracker. onStop, onError,
 * onPlaybackEnd and onStatusException reach finishSession, which stops sampling, has sendEvent
 * copy the fields into the record, and starts a fresh record. AsyncLogDataRunnable turns the
 * record into JSON and posts it to VideoEventManager on the main looper. NetLevelTimerTask samples
 * on a Timer thread and shares the speed totals with addSpeedSample under a lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Tracks video playback events, network levels, and error codes for the TTVideoEngine SDK.
 * Each instance handles a single playback session and aggregates telemetry data.
 */
public class VideoEventLogger implements IVideoEventLogger {

  /**
   * Used as the log tag and also as the monitor for the synchronized blocks around totalSpeedSize
   * and totalSpeedTime. It is a static interned literal, so every instance of this class locks the
   * same object.
   */
  private static final String TAG = "VideoEventLoggerV2";

  // 1 until the first event has been reported
  public static int firstEvent = 1;
  /**
   * Copied into the record by sendEvent only when non-null. reset() sets it back to null.
   */
  public Map trackInfo;
  public String mainUrl;
  public String subTag;
  public String backupUrl;
  public IVideoModel videoModel;
  public String segmentUrl;
  public String userAgent;
  public String apiInfo;
  public boolean sourceIsLocal;
  public Map deviceInfo;
  /**
   * Written together with asyncInitResult by setAsyncInit. A non-zero value becomes the
   * "async_init" feature flag.
   */
  public int asyncInit = 0;
  public int codecPool = 0;
  public String initialResolution = "";
  public String videoId = "";
  public String fallbackUrl = "";
  public String logText = "";
  /**
   * The four failure fields are set by setFailure or setFailureCode and copied into each record by
   * sendEvent. resetSession keeps them, so they carry over to later events until reset() clears
   * them.
   */
  public int failureCode = 0;
  public String failureMessage = "";
  public String failureKey = "";
  public String failureValue = "";
  /**
   * Set to 1 or 0 by setNetworkFlag and copied into the record on send.
   */
  public int networkFlag = 0;
  public int reportValue = 0;
  public int reportLevel = 0;
  public int reportMode = 0;
  public int bufferStartCount = 0;
  public boolean looping = false;
  public Map audioFxMap = null;
  /**
   * -1 until setTrackIndex is called. reset() leaves the last value in place.
   */
  public int trackIndex = -1;
  public String mediaTag = "";
  public String secondaryTag = "";
  public int fps = 0;
  public int errorType = 0;
  public int drmType = 0;
  public int volume = 0;
  public int abrMode = 0;
  /**
   * cdnHostTime and cdnHost are first-write-wins: setCdnHost fills them only while they are empty
   * or non-positive. resetSession clears both, so each reported event keeps the first host seen in
   * its session.
   */
  public long cdnHostTime = 0L;
  public String cdnHost = null;
  public int loadType = -1;
  /**
   * Wall-clock start of the current decoder stall (type 1). onStallEnd adds the elapsed time to
   * decoderStallDuration and sets this back to 0.
   */
  public long decoderStallStartTime = 0L;
  public int asyncInitResult = -1;
  public int bashEnabled = 0;
  public int prepareCount = 0;
  public int decoderStallCount = 0;
  public long decoderStallDuration = 0L;
  /**
   * bufferingCount, decoderStallCount and playerErrorCount only grow while urlList has at most one
   * entry. resetSession and reset() both zero them.
   */
  public int bufferingCount = 0;
  /**
   * Index handed to the stall tracker for each new buffering stall. Post-increment numbers the
   * stalls 0, 1, 2 and so on.
   */
  public int stallIndex = 0;
  public int playerErrorCount = 0;
  public long networkTime = 0L;
  public int playerStatus = -1;
  public int switchCount = 0;
  public int seekCount = 0;
  /**
   * SystemClock.elapsedRealtime() when the current stateCode was entered, or 0 when no state is
   * timed. sendEvent turns it into stateDuration.
   */
  public long stateStartElapsed = 0L;
  /**
   * Non-zero while a seek is open. onSeekComplete checks it, so a completion time is stored only
   * once per seek.
   */
  public long seekStartTime = 0L;
  /**
   * accumulatedVps and accumulatedVds sum the player's "vps"/"vds" counters sampled by
   * accumulateFrameStats. sendEvent adds the counters current at send time to these sums.
   */
  public int accumulatedVps = 0;
  public int accumulatedVds = 0;
  // 0 idle, 1 preparing, 2 playing, 3 stalling, 4 seeking, 5 error
  public int playState = 0;
  public String extraInfo = "";
  /**
   * Starts at -1002. updateStateCode, updateStateForReason and the playback callbacks change it,
   * and sendEvent copies it into the record.
   */
  public int stateCode = -1002;
  public long option21 = 0L;
  public int option59 = 0;
  public int option60 = 0;
  public int option62 = 0;
  /**
   * Integer.MIN_VALUE means unset. fillFeatureFlags writes "mc_render" only for values of 0 or
   * more, and reset() restores the sentinel.
   */
  public int mcRender = Integer.MIN_VALUE;
  public int extraOption = 0;
  /**
   * bufferTimeout and networkTimeout use Integer.MIN_VALUE as unset. fillFeatureFlags reports them
   * only when positive.
   */
  public int bufferTimeout = Integer.MIN_VALUE;
  public int networkTimeout = Integer.MIN_VALUE;
  /**
   * These timestamps start at Integer.MIN_VALUE, so the "<= 0" tests in recordEventTime and
   * onPrepare treat them as not yet recorded.
   */
  public long eventTime65 = -2147483648L;
  public long eventTime63 = -2147483648L;
  /**
   * sendEvent reports nothing while this is not positive. Only recordEventTime(64) sets it, and
   * resetSession restores the sentinel after each sent event.
   */
  public long newPlayTime = -2147483648L;
  public long firstPrepareTime = -2147483648L;
  public int surfaceState = 0;
  public boolean option12Enabled = false;
  public boolean option13Enabled = false;
  public int option14 = 0;
  public int option79 = 0;
  public int option80 = 0;
  public int option81 = 0;
  public boolean speedTrackingEnabled = false;
  /**
   * Never assigned in this class. reset() copies it onto the SpeedTracker it creates.
   */
  public float speedFactor = 0.0F;
  /**
   * The timer and its task are created together in onPrepare when netLevelInterval is positive.
   * finishSession cancels both and nulls them, so the next onPrepare can schedule again.
   */
  public Timer netLevelTimer = null;
  public TimerTask netLevelTask = null;
  public int netLevelInterval = 0;
  /**
   * Cap on the number of entries in the record's rttLevels list. The timer task drops the oldest
   * entry once the cap is reached.
   */
  public int netLevelMaxCount = 1000;
  /**
   * Interval that addSpeedSample must match for a sample to count. onPrepare derives it from
   * netLevelInterval.
   */
  public int speedSampleInterval = 0;
  /**
   * Running byte and millisecond totals from addSpeedSample. Each timer tick reads and zeroes them
   * under the TAG lock.
   */
  public long totalSpeedSize = 0L;
  public long totalSpeedTime = 0L;
  public int bufferDirectly = 0;
  public int firstBufEndMs = 0;
  public int superResolution = 0;
  public int volumeBalance = 0;
  public int engineLooper = 0;
  public int autoRange = 0;
  public int hwDrop = 0;
  public int enableHttps = 0;
  public int fallbackApi = 0;
  public int asyncPos = 0;
  public int enableLoadControl = 0;
  public int renderType = Integer.MIN_VALUE;
  public int imageScale = 0;
  public int audioRenderType = Integer.MIN_VALUE;
  public int skipFindStream = 0;
  public int asyncPrepare = 0;
  public int frcLevel = 0;
  public int lazySeek = 0;
  public int keepFormatAlive = 0;
  /**
   * Event strings in the "[key=value,...]" form. sendEvent clones them into the record, and
   * resetSession clears them.
   */
  public ArrayList<String> playRecords = new ArrayList<>();
  public ArrayList<String> pauseRecords = new ArrayList<>();
  public ArrayList<String> resolutionRecords = new ArrayList<>();
  public ArrayList<String> speedRecords = new ArrayList<>();
  public ArrayList<String> surfaceRecords = new ArrayList<>();
  public ArrayList<String> bufferStartTimes = new ArrayList<>();
  public ArrayList<String> errorRecords = new ArrayList<>();
  /**
   * The last retryable error that is still open. The next retryable error, onError or
   * onErrorRecovered closes it by adding an errorRecords entry with the time elapsed since
   * lastErrorTime, then clears these three fields.
   */
  public PlayerError lastError = null;
  public int lastErrorStrategy = -1;
  public long lastErrorTime = -2147483648L;
  public long reservedTime1 = -2147483648L;
  public long reservedTime2 = -2147483648L;
  public long reservedTime3 = -2147483648L;
  public long reservedTime4 = -2147483648L;
  public PlayerInfoProvider playerInfo;
  public EventBaseInfo eventBase;
  public PlayEventRecord eventRecord;
  public SeekTracker seekTracker;
  public PlayTimeTracker stallTracker;
  public SpeedTracker speedTracker;
  /**
   * Error maps and retries collected for the extra-info map. sendEvent takes at most three fetch
   * retries and three local DNS errors from them.
   */
  public ArrayList fetchRetries;
  public ArrayList localDnsErrors;
  public ArrayList errors;
  public ArrayList urlList;
  /**
   * Keyed by error source: "player", "cdn", "api", "httpdns" and "localdns". A later error from
   * the same source replaces the earlier entry.
   */
  public Map dnsMap;
  /**
   * True from prepare until onFirstFrame. While it is true, errors and ends record leaveWaitTime
   * instead of playStopTime, and retries clear the startup timings.
   */
  public boolean waitingFirstFrame;
  public Context context;

  /**
   * Builds the shared EventBaseInfo first, because the record and all three trackers are created
   * around it. The stall tracker also receives the seek tracker. sourceIsLocal is still false
   * here, so setSourceIsLocal must update eventBase later.
   */
  public VideoEventLogger(Context context, PlayerInfoProvider playerInfoProvider) {
    this.playerInfo = playerInfoProvider;
    EventBaseInfo base = this.eventBase = new EventBaseInfo(this.playerInfo, this.sourceIsLocal, context);
    this.eventRecord = new PlayEventRecord(base);
    SeekTracker tracker = this.seekTracker = new SeekTracker(this.eventBase);
    this.stallTracker = new PlayTimeTracker(this.eventBase, tracker);
    this.speedTracker = new SpeedTracker(this.eventBase);
    this.fetchRetries = new ArrayList<>();
    this.localDnsErrors = new ArrayList<>();
    this.errors = new ArrayList<>();
    this.urlList = new ArrayList<>();
    this.dnsMap = new HashMap<>();
    this.waitingFirstFrame = true;
    this.context = context;
  }

  /**
   * First-write-wins. A retry strategy that zeroes loaderStartTime lets the next call record it
   * again.
   */
  @Override
  public void onLoaderStart(long time, int flag) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    if (record.loaderStartTime <= 0L) {
      record.loaderStartTime = time;
      record.loaderFlag = flag;
    }
  }

  /**
   * Returns null when there is no current record.
   */
  @Override
  public String getSessionId() {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      return record.sessionId;
    }
    return null;
  }

  @Override
  public void setNetworkFlag(boolean enabled) {
    if (enabled) {
      this.networkFlag = 1;
    } else {
      this.networkFlag = 0;
    }
  }

  @Override
  public void setMcRender(int mcRender) {
    this.mcRender = mcRender;
  }

  @Override
  public void setCodecType(int codecType) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.codecType = codecType;
  }

  /**
   * Returns -1 when the stall tracker is absent. Otherwise the duration comes from
   * PlayTimeTracker.
   */
  @Override
  public long getBufferedDuration() {
    PlayTimeTracker tracker = this.stallTracker;
    return tracker != null ? tracker.getBufferedDuration() : -1L;
  }

  @Override
  public void setVideoModel(IVideoModel model) {
    if (model == null) {
      return;
    }
    this.updateVideoModel(model);
  }

  /**
   * Only key 15 is handled, and it overwrites the log id. sendEvent then skips extracting a log id
   * from the urls because the id is no longer empty.
   */
  @Override
  public void setStringOption(int key, String value) {
    if (key == 15) {
      this.eventRecord.logId = value;
    }
  }

  @Override
  public void setExtraParams(Map<String, Object> map) {
    EventBaseInfo base = this.eventBase;
    if (base != null) {
      base.extraParams = map;
    }
  }

  @Override
  public void setPlayUrl(String url) {
    if (this.eventBase != null && url != null && !url.isEmpty()) {
      this.eventBase.setPlayUrl(url);
    }
  }

  @Override
  public void setTrackInfo(Map map) {
    this.trackInfo = map;
  }

  @Override
  public long getPlayDuration() {
    PlayTimeTracker tracker = this.stallTracker;
    return tracker != null ? tracker.getPlayDuration() : -1L;
  }

  @Override
  public String getExtraInfo() {
    return this.extraInfo;
  }

  @Override
  public long getDecoderStallDuration() {
    return this.decoderStallDuration;
  }

  /**
   * Sets the flag to 1 when mode is 1, or mode is non-zero with source type "dir_url", or mdlType
   * is 1 or 2. Any other case gives 0. Example: mode 2, source type "vid", mdlType 0 gives 0, and
   * the same case with mdlType 2 gives 1.
   */
  @Override
  public void updateLoaderFlag(int mode) {
    if (mode != 1 && (mode == 0 || !this.eventBase.sourceType.equals("dir_url"))) {
      int mdlType = this.eventBase.mdlType;
      if (mdlType != 1 && mdlType != 2) {
        this.eventRecord.loaderFlag = 0;
        return;
      }
    }
    this.eventRecord.loaderFlag = 1;
  }

  @Override
  public void onSeekComplete() {
    // Closes only a seek that is still open, because seekStartTime goes back to 0 here. sendEvent
    // discards a completion time earlier than the record's seekStartTime.
    if (this.seekStartTime > 0L) {
      this.seekStartTime = 0L;
      PlayEventRecord record = this.eventRecord;
      if (record != null) {
        record.seekCompleteTime = System.currentTimeMillis();
      }
    }
  }

  @Override
  public void setVideoPacketTime(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.videoPacketTime = time;
  }

  @Override
  public void setLoadEndTime(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    if (record.loadEndTime <= 0L) {
      record.loadEndTime = time;
    }
  }

  /**
   * For an ABR switch, an open seek ends with "wait" and a stall becomes playing again. The stall
   * itself was already ended by onResolutionSwitchStart.
   */
  @Override
  public void onResolutionSwitchEnd(boolean byAbr) {
    if (byAbr) {
      if (this.playState == 4) {
        this.seekTracker.endSeek("wait", 0);
      }
      if (this.playState == 3) {
        this.playState = 2;
      }
    }
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.switchEndTime = System.currentTimeMillis();
      PlayEventRecord current = this.eventRecord;
      long switchStartTime = current.switchStartTime;
      // No entry is written when no start time was set. onPrepare sets switchStartTime to
      // Integer.MIN_VALUE, so an end without a start is dropped. Example: start 1000 and end 1350
      // record c=350.
      if (switchStartTime > 0L) {
        long cost = current.switchEndTime - switchStartTime;
        StringBuilder builder = new StringBuilder("[to=");
        builder.append(this.eventBase.currentResolution);
        builder.append(",p=");
        PlayerInfoProvider info = this.playerInfo;
        if (info != null) {
          builder.append(info.getIntValue(67));
        } else {
          builder.append("-1");
        }
        StringBuilder entry = builder.append(",t=").append(System.currentTimeMillis()).append(",c=")
            .append(cost).append(",abr=").append(byAbr).append("]");
        this.resolutionRecords.add(entry.toString());
      }
    }
    // Leaving the ABR state sets stateCode to -2001 and stops timing it.
    if (byAbr) {
      this.updateStateCode(-2005, false);
    }
  }

  @Override
  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  @Override
  public void setCdnHost(String cdnHost) {
    // Only the first non-empty host is kept. The timestamp is taken on the first call even when
    // that call passes an empty host.
    if (TextUtils.isEmpty(this.cdnHost)) {
      this.cdnHost = cdnHost;
    }
    if (this.cdnHostTime <= 0L) {
      this.cdnHostTime = System.currentTimeMillis();
    }
  }

  @Override
  public void setQualityType(int qualityType) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.qualityType = qualityType;
  }

  @Override
  public void setErrorType(int errorType) {
    this.errorType = errorType;
  }

  /**
   * Starting a new source restarts the prepare counter and maps the code to a state code through
   * updateStateForReason.
   */
  @Override
  public void setSourceType(int code, String message) {
    this.eventBase.recordCode(code, message);
    this.prepareCount = 0;
    this.updateStateForReason(code);
  }

  @Override
  public void setSocketReuse(int socketReuse) {
    this.eventBase.socketReuse = socketReuse;
  }

  /**
   * Only key 47 returns a value, the current source type. Every other key gives "".
   */
  @Override
  public String getStringOption(int key) {
    String value = "";
    if (key == 47) {
      try {
        value = this.eventBase.sourceType;
      } catch (Throwable e) {
        PlayerLogger.e(e);
      }
    }
    return value;
  }

  @Override
  public void setPlaybackState(int playbackState) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.playbackState = playbackState;
  }

  @Override
  public void onLoaderEnd(long time, int flag) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.loaderEndTime = time;
  }

  @Override
  public void setVolume(int volume) {
    this.volume = volume;
  }

  @Override
  public void setBufferStartTime(long bufferStartTime) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.bufferStartTime = bufferStartTime;
  }

  @Override
  public void setTrackIndex(int trackIndex) {
    this.trackIndex = trackIndex;
  }

  /**
   * Most keys just store the value and take effect when sendEvent or fillFeatureFlags reads it.
   * Unknown keys are ignored.
   */
  @Override
  public void setIntOption(int key, int value) {
    switch (key) {
      case 59:
        this.option59 = value;
        break;
      case 60:
        this.option60 = value;
        break;
      case 62:
        this.option62 = value;
        break;
      case 11:
        this.surfaceState = value;
        break;
      // Keys 12 and 13 are enabled only by exactly 1. Any other value, 2 included, turns them off.
      case 12:
        if (value == 1) {
          this.option12Enabled = true;
          break;
        }
        this.option12Enabled = false;
        break;
      case 13:
        if (value == 1) {
          this.option13Enabled = true;
          break;
        }
        this.option13Enabled = false;
        break;
      case 14:
        this.option14 = value;
        break;
      case 16:
        this.eventBase.audioHardwareDecode = value;
        break;
      case 17:
        this.speedTracker.setSpeedLevel(value);
        break;
      // Starting or stopping here also sets speedTrackingEnabled. onPrepare and finishSession read
      // that flag to restart or stop the tracker for later sessions.
      case 18:
        if (value != 0) {
          this.speedTrackingEnabled = true;
          this.speedTracker.start();
          break;
        }
        this.speedTrackingEnabled = false;
        this.speedTracker.stop();
        break;
      case 19:
        this.speedTracker.setSpeedValue(value);
        break;
      // The interval and cap are read only in onPrepare when no timer is running, so a change
      // reaches the next session, not the current one.
      case 22:
        this.netLevelInterval = value;
        break;
      case 23:
        this.netLevelMaxCount = value;
        break;
      case 24:
        this.bufferTimeout = value;
        break;
      case 25:
        this.networkTimeout = value;
        break;
      case 26:
        this.bufferDirectly = value;
        break;
      case 27:
        this.firstBufEndMs = value;
        break;
      case 28:
        this.superResolution = value;
        break;
      case 29:
        this.volumeBalance = value;
        break;
      case 30:
        this.engineLooper = value;
        break;
      case 31:
        this.autoRange = value;
        break;
      case 32:
        this.hwDrop = value;
        break;
      case 33:
        this.enableHttps = value;
        break;
      case 34:
        this.fallbackApi = value;
        break;
      case 35:
        this.asyncPos = value;
        break;
      case 36:
        this.enableLoadControl = value;
        break;
      case 37:
        this.renderType = value;
        break;
      case 38:
        this.imageScale = value;
        break;
      case 39:
        this.audioRenderType = value;
        break;
      case 40:
        this.skipFindStream = value;
        break;
      case 41:
        this.asyncPrepare = value;
        break;
      case 42:
        this.frcLevel = value;
        break;
      case 43:
        this.lazySeek = value;
        break;
      case 44:
        this.keepFormatAlive = value;
        break;
      // The value passed in is ignored. The entry records the surfaceState set earlier through key
      // 11, the player's int value 67 (or -1 without a provider), and the time.
      case 45: {
        StringBuilder builder = new StringBuilder("[s=");
        builder.append(this.surfaceState);
        builder.append(",p=");
        PlayerInfoProvider info = this.playerInfo;
        if (info != null) {
          builder.append(info.getIntValue(67));
        } else {
          builder.append("-1");
        }
        StringBuilder entry = builder.append(",t=" + System.currentTimeMillis()).append("]");
        this.surfaceRecords.add(entry.toString());
        break;
      }
      case 79:
        this.option79 = value;
        break;
      case 80:
        this.option80 = value;
        break;
      case 81:
        this.option81 = value;
        break;
      default:
        break;
    }
  }

  /**
   * Kept in both places. sendEvent writes the field back to eventBase when it is positive.
   */
  @Override
  public void setFps(int fps) {
    this.fps = fps;
    this.eventBase.fps = fps;
  }

  /**
   * Before the first frame, if the url path is not using the loader, the state moves to -1005,
   * keeping the start time of the loading state.
   */
  @Override
  public void onUrlEnd(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.urlEndTime = time;
      if (this.waitingFirstFrame && record.loaderFlag == 0) {
        this.updateStateCode(-1005, true);
      }
    }
  }

  /**
   * Ignored once a first frame has been seen.
   */
  @Override
  public void onOpenEnd() {
    PlayEventRecord record = this.eventRecord;
    if (record.firstFrameTime <= 0L) {
      record.openEndTime = System.currentTimeMillis();
    }
  }

  @Override
  public void setDeviceInfo(Map map) {
    this.deviceInfo = map;
  }

  /**
   * Leaves the seek state, which sets stateCode to -2001, and passes the value to the seek tracker
   * as it closes the seek.
   */
  @Override
  public void onRenderSeekComplete(int value) {
    this.updateStateCode(-2002, false);
    this.playState = 2;
    this.seekTracker.endSeek("wait", value);
  }

  @Override
  public void setDuration(int duration) {
    this.eventBase.setDuration(duration);
  }

  /**
   * The value is narrowed to int, so values beyond the int range wrap.
   */
  @Override
  public void setBufferTime(long bufferTime) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.bufferTime = (int) bufferTime;
  }

  @Override
  public void setHeaders(Map headers) {
    EventBaseInfo base = this.eventBase;
    if (base != null) {
      base.headers = headers;
    }
  }

  @Override
  public void setSourceKey(String sourceKey) {
    if (this.eventRecord != null && !TextUtils.isEmpty(sourceKey)) {
      this.eventRecord.sourceKey = sourceKey;
    }
  }

  @Override
  public void setSourceInfo(String value) {
    if (this.eventBase != null && value != null && !value.isEmpty()) {
      this.eventBase.setSourceInfo(value);
    }
  }

  @Override
  public void setVideoDecodeStartTime(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.videoDecodeStartTime = time;
  }

  @Override
  public void setFallbackUrl(String fallbackUrl) {
    this.fallbackUrl = fallbackUrl;
  }

  /**
   * Each key is first-write-wins within a session. Key 64 is the one that unlocks sendEvent.
   * resetSession restores keys 64 and 65 but leaves key 63 as it is.
   */
  @Override
  public void recordEventTime(int key) {
    long currentTimeMillis = System.currentTimeMillis();
    switch (key) {
      case 63:
        if (this.eventTime63 <= 0L) {
          this.eventTime63 = currentTimeMillis;
        }
        break;
      case 64:
        if (this.newPlayTime <= 0L) {
          this.newPlayTime = currentTimeMillis;
        }
        break;
      case 65:
        if (this.eventTime65 <= 0L) {
          this.eventTime65 = currentTimeMillis;
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void setPlaySpeed(float playSpeed) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.playSpeed = playSpeed;
  }

  /**
   * The error's map gets a "url" entry, "" when url is null, and replaces any earlier "player"
   * entry.
   */
  @Override
  public void setPlayerDnsError(PlayerError error, String url) {
    if (error != null) {
      HashMap map = error.toMap();
      map.put("url", url == null ? "" : url);
      this.dnsMap.put("player", map);
    }
  }

  /**
   * Collects the url of every resolution of the current video model.
   */
  public final void fillResolutionUrls() {
    // Runs only when the record's errorInternalCode is not Integer.MIN_VALUE, a value onError sets
    // from error.host(). The key text comes from the model's int value 7, and resolutions with the
    // same key overwrite each other.
    IVideoModel model = this.videoModel;
    if (model != null && this.eventRecord.errorInternalCode != Integer.MIN_VALUE) {
      Resolution[] resolutions = model.getSupportedResolutions();
      if (resolutions == null) {
        return;
      }
      int type = this.videoModel.getIntValue(7);
      HashMap map = new HashMap<>();
      for (Resolution resolution : resolutions) {
        map.put(resolution.toString(type), this.videoModel.getUrl(resolution));
      }
      HashMap urls = new HashMap<>();
      urls.put("url", map);
      this.eventRecord.resolutionUrls = urls;
    }
  }

  /**
   * Adds a synthetic switch entry with p=-1 and c=0, so the list begins with the starting
   * resolution.
   */
  @Override
  public void setInitialResolution(String resolution) {
    this.initialResolution = resolution;
    long currentTimeMillis = System.currentTimeMillis();
    this.resolutionRecords.add("[to=" + resolution + ",p=-1,t=" + currentTimeMillis + ",c=0,abr=false]");
  }

  @Override
  public void setEngineState(int engineState) {
    this.eventBase.engineState = engineState;
  }

  /**
   * An ABR switch ends an open seek or stall with reason "switch". The playing time stops here,
   * and the switch is counted only when from differs from to; from must be non-null.
   */
  @Override
  public void onResolutionSwitchStart(String from, String to, boolean byAbr) {
    if (byAbr) {
      if (this.playState == 4) {
        this.seekTracker.endSeek("switch", 0);
      }
      if (this.playState == 3) {
        this.stallTracker.endStall("switch");
        this.eventRecord.lastStallEndTime = System.currentTimeMillis();
      }
    }
    this.eventRecord.playStopTime = System.currentTimeMillis();
    if (!from.equals(to)) {
      this.switchCount++;
    }
    this.eventBase.recordSwitch(from, to);
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.switchStartTime = System.currentTimeMillis();
    }
    // Entering -2005 clears stateStartElapsed, because updateStateCode only times the -100x and
    // -2002/-2003 states.
    if (byAbr) {
      this.updateStateCode(-2005, true);
    }
  }

  /**
   * First-write-wins within a record.
   */
  @Override
  public void setDnsTime(long dnsTime) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    if (record.dnsTime <= 0L) {
      record.dnsTime = dnsTime;
    }
  }

  @Override
  public void setVideoDecoderOpenTime(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.videoDecoderOpenTime = time;
  }

  /**
   * First-write-wins within a record.
   */
  @Override
  public void setFirstPacketTime(long firstPacketTime) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    if (record.firstPacketTime <= 0L) {
      record.firstPacketTime = firstPacketTime;
    }
  }

  @Override
  public void setIpAddress(String ipAddress) {
    if (this.eventBase != null && ipAddress != null && !ipAddress.isEmpty()) {
      this.eventBase.ipAddress = ipAddress;
    }
  }

  @Override
  public void setHost(String host) {
    this.eventBase.host = host;
  }

  @Override
  public void onCompletion() {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.startFlag = 1;
  }

  /**
   * When skip is true, only the state code changes. Otherwise an open stall ends with "seek", an
   * earlier open seek ends, and a numbered seek starts on the tracker.
   */
  @Override
  public void onSeekStart(int type, int position, boolean skip) {
    if (!skip) {
      long currentTimeMillis = System.currentTimeMillis();
      if (this.playState == 3) {
        this.stallTracker.endStall("seek");
        this.eventRecord.lastStallEndTime = currentTimeMillis;
      }
      if (this.playState == 4) {
        this.seekTracker.endSeek("seek", 0);
      }
      int count = ++this.seekCount;
      this.playState = 4;
      this.seekTracker.startSeek(type, position, count);
      SeekTracker tracker = this.seekTracker;
      PlayEventRecord record = this.eventRecord;
      // The tracker gets the record's latest stall times so it can relate this seek to the stall
      // around it.
      tracker.lastStallStartTime = record.lastStallStartTime;
      tracker.lastStallEndTime = record.lastStallEndTime;
      this.seekStartTime = currentTimeMillis;
      if (record != null) {
        record.seekStartTime = currentTimeMillis;
        record.seekPosition = position;
      }
      this.seekStartTime = SystemClock.elapsedRealtime();
    }
    // Entering -2002 always restarts the state clock, even when skip is true.
    this.updateStateCode(-2002, true);
  }

  /**
   * Ends an open seek or stall with reason "error" and stores the error with strategy 0. It closes
   * any pending retryable error and finishes the session with reason 4.
   */
  @Override
  public void onError(PlayerError error, int apiVersion) {
    long currentTimeMillis = System.currentTimeMillis();
    boolean resetBase;
    // resetBase stays true only when no seek or stall was open. In those cases the tracker's end
    // call is used instead of eventBase.resetOnError.
    if (this.playState == 4) {
      this.seekTracker.endSeek("error", 0);
      resetBase = false;
    } else {
      resetBase = true;
    }
    if (this.playState == 3) {
      this.stallTracker.endStall("error");
      this.eventRecord.lastStallEndTime = currentTimeMillis;
      resetBase = false;
    }
    this.playState = 5;
    HashMap map = error.toMap();
    map.put("strategy", 0);
    map.put("apiver", apiVersion);
    this.errors.add(map);
    PlayEventRecord record;
    // Before the first frame, the error marks the end of the wait. After it, the error counts as a
    // player error and stops playing time.
    if (this.waitingFirstFrame && (record = this.eventRecord).firstFrameTime <= 0L) {
      record.leaveWaitTime = currentTimeMillis;
    } else {
      // Only errors from the two player domains count, and only while there is at most one url.
      if ((error.domain.equals("kTTVideoErrorDomainVideoOwnPlayer")
          || error.domain.equals("kTTVideoErrorDomainVideoOSPlayer")) && this.urlList.size() <= 1) {
        this.playerErrorCount++;
      }
      this.eventRecord.playStopTime = currentTimeMillis;
    }
    this.recordFirstError(error);
    if (this.lastError != null) {
      long errorTime = this.lastErrorTime;
      if (errorTime > 0L) {
        long cost = currentTimeMillis - errorTime;
        StringBuilder builder = new StringBuilder("[ec=");
        builder.append(this.lastError.code);
        builder.append(",p=");
        PlayerInfoProvider info = this.playerInfo;
        if (info != null) {
          builder.append(info.getIntValue(67));
        } else {
          builder.append("-1");
        }
        StringBuilder entry = builder.append(",t=").append(System.currentTimeMillis()).append(",c=")
            .append(cost).append(",st=").append(this.lastErrorStrategy).append("]");
        this.errorRecords.add(entry.toString());
        this.lastError = null;
        this.lastErrorStrategy = -1;
        this.lastErrorTime = -2147483648L;
      }
    }
    if (resetBase) {
      this.eventBase.resetOnError();
    }
    // Written last so that fillResolutionUrls, which checks errorInternalCode, sees the error when
    // sendEvent runs inside finishSession.
    this.eventRecord.errorInternalCode = error.host();
    this.eventRecord.errorCode = error.code;
    this.finishSession(4);
  }

  @Override
  public void setBufferEndPosition(long bufferEndPosition) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.bufferEndPosition = bufferEndPosition;
    }
  }

  @Override
  public void setTrackFirstFrameTime(int type, long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    // Type 0 is video and 1 is audio. Other types are ignored.
    if (type != 0) {
      if (type == 1) {
        record.audioFirstFrameTime = time;
      }
    } else {
      record.videoFirstFrameTime = time;
    }
  }

  /**
   * Only positive counts are stored, so 0 or negative values keep the earlier count.
   */
  @Override
  public void setStallCount(int stallCount) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    if (stallCount > 0) {
      record.stallCount = stallCount;
    }
  }

  /**
   * Does nothing while idle. After a session ends here playState is 0, so a repeated stop sends no
   * second event.
   */
  @Override
  public void onStop(int reason) {
    if (this.playState == 0) {
      return;
    }
    boolean resetBase = true;
    long currentTimeMillis = System.currentTimeMillis();
    if (this.playState == 4) {
      this.seekTracker.endSeek("exit", 0);
      resetBase = false;
    }
    if (this.playState == 3) {
      this.stallTracker.endStall("exit");
      this.eventRecord.lastStallEndTime = currentTimeMillis;
      resetBase = false;
    }
    this.playState = 0;
    PlayEventRecord record;
    // leaveWaitTime is set only if prepare started and no frame was shown, and only if it is not
    // already set. Otherwise the stop ends playing time.
    if (this.waitingFirstFrame && (record = this.eventRecord).prepareStartTime > 0L && record.firstFrameTime <= 0L) {
      if (record.leaveWaitTime <= 0L) {
        record.leaveWaitTime = currentTimeMillis;
      }
    } else {
      this.eventRecord.playStopTime = currentTimeMillis;
    }
    if (resetBase) {
      this.eventBase.resetOnError();
    }
    this.finishSession(reason);
  }

  @Override
  public void setAudioCodecType(int audioCodecType) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.audioCodecType = audioCodecType;
  }

  /**
   * Writes a record for the pending error with the time it took to recover. The pending fields are
   * cleared even when no record was written.
   */
  @Override
  public void onErrorRecovered() {
    if (this.lastError != null && this.lastErrorTime > 0L) {
      long cost = System.currentTimeMillis() - this.lastErrorTime;
      StringBuilder builder = new StringBuilder("[ec=");
      builder.append(this.lastError.code);
      builder.append(",p=");
      PlayerInfoProvider info = this.playerInfo;
      if (info != null) {
        builder.append(info.getIntValue(67));
      } else {
        builder.append("-1");
      }
      StringBuilder entry = builder.append(",t=").append(System.currentTimeMillis()).append(",c=").append(cost)
          .append(",st=").append(this.lastErrorStrategy).append("]");
      this.errorRecords.add(entry.toString());
    }
    this.lastError = null;
    this.lastErrorTime = -2147483648L;
    this.lastErrorStrategy = -1;
  }

  @Override
  public void setStallDuration(long stallDuration) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.stallDuration = (int) stallDuration;
  }

  @Override
  public void addLocalDnsError(PlayerError error) {
    this.localDnsErrors.add(error);
  }

  @Override
  public void setCodecName(String codecName) {
    if (this.eventRecord != null && !TextUtils.isEmpty(codecName)) {
      this.eventRecord.codecName = codecName;
    }
  }

  @Override
  public void setCodecLevel(int codecLevel) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.codecLevel = codecLevel;
  }

  @Override
  public void setFormat(String format) {
    if (this.eventRecord != null && !TextUtils.isEmpty(format)) {
      this.eventRecord.format = format;
    }
  }

  @Override
  public int getDecoderStallCount() {
    return this.decoderStallCount;
  }

  /**
   * First-write-wins, so only the first release time is kept.
   */
  @Override
  public void onRelease() {
    PlayEventRecord record = this.eventRecord;
    if (record.releaseTime <= 0L) {
      record.releaseTime = System.currentTimeMillis();
    }
  }

  @Override
  public void setMediaTag(String mediaTag) {
    if (mediaTag != null) {
      this.mediaTag = mediaTag;
    }
  }

  /**
   * Clears the per-session state after an event has been sent.
   */
  public final void resetSession() {
    // Clears only what belongs to one sent event. Urls, device and track info, failure fields,
    // options and prepareCount stay for the next event, and eventRecord is replaced by
    // finishSession, not here.
    this.fetchRetries = new ArrayList<>();
    this.localDnsErrors = new ArrayList<>();
    this.errors = new ArrayList<>();
    this.dnsMap = new HashMap<>();
    this.playState = 0;
    this.stateStartElapsed = 0L;
    this.accumulatedVps = 0;
    this.accumulatedVds = 0;
    this.option21 = 0L;
    this.waitingFirstFrame = true;
    this.bufferingCount = 0;
    this.stallIndex = 0;
    this.decoderStallCount = 0;
    this.playerErrorCount = 0;
    this.networkTime = 0L;
    this.decoderStallDuration = 0L;
    this.bufferStartCount = 0;
    this.looping = false;
    this.switchCount = 0;
    this.seekCount = 0;
    this.seekStartTime = 0L;
    this.eventTime65 = -2147483648L;
    this.newPlayTime = -2147483648L;
    this.firstPrepareTime = -2147483648L;
    this.surfaceState = 0;
    this.option13Enabled = false;
    this.option12Enabled = false;
    this.option14 = 0;
    this.cdnHost = null;
    this.cdnHostTime = 0L;
    this.playRecords.clear();
    this.pauseRecords.clear();
    this.resolutionRecords.clear();
    this.speedRecords.clear();
    this.surfaceRecords.clear();
    this.bufferStartTimes.clear();
    this.errorRecords.clear();
    this.errorRecords.clear();
    this.lastError = null;
    this.lastErrorTime = -2147483648L;
    this.lastErrorStrategy = -1;
    this.reservedTime1 = -2147483648L;
    this.reservedTime2 = -2147483648L;
    this.reservedTime3 = -2147483648L;
    this.reservedTime4 = -2147483648L;
  }

  @Override
  public void setSourceIsLocal(boolean sourceIsLocal) {
    this.sourceIsLocal = sourceIsLocal;
    this.eventBase.sourceIsLocal = sourceIsLocal;
  }

  @Override
  public void setUrlList(ArrayList urlList) {
    this.urlList = urlList;
  }

  /**
   * hasSessionTag becomes 1 even for an empty tag, but only a non-empty tag replaces sessionTag.
   */
  @Override
  public void setSessionTag(String sessionTag) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.hasSessionTag = 1;
      if (!TextUtils.isEmpty(sessionTag)) {
        this.eventRecord.sessionTag = sessionTag;
      }
    }
  }

  @Override
  public void setFrameTime(long frameTime) {
    PlayEventRecord record = this.eventRecord;
    if (record != null && record.frameTime <= 0L) {
      record.frameTime = frameTime;
    }
  }

  @Override
  public void setBitrateLevel(int bitrateLevel) {
    this.eventRecord.bitrateLevel = bitrateLevel;
  }

  /**
   * Updates the state code and the moment the state started.
   */
  public void updateStateCode(int code, boolean enter) {
    // On enter, the loading codes -1002 to -1005 keep a clock already running, so a chain of
    // loading states is timed from the first one. -2002 and -2003 restart the clock, and other
    // codes stop it. Leaving any state sets -2001 and stops the clock. Example: onPrepare at
    // elapsed 5000 sets -1002, onVideoModelFetched sets -1004, and a send at 9000 reports 4000.
    if (this.eventRecord == null) {
      return;
    }
    if (enter) {
      this.stateCode = code;
      if (code != -1002 && code != -1003 && code != -1004 && code != -1005) {
        if (code != -2003 && code != -2002) {
          this.stateStartElapsed = 0L;
        } else {
          this.stateStartElapsed = SystemClock.elapsedRealtime();
        }
      } else if (this.stateStartElapsed == 0L) {
        this.stateStartElapsed = SystemClock.elapsedRealtime();
      }
    } else {
      this.stateCode = -2001;
      this.stateStartElapsed = 0L;
    }
  }

  /**
   * Stored under "cdn" with the same url rule as setPlayerDnsError.
   */
  @Override
  public void setCdnDnsError(PlayerError error, String url) {
    if (error != null) {
      HashMap map = error.toMap();
      map.put("url", url == null ? "" : url);
      this.dnsMap.put("cdn", map);
    }
  }

  @Override
  public void setSubtitleTrack(int subtitleTrack) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.subtitleTrack = subtitleTrack;
    }
  }

  @Override
  public void setCacheTime(long cacheTime) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.cacheTime = cacheTime;
    }
  }

  /**
   * Only positive times are added, and only while a record exists.
   */
  @Override
  public void addNetworkTime(long time) {
    if (this.eventRecord != null && time > 0L) {
      this.networkTime += time;
    }
  }

  @Override
  public void setLoadType(int loadType) {
    this.loadType = loadType;
  }

  @Override
  public void setDrmType(int drmType) {
    this.drmType = drmType;
  }

  @Override
  public void setPlayCount(int playCount) {
    this.eventRecord.playCount = playCount;
  }

  @Override
  public void setAsyncInit(int asyncInit, int asyncInitResult) {
    this.asyncInit = asyncInit;
    this.asyncInitResult = asyncInitResult;
  }

  @Override
  public void setVideoFormat(String videoFormat) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.videoFormat = videoFormat;
    }
  }

  @Override
  public void setAudioPacketTime(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.audioPacketTime = time;
  }

  /**
   * Records the error with its strategy, saves the first error, and folds the current frame
   * counters into the totals. It interrupts an open stall or seek, closes the previous pending
   * error and makes this error the pending one.
   */
  @Override
  public void onRetryableError(PlayerError error, int strategy, int apiVersion) {
    if ((error.domain.equals("kTTVideoErrorDomainVideoOwnPlayer")
        || error.domain.equals("kTTVideoErrorDomainVideoOSPlayer")) && this.urlList.size() <= 1) {
      this.playerErrorCount++;
    }
    HashMap map = error.toMap();
    map.put("strategy", strategy);
    map.put("apiver", apiVersion);
    this.errors.add(map);
    this.recordFirstError(error);
    // The counters are saved before the retry, so sendEvent can add them to whatever the player
    // reports afterwards.
    this.accumulateFrameStats();
    if (this.playState == 3) {
      this.stallTracker.interruptStall();
    }
    if (this.playState == 4) {
      this.seekTracker.interruptSeek();
    }
    long currentTimeMillis = System.currentTimeMillis();
    if (this.lastError != null) {
      long errorTime = this.lastErrorTime;
      if (errorTime > 0L) {
        long cost = currentTimeMillis - errorTime;
        StringBuilder builder = new StringBuilder("[ec=");
        builder.append(this.lastError.code);
        builder.append(",p=");
        PlayerInfoProvider info = this.playerInfo;
        if (info != null) {
          builder.append(info.getIntValue(67));
        } else {
          builder.append("-1");
        }
        StringBuilder entry = builder.append(",t=").append(System.currentTimeMillis()).append(",c=")
            .append(cost).append(",st=").append(this.lastErrorStrategy).append("]");
        this.errorRecords.add(entry.toString());
      }
    }
    this.lastError = error;
    this.lastErrorTime = currentTimeMillis;
    this.lastErrorStrategy = strategy;
    // Only startup retries clear timings. Strategy 1 also clears apiFetchedTime, strategy 2 clears
    // the url and loader times, and strategy 3 clears those only when the loader is in use. All
    // three clear the open-to-render times, and other strategies clear nothing.
    if (this.waitingFirstFrame) {
      PlayEventRecord record = this.eventRecord;
      // each retry strategy clears the timings from its restart point on
      switch (strategy) {
        case 1:
          record.apiFetchedTime = 0L;
          // fall through
        case 2:
          record.urlStartTime = 0L;
          record.urlEndTime = 0L;
          record.loaderStartTime = 0L;
          record.loaderEndTime = 0L;
          record.stageTime66 = 0L;
          // fall through
        case 3:
          break;
        default:
          return;
      }
      if (record.loaderFlag == 1) {
        record.urlStartTime = 0L;
        record.urlEndTime = 0L;
        record.loaderStartTime = 0L;
        record.loaderEndTime = 0L;
        record.stageTime66 = 0L;
      }
      record.openStartTime = 0L;
      record.openEndTime = 0L;
      record.videoPacketTime = 0L;
      record.audioPacketTime = 0L;
      record.videoStreamTime = 0L;
      record.audioStreamTime = 0L;
      record.audioDecoderOpenTime = 0L;
      record.videoDecoderOpenTime = 0L;
      record.audioDecodeStartTime = 0L;
      record.videoDecodeStartTime = 0L;
      record.videoFirstFrameTime = 0L;
      record.videoRenderTime = 0L;
      record.audioFirstFrameTime = 0L;
      record.audioRenderTime = 0L;
      record.stageTime67 = 0L;
      record.stageTime68 = 0L;
      record.stageTime69 = 0L;
      record.stageTime78 = 0L;
      record.stageTime70 = 0L;
      record.stageTime71 = 0L;
      record.stageTime76 = 0L;
      record.stageTime77 = 0L;
      record.stageTime73 = 0L;
      record.stageTime75 = 0L;
      record.stageTime74 = 0L;
      record.stageTime72 = 0L;
    }
  }

  @Override
  public void setScale(float scale) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.scale = scale;
  }

  @Override
  public void setUrls(String mainUrl, String backupUrl) {
    this.mainUrl = mainUrl;
    EventBaseInfo base = this.eventBase;
    if (base != null) {
      base.initialUrl = mainUrl;
    }
    this.backupUrl = backupUrl;
  }

  @Override
  public void addSpeedSample(long size, long time, int interval) {
    // Only samples reported with the interval configured in onPrepare are added. Samples with any
    // other interval are dropped.
    if (interval == this.speedSampleInterval) {
      // The same lock as the timer task's swap, so a sample added during a tick goes into exactly
      // one interval.
      synchronized (TAG) {
        PlayerLogger.i(TAG, "global speed size:" + size + ", time:" + time + ", totalsize:" + this.totalSpeedSize
            + ", totaltime:" + this.totalSpeedTime);
        this.totalSpeedSize += size;
        this.totalSpeedTime += time;
      }
    }
  }

  /**
   * Key 21 goes to option21, keys 66 to 78 go to the matching stage time on the current record,
   * and other keys are ignored.
   */
  @Override
  public void setLongOption(int key, long value) {
    if (key != 21) {
      switch (key) {
        case 66:
          this.eventRecord.stageTime66 = value;
          break;
        case 67:
          this.eventRecord.stageTime67 = value;
          break;
        case 68:
          this.eventRecord.stageTime68 = value;
          break;
        case 69:
          this.eventRecord.stageTime69 = value;
          break;
        case 70:
          this.eventRecord.stageTime70 = value;
          break;
        case 71:
          this.eventRecord.stageTime71 = value;
          break;
        case 72:
          this.eventRecord.stageTime72 = value;
          break;
        case 73:
          this.eventRecord.stageTime73 = value;
          break;
        case 74:
          this.eventRecord.stageTime74 = value;
          break;
        case 75:
          this.eventRecord.stageTime75 = value;
          break;
        case 76:
          this.eventRecord.stageTime76 = value;
          break;
        case 77:
          this.eventRecord.stageTime77 = value;
          break;
        case 78:
          this.eventRecord.stageTime78 = value;
          break;
        default:
          break;
      }
    } else {
      this.option21 = value;
    }
  }

  @Override
  public void onOpenStart() {
    PlayEventRecord record = this.eventRecord;
    if (record.firstFrameTime <= 0L) {
      record.openStartTime = System.currentTimeMillis();
    }
  }

  /**
   * Adds the player's current frame counters to the accumulated ones.
   */
  public final void accumulateFrameStats() {
    PlayerInfoProvider info = this.playerInfo;
    if (info != null) {
      Map stats = info.getStats();
      if (stats != null) {
        // Expects the stats map to hold Long values under "vps" and "vds". They are narrowed to
        // int before being added.
        int vps = ((Long) stats.get("vps")).intValue();
        int vds = ((Long) stats.get("vds")).intValue();
        this.accumulatedVps += vps;
        this.accumulatedVds += vds;
      }
    }
  }

  /**
   * Keeps the codes of the first error of the session.
   */
  public void recordFirstError(PlayerError error) {
    // Only the first error of a record is kept: it is written while all three codes are still
    // Integer.MIN_VALUE, and later errors leave them alone.
    PlayEventRecord record = this.eventRecord;
    if (record != null && record.firstErrorCode == Integer.MIN_VALUE
        && record.firstErrorInternalCode == Integer.MIN_VALUE
        && record.firstErrorStatus == Integer.MIN_VALUE) {
      record.firstErrorInternalCode = error.host();
      PlayEventRecord current = this.eventRecord;
      current.firstErrorCode = error.code;
      current.firstErrorStatus = error.status;
    }
  }

  /**
   * Stops the timers, sends the event and prepares a fresh record.
   */
  public final void finishSession(int reason) {
    // Stops the net level sampling and the speed tracker before sending, so no sample lands in the
    // record while it is being handed on.
    this.eventRecord.finishReason = reason;
    TimerTask task = this.netLevelTask;
    if (task != null) {
      task.cancel();
      this.netLevelTask = null;
    }
    Timer timer = this.netLevelTimer;
    if (timer != null) {
      timer.cancel();
      this.netLevelTimer = null;
    }
    if (this.speedTrackingEnabled) {
      this.speedTracker.stop();
    }
    this.sendEvent();
    // The replacement record is built right after sendEvent has already handed the current record
    // on. The trackers are reset in a runnable passed to AsyncExecutor.
    this.eventRecord = new PlayEventRecord(this.eventBase);
    this.speedTracker.eventBase = this.eventBase;
    // The trackers are reset after sendEvent has already cloned their stall and seek records.
    AsyncExecutor.execute(new Runnable() {
      @Override
      public void run() {
        VideoEventLogger.this.stallTracker.reset();
        VideoEventLogger.this.seekTracker.clear();
      }
    });
  }

  /**
   * Apart from reason 5, an open seek or stall ends with "wait", or eventBase is reset when
   * neither was open. The end time goes to leaveWaitTime before the first frame, otherwise to
   * playStopTime.
   */
  @Override
  public void onPlaybackEnd(int reason) {
    long currentTimeMillis = System.currentTimeMillis();
    // Reason 5 comes from onStatusException, which has already ended the seek or stall and reset eventBase.
    if (reason != 5) {
      boolean resetBase = true;
      int state = this.playState;
      if (state == 4) {
        this.seekTracker.endSeek("wait", 0);
        resetBase = false;
      }
      if (this.playState == 3) {
        this.stallTracker.endStall("wait");
        this.eventRecord.lastStallEndTime = currentTimeMillis;
        resetBase = false;
      }
      if (resetBase) {
        this.eventBase.resetOnError();
      }
    }
    PlayEventRecord record;
    if (this.waitingFirstFrame && (record = this.eventRecord).firstFrameTime <= 0L) {
      record.leaveWaitTime = currentTimeMillis;
    } else {
      this.eventRecord.playStopTime = currentTimeMillis;
    }
    this.finishSession(reason);
  }

  @Override
  public void onLocalVideoModelFetched(LocalVideoModel model, PlayerError error) {
    this.onVideoModelFetched(model, error);
  }

  @Override
  public void setOesTexture(int oesTexture) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.oesTexture = oesTexture;
  }

  @Override
  public void setFailureCode(int failureCode) {
    this.failureCode = failureCode;
  }

  @Override
  public void setSegmentUrl(String segmentUrl) {
    this.segmentUrl = segmentUrl;
    EventBaseInfo base = this.eventBase;
    if (base != null) {
      base.segmentUrl = segmentUrl;
    }
  }

  @Override
  public void onStallStart(int type, int value) {
    PlayerLogger.d(TAG, "movieStalled, type: " + type);
    // Type 0 is a buffering stall and starts the tracker only when not already stalling or
    // seeking. Type 1 is a decoder stall and only counts and times it.
    if (type == 0) {
      int state = this.playState;
      if (state != 3 && state != 4) {
        this.playState = 3;
        this.stallTracker.startStall(value, this.stallIndex++);
      }
    }
    if (this.urlList.size() <= 1) {
      if (type != 0) {
        if (type == 1) {
          this.decoderStallCount++;
        }
      } else {
        this.bufferingCount++;
      }
    }
    if (this.eventRecord == null) {
      return;
    }
    // A buffering stall during a seek keeps the seek's -2002 state.
    if (type == 0) {
      if (this.playState != 4) {
        this.updateStateCode(-2003, true);
      }
    } else if (type == 1) {
      this.updateStateCode(-2004, true);
    }
    long currentTimeMillis = System.currentTimeMillis();
    PlayEventRecord record = this.eventRecord;
    // The first stall start of a record is kept, and the last one is overwritten on each stall.
    if (record.firstStallStartTime <= 0L) {
      record.firstStallStartTime = currentTimeMillis;
    }
    if (type == 1) {
      this.decoderStallStartTime = currentTimeMillis;
    }
    record.lastStallStartTime = currentTimeMillis;
  }

  @Override
  public void setWindowSize(int windowSize) {
    this.eventBase.windowSize = windowSize;
  }

  @Override
  public void setBufferLevel(int bufferLevel) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    // Negative levels are ignored.
    if (bufferLevel >= 0) {
      record.bufferLevel = bufferLevel;
    }
  }

  /**
   * Replaces the whole map each call with mode, pitch and speed, and adds a speed entry with the
   * new audio speed and the player's int value 67.
   */
  @Override
  public void setAudioFxParams(AudioFxParams params) {
    if (this.eventRecord == null) {
      return;
    }
    (this.audioFxMap = new HashMap<>()).put("AFMode", params.getMode());
    this.audioFxMap.put("pitch", params.getPitch());
    this.audioFxMap.put("speed", params.getSpeed());
    this.eventBase.audioSpeed = params.getSpeed();
    StringBuilder builder = new StringBuilder("[to=");
    builder.append(this.eventBase.audioSpeed);
    builder.append(",p=");
    PlayerInfoProvider info = this.playerInfo;
    if (info != null) {
      builder.append(info.getIntValue(67));
    } else {
      builder.append("-1");
    }
    StringBuilder entry = builder.append(",t=").append(System.currentTimeMillis()).append("]");
    this.speedRecords.add(entry.toString());
  }

  @Override
  public void setTimeoutMs(int timeoutMs) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.timeoutMs = timeoutMs;
  }

  /**
   * Null arguments keep the earlier message, key and value. The code is always replaced.
   */
  @Override
  public void setFailure(int code, String message, String key, String value) {
    this.failureCode = code;
    if (message != null) {
      this.failureMessage = message;
    }
    if (key != null) {
      this.failureKey = key;
    }
    if (value != null) {
      this.failureValue = value;
    }
  }

  /**
   * An error is stored under "api". Otherwise the model is applied, apiFetchedTime is set before
   * the first frame, and the state moves to -1005 with the loader or -1004 without it.
   */
  @Override
  public void onVideoModelFetched(IVideoModel model, PlayerError error) {
    if (error != null) {
      this.dnsMap.put("api", error.toMap());
    } else if (model != null) {
      this.updateVideoModel(model);
      PlayEventRecord record = this.eventRecord;
      if (record.firstFrameTime <= 0L) {
        record.apiFetchedTime = System.currentTimeMillis();
      }
      int loaderFlag = this.eventRecord.loaderFlag;
      if (loaderFlag == 1) {
        this.updateStateCode(-1005, true);
      } else if (loaderFlag == 0) {
        this.updateStateCode(-1004, true);
      }
    }
  }

  @Override
  public void setAbrMode(int abrMode) {
    this.abrMode = abrMode;
  }

  /**
   * Writes the enabled feature switches into the record.
   */
  public final void fillFeatureFlags() {
    // Writes a flag only when its value differs from the default: positive for most, 0 or more for
    // the MIN_VALUE-defaulted types. "image_scale" is always written. videoCodec must be non-null
    // for the equals check.
    int videoHardwareDecode = this.eventBase.videoHardwareDecode;
    if (videoHardwareDecode != 0) {
      this.eventRecord.featureFlags.put("v_hw", videoHardwareDecode);
    }
    int audioHardwareDecode = this.eventBase.audioHardwareDecode;
    if (audioHardwareDecode != 0) {
      this.eventRecord.featureFlags.put("a_hw", audioHardwareDecode);
    }
    int asyncInit = this.asyncInit;
    if (asyncInit != 0) {
      this.eventRecord.featureFlags.put("async_init", asyncInit);
    }
    int codecPool = this.codecPool;
    if (codecPool != 0) {
      this.eventRecord.featureFlags.put("codec_pool", codecPool);
    }
    if (this.eventBase.videoCodec.equals("bytevc1")) {
      this.eventRecord.featureFlags.put("bytevc1", 1);
    }
    int networkTimeout = this.networkTimeout;
    if (networkTimeout > 0) {
      this.eventRecord.featureFlags.put("network_timeout", networkTimeout);
    }
    int bufferTimeout = this.bufferTimeout;
    if (bufferTimeout > 0) {
      this.eventRecord.featureFlags.put("buffer_timeout", bufferTimeout);
    }
    int bufferDirectly = this.bufferDirectly;
    if (bufferDirectly > 0) {
      this.eventRecord.featureFlags.put("buffer_directly", bufferDirectly);
    }
    int firstBufEndMs = this.firstBufEndMs;
    if (firstBufEndMs > 0) {
      this.eventRecord.featureFlags.put("first_buf_end_ms", firstBufEndMs);
    }
    PlayEventRecord record = this.eventRecord;
    int oesTexture = record.oesTexture;
    if (oesTexture > 0) {
      record.featureFlags.put("oes_texture", oesTexture);
    }
    int superResolution = this.superResolution;
    if (superResolution > 0) {
      this.eventRecord.featureFlags.put("sr", superResolution);
    }
    int volumeBalance = this.volumeBalance;
    if (volumeBalance > 0) {
      this.eventRecord.featureFlags.put("volume_balance", volumeBalance);
    }
    int bash = this.bashEnabled;
    if (bash > 0) {
      this.eventRecord.featureFlags.put("bash", bash);
    }
    int abr = this.eventBase.abrMode;
    if (abr > 0) {
      this.eventRecord.featureFlags.put("abr", abr);
    }
    // Preload is reported as 1 only when the preload config's load mode is 2.
    if (this.eventBase.preloadConfig.loadMode == 2) {
      this.eventRecord.featureFlags.put("preload", 1);
    }
    int engineLooper = this.engineLooper;
    if (engineLooper > 0) {
      this.eventRecord.featureFlags.put("engine_looper", engineLooper);
    }
    int autoRange = this.autoRange;
    if (autoRange > 0) {
      this.eventRecord.featureFlags.put("auto_range", autoRange);
    }
    int hwDrop = this.hwDrop;
    if (hwDrop > 0) {
      this.eventRecord.featureFlags.put("hw_drop", hwDrop);
    }
    int enableHttps = this.enableHttps;
    if (enableHttps > 0) {
      this.eventRecord.featureFlags.put("enable_https", enableHttps);
    }
    PlayEventRecord hijackRecord = this.eventRecord;
    int enableHijack = hijackRecord.enableHijack;
    if (enableHijack > 0) {
      hijackRecord.featureFlags.put("enable_hijack", enableHijack);
    }
    PlayEventRecord retryRecord = this.eventRecord;
    int hijackRetry = retryRecord.hijackRetry;
    if (hijackRetry > 0) {
      retryRecord.featureFlags.put("hijack_retry", hijackRetry);
    }
    int fallbackApi = this.fallbackApi;
    if (fallbackApi > 0) {
      this.eventRecord.featureFlags.put("fallback_api", fallbackApi);
    }
    int asyncPos = this.asyncPos;
    if (asyncPos > 0) {
      this.eventRecord.featureFlags.put("async_pos", asyncPos);
    }
    int socketReuse = this.eventBase.socketReuse;
    if (socketReuse > 0) {
      this.eventRecord.featureFlags.put("socket_reuse", socketReuse);
    }
    int mdlType = this.eventBase.mdlType;
    if (mdlType > 0) {
      this.eventRecord.featureFlags.put("mdl_type", mdlType);
    }
    int enableLoadControl = this.enableLoadControl;
    if (enableLoadControl > 0) {
      this.eventRecord.featureFlags.put("enable_loadcontrol", enableLoadControl);
    }
    int renderType = this.renderType;
    if (renderType >= 0) {
      this.eventRecord.featureFlags.put("render_type", renderType);
    }
    this.eventRecord.featureFlags.put("image_scale", this.imageScale);
    int mcRender = this.mcRender;
    if (mcRender >= 0) {
      this.eventRecord.featureFlags.put("mc_render", mcRender);
    }
    int audioRenderType = this.audioRenderType;
    if (audioRenderType >= 0) {
      this.eventRecord.featureFlags.put("audio_render_type", audioRenderType);
    }
    int skipFindStream = this.skipFindStream;
    if (skipFindStream > 0) {
      this.eventRecord.featureFlags.put("skip_find_stream", skipFindStream);
    }
    int asyncPrepare = this.asyncPrepare;
    if (asyncPrepare > 0) {
      this.eventRecord.featureFlags.put("async_prepare", asyncPrepare);
    }
    int frcLevel = this.frcLevel;
    if (frcLevel > 0) {
      this.eventRecord.featureFlags.put("frc_level", frcLevel);
    }
    int lazySeek = this.lazySeek;
    if (lazySeek > 0) {
      this.eventRecord.featureFlags.put("lazy_seek", lazySeek);
    }
    int keepFormatAlive = this.keepFormatAlive;
    if (keepFormatAlive > 0) {
      this.eventRecord.featureFlags.put("keep_formater_alive", keepFormatAlive);
    }
    PlayEventRecord seekRecord = this.eventRecord;
    int disableShortSeek = seekRecord.disableShortSeek;
    if (disableShortSeek > 0) {
      seekRecord.featureFlags.put("dis_short_seek", disableShortSeek);
    }
    PlayEventRecord sampleRecord = this.eventRecord;
    int preferNearSample = sampleRecord.preferNearSample;
    if (preferNearSample > 0) {
      sampleRecord.featureFlags.put("pref_near_sample", preferNearSample);
    }
  }

  @Override
  public void setAudioBitrate(int audioBitrate) {
    this.eventBase.audioBitrate = audioBitrate;
  }

  @Override
  public void setMaxRetries(int maxRetries) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.maxRetries = maxRetries;
    }
  }

  @Override
  public void setTrackTiming(double value, int type) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    // Type 0 is video and 1 is audio. Other types are ignored.
    if (type != 0) {
      if (type == 1) {
        record.audioTiming = value;
      }
    } else {
      record.videoTiming = value;
    }
  }

  @Override
  public void onStallEnd(int type) {
    // Only a buffering stall that is open ends the tracker's stall. A decoder stall is timed
    // below.
    if (type == 0 && this.playState == 3) {
      this.playState = 2;
      this.stallTracker.endStall("wait");
    }
    if (this.eventRecord == null) {
      return;
    }
    if (type == 0) {
      if (this.playState != 4) {
        this.updateStateCode(-2003, false);
      }
    } else if (type == 1) {
      this.updateStateCode(-2004, false);
    }
    long currentTimeMillis = System.currentTimeMillis();
    PlayEventRecord record = this.eventRecord;
    if (record.firstStallEndTime <= 0L) {
      record.firstStallEndTime = currentTimeMillis;
    }
    // Adds the decoder stall's length when its start is known and not in the future. Example:
    // start 10000 and end 10450 add 450, then the start is cleared so a repeated end adds nothing.
    if (type == 1) {
      long stallStartTime = this.decoderStallStartTime;
      if (stallStartTime > 0L && currentTimeMillis >= stallStartTime) {
        this.decoderStallDuration += currentTimeMillis - stallStartTime;
        this.decoderStallStartTime = 0L;
      }
    }
    record.lastStallEndTime = currentTimeMillis;
  }

  @Override
  public void setAbrActive(int abrMode) {
    this.eventBase.abrMode = abrMode;
  }

  @Override
  public void setEnableHijack(int enableHijack) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.enableHijack = enableHijack;
    }
  }

  @Override
  public void setProtocolVersion(int protocolVersion) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    // Only positive versions are stored.
    if (protocolVersion > 0) {
      record.protocolVersion = protocolVersion;
    }
  }

  @Override
  public void setTrackRenderTime(int type, long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    // Type 0 is video and 1 is audio. Other types are ignored.
    if (type != 0) {
      if (type == 1) {
        record.audioRenderTime = time;
      }
    } else {
      record.videoRenderTime = time;
    }
  }

  @Override
  public void setVideoStreamTime(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.videoStreamTime = time;
  }

  @Override
  public void setRequestId(String requestId) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.requestId = requestId;
  }

  @Override
  public void saveFrameStats() {
    this.accumulateFrameStats();
  }

  @Override
  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
    EventBaseInfo base = this.eventBase;
    if (base != null) {
      base.userAgent = userAgent;
    }
  }

  @Override
  public void recordResolutionChange(String from, String to) {
    this.eventBase.recordSwitch(from, to);
  }

  /**
   * Appends to logText with no separator. sendEvent puts the text under "log" and then empties it.
   */
  @Override
  public void appendLogText(String text) {
    if (!TextUtils.isEmpty(text)) {
      this.logText = this.logText + text;
    }
  }

  /**
   * Maps a warning reason to the state code.
   */
  public final void updateStateForReason(int reason) {
    // Reasons 0 and 6 give -1005. Reasons 1, 2, 3, 4 and 7 give -1004, and 5 gives -1002. Other
    // reasons leave stateCode as it was, and the state clock is not touched.
    if (reason != 6 && reason != 0) {
      if (reason != 1 && reason != 4 && reason != 2 && reason != 3 && reason != 7) {
        if (reason == 5) {
          this.stateCode = -1002;
        }
      } else {
        this.stateCode = -1004;
      }
    } else {
      this.stateCode = -1005;
    }
  }

  @Override
  public void setBashEnabled(int bashEnabled) {
    this.bashEnabled = bashEnabled;
  }

  @Override
  public void setHijackRetry(int hijackRetry) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.hijackRetry = hijackRetry;
    }
  }

  @Override
  public void recordSpeedStatus(String name, String value, float a, float b, float c, float d, long time) {
    SpeedTracker tracker = this.speedTracker;
    if (tracker == null) {
      return;
    }
    tracker.recordStatus(name, value, a, b, c, d, time);
  }

  /**
   * Extracts the "l" parameter of the first available url as the log id.
   */
  public final void extractLogId() {
    String url;
    // Takes the first non-empty url in the order main, fallback, backup, and returns when all are
    // empty.
    if (!TextUtils.isEmpty(this.mainUrl)) {
      url = this.mainUrl;
    } else if (!TextUtils.isEmpty(this.fallbackUrl)) {
      url = this.fallbackUrl;
    } else {
      if (TextUtils.isEmpty(this.backupUrl)) {
        return;
      }
      url = this.backupUrl;
    }
    // If decoding fails, the undecoded url is searched instead.
    try {
      url = URLDecoder.decode(url, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      PlayerLogger.w(TAG, "exception:" + e.toString());
    } catch (IllegalArgumentException e) {
      PlayerLogger.w(TAG, "exception:" + e.toString());
    }
    // Requires "&l=" after position 0, so a parameter at the very start is not found. Example:
    // "a=1&l=abc&b=2" finds index 3, the next "&" at 9, and yields "abc". Without a following "&",
    // the rest of the url is taken.
    int start = url.indexOf("&l=");
    if (start > 0) {
      int end = url.indexOf("&", start + 1);
      String logId;
      if (end > 0) {
        start += 3;
        logId = url.substring(start, end);
      } else {
        start += 3;
        logId = url.substring(start);
      }
      this.eventRecord.logId = logId;
    }
  }

  /**
   * Fills the record with the collected values and reports it.
   */
  public final void sendEvent() {
    PlayerLogger.d(TAG,
        "sendEvent pt_new:" + this.newPlayTime + ", mEvent:" + this.eventRecord + ", eventBase:" + this.eventBase);
    if (this.eventRecord == null) {
      return;
    }
    // No event is reported until recordEventTime(64) has set newPlayTime. In that case resetSession is
    // skipped too, so the counters and lists carry over to the next attempt.
    if (this.newPlayTime <= 0L) {
      return;
    }
    // Without a player provider, none of the player stats or timings are filled in.
    PlayerInfoProvider info = this.playerInfo;
    if (info != null) {
      Map stats = info.getStats();
      if (stats != null) {
        int vps = ((Long) stats.get("vps")).intValue();
        int vds = ((Long) stats.get("vds")).intValue();
        int singleVds = ((Long) stats.get("single_vds")).intValue();
        PlayEventRecord record = this.eventRecord;
        record.totalVps = this.accumulatedVps + vps;
        // When looping, "single_vds" is added instead of "vds".
        if (this.looping) {
          record.totalVds = this.accumulatedVds + singleVds;
        } else {
          record.totalVds = this.accumulatedVds + vds;
        }
        record.downloadSpeed = (Long) stats.get("download_speed");
      }
      this.eventRecord.playerString1 = this.playerInfo.getStringValue(1);
      this.appendLogText(this.playerInfo.getStringValue(2));
      this.eventRecord.playerString3 = this.playerInfo.getStringValue(3);
      this.eventRecord.playerString4 = this.playerInfo.getStringValue(4);
      this.eventRecord.playerOption22 = this.playerInfo.getIntValue(22);
      this.eventRecord.playerOption21 = this.playerInfo.getIntValue(21);
      this.eventRecord.playerOption23 = this.playerInfo.getIntValue(23);
      this.eventRecord.preferNearSample = this.playerInfo.getIntValue(34);
      this.eventRecord.playerOption35 = this.playerInfo.getIntValue(35);
      this.eventRecord.disableShortSeek = this.playerInfo.getIntValue(36);
      // The player's format is used only when setFormat has not set one. A null value becomes "".
      if (this.eventRecord.format == null) {
        String format = this.playerInfo.getStringValue(5);
        String value = format == null ? "" : format;
        this.eventRecord.format = value;
      }
      String playerString33 = this.playerInfo.getStringValue(33);
      if (!TextUtils.isEmpty(playerString33)) {
        this.eventRecord.playerString33 = playerString33;
      }
      // A missing loader start is taken as evidence the loader ran, so loaderFlag becomes 1 with
      // the player's time.
      PlayEventRecord loaderRecord = this.eventRecord;
      if (loaderRecord.loaderStartTime <= 0L) {
        loaderRecord.loaderFlag = 1;
        loaderRecord.loaderStartTime = this.playerInfo.getLongValue(7);
      }
      // player timestamps only count when they are later than the prepare start
      if (this.eventRecord.videoPacketTime <= 0L) {
        long time = this.playerInfo.getLongValue(10);
        PlayEventRecord record = this.eventRecord;
        if (time > record.prepareStartTime) {
          record.videoPacketTime = time;
        }
      }
      if (this.eventRecord.audioPacketTime <= 0L) {
        long time = this.playerInfo.getLongValue(11);
        PlayEventRecord record = this.eventRecord;
        if (time > record.prepareStartTime) {
          record.audioPacketTime = time;
        }
      }
      PlayEventRecord endRecord = this.eventRecord;
      if (endRecord.loaderEndTime <= 0L) {
        endRecord.loaderEndTime = this.playerInfo.getLongValue(51);
      }
      if (this.eventRecord.videoStreamTime <= 0L) {
        long time = this.playerInfo.getLongValue(52);
        PlayEventRecord record = this.eventRecord;
        if (time > record.prepareStartTime) {
          record.videoStreamTime = time;
        }
      }
      if (this.eventRecord.audioStreamTime <= 0L) {
        long time = this.playerInfo.getLongValue(53);
        PlayEventRecord record = this.eventRecord;
        if (time > record.prepareStartTime) {
          record.audioStreamTime = time;
        }
      }
      PlayEventRecord record12 = this.eventRecord;
      if (record12.videoDecoderOpenTime <= 0L) {
        record12.videoDecoderOpenTime = this.playerInfo.getLongValue(12);
      }
      PlayEventRecord record13 = this.eventRecord;
      if (record13.audioDecoderOpenTime <= 0L) {
        record13.audioDecoderOpenTime = this.playerInfo.getLongValue(13);
      }
      PlayEventRecord record14 = this.eventRecord;
      if (record14.videoDecodeStartTime <= 0L) {
        record14.videoDecodeStartTime = this.playerInfo.getLongValue(14);
      }
      PlayEventRecord record15 = this.eventRecord;
      if (record15.audioDecodeStartTime <= 0L) {
        record15.audioDecodeStartTime = this.playerInfo.getLongValue(15);
      }
      PlayEventRecord record17 = this.eventRecord;
      if (record17.videoFirstFrameTime <= 0L) {
        record17.videoFirstFrameTime = this.playerInfo.getLongValue(17);
      }
      PlayEventRecord record16 = this.eventRecord;
      if (record16.audioFirstFrameTime <= 0L) {
        record16.audioFirstFrameTime = this.playerInfo.getLongValue(16);
      }
      PlayEventRecord record19 = this.eventRecord;
      if (record19.videoRenderTime <= 0L) {
        record19.videoRenderTime = this.playerInfo.getLongValue(19);
      }
      PlayEventRecord record18 = this.eventRecord;
      if (record18.audioRenderTime <= 0L) {
        record18.audioRenderTime = this.playerInfo.getLongValue(18);
      }
      PlayEventRecord record38 = this.eventRecord;
      if (record38.playerTime38 <= 0L) {
        record38.playerTime38 = this.playerInfo.getLongValue(38);
      }
      PlayEventRecord record39 = this.eventRecord;
      if (record39.playerTime39 <= 0L) {
        record39.playerTime39 = this.playerInfo.getLongValue(39);
      }
      this.eventRecord.playerOption61 = this.playerInfo.getIntValue(61);
      this.eventRecord.playerOption27 = this.playerInfo.getIntValue(27);
      this.eventRecord.playerOption30 = this.playerInfo.getIntValue(30);
      this.eventRecord.playerString31 = this.playerInfo.getStringValue(31);
      this.eventRecord.playerString32 = this.playerInfo.getStringValue(32);
      this.eventRecord.playerStat54 = this.playerInfo.getLongValue(54);
      this.eventRecord.playerStat57 = this.playerInfo.getLongValue(57);
      this.eventRecord.playerStat58 = this.playerInfo.getLongValue(58);
      // The values from onFirstFrame are kept. The player is asked only when they are still
      // Integer.MIN_VALUE.
      PlayEventRecord record63 = this.eventRecord;
      if (record63.playerOption63 == Integer.MIN_VALUE) {
        record63.playerOption63 = this.playerInfo.getIntValue(63);
      }
      PlayEventRecord record64 = this.eventRecord;
      if (record64.playerOption64 == Integer.MIN_VALUE) {
        record64.playerOption64 = this.playerInfo.getIntValue(64);
      }
    }
    int fps = this.fps;
    if (fps > 0) {
      this.eventBase.fps = fps;
    }
    // Stores the previous stored session id in the record, then saves this session's id, so each
    // event names the session reported before it, even across process restarts.
    SharedPreferences sharedPreferences = this.context.getSharedPreferences("VideoEventLogger", 0);
    this.eventRecord.previousSessionId = sharedPreferences.getString("playersessionid", "");
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("playersessionid", this.eventBase.sessionId);
    editor.apply();
    PlayEventRecord record = this.eventRecord;
    EventBaseInfo base = this.eventBase;
    record.currentSessionId = base.sessionId;
    record.stateCode = this.stateCode;
    record.playerStatus = this.playerStatus;
    record.subTag = this.subTag;
    record.errorType = this.errorType;
    record.socketReuse = base.socketReuse;
    record.abrMode = this.abrMode;
    record.urlList = this.urlList;
    record.sdkVersion = base.sdkVersion;
    record.currentResolution = base.currentResolution;
    record.dnsMap = this.dnsMap;
    record.failureCode = this.failureCode;
    record.failureMessage = this.failureMessage;
    record.failureKey = this.failureKey;
    record.failureValue = this.failureValue;
    record.networkFlag = this.networkFlag;
    record.reportValue = this.reportValue;
    record.reportLevel = this.reportLevel;
    record.reportMode = this.reportMode;
    record.bufferStartCount = this.bufferStartCount;
    record.drmType = this.drmType;
    record.volume = this.volume;
    record.mediaTag = this.mediaTag;
    record.secondaryTag = this.secondaryTag;
    record.trackIndex = this.trackIndex;
    PlayEventRecord initRecord = this.eventRecord;
    initRecord.asyncInit = this.asyncInit;
    initRecord.asyncInitResult = this.asyncInitResult;
    initRecord.prepareCount = this.prepareCount;
    initRecord.engineStat = EngineStats.snapshot();
    PlayEventRecord statRecord = this.eventRecord;
    statRecord.bufferingCount = this.bufferingCount;
    statRecord.decoderStallCount = this.decoderStallCount;
    statRecord.playerErrorCount = this.playerErrorCount;
    statRecord.networkTime = this.networkTime;
    statRecord.option21 = this.option21;
    statRecord.option59 = this.option59;
    statRecord.option60 = this.option60;
    statRecord.option62 = this.option62;
    statRecord.surfaceState = this.surfaceState;
    statRecord.option13Enabled = this.option13Enabled;
    statRecord.option12Enabled = this.option12Enabled;
    statRecord.option14 = this.option14;
    statRecord.mcRender = this.mcRender;
    statRecord.extraOption = this.extraOption;
    statRecord.codecPool = this.codecPool;
    long cdnHostTime = this.cdnHostTime;
    if (cdnHostTime > 0L) {
      statRecord.cdnHostTime = cdnHostTime;
    }
    statRecord.cdnHost = this.cdnHost;
    PlayTimeTracker tracker = this.stallTracker;
    if (tracker != null) {
      statRecord.stallInfo = tracker.stallInfo;
    }
    statRecord.decoderStallDuration = this.decoderStallDuration;
    statRecord.seekCount = this.seekCount;
    statRecord.switchCount = this.switchCount;
    statRecord.option79 = this.option79;
    statRecord.option80 = this.option80;
    statRecord.option81 = this.option81;
    statRecord.bufferTimeout = this.bufferTimeout;
    statRecord.reservedTime4 = this.reservedTime4;
    PlayEventRecord reservedRecord = this.eventRecord;
    reservedRecord.reservedTime3 = this.reservedTime3;
    reservedRecord.reservedTime2 = this.reservedTime2;
    reservedRecord.reservedTime1 = this.reservedTime1;
    // The extra-info map holds up to three fetch retries, up to three local DNS errors and the log
    // text. An exception stops filling, but the partial map is still used.
    HashMap map = new HashMap<>();
    int i = 0;
    try {
      for (; i < this.fetchRetries.size() && i < 3; i++) {
        map.put(String.format("fetchretry%d", Integer.valueOf(i)), this.fetchRetries.get(i));
      }
      for (int j = 0; j < this.localDnsErrors.size() && j < 3; j++) {
        map.put(String.format("ldns%d", Integer.valueOf(j)), ((PlayerError) this.localDnsErrors.get(j)).toMap());
      }
      // keeps the first two errors and the last one
      for (int j = 0; j < this.errors.size(); j++) {
        if (j < 2 || j == this.errors.size() - 1) {
          map.put(String.format("error%d", Integer.valueOf(j)), this.errors.get(j));
        }
      }
      if (!TextUtils.isEmpty(this.logText)) {
        map.put("log", this.logText);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.logText = "";
    this.eventRecord.extraInfoMap = map;
    this.extraInfo = map.toString();
    Map deviceInfo = this.deviceInfo;
    if (deviceInfo != null) {
      this.eventRecord.deviceInfo = deviceInfo;
    }
    Map trackInfo = this.trackInfo;
    if (trackInfo != null) {
      this.eventRecord.trackInfo = trackInfo;
    }
    String apiInfo = this.apiInfo;
    if (apiInfo != null) {
      this.eventRecord.apiInfo = apiInfo;
    }
    String mainUrl = this.mainUrl;
    if (mainUrl != null) {
      this.eventRecord.mainUrl = mainUrl;
    }
    String backupUrl = this.backupUrl;
    if (backupUrl != null) {
      this.eventRecord.backupUrl = backupUrl;
    }
    String userAgent = this.userAgent;
    if (userAgent != null) {
      this.eventRecord.userAgent = userAgent;
    }
    String segmentUrl = this.segmentUrl;
    if (segmentUrl != null) {
      this.eventRecord.segmentUrl = segmentUrl;
    }
    String initialResolution = this.initialResolution;
    if (initialResolution != null) {
      this.eventRecord.initialResolution = initialResolution;
    }
    String videoId = this.videoId;
    if (videoId != null) {
      this.eventRecord.videoId = videoId;
    }
    String fallbackUrl = this.fallbackUrl;
    if (fallbackUrl != null) {
      this.eventRecord.fallbackUrl = fallbackUrl;
    }
    Map audioFxMap = this.audioFxMap;
    if (audioFxMap != null) {
      this.eventRecord.audioFxMap = audioFxMap;
    }
    PlayEventRecord finalRecord = this.eventRecord;
    finalRecord.bashEnabled = this.bashEnabled;
    finalRecord.mdlType = this.eventBase.mdlType;
    finalRecord.loadType = this.loadType;
    // The static flag is 1 only for the first event sent in the process. It is read and cleared
    // here.
    finalRecord.firstEvent = firstEvent;
    firstEvent = 0;
    // Completion times earlier than their start belong to an earlier seek or switch, so they are
    // replaced with Integer.MIN_VALUE.
    if (finalRecord.seekCompleteTime < finalRecord.seekStartTime) {
      finalRecord.seekCompleteTime = -2147483648L;
    }
    if (finalRecord.switchEndTime < finalRecord.switchStartTime) {
      finalRecord.switchEndTime = -2147483648L;
    }
    finalRecord.eventTime65 = this.eventTime65;
    finalRecord.eventTime63 = this.eventTime63;
    finalRecord.newPlayTime = this.newPlayTime;
    finalRecord.firstPrepareTime = this.firstPrepareTime;
    // The lists are cloned because resetSession clears the originals right after the record is
    // handed to the background runnable.
    finalRecord.playRecords = (ArrayList) this.playRecords.clone();
    this.eventRecord.pauseRecords = (ArrayList) this.pauseRecords.clone();
    this.eventRecord.resolutionRecords = (ArrayList) this.resolutionRecords.clone();
    this.eventRecord.speedRecords = (ArrayList) this.speedRecords.clone();
    this.eventRecord.surfaceRecords = (ArrayList) this.surfaceRecords.clone();
    this.eventRecord.bufferStartTimes = (ArrayList) this.bufferStartTimes.clone();
    this.eventRecord.errorRecords = (ArrayList) this.errorRecords.clone();
    this.eventRecord.stallRecords = (ArrayList) this.stallTracker.stallRecords.clone();
    this.eventRecord.seekRecords = (ArrayList) this.seekTracker.seekRecords.clone();
    this.fillResolutionUrls();
    if (TextUtils.isEmpty(this.eventRecord.logId)) {
      this.extractLogId();
    }
    // The state duration is the time since the current state started, narrowed to int.
    if (this.stateStartElapsed > 0L) {
      this.eventRecord.stateDuration = (int) (SystemClock.elapsedRealtime() - this.stateStartElapsed);
    }
    SeekTracker seek = this.seekTracker;
    if (seek != null) {
      this.eventRecord.seekInfo = seek.seekInfo;
    }
    // Stored only while the clock is synced, as the synced time minus the device time.
    if (ClockSync.isSynced()) {
      this.eventRecord.serverTimeOffset = ClockSync.elapsedMs() - System.currentTimeMillis();
    }
    this.fillFeatureFlags();
    // Runs the JSON building off this thread and clears the session fields. finishSession then
    // replaces the record.
    AsyncExecutor.execute(new AsyncLogDataRunnable(this.context, this.eventRecord, this, this.eventBase));
    this.resetSession();
  }

  @Override
  public void setLoadState(int state) {
    this.eventBase.setLoadState(state);
  }

  @Override
  public void setReportMode(int reportMode) {
    this.reportMode = reportMode;
  }

  @Override
  public void setSecondaryTag(String secondaryTag) {
    if (secondaryTag != null) {
      this.secondaryTag = secondaryTag;
    }
  }

  @Override
  public void setStreamInfo(String value) {
    if (this.eventBase != null && value != null && !value.isEmpty()) {
      this.eventBase.setStreamInfo(value);
    }
  }

  @Override
  public void setCodecPool(int codecPool) {
    this.codecPool = codecPool;
  }

  @Override
  public void setFirstLatencyTime(long latencyTime) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    if (record.firstLatencyTime <= 0L) {
      record.firstLatencyTime = latencyTime;
    }
  }

  @Override
  public void setLatency(long latency) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.latency = latency;
    }
  }

  /**
   * Example: prepare at 1000 and leave at 3500 gives 2500. Returns 0 when either time is missing
   * or there is no record.
   */
  @Override
  public long getWaitDuration() {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      long prepareStartTime = record.prepareStartTime;
      if (prepareStartTime > 0L) {
        long leaveWaitTime = record.leaveWaitTime;
        if (leaveWaitTime > 0L) {
          return leaveWaitTime - prepareStartTime;
        }
      }
    }
    return 0L;
  }

  @Override
  public void setAudioStreamTime(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.audioStreamTime = time;
  }

  /**
   * Null is ignored. The model goes to eventBase and is kept for fillResolutionUrls.
   */
  public void updateVideoModel(IVideoModel model) {
    if (model == null) {
      return;
    }
    this.eventBase.setVideoModel(model);
    this.videoModel = model;
  }

  @Override
  public void setHttpDnsError(PlayerError error) {
    if (error != null) {
      this.dnsMap.put("httpdns", error.toMap());
    }
  }

  @Override
  public void setMdlType(int mdlType) {
    this.eventBase.mdlType = mdlType;
  }

  /**
   * -1 is ignored. The first bitrate fills firstVideoBitrate while it is still -1, and every later
   * one overwrites lastVideoBitrate.
   */
  @Override
  public void setVideoBitrate(int bitrate) {
    PlayEventRecord record = this.eventRecord;
    if (record != null && bitrate != -1) {
      if (record.firstVideoBitrate == -1) {
        record.firstVideoBitrate = bitrate;
      } else {
        record.lastVideoBitrate = bitrate;
      }
    }
  }

  @Override
  public void addFetchRetry(PlayerError error, int apiVersion) {
    HashMap map = error.toMap();
    map.put("apiver", apiVersion);
    this.fetchRetries.add(map);
  }

  /**
   * Overwritten on every call, unlike onLoaderStart. Before the first frame, a url start without
   * the loader moves the state to -1004.
   */
  @Override
  public void onUrlStart(long time, int flag) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.urlStartTime = time;
      record.loaderFlag = flag;
      if (this.waitingFirstFrame && flag == 0) {
        this.updateStateCode(-1004, true);
      }
    }
  }

  @Override
  public void setBufferRange(int rangeStart, int rangeEnd, int rangeMin, int rangeMax) {
    PlayEventRecord record = this.eventRecord;
    if (record != null) {
      record.bufferRangeStart = rangeStart;
      record.bufferRangeEnd = rangeEnd;
      record.bufferRangeMin = rangeMin;
      record.bufferRangeMax = rangeMax;
    }
  }

  @Override
  public void setLocalDnsError(PlayerError error) {
    if (error != null) {
      this.dnsMap.put("localdns", error.toMap());
    }
  }

  @Override
  public void setExtraOption(int extraOption) {
    this.extraOption = extraOption;
  }

  /**
   * Ignored while seeking. Otherwise playback begins, the first-frame time is stored once, the
   * stall tracker is marked complete, and the state becomes -2001 with no clock.
   */
  @Override
  public void onFirstFrame() {
    if (this.playState != 4) {
      this.playState = 2;
      this.waitingFirstFrame = false;
      // When option 14 is 1 the open stage began at prepare time, so the first frame closes it if
      // onOpenEnd did not.
      if (this.option14 == 1) {
        PlayEventRecord record = this.eventRecord;
        if (record.openEndTime <= 0L) {
          record.openEndTime = System.currentTimeMillis();
        }
      }
      PlayEventRecord record = this.eventRecord;
      if (record.firstFrameTime <= 0L) {
        record.firstFrameTime = System.currentTimeMillis();
        PlayTimeTracker tracker = this.stallTracker;
        if (tracker != null) {
          tracker.markComplete();
        }
        PlayerInfoProvider info = this.playerInfo;
        if (info != null) {
          this.eventRecord.playerOption63 = info.getIntValue(63);
          this.eventRecord.playerOption64 = this.playerInfo.getIntValue(64);
        }
      }
      this.updateStateCode(-2001, true);
    }
  }

  /**
   * Replaces the current record without sending it and starts a new session on eventBase, then
   * resets the startup timings and sets seek, stall and switch times to Integer.MIN_VALUE.
   */
  @Override
  public void onPrepare(String source, long prepareStartTime, String extra) {
    this.playState = 1;
    this.eventRecord = new PlayEventRecord(this.eventBase);
    this.eventBase.startSession(source, extra);
    PlayEventRecord record = this.eventRecord;
    record.prepareStartTime = prepareStartTime;
    int option14 = this.option14;
    if (option14 == 1) {
      this.eventTime63 = prepareStartTime;
    }
    if (this.firstPrepareTime <= 0L) {
      this.firstPrepareTime = prepareStartTime;
    }
    this.waitingFirstFrame = true;
    EventBaseInfo base = this.eventBase;
    record.sessionId = base.sessionId;
    if (option14 == 1) {
      record.openStartTime = prepareStartTime;
    } else {
      record.openStartTime = 0L;
    }
    record.openEndTime = 0L;
    record.loaderStartTime = 0L;
    record.videoPacketTime = 0L;
    record.audioPacketTime = 0L;
    record.loaderEndTime = 0L;
    record.videoStreamTime = 0L;
    record.audioStreamTime = 0L;
    record.videoDecoderOpenTime = 0L;
    record.audioDecoderOpenTime = 0L;
    record.videoDecodeStartTime = 0L;
    record.audioDecodeStartTime = 0L;
    record.videoFirstFrameTime = 0L;
    record.audioFirstFrameTime = 0L;
    record.videoRenderTime = 0L;
    record.audioRenderTime = 0L;
    // prepareCount counts prepares since the last setSourceType call, which resets it to 0.
    // resetSession leaves it unchanged.
    this.prepareCount++;
    record.seekStartTime = -2147483648L;
    record.seekCompleteTime = -2147483648L;
    record.lastStallStartTime = -2147483648L;
    record.lastStallEndTime = -2147483648L;
    record.switchStartTime = -2147483648L;
    record.switchEndTime = -2147483648L;
    record.seekPosition = Integer.MIN_VALUE;
    // The first state depends on the source type: -1002 for "vid", -1005 for "local_url", and
    // otherwise -1003 or -1005 by loader flag.
    if (base.sourceType.equals("vid")) {
      this.updateStateCode(-1002, true);
    } else if (this.eventBase.sourceType.equals("local_url")) {
      this.updateStateCode(-1005, true);
    } else {
      int loaderFlag = this.eventRecord.loaderFlag;
      if (loaderFlag == 0) {
        this.updateStateCode(-1003, true);
      } else if (loaderFlag == 1) {
        this.updateStateCode(-1005, true);
      }
    }
    if (this.speedTrackingEnabled) {
      this.speedTracker.start();
    }
    PlayerLogger.d(TAG, "netlevel interval:" + this.netLevelInterval + ", max count:" + this.netLevelMaxCount);
    // A timer is started only for a positive interval with none running. The first tick comes
    // after 1000 ms, then one every interval.
    if (this.netLevelInterval > 0 && this.netLevelTimer == null && this.netLevelTask == null) {
      this.netLevelTimer = new Timer();
      NetLevelTimerTask task = new NetLevelTimerTask();
      this.netLevelTask = task;
      this.netLevelTimer.schedule(task, 1000L, this.netLevelInterval);
      this.eventRecord.netLevelInterval = this.netLevelInterval;
      this.eventBase.startNetLevel();
      // The speed sample interval is a third of the tick interval, at least 200. Example: 900
      // gives 300, and 450 gives 150, raised to 200. It is passed to config key 113, and the
      // totals start from zero.
      int interval = this.netLevelInterval / 3;
      this.speedSampleInterval = interval;
      this.speedSampleInterval = interval < 200 ? 200 : interval;
      synchronized (TAG) {
        PlayerConfig.getInstance().setConfig(113, this.speedSampleInterval);
        this.totalSpeedTime = 0L;
        this.totalSpeedSize = 0L;
      }
    }
  }

  @Override
  public void setLayerCount(int layerCount) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.layerCount = layerCount;
  }

  @Override
  public void setAudioDecoderOpenTime(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.audioDecoderOpenTime = time;
  }

  @Override
  public void setErrorCodeTag(String tag) {
    EventBaseInfo base = this.eventBase;
    if (base != null) {
      base.setErrorCodeTag(tag);
    }
  }

  @Override
  public void setAudioDecodeStartTime(long time) {
    PlayEventRecord record = this.eventRecord;
    if (record == null) {
      return;
    }
    record.audioDecodeStartTime = time;
  }

  @Override
  public void setExtraTag(String tag) {
    EventBaseInfo base = this.eventBase;
    if (base != null) {
      base.setExtraTag(tag);
    }
  }

  @Override
  public void setReportLevel(int reportLevel) {
    this.reportLevel = reportLevel;
  }

  @Override
  public void addBufferStart() {
    this.bufferStartCount++;
    this.bufferStartTimes.add(String.valueOf(System.currentTimeMillis()));
  }

  /**
   * An open seek or stall ends with "error", and eventBase is reset only when neither was open.
   * The error stage and message go into the record before it is sent.
   */
  @Override
  public void onStatusException(int errorStage, String errorMessage) {
    int state = this.playState;
    boolean resetBase = true;
    if (state == 4) {
      this.seekTracker.endSeek("error", 0);
      resetBase = false;
    }
    if (this.playState == 3) {
      this.stallTracker.endStall("error");
      this.eventRecord.lastStallEndTime = System.currentTimeMillis();
      resetBase = false;
    }
    this.playState = 5;
    if (resetBase) {
      this.eventBase.resetOnError();
    }
    PlayEventRecord record = this.eventRecord;
    record.errorStage = errorStage;
    record.errorMessage = errorMessage;
    // The error path finishes the session with reason 5, so onPlaybackEnd skips the seek and stall
    // handling done here.
    this.onPlaybackEnd(5);
  }

  /**
   * Records the player's int value 67, or -1 without a provider, and the time.
   */
  @Override
  public void pause() {
    StringBuilder builder = new StringBuilder("[p=");
    PlayerInfoProvider info = this.playerInfo;
    if (info != null) {
      builder.append(info.getIntValue(67));
    } else {
      builder.append("-1");
    }
    StringBuilder entry = builder.append(",t=").append(System.currentTimeMillis()).append("]");
    this.pauseRecords.add(entry.toString());
  }

  /**
   * Records the player's int value 67, or -1 without a provider, and the time.
   */
  @Override
  public void play() {
    StringBuilder builder = new StringBuilder("[p=");
    PlayerInfoProvider info = this.playerInfo;
    if (info != null) {
      builder.append(info.getIntValue(67));
    } else {
      builder.append("-1");
    }
    StringBuilder entry = builder.append(",t=").append(System.currentTimeMillis()).append("]");
    this.playRecords.add(entry.toString());
  }

  /**
   * Clears the data that spans events, which resetSession keeps. It replaces eventBase, keeping
   * only mdlType, and points all trackers at the new base. The current record still refers to the
   * old base.
   */
  @Override
  public void reset() {
    this.waitingFirstFrame = true;
    this.fetchRetries = new ArrayList<>();
    this.localDnsErrors = new ArrayList<>();
    this.errors = new ArrayList<>();
    this.urlList = new ArrayList<>();
    this.dnsMap = new HashMap<>();
    this.deviceInfo = null;
    this.trackInfo = null;
    this.apiInfo = null;
    this.mainUrl = null;
    this.backupUrl = null;
    this.userAgent = null;
    this.segmentUrl = null;
    this.initialResolution = null;
    this.videoId = null;
    this.logText = "";
    this.failureCode = 0;
    this.failureMessage = "";
    this.failureKey = "";
    this.failureValue = "";
    this.reportValue = 0;
    this.reportLevel = 0;
    this.reportMode = 0;
    this.audioFxMap = null;
    this.fps = 0;
    this.errorType = 0;
    this.bufferingCount = 0;
    this.stallIndex = 0;
    this.decoderStallCount = 0;
    this.playerErrorCount = 0;
    this.networkTime = 0L;
    this.decoderStallDuration = 0L;
    this.seekCount = 0;
    this.switchCount = 0;
    this.accumulatedVps = 0;
    this.accumulatedVds = 0;
    this.surfaceState = 0;
    this.option79 = 0;
    this.option80 = 0;
    this.option81 = 0;
    this.option13Enabled = false;
    this.option12Enabled = false;
    this.mcRender = Integer.MIN_VALUE;
    this.drmType = 0;
    this.volume = 0;
    this.fallbackUrl = null;
    this.bashEnabled = 0;
    this.autoRange = 0;
    this.enableHttps = 0;
    this.fallbackApi = 0;
    int mdlType = this.eventBase.mdlType;
    EventBaseInfo base = new EventBaseInfo(this.playerInfo, this.sourceIsLocal, this.context);
    this.eventBase = base;
    base.mdlType = mdlType;
    (this.speedTracker = new SpeedTracker(base)).speedFactor = this.speedFactor;
    EventBaseInfo current = this.stallTracker.eventBase = this.eventBase;
    this.seekTracker.eventBase = current;
  }

  @Override
  public void setLooping(boolean looping) {
    this.looping = looping;
  }

  @Override
  public void setTag(String tag) {
    if (this.eventBase != null && tag != null && !tag.isEmpty()) {
      this.eventBase.videoTag = tag;
    }
  }

  @Override
  public void O0OOo0(int value) {}

  @Override
  public void addBufferingDuration(long value) {}

  /**
   * Samples network level, bitrate, quality and speed at a fixed interval.
   */
  public class NetLevelTimerTask extends TimerTask {
    public NetLevelTimerTask() {}

    /**
     * Runs on the Timer thread and reads this logger's fields directly. Only the speed totals are
     * read under the lock.
     */
    @Override
    public void run() {
      PlayerInfoProvider info = VideoEventLogger.this.playerInfo;
      EventBaseInfo base = VideoEventLogger.this.eventBase;
      PlayEventRecord record = VideoEventLogger.this.eventRecord;
      String signalLevel = "unknown";
      int bitrate = -1;
      int rttLevel;
      if (info != null) {
        rttLevel = info.getIntValue(74);
      } else {
        rttLevel = -1;
      }
      // The signal level is read only on WIFI. It is "unavailable" without a network and "unknown"
      // otherwise.
      String netType = EventBaseInfo.getNetworkType(VideoEventLogger.this.context);
      if (netType.equals("WIFI")) {
        signalLevel = EventBaseInfo.getWifiSignalLevel(VideoEventLogger.this.context);
      } else if (netType.equals("unavailable")) {
        signalLevel = "unavailable";
      }
      String quality;
      if (base != null) {
        quality = base.quality;
        bitrate = base.bitrate;
      } else {
        quality = null;
      }
      float speed = -1.0F;
      if (record != null) {
        // Once the list reaches netLevelMaxCount, the oldest entry is removed before the new one
        // is added.
        if (record.rttLevels.size() >= VideoEventLogger.this.netLevelMaxCount) {
          record.rttLevels.remove(0);
        }
        record.rttLevels.add(Integer.valueOf(rttLevel));
        // The totals are swapped out under the same lock that addSpeedSample uses. Each speed sample
        // then covers exactly the bytes reported since the previous tick.
        synchronized (TAG) {
          if (VideoEventLogger.this.totalSpeedTime > 0L) {
            // Converts bytes over milliseconds to bits per second in long arithmetic, then to
            // float. Example: 250000 bytes in 2000 ms give 1000000. Without samples, speed stays
            // -1.
            speed = VideoEventLogger.this.totalSpeedSize * 8L * 1000L / VideoEventLogger.this.totalSpeedTime;
          }
          VideoEventLogger.this.totalSpeedTime = 0L;
          VideoEventLogger.this.totalSpeedSize = 0L;
        }
        record.speeds.add(Float.valueOf(speed));
        // each map only records a new entry when the value changes
        int bitrateCount = record.bitrateLevels.size();
        // The entry that comes last in the map's key order counts as the latest. A new bitrate is
        // added only when both it and the latest are positive and differ, so while the latest
        // stored value is -1 nothing is added.
        if (bitrateCount > 0) {
          Object[] keys = record.bitrateLevels.keySet().toArray();
          bitrateCount--;
          int lastKey = (Integer) keys[bitrateCount];
          int lastBitrate = record.bitrateLevels.get(lastKey).intValue();
          if (lastBitrate > 0 && bitrate > 0 && lastBitrate != bitrate) {
            record.bitrateLevels.put(record.netLevelIndex, bitrate);
          }
        } else {
          record.bitrateLevels.put(record.netLevelIndex, bitrate);
        }
        int qualityCount = record.qualityLevels.size();
        if (qualityCount > 0) {
          Object[] keys = record.qualityLevels.keySet().toArray();
          qualityCount--;
          int lastKey = (Integer) keys[qualityCount];
          String lastQuality = record.qualityLevels.get(lastKey);
          if (!TextUtils.isEmpty(lastQuality) && !TextUtils.isEmpty(quality) && !lastQuality.equals(quality)) {
            record.qualityLevels.put(record.netLevelIndex, quality);
          }
        } else {
          record.qualityLevels.put(record.netLevelIndex, quality);
        }
        int netTypeCount = record.netTypes.size();
        if (netTypeCount > 0) {
          Object[] keys = record.netTypes.keySet().toArray();
          netTypeCount--;
          int lastKey = (Integer) keys[netTypeCount];
          String lastNetType = record.netTypes.get(lastKey);
          if (!TextUtils.isEmpty(lastNetType) && !TextUtils.isEmpty(netType) && !lastNetType.equals(netType)) {
            record.netTypes.put(record.netLevelIndex, netType);
          }
        } else {
          record.netTypes.put(record.netLevelIndex, netType);
        }
        int signalCount = record.signalLevels.size();
        if (signalCount > 0) {
          Object[] keys = record.signalLevels.keySet().toArray();
          signalCount--;
          int lastKey = (Integer) keys[signalCount];
          String lastSignal = record.signalLevels.get(lastKey);
          if (!TextUtils.isEmpty(lastSignal) && !TextUtils.isEmpty(signalLevel) && !lastSignal.equals(signalLevel)) {
            record.signalLevels.put(record.netLevelIndex, signalLevel);
          }
        } else {
          record.signalLevels.put(record.netLevelIndex, signalLevel);
        }
        // The index advances once per tick, so map keys are tick numbers within the record.
        record.netLevelIndex++;
      }
      PlayerLogger.i(TAG,
          "netlevel rttLevel:" + rttLevel + ", netType:" + netType + ", sigLevel:" + signalLevel + ", bitrate:"
              + bitrate + ", quality:" + quality + ", speed:" + speed);
    }
  }

  /**
   * Completes the record off the caller thread and hands it to the event manager.
   */
  public static class AsyncLogDataRunnable implements Runnable {
    public PlayEventRecord eventRecord;
    public Context context;
    public EventBaseInfo eventBase;
    public Handler mainHandler;

    /**
     * The logger argument is not stored. The handler is bound to the main looper so the event
     * manager is called on the main thread.
     */
    public AsyncLogDataRunnable(Context context, PlayEventRecord eventRecord, VideoEventLogger logger,
        EventBaseInfo eventBase) {
      this.eventRecord = eventRecord;
      this.context = context;
      this.eventBase = eventBase;
      this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
      PlayerLogger.d(TAG, "AyncGetLogDataRunnable enter");
      PlayEventRecord record = this.eventRecord;
      if (record == null) {
        PlayerLogger.w(TAG, "rEvent is null, return.");
        return;
      }
      // Fills the network id and a missing device id, and refreshes eventBase's device details,
      // before the record is turned into JSON.
      record.networkId = (int) Base64Codec.getNetworkId(this.context);
      if (TextUtils.isEmpty(this.eventRecord.deviceId)) {
        this.eventRecord.deviceId = DnsManager.getInstance().getDeviceId(this.eventRecord.mediaTag);
      }
      EventBaseInfo base = this.eventBase;
      if (base != null) {
        base.refreshDeviceInfo();
        this.eventBase.deviceTime = EventBaseInfo.getDeviceTime(this.context);
      }
      // The JSON and the local flag are captured as finals, so the posted runnable does not depend
      // on this runnable's fields.
      final JSONObject json = this.eventRecord.toJson();
      final boolean local = this.eventBase.sourceIsLocal;
      Handler handler = this.mainHandler;
      if (handler != null && handler.getLooper() != null) {
        PlayerLogger.d(TAG, "report in main looper");
        this.mainHandler.post(new Runnable() {
          @Override
          public void run() {
            VideoEventManager.instance.addEvent(local, json);
          }
        });
        return;
      }
      PlayerLogger.d(TAG, "report in child thread");
      VideoEventManager.instance.addEvent(local, json);
    }
  }
}
