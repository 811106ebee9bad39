/*
 * Loads a file's image into an icon view with Glide, center-cropped and then rounded by 10 dp on
 * every corner.
 */
package unnamed

import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.elravo.filemanager.R
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/** 圆角文件图标加载器 */
class RoundedFileIconLoader : BaseIconLoader() {

    override fun loadInto(iconView: ImageView, file: File) {
        val transformation = RoundedCornersTransformation(
            DimensionUtils.dpToPx(10),
            0,
            RoundedCornersTransformation.CornerType.ALL
        )
        // Prefers RGB_565, which uses fewer bytes per pixel than ARGB_8888 but has no alpha
        // channel.
        val loader = Glide.with(iconView.context).load(file)
            .format(DecodeFormat.PREFER_RGB_565)
        val options = RequestOptions().apply {
            placeholder(R.drawable.ic_zfile_other)
            error(R.drawable.ic_zfile_other)
            dontAnimate()
            // Cropping runs before rounding, so corners are cut on the cropped bitmap. The same
            // drawable serves as both placeholder and error image.
            transform(CenterCrop(), transformation)
        }
        loader.apply(options).into(iconView)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
}
