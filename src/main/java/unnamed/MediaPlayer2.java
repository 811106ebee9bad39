/*
 * Declares the player contract the video engine drives: three ways to give a source (a URI with
 * headers, a file descriptor range or an IMediaDataSource), two ways to give output (a Surface or
 * a SurfaceHolder), playback control, and read-outs of state, position and video size. Finer
 * behaviour is set and read through integer keys. Each event kind has its own callback interface
 * and its own setter, so listeners are registered one kind at a time.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.ss.ttm.player.IMediaDataSource;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * The player the video engine drives: sources, output, control, options and the callbacks it
 * reports to. MediaPlayerWrapper makes one.
 */
public interface MediaPlayer2 {
    /** The option ids setOptionFlags may switch on, one bit each. */
    int[] optionIds = {};

    interface OnPreparedListener {
        void onPrepared(MediaPlayer2 mp);
    }

    interface VideoSizeCallback {
        void onVideoSizeChanged(MediaPlayer2 mp, int width, int height);
    }

    interface BufferingCallback {
        void onBufferingUpdate(MediaPlayer2 mp, int percent);
    }

    interface CompletionCallback {
        void onCompletion(MediaPlayer2 mp);
    }

    /**
     * Adds nothing to CompletionCallback; an instance of either can be passed to
     * setCompletionListener.
     */
    interface OnCompletionListener extends CompletionCallback {
    }

    interface SeekCallback {
        void onSeekComplete(MediaPlayer2 mp, boolean success);
    }

    interface ErrorCallback {
        boolean onPlayerError(MediaPlayer2 mp, int what, int extra);
    }

    interface InfoCallback {
        boolean onInfo(MediaPlayer2 mp, int what, int extra);
    }

    /**
     * EventCallback and PlayerListener declare no methods; they only give a listener its type.
     */
    interface EventCallback {
    }

    interface PlayerListener {
    }

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    /**
     * offset and length pick a byte range inside the descriptor rather than the whole file.
     */
    void setFileDescriptorSource(FileDescriptor fd, long offset, long length) throws IOException;

    void setMediaDataSource(IMediaDataSource source);

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder holder);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void seekTo(int msec);

    void reset();

    void release();

    boolean isPlaying();

    boolean isPrepared();

    boolean isOsPlayer();

    boolean isHardwareEnabled();

    int getPlayerType();

    int getPlayerState();

    boolean getPlayerFlag();

    int getCurrentPosition();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setLooping(boolean looping);

    void setMute(boolean mute);

    void setVolume(float left, float right);

    void setScreenOnWhilePlaying(boolean on);

    void setPlaybackParams(AudioFxParams params);

    void setAudioFxParams(AudioFxParams params);

    void switchStream(int videoId, int audioId);

    void setCacheFilePath(String path, int mode);

    void setIntOption(int key, int value);

    /**
     * Unlike the other option setters, setLongOption returns a long.
     */
    long setLongOption(int key, long value);

    void setFloatOption(int key, float value);

    void setStringOption(int key, String value);

    /**
     * The getters come in three families (option, property, info), each keyed by an int; the
     * numeric ones take a second argument def of the return type, while the string getters take
     * only the key.
     */
    int getIntOption(int key, int def);

    long getLongOption(int key, long def);

    float getFloatOption(int key, float def);

    String getStringOption(int key);

    String getOption(int key);

    int getIntProperty(int key, int def);

    long getLongProperty(int key, long def);

    String getStringProperty(int key);

    int getIntInfo(int key, int def);

    long getLongInfo(int key, long def);

    float getFloatInfo(int key, float def);

    /**
     * Prepared events go through setPlayerStateListener; setter names do not match the callback
     * names, so match them by parameter type.
     */
    void setPlayerStateListener(OnPreparedListener listener);

    void setVideoSizeListener(VideoSizeCallback listener);

    void setBufferingListener(BufferingCallback listener);

    void setCompletionListener(CompletionCallback listener);

    void setSeekListener(SeekCallback listener);

    void setErrorListener(ErrorCallback listener);

    void setInfoListener(InfoCallback listener);

    void setStatusListener(EventCallback listener);
}
