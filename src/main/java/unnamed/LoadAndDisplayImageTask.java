/*
 * Under the request's address lock, checks that the request is still current, then tries the
 * memory cache, else decodes the image from the downloader's stream, and hands the bitmap to
 * DisplayBitmapTask. Cancellation and failures go to the listener instead, and deliver decides
 * whether these callbacks run inline or on the handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads one image (from the memory cache, else from its address, decoded no larger than needed), keeps it in
 * memory when the options say so, then shows it (DisplayBitmapTask); a failure goes to the listener.
 */
public final class LoadAndDisplayImageTask implements Runnable {
    private final ImageLoaderEngine engine;
    private final ImageLoadingInfo info;
    private final Handler handler;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        LoadedFrom loadedFrom = LoadedFrom.MEMORY_CACHE;
        // The lock is taken before the staleness check and released in finally on every path,
        // including early returns and IO errors.
        info.loadFromUriLock.lock();
        try {
            if (info.isNotActual(engine)) {
                deliver(() -> info.listener.onLoadingCancelled(info.uri, info.imageAware.getWrappedView()));
                return;
            }
            bitmap = engine.configuration.memoryCache.get(info.memoryCacheKey);
            // A recycled bitmap counts as a miss, so it is decoded again rather than shown.
            if (bitmap == null || bitmap.isRecycled()) {
                // Every decode is reported as NETWORK, whatever the address scheme.
                loadedFrom = LoadedFrom.NETWORK;
                bitmap = decode();
                if (bitmap == null) {
                    fail(new FailReason(FailReason.FailType.DECODING_ERROR, null));
                    return;
                }
                if (info.options.isCacheInMemory()) {
                    engine.configuration.memoryCache.put(info.memoryCacheKey, bitmap);
                }
            }
        } catch (IOException e) {
            fail(new FailReason(FailReason.FailType.IO_ERROR, e));
            return;
        } finally {
            info.loadFromUriLock.unlock();
        }
        // This runs after the lock is freed, so other loads of the same address are not held up by
        // the display step.
        deliver(new DisplayBitmapTask(engine, bitmap, info, handler, loadedFrom));
    }

    private Bitmap decode() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the image bounds. The stream is opened twice because the first
        // one is consumed.
        try (InputStream in = engine.configuration.downloader.getStream(info.uri, null)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size shrinks the image toward targetSize in power-of-two steps (the last
        // argument); for example, 4000x3000 into 1000x750 gives 4.
        options.inSampleSize = ImageSizeUtils.computeImageSampleSize(new ImageSize(bounds.outWidth, bounds.outHeight),
                info.targetSize, info.imageAware.getScaleType(), true);
        try (InputStream in = engine.configuration.downloader.getStream(info.uri, null)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private void fail(FailReason reason) {
        deliver(() -> info.listener.onLoadingFailed(info.uri, info.imageAware.getWrappedView(), reason));
    }

    /** On the calling thread for a synchronous load or without a handler, else on the handler's. */
    private void deliver(Runnable task) {
        if (info.options.isSyncLoading() || handler == null) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
