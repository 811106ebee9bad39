/*
 * Drives the fake-function screens under Robolectric: each screen is reached by its router path
 * from the main tab screen, its window is made visible, and the test checks which views show
 * before and after its animation or sound runs. Lottie's background loader is swapped before each
 * test so the screens' own asset load never completes. This lets a test hand the animation view a
 * small composition directly. After each test the loader is restored and the cache cleared. The
 * main looper is advanced by fixed durations to move each screen's timed steps forward.
 */
package com.velratix.fakefunction

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.cleaner.main.MainTabActivity
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FakeFunctionTest {
    /**
     * Kept so restoreLottie can put the real loader back; LottieTask.EXECUTOR is a static field
     * shared by every test in the process.
     */
    private val lottieExecutor = LottieTask.EXECUTOR
    /**
     * A getter, so each use reads the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun holdLottieLoads() {
        // the screens' Lottie asset is hidden (StringDecoder.decode("")): its load is held, not failed
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication())
        // An executor that drops every task: a load submitted while it is set never runs, so
        // neither its success nor its failure listener fires.
        LottieTask.EXECUTOR = Executor {}
    }

    @After
    fun restoreLottie() {
        LottieTask.EXECUTOR = lottieExecutor
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication()) // the held loads stay cached otherwise
    }

    /** Opens [path] by its route from the app's main screen. */
    private fun open(path: String): Activity {
        // setup() takes the activity through create, start and resume, so the main screen is ready
        // to navigate from.
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        ARouter.getInstance().build(path).navigation(main)
        // Robolectric records the started intent instead of launching it, so the screen is built
        // by hand from that intent below; if the route started nothing, intent is null and the
        // next line throws.
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** What the window manager does when the screen's window comes up (Robolectric leaves windows hidden). */
    private fun windowShown(activity: Activity) {
        // Calls dispatchAppVisibility reflectively on the decor view's parent, passing a primitive
        // boolean so the method lookup matches its signature; idling afterwards runs whatever that
        // posts to the main thread.
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        looper.idle()
    }

    /**
     * One Boolean per id in argument order, so a whole list literal can be compared in one
     * assertion.
     */
    private fun Activity.visible(vararg ids: Int) = ids.map { findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun eachFakeFunctionRunsItsAnimationToTheResult() {
        // a tenth of a second of animation, standing for the hidden asset once it has loaded
        val composition = LottieCompositionFactory.fromJsonStringSync(
            """{"v":"5.5.0","fr":30,"ip":0,"op":3,"w":10,"h":10,"layers":[]}""", null).value!!
        for (name in listOf("OverchargeProtection", "ScreenSavesPower", "SignalEnhancement")) {
            val screen = open("/fakefunction/${name}Activity")
            val shown = intArrayOf(R.id.fake_animation_view, R.id.fake_result_view, R.id.fake_info_view)
            // Before the window is shown, only the animation view is visible.
            assertEquals(name, listOf(true, false, false), screen.visible(*shown))
            windowShown(screen)
            screen.findViewById<LottieAnimationView>(R.id.fake_animation_view).setComposition(composition)
            // The composition is 3 frames at 30 fps, so 100 ms long; 500 ms of looper time is five
            // times that, enough here for the screen to swap the animation for the result and info
            // views.
            looper.idleFor(Duration.ofMillis(500))
            assertEquals(name, listOf(false, true, true), screen.visible(*shown))
        }
    }

    @Test
    fun speakerCleanPlaysAndPausesItsSoundThenShowsTheResult() {
        // Every MediaPlayer created after this reports a 3000 ms clip with no preparation delay,
        // which is why the progress bar's max is 3000.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val screen = open("/fakefunction/MegaphoneCleaningActivity")
        val play = screen.findViewById<ImageView>(R.id.fake_play_button)
        val progress = screen.findViewById<ProgressBar>(R.id.fake_progress_bar)
        assertEquals(3000, progress.max)
        play.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        // After 1 s of playing, progress has reached at least 1000 of 3000.
        assertTrue(progress.progress >= 1000)
        assertEquals(R.drawable.fake_function_megaphone_cleaning_4, shadowOf(play.drawable).createdFromResId)
        play.performClick() // pause
        assertEquals(R.drawable.fake_function_megaphone_cleaning_3, shadowOf(play.drawable).createdFromResId)
        // Five seconds pass while paused and the result stays hidden, so the result waits for the
        // sound's end, not for elapsed time.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.fake_result_view).visibility)
        play.performClick() // on to the end of the sound
        // The rest of the 3 s clip plus a margin; once it completes, result, title and footer
        // show, everything else is hidden, and progress sits at the full 3000.
        looper.idleFor(Duration.ofSeconds(3))
        val views = intArrayOf(R.id.fake_result_view, R.id.fake_title_view, R.id.fake_footer_view, R.id.fake_animation_view,
            R.id.fake_progress_bar, R.id.fake_info_view, R.id.fake_play_button, R.id.fake_hint_view)
        assertEquals(listOf(true, true, true, false, false, false, false, false), screen.visible(*views))
        assertEquals(3000, progress.progress)
    }
}
