package unnamed;

/** Told when the player starts buffering: the reason, whether it is loading, and the buffer option. */
public interface PlaybackListener {
    void onBufferingStart(int reason, int loading, int option);
}
