package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** ImageLoader (a copy of Universal Image Loader's front) with its engine, options and tasks. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var loader: ImageLoader
    private lateinit var uri: String

    @Before
    fun setUp() {
        // Clearing the singleton before getInstance gives each test a loader built and initialised
        // here, not one left over from an earlier test.
        ImageLoader.sInstance = null
        loader = ImageLoader.getInstance().apply { init(ImageLoaderConfiguration(app)) }
        val file = File(app.cacheDir, "green.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        uri = "file://" + file.path
    }

    @Test
    fun loadImageSyncAnswersTheImage() {
        val bitmap = loader.loadImageSync(uri)
        assertEquals(40, bitmap.width)
        assertEquals(Color.GREEN, bitmap.getPixel(20, 15))
    }

    @Test
    fun displayImageShowsItInItsViewFromTheMainThread() {
        val view = ImageView(app)
        loader.displayImage2(uri, view)
        val end = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper so that work queued on it can run, then sleeps 20 ms;
        // the loop ends when a drawable appears or after 10 s. The expected height of 30 is the
        // height of the PNG written in setUp.
        while (view.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(30, (view.drawable as BitmapDrawable).bitmap.height)
    }

    @Test
    fun aMissingImageFailsWithAnInputError() {
        var reason: FailReason? = null
        // With syncLoading(true) the listener has already run when loadImageWithListener returns,
        // so reason can be checked right after the call.
        loader.loadImageWithListener("file:///no/such.png", null, DisplayImageOptions.OptionsBuilder().syncLoading(true).build(),
            object : SimpleImageLoadingListener() {
                override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) { reason = failReason }
            })
        assertNotNull(reason)
        assertEquals(FailReason.FailType.IO_ERROR, reason!!.type)
        assertTrue(reason!!.cause is java.io.IOException)
    }
}
