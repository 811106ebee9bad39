/*
 * Holds a video engine's playback settings and collaborators as public, directly assigned fields
 * with defaults. It also nests two helpers: a player event listener type and a Runnable that
 * deletes one file. The engine class declares no methods of its own, so outside code reads and
 * changes every value.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEngine {

    public PlayerCallback bitrateChangeListener;

    public boolean isAudioMuted;

    public DataLoader dataLoader;

    public ExtendedListener errorCallback;

    public AbrHelper abrHelper;

    public EventDispatcher commandChannel;

    public int networkTimeout = 30;

    public String codecName = "";

    public int logMask = 31;

    public int bufferThreshold = 0;

    public boolean isStarted = false;

    public int loopCount = 0;

    public boolean abrEnabled = false;

    public String encryptedKey = "";

    public String localUrl = "";

    public boolean autoRotate = true;

    public String traceId = null;

    public int bitrateIndex = 0;

    public int maxRetryCount = 2;

    /**
     * Starts as a holder built from null rather than a null field, so the field itself is non-null
     * until someone reassigns it.
     */
    public UrlHolder urlHolder = new UrlHolder(null);

    public float playbackSpeed = 0.0F;

    public static class WeakPlayerListener implements MediaPlayer2.EventListener {
        public WeakPlayerListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    /**
     * Puts off deleting a file until run is called, for example on an executor thread.
     */
    public static class DeleteFileTask implements Runnable {
        /**
         * Read only when run executes, so reassigning it beforehand changes which file is deleted.
         */
        public File file;

        public DeleteFileTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            FileUtils2.deleteFile(file);
        }
    }
}
