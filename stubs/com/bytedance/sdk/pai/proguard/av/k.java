package com.bytedance.sdk.pai.proguard.av;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the super-resolution texture surface (GL and native code, not served). The factory
 * h never makes one; the members are those the engine calls.
 */
public class k extends Surface {
    public interface a_2 {
        void onDraw(long time);
    }

    public interface b {
        void onError(int error);
    }

    public k(SurfaceTexture texture) {
        super(texture);
    }

    public void a(Surface output) {}
    public void a(Surface output, Integer mode) {}
    public void a(boolean enabled) {}
    public void a(int width, int height) {}
    public void a(int type, String kernelPath, String module, String backend) {}
    public void a(int type, String kernelPath, String module, String backend, int maxWidth, int maxHeight) {}
    public void a(a_2 listener) {}
    public void a(b listener) {}
    public void b(int mode) {}
    public void b(boolean flip) {}

    public boolean b(int width, int height) {
        return false;
    }
}
