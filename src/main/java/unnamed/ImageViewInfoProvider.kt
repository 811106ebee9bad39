package unnamed

import android.graphics.Rect
import android.view.View

/**
 * Tells an image preview which view on screen its image comes from, so it can open from and close to that view.
 */
abstract class ImageViewInfoProvider {
    abstract fun getView(parent: Any?): View

    /** The view's rect on screen. */
    open fun getSourceRect(key: Any): Rect? {
        val view = getView(key)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /** Null: the preview fills the screen. */
    open fun getTargetRect(key: Any): Rect? = null

    /** Animated only from a view that is shown. */
    open fun isAnimated(key: Any): Boolean? = getView(key).isShown
}
