/*
 * An unchecked exception carrying a message. The public constructor ignores its marker argument
 * and delegates to the private one.
 */
package com.ss.ttm.player;

import unnamed.AccessMarker;

public final class EGLSurfaceTexture$GlException extends RuntimeException {
    public EGLSurfaceTexture$GlException(String message, AccessMarker marker) {
        this(message);
    }

    private EGLSurfaceTexture$GlException(String message) {
        super(message);
    }
}
