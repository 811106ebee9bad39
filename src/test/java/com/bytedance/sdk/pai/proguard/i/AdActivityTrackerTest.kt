/*
 * Checks how AdActivityTracker recognises an ad screen by its activity class name and reports that
 * screen's show and close. The tracker gets a list of name patterns, and an observer collects each
 * event's type, ad type and visible duration in milliseconds. A real Robolectric activity is then
 * driven through its lifecycle while the main looper's clock is advanced by hand. After the close,
 * a delayed detection must find no ad.
 */
package com.bytedance.sdk.pai.proguard.i

import android.app.Activity
import android.os.Looper
import com.bytedance.sdk.commonsdk.api.detector_api.AdActInfo
import com.bytedance.sdk.commonsdk.api.detector_api.AdEvent
import com.bytedance.sdk.commonsdk.api.detector_api.AdEventType
import com.bytedance.sdk.commonsdk.api.detector_api.DetectResult
import com.bytedance.sdk.commonsdk.api.detector_api.IAdObserver
import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback
import com.bytedance.sdk.commonsdk.api.detector_api.InitConfig
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdActivityTrackerTest {
    /**
     * Moves the main looper's fake clock forward and runs every task due in that span, so the
     * tracker's measured durations grow by the seconds passed plus any start-up work.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun adActivityIsMatchedByItsPatternAndItsShowAndCloseAreReportedWithTheVisibleTime() {
        val tracker = AdActivityTracker()
        // the pattern must match the whole class name; the first entry that does wins
        tracker.init(InitConfig(RuntimeEnvironment.getApplication(), "site", "biz").apply {
            // Worked case for android.app.Activity: "android\\.app" fails because it does not
            // cover the whole name, and ".*\\.Activity" matches, so type 2 is chosen even though
            // "android.*" (type 3) would match too.
            adActInfos = listOf(AdActInfo("android\\.app", 1), AdActInfo(".*\\.Activity", 2), AdActInfo("android.*", 3))
        })
        val events = mutableListOf<Triple<AdEventType, Int, Long>>()
        tracker.addAdObserver(object : IAdObserver {
            override fun onAdEvent(event: AdEvent) {
                // The name check runs inside the callback, so a wrong name fails the test at
                // delivery time.
                assertEquals("android.app.Activity", event.extra.getString("activity_name"))
                events += Triple(event.eventType, event.adType, event.extra.getLong("duration"))
            }
        })
        val ad = Robolectric.buildActivity(Activity::class.java).setup()
        pass(3)
        ad.pause()
        ad.resume() // shown again: no second SHOW
        pass(1)
        // The duration read here covers only the stretch before the pause, about 3000 ms; the
        // second after the resume is not yet in it.
        val active = tracker.findActiveAd().data!!
        val firstStretch = active.extra.getLong("duration")
        assertEquals(2, active.adType)
        ad.pause().stop().destroy()
        // (the activity's own start-up tasks may take a frame or two of the clock)
        assertTrue(firstStretch in 3000L..3100L)
        assertEquals(listOf(AdEventType.AD_EVENT_SHOW to 2, AdEventType.AD_EVENT_CLOSE to 2), events.map { it.first to it.second })
        // Worked numbers: the CLOSE event carries about 3000 + 1000 ms, so subtracting the first
        // stretch leaves the second after the resume.
        assertTrue(events[1].third - firstStretch in 1000L..1100L)
        // nothing visible now: a later look finds no ad
        var later: DetectResult<AdEvent>? = null
        // The look waits 500 ms on the looper clock, so pass(1) runs it; a "no ad" answer still
        // arrives through onSuccess, with success false.
        tracker.detectAdDelayed(500, object : IDetectCallback<DetectResult<AdEvent>> {
            override fun onSuccess(result: DetectResult<AdEvent>) { later = result }
            override fun onFail(code: Int, message: String) {}
        })
        pass(1)
        assertEquals(false to 20001, later!!.success to later!!.code)
    }
}
