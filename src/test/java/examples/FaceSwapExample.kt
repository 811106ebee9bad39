package examples

import android.graphics.Bitmap
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.core.widget.faceswap.FaceSwapFragment
import com.bytedance.sdk.pai.interfaces.IPAIFaceSwapListener
import com.bytedance.sdk.pai.interfaces.PAIFaceSwapBizType
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.PAIFaceSwapTplCfg
import com.bytedance.sdk.pai.model.PAIWidgetFaceSwapParams
import com.prilafen.gtsdoze.StartApp
import java.io.ByteArrayOutputStream

/**
 * The face-swap widget on a plain screen, as a host app makes it:
 * `mvn -q test-compile exec:exec -Dstart.example=examples.FaceSwapExample`. The host starts the PAI SDK (the app
 * has set it up), makes four templates (plain placeholder pictures, one solid colour each) and hosts `FaceSwapFragment.create(params)`. Its unlock
 * listener locks generation and never confirms, so no swap runs here; a test's own listener confirms.
 */
class FaceSwapExample : Runnable {
    override fun run() {
        open(object : IPAIFaceSwapListener {
            override fun isBlock(type: PAIFaceSwapBizType) = true

            override fun unlockFlowStart(type: PAIFaceSwapBizType, callback: UnlockCallback) =
                callback.onConfirm(false, null)
        })
    }

    companion object {
        /** Four templates of growing heights, the most popular first. */
        @JvmStatic
        fun templates(): List<PAIFaceSwapTplCfg> {
            val colours = intArrayOf(0xFF3949AB.toInt(), 0xFF00897B.toInt(), 0xFFFB8C00.toInt(), 0xFFD81B60.toInt())
            return colours.mapIndexed { i, colour ->
                val out = ByteArrayOutputStream()
                Bitmap.createBitmap(240, 240 + 80 * i, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                    .compress(Bitmap.CompressFormat.PNG, 100, out)
                PAIFaceSwapTplCfg(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), "${(colours.size - i) * 1000}")
            }
        }

        @JvmStatic
        fun open(listener: IPAIFaceSwapListener): AppCompatActivity {
            PAISdk.start { _, _ -> }
            return StartApp.host(FaceSwapFragment.create(PAIWidgetFaceSwapParams(templates(), listener)).getFragment())
        }
    }
}
