package unnamed;

/** How a type is rendered. */
public interface RenderOptions {
    boolean isDebugMode();
}
