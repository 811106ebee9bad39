/*
 * Draws a loading indicator of three concentric circles, each of which grows from nothing to full
 * size while fading out, staggered in time. createAnimation starts two repeating animators per
 * circle, whose listeners write into the scales and alphas arrays and request a redraw. draw()
 * then paints each circle from the current values in those arrays.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.wang.avi.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

public class ScaleAlphaCircleIndicator extends BaseIndicatorController {
    /**
     * These starting values (full size, opaque) are what draw() uses for a circle until its
     * animators first update it.
     */
    public float[] scales = {1.0F, 1.0F, 1.0F};

    public int[] alphas = {255, 255, 255};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(this.alphas[i]);
            // The canvas is saved and restored around each circle, so each circle is drawn at its
            // own scale.
            canvas.save();
            canvas.scale(this.scales[i], this.scales[i], getWidth() / 2, getHeight() / 2);
            // The radius is half of getWidth() minus 4.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 4.0F, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Scale runs linearly from 0 to 1 and alpha from 255 to 0 over the same 1000 ms, so at
            // 500 ms a circle is drawn at half size with alpha 127.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.0F, 1.0F);
            scaleAnim.setInterpolator(new LinearInterpolator());
            scaleAnim.setDuration(1000L);
            // A repeat count of -1 makes both animators loop without end.
            scaleAnim.setRepeatCount(-1);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (Float) animation.getAnimatedValue();
                    ScaleAlphaCircleIndicator.this.postInvalidate();
                }
            });
            // Delays of 0, 200 and 400 ms for the three circles stagger the rings.
            scaleAnim.setStartDelay(index * 200);
            scaleAnim.start();
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 0);
            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.setDuration(1000L);
            alphaAnim.setRepeatCount(-1);
            alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (Integer) animation.getAnimatedValue();
                    ScaleAlphaCircleIndicator.this.postInvalidate();
                }
            });
            alphaAnim.setStartDelay(index * 200);
            alphaAnim.start();
            // The animators are already running when returned; the list only hands them back to
            // the caller.
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }
}
