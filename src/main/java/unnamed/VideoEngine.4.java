/*
 * Holds playback, caching and logging settings as public mutable fields with their defaults; with
 * no methods, callers read and write the fields directly on a shared instance.
 */
package unnamed;

import android.content.Context;
import com.ss.mediakit.fetcher.AVMDLURLFetcherBridge;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

public class VideoEngine {

    public long startTimeMs = 0;

    public boolean abrEnabled = false;

    public boolean allowMp4Dash = false;

    public int cacheMode = 0;

    public boolean backgroundPlay = false;

    public int bufferLevel = 0;

    public int logLevel = 3;

    public int bitrateSetting = 0;

    /**
     * Defaults to -1, unlike most integer fields here, so a stored value of 0 stays distinct from
     * the initial value.
     */
    public int seekPosition = -1;

    public int dataSourceMode = 1;

    public int loudnessMode = 1;

    /**
     * 31 is binary 11111, so the five lowest bits start set.
     */
    public int logMask = 31;

    public int errorCode = 0;

    public int loopCount = 0;

    public boolean autoPlay = false;

    public boolean dnsCacheEnabled = false;

    public int maxBitrateLevel = 2;

    public int abrMaxLevel = 1;

    public int aspectMode = 0;

    public int audioTrackIndex = 0;

    public int priorityLevel = 0;

    public int lastError = 0;

    public int bytevcLevel = 0;

    public float playbackSpeed = 0;

    public int seekRetry = 0;

    public int lastSeekPos = 0;

    public int minSpeed = 1;

    public int featureFlags = 2;
}
