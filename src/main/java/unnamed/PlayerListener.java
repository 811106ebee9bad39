package unnamed;

/** Hears the video engine's errors (setPlayerListener), and stops rendering when the player fails or ends. */
public interface PlayerListener {
    void onError(PlayerError error);

    void stopRender();

    int getRenderCount();
}
