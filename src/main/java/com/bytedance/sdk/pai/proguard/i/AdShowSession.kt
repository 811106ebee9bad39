/*
 * Holds one ad activity's show count and the visible time accumulated between resume and pause.
 * Time is measured with elapsedRealtime, which wall-clock changes do not affect.
 */
package com.bytedance.sdk.pai.proguard.i

import android.os.SystemClock

import com.bytedance.sdk.commonsdk.api.detector_api.AdActInfo

class AdShowSession(private val adActInfo: AdActInfo) {

    private var showCount = 0

    private var totalDuration = 0L

    private var resumeTime = 0L

    private var visible = false

    fun onCreate() {
        //nop
    }

    fun onDestroy() {
        // nop
    }

    fun isVisible(): Boolean {
        return visible
    }

    fun resume() {
        // Each resume counts as one show, and isFirstShow depends on this count.
        showCount += 1
        resumeTime = SystemClock.elapsedRealtime()
        visible = true
    }

    fun pause() {
        // A pause with no resume before it, or a second pause in a row, adds nothing.
        if (visible && resumeTime > 0) {
            // 累加自上次resume以来的可见时长
            totalDuration += (SystemClock.elapsedRealtime() - resumeTime)
        }
        visible = false
    }

    fun isFirstShow(): Boolean {
        return showCount == 1
    }

    fun getTotalDuration(): Long {
        return totalDuration
    }

    fun getAdActInfo(): AdActInfo {
        return adActInfo
    }
}
