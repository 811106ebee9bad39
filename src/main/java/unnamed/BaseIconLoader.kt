package unnamed

import android.widget.ImageView
import java.io.File

/** Shows a file's icon (its own picture, where it has one) in an ImageView. */
abstract class BaseIconLoader {
    abstract fun loadInto(iconView: ImageView, file: File)
}
