package unnamed;

/** Told of a play error and the URL that failed. */
public interface TaskManager {
    void onPlayError(PlayerError error, String url);
}
