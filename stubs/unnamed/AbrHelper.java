package unnamed;

/**
 * Stand-in for the ABR SDK's playback session (native, not served): it follows the engine's
 * start, suspend and resume as a state (0 idle, 1 running, 2 suspended) and predicts no bitrate.
 */
public class AbrHelper {
    private int state;

    public void start() { state = 1; }
    public void suspend() { if (state == 1) state = 2; }
    public void resume() { if (state == 2) state = 1; }
    public void flush() {}
    public void reset() { state = 0; }
    public int getState() { return state; }
    public void onRenderStart() {}
    public void onSeekCompleted() {}
    public int getPredictedBitrate() { return 0; }
}
