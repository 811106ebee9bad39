package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Singleton for image loading and displaying at {@link ImageView ImageViews}<br />
 * <b>NOTE:</b> {@link #init(ImageLoaderConfiguration)} method must be called before any other method.<br />
 * <br/>
 * <p>
 * 职责:
 * 1.初始化配置
 * 2.替用户执行显示图片的操作
 */
public class ImageLoader {

    public static volatile ImageLoader sInstance;
    public ImageLoaderConfiguration configuration;
    public ImageLoaderEngine engine;
    public static final String TAG = "ml1";
    public ImageLoadingListener defaultListener = new SimpleImageLoadingListener();


    public static ImageLoader getInstance() {
        if (null == sInstance) {
            synchronized (ImageLoader.class) {
                if (null == sInstance) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the handler on which display callbacks are posted: none for synchronous loading,
     * otherwise the handler from the options or a new one when called on the main thread.
     */
    public static Handler determineHandler(DisplayImageOptions options) {
        Handler handler = options.getHandler();
        if (options.isSyncLoading()) {
            handler = null;
        } else if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
            handler = new Handler();
        }
        return handler;
    }


    /**
     * Initializes ImageLoader instance with configuration.<br />
     * If a configuration was set before then this method only logs a warning.
     *
     * @param configuration {@link ImageLoaderConfiguration ImageLoader configuration}
     * @throws IllegalArgumentException if <b>configuration</b> parameter is null
     */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        }
        if (this.configuration == null) {
            L.i("Initialize ImageLoader with configuration");
            engine = new ImageLoaderEngine(configuration);
            this.configuration = configuration;
        } else {
            L.w(
                    "Try to initialize ImageLoader which had already been initialized before. " +
                            "To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
        }
    }

    public final void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }


    /**
     * Asynchronously loads the image from the specified URI without a target {@link ImageView}.
     *
     * @param uri                   the URI of image
     * @param targetImageSize       {@link ImageSize} the desired image dimension.
     *                              Pass null to use the maximum image size of the configuration
     * @param options               {@link DisplayImageOptions Options} for image loading and display.
     *                              Pass null to use the default options of the configuration
     * @param imageLoadingListener  {@link ImageLoadingListener Listener} for image loading process
     * @param progressListener      {@link ImageLoadingProgressListener Listener} for image loading progress
     * @throws IllegalStateException    if {@link #init(ImageLoaderConfiguration)} method wasn't called before
     * @see SimpleImageLoadingListener
     * @see ImageLoadingProgressListener
     */
    public void loadImageInternal(String uri, ImageSize targetImageSize, DisplayImageOptions options,
                                  ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener progressListener) {
        checkConfiguration();
        if (targetImageSize == null) {
            targetImageSize = configuration.getMaxImageSize();
        }
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }

        NonViewAware imageAware = new NonViewAware(uri, targetImageSize, ViewScaleType.CROP);
        displayImageAware(uri, imageAware, options, imageLoadingListener, progressListener);
    }

    /**
     * Displays the image of the URI in the {@link ImageView} with the default {@link DisplayImageOptions}.
     *
     * @param uri       Image URI
     * @param imageView {@link ImageView} which should display image.
     * @throws IllegalArgumentException if passed <b>imageView</b> is null
     */
    public void displayImage2(String uri, ImageView imageView) {
        displayImageAware(uri, new ImageViewAware(imageView), null, null, null);
    }

    /**
     * Displays the image of the URI in the {@link ImageAware}.
     *
     * @param uri              Image URI
     * @param imageView        {@link ImageAware} which should display image.
     * @param options          {@link DisplayImageOptions} for image decoding and displaying, or null for the defaults
     * @param listener         {@link ImageLoadingListener Listener} for image loading process.
     * @param progressListener {@link ImageLoadingProgressListener Listener} for image loading progress.
     * @throws IllegalArgumentException if passed <b>imageView</b> is null
     */
    public void displayImageAware(String uri, ImageAware imageView,
                                  DisplayImageOptions options,ImageLoadingListener listener,
                                  ImageLoadingProgressListener progressListener) {
        displayImageInternal(uri, imageView, options, null, listener, progressListener);
    }

    public void displayImageInternal(String uri, ImageAware imageAware, DisplayImageOptions options,
                             ImageSize targetSize, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        checkConfiguration();
        if (imageAware == null) {
            throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
        }
        if (listener == null) {
            listener = defaultListener;
        }
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }
        if (TextUtils.isEmpty(uri)) {
            engine.cancelDisplayTaskFor(imageAware);
            listener.onLoadingStarted(uri, imageAware.getWrappedView());
            if (options.shouldShowImageForEmptyUri()) {
                imageAware.setImageDrawable(options.getImageForEmptyUri(configuration.resources));
            } else {
                imageAware.setImageDrawable(null);
            }
            listener.onLoadingComplete(uri, imageAware.getWrappedView(), null);
            return;
        }
        if (targetSize == null) {
            targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, configuration.getMaxImageSize());
        }
        // 生成对应的key
        String memoryCacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
        engine.prepareDisplayTaskFor(imageAware, memoryCacheKey);
        listener.onLoadingStarted(uri, imageAware.getWrappedView());

        Bitmap bmp = configuration.memoryCache.get(memoryCacheKey);
        if (bmp != null && !bmp.isRecycled()) {
            L.i("Load image from memory cache [%s]", memoryCacheKey);
            if (options.isCacheInMemory()) {
                ImageLoadingInfo imageLoadingInfo = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey,
                        options, listener, progressListener, engine.getLockForUri(uri));
                DisplayBitmapTask displayBitmapTask =
                        new DisplayBitmapTask(engine, bmp, imageLoadingInfo, determineHandler(options));
                if (options.isSyncLoading()) {
                    displayBitmapTask.run();
                } else {
                    engine.submit(displayBitmapTask);
                }
            } else {
                options.getDisplayer().display(bmp, imageAware, LoadedFrom.MEMORY_CACHE);
                listener.onLoadingComplete(uri, imageAware.getWrappedView(), bmp);
            }
        } else {
            if (options.shouldShowImageOnLoading()) {
                imageAware.setImageDrawable(options.getImageOnLoading(configuration.resources));
            } else if (options.isResetViewBeforeLoading()) {
                imageAware.setImageDrawable(null);
            }

            ImageLoadingInfo imageLoadingInfo = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey,
                    options, listener, progressListener, engine.getLockForUri(uri));
            LoadAndDisplayImageTask displayTask =
                    new LoadAndDisplayImageTask(engine, imageLoadingInfo, determineHandler(options));
            if (options.isSyncLoading()) {
                displayTask.run();
            } else {
                engine.submit(displayTask);
            }
        }
    }


    /**
     * Displays the image of the URI in the {@link ImageView} with the given options.
     *
     * @param uri             Image URI
     * @param imageView       {@link ImageView} which should display image.
     * @param options         {@link DisplayImageOptions DisplayImageOptions} for image
     *                        decoding and displaying. If <b>null</b> - default display image options
     *                        from configuration will be applied.
     * @throws IllegalArgumentException if passed <b>null</b> imageView
     * @throws IllegalStateException    if {@link #init(ImageLoaderConfiguration)} method wasn't called before
     */
    public void displayImageWithOptions(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImageAware(uri, new ImageViewAware(imageView), options, null, null);
    }


    public DiskCache getDiskCache() {
        checkConfiguration();
        return configuration.diskCache;
    }

    /**
     * Loads and decodes image synchronously with the default display image options from configuration.
     *
     * @param uri URI of image to load and decode
     * @return Result image Bitmap. Can be <b>null</b> if image loading/decoding was failed or cancelled.
     */
    public Bitmap loadImageSync(String uri) {
        return loadImageSync(uri, null, null);
    }

    /**
     * Loads and decodes image synchronously.
     *
     * @param uri        Image URI
     * @param targetSize {@link ImageSize} the desired image dimension, or null
     * @param options    {@link DisplayImageOptions Options} for image decoding and scaling, or null for the defaults
     * @return Result image Bitmap. Can be <b>null</b> if image loading/decoding was failed or cancelled.
     */
    public Bitmap loadImageSync(String uri, ImageSize targetSize, DisplayImageOptions options) {
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }

        DisplayImageOptions.OptionsBuilder optionsBuilder = new DisplayImageOptions.OptionsBuilder();
        optionsBuilder.cloneFrom(options);
        DisplayImageOptions newOptions = optionsBuilder.syncLoading(true).build();

        BitmapCaptureListener listener = new BitmapCaptureListener();
        loadImageWithListener(uri, targetSize, newOptions, listener);
        return listener.getBitmap();
    }


    /**
     * @param uri        Image URI
     * @param targetSize {@link ImageSize} the desired image dimension. If <b>null</b> - the maximum image size
     *                   from configuration will be applied.
     * @param options    {@link DisplayImageOptions Options} for image decoding and scaling. If <b>null</b> - options
     *                   from configuration will be applied.
     * @param listener   {@link ImageLoadingListener Listener} for image loading process
     * @throws IllegalStateException    if {@link #init(ImageLoaderConfiguration)} method wasn't called before
     */
    public void loadImageWithListener(String uri, ImageSize targetSize, DisplayImageOptions options,
                                      ImageLoadingListener listener) {
        loadImageInternal(uri, targetSize, options, listener, null);
    }


    /**
     * Asynchronously loads the image from the specified URI without a target {@link ImageView}.
     *
     * @param uri                    the URI of image
     * @param options                {@link DisplayImageOptions Options} for image loading and display.
     *                               Pass null to use the default options of the configuration
     * @param imageLoadingListener   {@link ImageLoadingListener Listener} for image loading process
     * @throws IllegalStateException if {@link #init(ImageLoaderConfiguration)} method wasn't called before
     * @see SimpleImageLoadingListener
     */
    public void loadImageWithOptions(String uri, DisplayImageOptions options, ImageLoadingListener imageLoadingListener) {
        loadImageInternal(uri, null, options, imageLoadingListener, null);
    }


    /**
     * Bitmap监听器
     *
     */
    public static class BitmapCaptureListener extends SimpleImageLoadingListener {

        public Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            this.bitmap = loadedImage;
        }
    }
}
