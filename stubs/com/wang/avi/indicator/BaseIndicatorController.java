package com.wang.avi.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AVLoadingIndicatorView 1.x's indicator base (the library is served only as the incompatible
 * 2.x): an indicator draws into its target view and animates it. Indicators override draw/createAnimation or
 * the same members under their obfuscated names (oOo00OO/oOoo0ooo); o00o000o, OO00000 and O0O00 are
 * getWidth, getHeight and postInvalidate under theirs.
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
        oOo00OO(canvas, paint);
    }

    /** The animators, already started. */
    public List<Animator> createAnimation() {
        return oOoo0ooo();
    }

    public void oOo00OO(Canvas canvas, Paint paint) {
    }

    public List<Animator> oOoo0ooo() {
        return new ArrayList<>();
    }

    public int o00o000o() {
        return getWidth();
    }

    public int OO00000() {
        return getHeight();
    }

    public void O0O00() {
        postInvalidate();
    }
}
