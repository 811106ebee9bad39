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
    public Context appContext;
    public LoadStateObserver dataSource3;
    public VideoPlayerBase errorCallback;
    public MediaPlayer2 mediaPlayer;
    public Handler mainHandler;

    public boolean isSurfacePlayer = false;
    public int bufferingLowWater = 0;

    public int audioBitrate = 0;
    public int playerType = 0;
    public int audioFormat = 0;

    public String videoId;

    public int loadState = 0;
    public int playbackRate = 1;
    public boolean audioEnabled = false;
    public boolean autoPlay4 = false;
    public BandwidthMonitor bandwidthMonitor;
    public String currentVideoPath = null;

    public EngineSettings errorInfo = null;
    public boolean forceNotify = false;
    public IVideoEventLogger eventLogger;
    public long bufferStartMs2 = 0L;

    public int lastLoadError = -1;
    public String playKey = null;

    public Surface surface;
    public SurfaceHolder surfaceHolder;
    public int bytevcLevel = 0;

    public AbrController abrController;

    public Translator eventDispatcher;

    public StringMapper playerStateHolder;

    public String localPath;

    public com.bytedance.sdk.pai.proguard.av.k surfaceRenderer;

    public int playState;

    public TickListener engineCallback;

    public MediaPlayer2 pendingPlayer;

    public NetworkLayer bitrateChangeListener;

    public String dataSourceUrl;
    public int playbackType = 0;
    public final long createdAtMillis = System.currentTimeMillis();

    public int playSpeedState = 0;

    public String playerKey;
    public MaskInfo maskInfo;

    public int frameDropCount = 0;
    public SubInfo subtitleInfo;
    public int playMode2;
    /** Bit flags checked by {@link #isFeatureEnabled(int)}. */
    public int featureFlags = 2;

    public int seekTarget = 0;
    public HashMap<Integer, Integer> bitrateMap = null;
    public int eventCount = 0;
    public int pendingReleaseCount = 0;

    public static boolean cacheCleared = true;
    public static Lock cacheLock = new ReentrantLock();

    public PreloadListener preloadListener;
    public CommandChannel commandChannel;

    /**
     * Acts only when the state actually changes, so repeating the current state logs nothing and
     * notifies no one.
     */
    public final void setVideoSize(int state, int errorCode) {
        if (loadState != state) {
            String logMsg = "load state changed, prev:%d, current:%d";
            String formatted = String.format(logMsg, loadState, state);
            PlayerLogger.logDebug("TTVideoEngine", formatted);
            if (state == 2) {
                PlayerConfig.getInstance().addPlayKey(playKey);
                // loadState still holds the previous state here, so this checks that the old state
                // was not 3.
                if (autoPlay4 && !audioEnabled && loadState != 3) {
                    int pos = getCurrentPosition2();
                    lastLoadError = errorCode;

                    int op = 3;
                    if (eventLogger != null) {
                        eventLogger.oOoOoO0O(errorCode, pos);
                        long duration = eventLogger.Oooo0o();
                        long bufDur = eventLogger.O0O00();
                        // A buffered duration in the range [0, duration) selects op 4; a negative
                        // value, or one at or above the duration, keeps op 3.
                        if (bufDur >= 0 && bufDur < duration) {
                            op = 4;
                        } else {
                            op = 3;
                        }
                    }
                    // Play info is sent only for a zero error code, but the buffer start time
                    // below is reset either way.
                    if (errorCode == 0) {
                        sendPlayInfo(3, op);
                    }

                    bufferStartMs2 = SystemClock.elapsedRealtime();
                }
            } else {
                // Every state other than 2 removes the play key, so the key is registered only
                // while the state is 2.
                PlayerConfig.getInstance().removePlayKey(playKey);
            }

            // Assigned before dispatch so that queued and direct listeners both see the new state.
            loadState = state;

            // While the channel is busy, the change is queued as message 401 instead of being
            // delivered here, with forceNotify passed as 1 or 0.
            if (commandChannel.isBusy()) {
                commandChannel.post(401, loadState, forceNotify ? 1 : 0, null);
            } else {
                LoadStateObserver observer = this.dataSource3;
                // State 3 reaches listeners only when forceNotify is set.
                if (observer != null && (this.forceNotify || loadState != 3)) {
                    observer.onLoadStateChanged(this, loadState);
                }

                if (errorCallback != null && (this.forceNotify || loadState != 3)) {
                    errorCallback.setPlayerSource(this, loadState);
                    throw null;
                }
            }
        }
    }

    public static class ContextRunnable implements Runnable {
        public Context applicationContext;

        public ContextRunnable(Context context) {
            this.applicationContext = context;
        }

        @Override
        public void run() {
            Base64Codec.clearCacheDir(this.applicationContext);
        }
    }

    public static class DeleteFileTask implements Runnable {

        public File fileToDelete;

        public DeleteFileTask(File file) {

            this.fileToDelete = file;
        }

        @Override
        public void run() {

            Base64Codec.deleteFile(this.fileToDelete);
        }
    }

    public static class PlayerReleaseRunnable implements Runnable {
        public MediaPlayer2 playerToRelease;

        public PlayerReleaseRunnable(MediaPlayer2 player) {

            this.playerToRelease = player;
        }

        @Override
        public void run() {
            if (this.playerToRelease != null) {
                try {
                    PlayerLogger.logDebug("TTVideoEngine", "MyReleaseRunnable release");
                    this.playerToRelease.release();
                    // Cleared only after a successful release, so the player is not released
                    // twice; after an exception the reference stays set.
                    this.playerToRelease = null;
                } catch (Exception e) {

                    PlayerLogger.logError("TTVideoEngine", e.toString());
                }
            }
        }
    }

    /**
     * Runs once per process: moves an existing non-empty temp directory aside, recreates it,
     * and deletes the old contents in the background.
     */
    public final void clearCache() {
        // This does not block: if another thread holds the lock, the call returns without doing
        // anything.
        if (cacheLock.tryLock()) {
            try {
                if (cacheCleared) {
                    // The flag is cleared before the work starts, so a failure part way through is
                    // not retried by a later call.
                    cacheCleared = false;
                    String tempDirPath = getTempDirectory();
                    File tempDir = new File(tempDirPath);
                    if (tempDir.exists()) {
                        String[] entries = tempDir.list();
                        // list() returns null on an I/O error or for a non-directory, but an empty
                        // directory gives a non-null array and is still moved.
                        if (entries != null) {
                            File movedDir = new File(tempDirPath + "tem");
                            // Renaming first frees the path at once, so the directory can be
                            // recreated now while the old contents are deleted off-thread.
                            tempDir.renameTo(movedDir);
                            tempDir.mkdirs();
                            DeleteFileTask deleteTask = new DeleteFileTask(movedDir);
                            AsyncExecutor.execute(deleteTask);
                        }
                    } else {
                        tempDir.mkdirs();
                    }

                    ContextRunnable contextTask = new ContextRunnable(this.appContext.getApplicationContext());
                    AsyncExecutor.execute(contextTask);
                }
            } catch (Throwable ignored) {
            }

            // Always reached, because the catch above swallows every Throwable.
            cacheLock.unlock();
        }

    }

    public final boolean isFeatureEnabled(int featureIndex) {
        // With the default flags of 2 (binary 10), index 1 gives true and indexes 0 and 2 give
        // false. Java shifts an int by the index mod 32, so index 33 reads the same bit as index
        // 1.
        int value = (featureFlags >> featureIndex) & 1;
        return value == 1;
    }

    public void stop() {
        // When this holds, teardown is handed to postRelease and none of the steps below run.
        if (isPlayerReady2()) {
            this.postRelease();
        } else {
            ContextHolder.update(this.appContext);
            SubtitleManager.clearForVideo(this.videoId);
            EngineTasks.StopTask stopTask = new EngineTasks.StopTask(this.createdAtMillis);
            AsyncExecutor.execute(stopTask);
            this.forceNotify = false;
            this.stopInternal(false, 2);
            if (this.eventLogger != null && this.playerStateHolder != null) {
                String codecName = this.playerStateHolder.transform(this.playerKey);
                this.eventLogger.oO0OOO0(codecName);
            }

            if (this.abrController != null) {
                this.abrController.release();
                this.abrController = null;
            }

            // The display or surface is detached before the player is released.
            if (this.mediaPlayer != null) {
                if (this.surfaceHolder != null) {
                    if (this.surfaceRenderer == null) {
                        this.mediaPlayer.setDisplay(null);
                    } else {
                        this.applySurface(null);
                    }
                } else if ((this.surface != null)) {
                    this.applySurface(null);
                }
                this.releaseTextureRenderer();
            }

            // The pending player is released on this thread, but the main player is released in
            // the background below.
            if (this.pendingPlayer != null) {
                this.pendingPlayer.release();
                this.pendingPlayer = null;
            }

            this.errorInfo = null;
            MediaPlayer2 oldPlayer = this.mediaPlayer;
            // The field is cleared before the background release, so later calls never reach a
            // player that is being released.
            this.mediaPlayer = null;
            this.currentVideoPath = null;
            this.maskInfo = null;
            this.subtitleInfo = null;
            this.localPath = null;
            if (oldPlayer != null) {
                PlayerReleaseRunnable releaseRunnable = new PlayerReleaseRunnable(oldPlayer);
                AsyncExecutor.execute(releaseRunnable);
            }

            this.releaseResources();
            if (this.bandwidthMonitor != null) {
                this.bandwidthMonitor.shutdown();
                this.bandwidthMonitor = null;
            }

            // Set only after all resources are gone; the command channel is shut down last.
            this.playState = 5;
            this.commandChannel.shutdown();
        }
    }

    /**
     * Creates the player through {@link MediaPlayerWrapper} with the current option map
     * and reports the creation to the event logger.
     */
    public final MediaPlayer2 createPlayer(String source) {
        MediaPlayer2 player;
        if (this.bitrateMap != null) {
            // Key 1 is 1 unless playMode2 is 2, and key 2 is 1 only when playMode2 is 1. If the
            // map is null, null is passed on with no options.
            this.bitrateMap.put(1, playMode2 != 2 ? 1 : 0);
            this.bitrateMap.put(2, playMode2 != 1 ? 0 : 1);
            this.bitrateMap.put(11, this.seekTarget);
            this.bitrateMap.put(100, playbackRate);
        }

        player = MediaPlayerWrapper.create(this.appContext, playerType, this.bitrateMap);
        if (player == null) {
            return null;
        }

        configurePlayer(player);
        // The cast assumes that create returns a MediaPlayerWrapper.
        MediaPlayerWrapper wrapper = (MediaPlayerWrapper) player;
        if (wrapper.hasSessionTag()) {
            if (this.eventLogger != null) {
                this.eventLogger.oOO00o00(wrapper.getSessionTag());
            }
        }

        if (this.eventLogger != null) {
            this.eventLogger.oOO00oo0(System.currentTimeMillis());
        }

        String message = "_playInternal MediaPlayerWrapper.create done ";
        PlayerLogger.logDebug("TTVideoEngine", message);

        return player;
    }


    public final boolean canPlayModel(IVideoModel model) {
        if (model == null) {
            return false;
        }
        IVideoModel.Format format = IVideoModel.Format.DASH;
        // DASH is tried first. If DASH is present but bit 1 is off, the MP4 check below still
        // runs.
        if (model.oOoOo0oO(format) && isFeatureEnabled(1)) {
            return model.oOOooO0O();
        }
        IVideoModel.Format defaultFormat = IVideoModel.Format.MP4;
        return model.oOoOo0oO(defaultFormat) && isFeatureEnabled(2) && model.oOOooO0O();
    }
}
