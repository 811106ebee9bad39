/*
 * Holds a video engine's playback settings as public, mutable fields with fixed starting values;
 * none of them are guarded by synchronization.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoEngine {

    public int playerType = 0;

    public int audioFormat = 0;

    public int loadState = 0;

    public boolean audioEnabled = false;

    /**
     * Starts as null, so readers must handle the unset case.
     */
    public String playKey = null;

    public int bytevcLevel = 0;

    /**
     * With no initializer, this defaults to null.
     */
    public String localPath;

    /**
     * Null until a caller assigns a listener.
     */
    public TickListener engineCallback;

    /** Bit flags checked by {@link #isFeatureEnabled(int)}. */
    public int featureFlags = 2;
}
