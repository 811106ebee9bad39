/*
 * A Surface whose release also calls releaseSurface on its render thread. A released flag, tested
 * and set under that thread's lock, keeps the call from being repeated.
 */
package com.ss.ttm.player;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

@TargetApi(17)
public final class DummySurface extends Surface {
    public RenderThread renderThread;
    public boolean released;

    /**
     * A handler thread named "DummySurface". Its handleMessage reports every message as handled by
     * returning true.
     */
    public static class RenderThread extends HandlerThread implements Handler.Callback {
        protected RenderThread() {
            super("DummySurface");
        }

        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }

        public void releaseSurface() {
            throw null;
        }
    }

    @Override
    public void release() {
        super.release();
        // Without a render thread there is nothing to hand off.
        if (renderThread == null) {
            return;
        }
        // Testing and setting released inside one lock on the render thread stops a second release
        // call from repeating the hand-off once the flag is set.
        synchronized (renderThread) {
            if (!released) {
                renderThread.releaseSurface();
                released = true;
            }
        }
    }
}
