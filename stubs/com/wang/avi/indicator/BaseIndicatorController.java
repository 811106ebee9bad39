package com.wang.avi.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AVLoadingIndicatorView 1.x's indicator base (the library is served only as the incompatible
 * 2.x): an indicator draws into its target view and animates it. Indicators override draw and createAnimation.
 */
public abstract class BaseIndicatorController {
    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public void postInvalidate() {
        target.postInvalidate();
    }

    public void draw(Canvas canvas, Paint paint) {
    }

    /** The animators, already started. */
    public List<Animator> createAnimation() {
        return new ArrayList<>();
    }
}
