package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.ss.ttm.player.IMediaDataSource;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video SDK's native player (not served). It hands on to the platform's
 * android.media.MediaPlayer: sources, prepare, start, pause, seek, looping, volume, output and
 * speed go to it, and its prepared, size, buffering, completion, seek, info and error callbacks
 * come back through the engine's listeners. The native player's own options are kept as set;
 * its statistics are not measured, so those reads give the caller's default. It reports the
 * player type the engine asked for in the create options (key 1: own player, key 2: the mode-1
 * player, else the OS player). There is no licensed session: it is no SessionInfo.
 */
public class MediaPlayerWrapper implements MediaPlayer2 {
    static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, STARTED = 3, PAUSED = 4, PREPARED = 5, STOPPED = 6,
            COMPLETED = 7, ERROR = 8;

    private final MediaPlayer player = new MediaPlayer();
    private final int type;
    private final Map<Integer, Object> options = new HashMap<>();
    private int state = IDLE;
    private boolean muted;
    private float leftVolume = 1.0F;
    private float rightVolume = 1.0F;
    private AudioFxParams pendingParams;
    private boolean sourceUnsupported;
    private OnPreparedListener preparedListener;
    private VideoSizeCallback sizeListener;
    private BufferingCallback bufferingListener;
    private CompletionCallback completionListener;
    private SeekCallback seekListener;
    private ErrorCallback errorListener;
    private InfoCallback infoListener;

