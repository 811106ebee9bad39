package unnamed;

/** Loads a fetched video model; true when it took it. */
public interface ModelLoader {
    boolean loadModel(LocalVideoModel model);
}
