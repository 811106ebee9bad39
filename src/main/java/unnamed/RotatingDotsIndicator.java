/*
 * Draws five equal dots, two in a top row and three in a bottom row, and spins the whole target
 * view around its horizontal axis in an endless loop.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.wang.avi.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

public class RotatingDotsIndicator extends BaseIndicatorController {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Sizes scale with the width. For a width of 100 the radius is 10 and the top dots sit at
        // y = 20 with x = 25 and 75. The outer bottom dots touch both side edges at x = 10 and 90,
        // with the third in the middle.
        float radius = getWidth() / 10;
        float quarterWidth = getWidth() / 4;
        float topY = 2.0f * radius;
        canvas.drawCircle(quarterWidth, topY, radius, paint);
        canvas.drawCircle((getWidth() * 3) / 4, topY, radius, paint);
        canvas.drawCircle(radius, getHeight() - topY, radius, paint);
        canvas.drawCircle(getWidth() / 2, getHeight() - topY, radius, paint);
        canvas.drawCircle(getWidth() - radius, getHeight() - topY, radius, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("rotationX", 0.0f, 360.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(getTarget(), holder);
        animator.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 repeats forever, and the linear interpolator keeps each 1500 ms
        // turn at constant speed. The animator is started here before it is returned.
        animator.setRepeatCount(-1);
        animator.setDuration(1500L);
        animator.start();
        ArrayList arrayList = new ArrayList();
        arrayList.add(animator);
        return arrayList;
    }
}
