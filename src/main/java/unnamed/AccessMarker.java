package unnamed;

/** Marker argument that lets a public constructor reach a private one (EGLSurfaceTexture$GlException). */
public final class AccessMarker {
    private AccessMarker() {}
}
