/*
 * Holds public playback settings and collaborators for a video engine, plus nested helpers: a
 * Runnable that deletes one file, a holder that switches between two URLs, an ABR info listener,
 * and a log adapter that forwards to Logger.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class VideoEngine{

    public static boolean dataLoaderEnabled;

    public MediaPlayerWrapper mediaPlayer;

    public String lastPlayUrl;

    public AbrHelper abrHelper;

    public int playMode;

    public String fallbackApi;

    public int networkTimeout = 30;

    public int renderMode = 0;

    public int imageScaleType = 1;

    public int startTimeMs = 0;

    /**
     * Wraps a single file deletion as a Runnable so it can be handed to an executor or thread; the
     * target file is fixed at construction.
     */
    public static class DeleteFileTask implements Runnable {
        public File file;

        public DeleteFileTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            FileUtils2.deleteFile(file);
        }
    }

    /** Holds two URLs and returns the one that was set last. */
    public class DualValue {
        public String flaggedUrl;
        public String activeUrlIndex;
        public boolean useMDL = false;

        public DualValue() {}

        public void setPrimary(String url) {
            flaggedUrl = url; useMDL = true;
        }
        public void setSecondary(String url) {
            activeUrlIndex = url; useMDL = false;
        }
        /**
         * useMDL, which each setter overwrites, picks the slot, so setPrimary("a") then
         * setSecondary("b") returns "b". Before either setter runs it returns null, since useMDL
         * starts false and activeUrlIndex is unset.
         */
        public String getUrl() {
            if (useMDL) {
                return flaggedUrl;
            }
            return activeUrlIndex;
        }
    }

    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }

    }

    /**
     * Forwards log lines to Logger.
     */
    public static class LogDelegate implements com.bytedance.sdk.pai.proguard.av.g.a_2 {
        public LogDelegate() {}

        @Override
        public int log(String str, String str2) {
            Logger.debug(str, str2);
            // Returns 0 on every call after passing both strings unchanged to Logger.debug.
            return 0;
        }
    }
}