    /**
     * The platform callbacks set the tracked state before any engine listener runs, so a listener
     * that asks isPrepared or getPlayerState sees the new state.
     */
    MediaPlayerWrapper(int type) {
        this.type = type;
        player.setOnPreparedListener(mp -> {
            state = PREPARED;
            if (pendingParams != null) {
                setPlaybackParams(pendingParams);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            int width = mp.getVideoWidth(), height = mp.getVideoHeight();
            if (sizeListener != null && width > 0 && height > 0) {
                sizeListener.onVideoSizeChanged(this, width, height);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (sizeListener != null) {
                sizeListener.onVideoSizeChanged(this, width, height);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnCompletionListener(mp -> {
            // A looping player keeps its current state on completion, so isPlaying and the
            // position reads keep working.
            if (!mp.isLooping()) {
                state = COMPLETED;
            }
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (seekListener != null) {
                // Seek completion always reports success (true).
                seekListener.onSeekComplete(this, true);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> infoListener != null && infoListener.onInfo(this, what, extra));
        player.setOnErrorListener((mp, what, extra) -> {
            state = ERROR;
            return errorListener != null && errorListener.onPlayerError(this, what, extra);
        });
    }

    /** A player of the type the options ask for; the type argument carries no more than they do. */
    public static MediaPlayer2 create(Context context, int playerType, HashMap<Integer, Integer> options) {
        int type = 0;
        if (options != null && Integer.valueOf(1).equals(options.get(2))) {
            type = 2;
        } else if (options != null && Integer.valueOf(1).equals(options.get(1))) {
            type = 1;
        }
        return new MediaPlayerWrapper(type);
    }

    /** The native player's version; there is none here. */
    public static String getSessionInfo() {
        return "";
    }

    public boolean hasSessionTag() {
        return false;
    }

    public String getSessionTag() {
        return null;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
        state = INITIALIZED;
    }

    @Override
    public void setFileDescriptorSource(FileDescriptor fd, long offset, long length) throws IOException {
        player.setDataSource(fd, offset, length);
        state = INITIALIZED;
    }

    /** The native player's stream callback has no platform counterpart; prepare then reports an unsupported source. */
    @Override
    public void setMediaDataSource(IMediaDataSource source) {
        sourceUnsupported = true;
        state = INITIALIZED;
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void prepareAsync() {
        if (sourceUnsupported) {
            state = ERROR;
            if (errorListener != null) {
                errorListener.onPlayerError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
            }
            return;
        }
        state = PREPARING;
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
        state = STARTED;
    }

    @Override
    public void pause() {
        player.pause();
        state = PAUSED;
    }

    @Override
    public void stop() {
        player.stop();
        state = STOPPED;
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public void reset() {
        player.reset();
        sourceUnsupported = false;
        state = IDLE;
    }

    @Override
    public void release() {
        // The tracked state goes back to IDLE, but the released platform player throws
        // IllegalStateException on later calls such as setDataSource or start.
        player.release();
        state = IDLE;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED && player.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        // These are the states after a successful prepare; ERROR, STOPPED and IDLE fall outside,
        // so the position, duration and size reads below return 0 there without calling the
        // platform player.
        return state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED;
    }

    @Override
    public boolean isOsPlayer() {
        return type == 0;
    }

    @Override
    public boolean isHardwareEnabled() {
        return false;
    }

    @Override
    public int getPlayerType() {
        return type;
    }

    @Override
    public int getPlayerState() {
        return state;
    }

    @Override
    public boolean getPlayerFlag() {
        return false;
    }

    @Override
    public int getCurrentPosition() {
        return isPrepared() ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isPrepared() ? player.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return isPrepared() ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return isPrepared() ? player.getVideoHeight() : 0;
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        applyVolume();
    }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        applyVolume();
    }

    private void applyVolume() {
        player.setVolume(muted ? 0.0F : leftVolume, muted ? 0.0F : rightVolume);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean on) {
        player.setScreenOnWhilePlaying(on);
    }

    @Override
    public void setPlaybackParams(AudioFxParams params) {
        pendingParams = isPrepared() ? null : params; // set before prepare: applied once prepared
        if (params != null && isPrepared()) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(params.getSpeed()).setPitch(params.getPitch()));
        }
    }

    @Override
    public void setAudioFxParams(AudioFxParams params) {
        setPlaybackParams(params);
    }

    /** The platform player plays one stream; the ids are kept as options 157 and 158. */
    @Override
    public void switchStream(int videoId, int audioId) {
        options.put(157, videoId);
        options.put(158, audioId);
    }

    /**
     * The mode is ignored and nothing is cached at the path; it can only be read back as option
     * 17.
     */
    @Override
    public void setCacheFilePath(String path, int mode) {
        options.put(17, path);
    }

    @Override
    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    @Override
    public long setLongOption(int key, long value) {
        options.put(key, value);
        return value;
    }

    @Override
    public void setFloatOption(int key, float value) {
        options.put(key, value);
    }

    @Override
    public void setStringOption(int key, String value) {
        options.put(key, value);
    }

    @Override
    public int getIntOption(int key, int def) {
        Object v = options.get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    @Override
    public long getLongOption(int key, long def) {
        Object v = options.get(key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    @Override
    public float getFloatOption(int key, float def) {
        Object v = options.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : def;
    }

    @Override
    public String getStringOption(int key) {
        Object v = options.get(key);
        return v instanceof String ? (String) v : null;
    }

    @Override
    public String getOption(int key) {
        Object v = options.get(key);
        return v != null ? String.valueOf(v) : null;
    }

    @Override
    public int getIntProperty(int key, int def) {
        return def;
    }

    @Override
    public long getLongProperty(int key, long def) {
        return def;
    }

    @Override
    public String getStringProperty(int key) {
        return null;
    }

    /**
     * Info reads return what the option setters stored under the same key, or the default; nothing
     * is measured.
     */
    @Override
    public int getIntInfo(int key, int def) {
        return getIntOption(key, def);
    }

    @Override
    public long getLongInfo(int key, long def) {
        return getLongOption(key, def);
    }

    @Override
    public float getFloatInfo(int key, float def) {
        return getFloatOption(key, def);
    }

    @Override public void setPlayerStateListener(OnPreparedListener l) { preparedListener = l; }
    @Override public void setVideoSizeListener(VideoSizeCallback l) { sizeListener = l; }
    @Override public void setBufferingListener(BufferingCallback l) { bufferingListener = l; }
    @Override public void setCompletionListener(CompletionCallback l) { completionListener = l; }
    @Override public void setSeekListener(SeekCallback l) { seekListener = l; }
    @Override public void setErrorListener(ErrorCallback l) { errorListener = l; }
    @Override public void setInfoListener(InfoCallback l) { infoListener = l; }
    /**
     * The listener is dropped, so no status events ever reach the engine.
     */
    @Override public void setStatusListener(EventCallback l) {}
}
