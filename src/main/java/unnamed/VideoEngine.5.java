/*
 * Holds a set of public, mutable engine settings and state values with their starting defaults,
 * plus a runnable that puts off a FileUtils2 initialization call until something runs it with a
 * stored Context.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class VideoEngine {

    public String fallbackApi;

    /**
     * Starts at -1 rather than zero, so a zero written later stays distinct from the untouched
     * default.
     */
    public int lastErrorCode = -1;

    public int dashEnabled = 0;

    public int bashEnabled = 0;

    public int playerType = 1;

    public int playbackState = 0;

    public int loadState = 0;

    public String playKey = null;

    public int loopCount = 0;

    public int displayMode = 2;

    /**
     * Keeps the Context from construction so that FileUtils2.init can run later, on whatever
     * thread executes it.
     */
    public static class ContextRunnable implements Runnable {
        public Context context;

        public ContextRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Reads the public field when run is called, so any value assigned after construction
            // is the one passed.
            FileUtils2.init(context);
        }
    }
}
