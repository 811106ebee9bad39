/*
 * Holds a video engine's playback and stream state as public, non-final fields with starting
 * values, plus two small helpers. One helper is a Runnable that deletes one file when it runs. The
 * other holds two URLs and returns whichever one was set most recently.
 */
package unnamed;
import android.os.SystemClock;
import android.text.TextUtils;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEngine {

    /**
     * Wraps a file so its deletion can run later on any thread or executor; run passes the stored
     * file to Base64Codec.deleteFile.
     */
    public static class DeleteFileTask implements Runnable {
        public File file;

        public DeleteFileTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            Base64Codec.deleteFile(this.file);
        }
    }

    public static class DeviceInfoProvider implements IDeviceInfo {

        public DeviceInfoProvider(VideoEngine videoEngine) {
            new WeakReference<>(videoEngine);
        }

    }

    /**
     * This is an inner class, so each instance needs an enclosing VideoEngine. The flag follows
     * the latest setter: after setPrimary("a") and then setSecondary("b"), getUrl returns "b",
     * because neither setter clears the other slot.
     */
    public class DualValue {
        public String flaggedUrl;
        public String activeUrlIndex;
        public boolean usePrimary = false;

        public DualValue() {
        }

        public void setPrimary(String str) {
            this.flaggedUrl = str;
            this.usePrimary = true;
        }

        public void setSecondary(String str) {
            this.activeUrlIndex = str;
            this.usePrimary = false;
        }

        public String getUrl() {
            // A fresh instance selects the secondary slot, so this returns null until a URL is
            // set.
            return this.usePrimary ? this.flaggedUrl : this.activeUrlIndex;
        }
    }

    public long playStartTime;

    public CommandQueue commandChannel;

    public int frameRate = 30;

    public boolean allowMp4Dash = false;

    public int errorCode = 0;

    public int seekPosition = -1;

    public int bitrateIndex = 0;

    public int logMask = 31;

    public float abrSmoothing = 0.007f;

    public float peakLimit = 0.0f;

    public int currentPosition = 0;

    public int loadState = 0;

    public String localUrl = "";

    public String codecName = "";

    public String fallbackUrlKey = "";

    public boolean hasModel = false;

    /**
     * Starts as null, so code that reads it must handle having no source.
     */
    public VideoSource currentSource = null;

    public boolean isBuffering = false;

    public int audioTrackIndex = 0;

    public int bytevcLevel = 0;

    public int retryCount;

    public int cachedFps;
}
