package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * How ImageLoader loads and shows an image: whether it keeps it in memory, whether it loads on the calling
 * thread. No placeholder images are set here, and the view is left as it is while loading.
 */
public final class DisplayImageOptions {
    private final boolean cacheInMemory;
    private final boolean syncLoading;
    private final BitmapDisplayer displayer = new SimpleBitmapDisplayer();

    private DisplayImageOptions(OptionsBuilder builder) {
        this.cacheInMemory = builder.cacheInMemory;
        this.syncLoading = builder.syncLoading;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

    /** The handler callbacks go to; null: the main thread's when loading starts there. */
    public Handler getHandler() {
        return null;
    }

    public BitmapDisplayer getDisplayer() {
        return displayer;
    }

    public boolean shouldShowImageForEmptyUri() {
        return false;
    }

    public Drawable getImageForEmptyUri(Resources resources) {
        return null;
    }

    public boolean shouldShowImageOnLoading() {
        return false;
    }

    public Drawable getImageOnLoading(Resources resources) {
        return null;
    }

    public boolean isResetViewBeforeLoading() {
        return false;
    }

    public static final class OptionsBuilder {
        private boolean cacheInMemory;
        private boolean syncLoading;

        public OptionsBuilder cloneFrom(DisplayImageOptions options) {
            cacheInMemory = options.cacheInMemory;
            syncLoading = options.syncLoading;
            return this;
        }

        public OptionsBuilder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public OptionsBuilder syncLoading(boolean syncLoading) {
            this.syncLoading = syncLoading;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
