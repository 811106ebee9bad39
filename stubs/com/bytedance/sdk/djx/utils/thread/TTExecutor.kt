// Stand-in for the djx SDK's thread pool (not served): tasks run on a cached pool of background threads.
package com.bytedance.sdk.djx.utils.thread

import java.util.concurrent.Executors

class TTExecutor private constructor() {
    private val pool = Executors.newCachedThreadPool()

    fun executeDefaultTask(task: TTRunnable) {
        pool.execute(task)
    }

    companion object {
        private val INSTANCE = TTExecutor()

        @JvmStatic
        fun get() = INSTANCE
    }
}

abstract class TTRunnable : Runnable
