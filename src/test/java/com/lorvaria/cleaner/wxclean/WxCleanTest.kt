/*
 * Hosts WxCleanMiniFragment in a plain AppCompatActivity and drives its timed countdown by moving
 * the main looper's clock forward with idleFor, so no test waits in real time. The first test
 * checks that the result layer stays hidden before the countdown ends, expects the navigation that
 * follows the result to throw HandlerException, and then reads the size label's parts. The second
 * closes the page early and checks that the countdown never brings up the result.
 */
package com.lorvaria.cleaner.wxclean

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.exception.HandlerException
import com.lorvaria.cleaner.databinding.FragmentWxCleanMiniNewBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WxCleanTest {
    /**
     * A getter, so each use fetches the shadow of the current main looper; idleFor on it runs
     * every task that falls due within the given time.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** The fragment in a plain activity, as the start's -Dstart.fragment hosts it. */
    private fun host(): Pair<ActivityController<AppCompatActivity>, WxCleanMiniFragment> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = WxCleanMiniFragment()
        // commitNow attaches the fragment and builds its view before returning, so the binding
        // cast in each test finds it already inflated.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return controller to fragment
    }

    @Test
    fun wxCleanCountsDownCleansARandomSizeThenStopsOnTheHiddenResultRoute() {
        val views = host().second.binding as FragmentWxCleanMiniNewBinding
        // Fourteen seconds is still inside the countdown, so the result layer must not have
        // appeared yet.
        looper.idleFor(Duration.ofSeconds(14))
        assertEquals(View.GONE, views.resultLayer.visibility)
        try {
            looper.idleFor(Duration.ofSeconds(4)) // the 15 s countdown ends, the bars slide off, the result shows
            // Reached only when idling did not throw; AssertionError is not a HandlerException, so
            // it escapes the catch and fails the test.
            throw AssertionError("the result route is hidden")
        } catch (stop: HandlerException) {
            // ARouter.build(StringDecoder.decode("")) in navigateToResultPage, once the result has shown
            assertTrue(stop.stackTrace.any { it.methodName == "navigateToResultPage" })
        }
        assertEquals(View.VISIBLE, views.resultLayer.visibility)
        // 2000 to 5000 MB
        assertEquals("GB", WxCleanMiniFragment.getRouteSuffix())
        assertTrue(WxCleanMiniFragment.getRoutePrefix().toDouble() in 1.9..4.9)
    }

    @Test
    fun closeEndsThePageAndItsCountdown() {
        val (controller, fragment) = host()
        val views = fragment.binding as FragmentWxCleanMiniNewBinding
        views.closeButton.performClick()
        // The close button finishes the hosting activity.
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        // Twenty seconds passes the whole countdown, so a countdown still running after destroy
        // would have shown the result layer.
        looper.idleFor(Duration.ofSeconds(20))
        assertEquals(View.GONE, views.resultLayer.visibility)
    }
}
