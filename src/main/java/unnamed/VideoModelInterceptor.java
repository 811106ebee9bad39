package unnamed;

/** May take a fetched video model before the engine plays it; true when it did. */
public interface VideoModelInterceptor {
    boolean intercept(LocalVideoModel model);
}
