/*
 * Shows a loaded bitmap in its view. run moves onto the handler's looper when it is called from
 * another thread, and then display checks whether the view still waits for this load. If it does
 * not, the listener hears a cancel. Otherwise the displayer draws the bitmap, cancelDisplayTaskFor
 * is called for the view, and the listener hears completion.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/** Shows a loaded image in its view, on the handler's thread, unless the view now waits for another one. */
public final class DisplayBitmapTask implements Runnable {
    private final ImageLoaderEngine engine;
    private final Bitmap bitmap;
    private final ImageLoadingInfo info;
    private final Handler handler;
    private final LoadedFrom loadedFrom;

    public DisplayBitmapTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo info, Handler handler) {
        this(engine, bitmap, info, handler, LoadedFrom.MEMORY_CACHE);
    }

    DisplayBitmapTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo info, Handler handler, LoadedFrom loadedFrom) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.info = info;
        this.handler = handler;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        // With a null handler, display runs on whichever thread calls run.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(this::display);
        } else {
            display();
        }
    }

    private void display() {
        if (info.isNotActual(engine)) {
            info.listener.onLoadingCancelled(info.uri, info.imageAware.getWrappedView());
            return;
        }
        info.options.getDisplayer().display(bitmap, info.imageAware, loadedFrom);
        engine.cancelDisplayTaskFor(info.imageAware);
        info.listener.onLoadingComplete(info.uri, info.imageAware.getWrappedView(), bitmap);
    }
}
