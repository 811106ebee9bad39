package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

/**
 * ImageLoader's settings: a memory cache of an eighth of the heap, a disk cache in the app's cache folder,
 * images read from file, content, asset, drawable and http(s) addresses, at most the screen's size.
 */
public final class ImageLoaderConfiguration {
    public final Resources resources;
    public final MemoryCache memoryCache = new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
    public final DiskCache diskCache;
    public final ImageDownloader downloader;
    public final DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.OptionsBuilder().build();

    public ImageLoaderConfiguration(Context context) {
        this.resources = context.getResources();
        this.diskCache = new UnlimitedDiskCache(new File(context.getCacheDir(), "uil-images"));
        this.downloader = new BaseImageDownloader(context);
    }

    public ImageSize getMaxImageSize() {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return new ImageSize(metrics.widthPixels, metrics.heightPixels);
    }
}
