/*
 * Estimates server time from the sample with the smallest reported delay, then advances it with
 * the monotonic elapsed-realtime clock, so changes to the device clock do not shift it.
 */
package com.bytedance.sdk.pai.utils

import android.os.SystemClock

object ServerTimeSync {

    private var minDelay: Long = Long.MAX_VALUE

    private var serverTimeMillis: Long? = null

    private var syncElapsedTime: Long? = null

    // Keeps the server time from the sample with the smallest delay seen so far
    fun updateServerTime(delay: Long, timeMillis: Long) {
        if (delay < minDelay) {
            serverTimeMillis = timeMillis
            syncElapsedTime = SystemClock.elapsedRealtime()
            minDelay = delay
            AppLogger.log("update server time $serverTimeMillis")
        }
    }

    fun currentServerTimeMillis(): Long {
        val serverMillis = serverTimeMillis
        val syncElapsed = syncElapsedTime
        if (serverMillis != null && syncElapsed != null) {
            // Example: a sync at server time 1,000,000 when elapsedRealtime read 5,000 gives
            // 1,002,500 when it reads 7,500. Before any sync, the device wall clock is used.
            return serverMillis + (SystemClock.elapsedRealtime() - syncElapsed)
        } else {
            return System.currentTimeMillis()
        }

    }
}
