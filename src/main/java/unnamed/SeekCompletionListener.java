package unnamed;

/** Told once whether a seekTo reached its position. */
public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
