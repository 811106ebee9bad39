/*
 * Base class declaring a native release method that takes a long reference, and an empty finalize
 * override.
 */
package com.ss.ttm.player;

public class NativeObject {
    private native void nativeRelease(long nativeRef);

    @Override
    public void finalize() throws Throwable {
    }
}
