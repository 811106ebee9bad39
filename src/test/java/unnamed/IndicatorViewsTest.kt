package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.wang.avi.indicator.BaseIndicatorController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** RotatingDotsIndicator and ScaleAlphaCircleIndicator in a view of a running activity; KeyboardVisibilityKt. */
@RunWith(RobolectricTestRunner::class)
class IndicatorViewsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val paint = Paint().apply { color = Color.WHITE }

    /** A 100 x 100 px view in the activity that the indicator draws into and animates. */
    private fun host(indicator: BaseIndicatorController): View {
        val view = object : View(activity) {
            override fun onDraw(canvas: Canvas) = indicator.draw(canvas, paint)
        }
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(100, 100)) })
        shadowOf(Looper.getMainLooper()).idle()
        indicator.setTarget(view)
        return view
    }

    private fun drawn(view: View) = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun indicatorsDrawTheirShapes() {
        val dots = drawn(host(RotatingDotsIndicator()))
        // radius 10: top dots at (25, 20) and (75, 20); bottom ones at x 10, 50 and 90, y 80
        for ((x, y) in listOf(25 to 20, 75 to 20, 10 to 80, 50 to 80, 90 to 80)) assertEquals(Color.WHITE, dots.getPixel(x, y))
        assertEquals(0, dots.getPixel(50, 50))

        // three full circles of radius 46 before the animation
        val circles = drawn(host(ScaleAlphaCircleIndicator()))
        assertEquals(Color.WHITE, circles.getPixel(50, 50))
        assertEquals(Color.WHITE, circles.getPixel(50, 5))
        assertEquals(0, circles.getPixel(2, 2))
    }

    /** Moves each animator to [millis] after its start (Robolectric's frame clock jumps, so the test sets the time). */
    private fun at(animators: List<Animator>, millis: Long) = animators.forEach { (it as ValueAnimator).currentPlayTime = millis }

    @Test
    fun indicatorsAnimateTheirView() {
        val dots = RotatingDotsIndicator()
        val turning = host(dots)
        val turns = dots.createAnimation()
        assertTrue(turns.all { it.isStarted })
        at(turns, 750)
        assertEquals(180f, turning.rotationX, 0.01f)
        turns.forEach { it.cancel() }

        val circles = ScaleAlphaCircleIndicator()
        val pulsing = host(circles)
        shadowOf(pulsing).clearWasInvalidated()
        val pulses = circles.createAnimation()
        // each circle grows from 0 to full size and fades out in 1 s, 200 ms after the one before
        assertEquals(listOf(0L, 0L, 200L, 200L, 400L, 400L), pulses.map { it.startDelay })
        at(pulses, 300)
        assertEquals(listOf(0.3f, 0.3f, 0.3f), circles.scales.toList())
        assertEquals(listOf(179, 179, 179), circles.alphas.toList())
        shadowOf(Looper.getMainLooper()).idle() // postInvalidate goes through the main thread
        assertTrue(shadowOf(pulsing).wasInvalidated())
        pulses.forEach { it.cancel() }
    }

    @Test
    fun keyboardListenerReportsTheKeyboardOpeningAndClosing() {
        val field = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(field, FrameLayout.LayoutParams(100, 300)) })
        shadowOf(Looper.getMainLooper()).idle()
        val opened = mutableListOf<Int>()
        val closed = mutableListOf<Int>()
        KeyboardVisibilityKt.onKeyboardOpen(field) { opened += it }
        KeyboardVisibilityKt.setOnKeyboardClose(field) { closed += it }

        // the soft keyboard covers the lower 250 px of the window's visible frame
        val display = shadowOf(activity.windowManager.defaultDisplay)
        val height = activity.windowManager.defaultDisplay.height
        display.setHeight(height - 250)
        field.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(listOf(250), opened)

        display.setHeight(height)
        field.viewTreeObserver.dispatchOnGlobalLayout()
        // closing reports the view's own height
        assertEquals(listOf(300), closed)
    }
}
