package unnamed

import android.os.Handler
import android.os.Looper

object UiThreadExecutor {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs [block] on the main thread: now when already there, else posted. */
    @JvmStatic
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
