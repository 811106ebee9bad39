package com.lorvaria.home.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.lorvaria.cleaner.main.MainTabActivity
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPrefs
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class HomeGuideTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val lottieExecutor = LottieTask.EXECUTOR

    @Before
    fun holdLottieLoads() {
        // the finger animation's asset is hidden (StringDecoder.decode("")): its load is held, not failed
        LottieCompositionFactory.clearCache(app)
        LottieTask.EXECUTOR = Executor {}
    }

    @After
    fun restoreLottie() {
        LottieTask.EXECUTOR = lottieExecutor
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication()) // the held loads stay cached otherwise
    }

    private val main by lazy { Robolectric.buildActivity(MainTabActivity::class.java).setup().get() }

    /** startGuide from the main screen, then the screen it starts as Android would start it. */
    private fun startGuide(): HomeFeedAdGuideActivity2 {
        HomeFeedAdGuideActivity2.startGuide(main)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(HomeFeedAdGuideActivity2::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(HomeFeedAdGuideActivity2::class.java, intent).setup().get()
    }

    @Test
    fun guideShowsItsBannerTheFirstTimeClosesAtOnceBelowTheCounterAndStopsOnTheHiddenKeysAtIt() {
        val guide = startGuide()
        assertEquals(View.VISIBLE, guide.binding.contentLayout.visibility)
        assertTrue(HomeFeedAdGuideActivity2.isGuideShowing())
        // a banner tap: each page's type picks its route, and the routes are hidden, so nothing opens
        val pages = (guide.binding.homeBanner.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView
        pages.getChildAt(0).performClick()
        assertEquals(View.GONE, guide.binding.fingerAnimation.visibility)
        assertNull(shadowOf(guide).nextStartedActivity)
        assertNull(shadowOf(app).nextStartedActivity)
        guide.binding.closeButton.performClick()
        assertTrue(guide.isFinishing)
        assertFalse(AppPrefs.isHomeFeedAdGuideShowFirst())
        // not the first time and the count below 3: the guide ends as soon as it starts
        assertTrue(startGuide().isFinishing)
        // at the count: the count, the ad flag and the day are all read under the hidden key "", so reading the
        // flag after the count throws
        SpUtils.putInt("", 3)
        try {
            HomeFeedAdGuideActivity2.startGuide(main)
            throw AssertionError("the ad flag is read under the count's hidden key")
        } catch (expected: ClassCastException) {
        }
    }
}
