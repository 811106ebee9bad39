/*
 * Gives the engine the holder's surface when it is created and null when it is destroyed. The
 * engine is held only weakly, so this callback does not keep it alive.
 */
package unnamed;

import android.view.SurfaceHolder;
import java.lang.ref.WeakReference;

/** Hands a SurfaceHolder's surface to the engine as it is created and destroyed, until released or detached. */
public class SurfaceCallback implements SurfaceHolder.Callback {
    private WeakReference<VideoEngine> engine;

    public SurfaceCallback(VideoEngine engine) {
        this.engine = new WeakReference<>(engine);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VideoEngine e = engine != null ? engine.get() : null;
        if (e != null) {
            e.applySurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        VideoEngine e = engine != null ? engine.get() : null;
        if (e != null) {
            e.applySurface(null);
        }
    }

    /**
     * release and detach both drop the reference; after either, the null check makes both surface
     * callbacks do nothing.
     */
    public void release() {
        engine = null;
    }

    public void detach() {
        engine = null;
    }
}
