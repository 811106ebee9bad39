package unnamed;

/** Receives the video engine's named events (stream lists, resolution and bitrate news) and its progress ticks. */
public interface EngineCallback {
    void onEvent(EventMessage event);

    /** The player's progress value (option 63), every progress interval. */
    void onTick(long value);
}
