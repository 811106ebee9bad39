package unnamed;

/** Told the reason when the player's buffering ends. */
public interface BufferingListener {
    void onBufferingEnd(int reason);
}
