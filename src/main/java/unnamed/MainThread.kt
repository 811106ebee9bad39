package unnamed

import android.os.Handler
import android.os.Looper

/** Work for the main (UI) thread. */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    /** Drops [task] if it has not run yet. */
    @JvmStatic
    fun removeCallbacks(task: Runnable) {
        handler.removeCallbacks(task)
    }

    /** Runs [task] now when on the main thread, else posts it there. */
    @JvmStatic
    fun runNow(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task)
    }

    @JvmStatic
    fun runOnUiThread(task: Runnable) = runNow(task)
}
