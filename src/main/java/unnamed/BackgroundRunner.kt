package unnamed

import java.util.concurrent.Executors

/** Work off the main thread, one task after another. */
object BackgroundRunner {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun run(task: Runnable) {
        executor.execute(task)
    }
}
