package examples

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.core.widget.video.VideoGenerateFragment
import com.bytedance.sdk.pai.interfaces.IPAIVideoListener
import com.bytedance.sdk.pai.interfaces.PAIVideoBizType
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.video.PAIVideoRatio
import com.bytedance.sdk.pai.model.video.PAIVideoTplCfg
import com.bytedance.sdk.pai.model.video.PAIWidgetAIVideoParams
import com.prilafen.gtsdoze.StartApp
import java.io.ByteArrayOutputStream
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The AI video widget on a plain screen, as a host app makes it:
 * `mvn -q test-compile exec:exec -Dstart.example=examples.AIVideoExample`. The host starts the PAI SDK (the app has
 * set it up), makes two templates (a preview clip and a picture each) and hosts
 * `VideoGenerateFragment.createWidget(params)`. Its unlock listener locks generation and download and never
 * confirms, so no video is made here; a test's own listener confirms. Robolectric's platform player plays every
 * clip as 5 s long, its first frame at once.
 */
class AIVideoExample : Runnable {
    override fun run() {
        open(object : IPAIVideoListener {
            override fun isBlock(type: PAIVideoBizType) = true

            override fun unlockFlowStart(type: PAIVideoBizType, callback: UnlockCallback) =
                callback.onConfirm(false, null)
        })
    }

    companion object {
        @JvmStatic
        fun templates(): List<PAIVideoTplCfg> {
            val app = RuntimeEnvironment.getApplication()
            val clip = File(app.cacheDir, "template_preview.mp4")
            app.assets.open("pai_video_placeholder.mp4").use { input -> clip.outputStream().use { input.copyTo(it) } }
            fun picture(colour: Int): String {
                val out = ByteArrayOutputStream()
                Bitmap.createBitmap(96, 128, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                    .compress(Bitmap.CompressFormat.PNG, 100, out)
                return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
            }
            return listOf(
                PAIVideoTplCfg(prompt = "A paper boat drifts down a rainy street", ratio = PAIVideoRatio.RATIO_16_9,
                    imageBase64 = picture(0xFF1E88E5.toInt()), imageBase64Format = "png",
                    videoCachePath = clip.path, popularity = "1200"),
                PAIVideoTplCfg(prompt = "A cat walks along a moonlit roof", ratio = PAIVideoRatio.RATIO_9_16,
                    imageBase64 = picture(0xFF8E24AA.toInt()), imageBase64Format = "png",
                    videoCachePath = clip.path, popularity = "860"),
            )
        }

        @JvmStatic
        fun open(listener: IPAIVideoListener): AppCompatActivity {
            val clip = ShadowMediaPlayer.MediaInfo(5000, 0)
            clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
            ShadowMediaPlayer.setMediaInfoProvider { clip }
            PAISdk.start { _, _ -> }
            val widget = VideoGenerateFragment.createWidget(PAIWidgetAIVideoParams(templates(), listener))
            return StartApp.host(widget.getFragment())
        }
    }
}
