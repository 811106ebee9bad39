/*
 * Marker annotation with source retention, so compiled classes and runtime reflection never see
 * it.
 */
package com.ss.ttm.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EGLSurfaceTexture$SecureMode {
}
