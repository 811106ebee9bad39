package unnamed;

/** Told to reset when the engine drops its player after an error. */
public interface MediaStateCallback {
    void reset();
}
