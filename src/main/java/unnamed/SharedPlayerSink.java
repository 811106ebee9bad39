package unnamed;

/** An output the engine shares between players, named by its id. */
public interface SharedPlayerSink {
    int getSinkId();
}
