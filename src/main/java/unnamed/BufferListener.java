package unnamed;

/** Told the reason when the player starts buffering. */
public interface BufferListener {
    void onBufferingStart(int reason);
}
