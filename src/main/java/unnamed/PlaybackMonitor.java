package unnamed;

/** Counts the stalls of one playback until stopped; its report is that count. */
public class PlaybackMonitor {
    private int stalls;
    private boolean stopped;

    public void onBufferingEnd() {
        if (!stopped) {
            stalls++;
        }
    }

    public void stop() {
        stopped = true;
    }

    public int getReport() {
        return stalls;
    }
}
