package examples

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.core.widget.faceswap.FaceSwapFragment
import com.bytedance.sdk.pai.interfaces.IPAIFaceSwapListener
import com.bytedance.sdk.pai.interfaces.PAIFaceSwapBizType
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIFaceSwapTplCfg
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.PAIWidgetFaceSwapParams
import com.prilafen.gtsdoze.StartApp

/**
 * The face-swap widget on a plain screen, as a host app makes it:
 * `mvn -q test-compile exec:exec -Dstart.example=examples.FaceSwapExample`. The host starts the PAI SDK (the app
 * has set it up), asks its service for the templates and hosts `FaceSwapFragment.create(params)`. Its unlock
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
        @JvmStatic
        fun open(listener: IPAIFaceSwapListener): AppCompatActivity {
            PAISdk.start { _, _ -> }
            var host: AppCompatActivity? = null
            PAISdk.service().faceSwapTemplates(object : IPAIService.IPAICallback<List<PAIFaceSwapTplCfg>> {
                override fun onSuccess(t: List<PAIFaceSwapTplCfg>?, others: PAIOthers?) {
                    val widget = FaceSwapFragment.create(PAIWidgetFaceSwapParams(t.orEmpty(), listener))
                    host = StartApp.host(widget.getFragment())
                }

                override fun onError(error: PAIError?) = throw IllegalStateException(error?.msg)
            })
            return host!!
        }
    }
}
