package com.lorvaria.cleaner.wxclean.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The WeChat clean's result: the cleaned size shown for [DURATION_MS], then [OnEnterCallback.onEnter]. */
class WxJunkCleanLottieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnEnterCallback {
        fun onEnter(prefix: String, subfix: String)
    }

    private var enterCallback: OnEnterCallback? = null
    private var animator: ValueAnimator? = null
    private val sizeText = TextView(context).apply { textSize = 32f }

    init {
        addView(sizeText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setEnterCallback(callback: OnEnterCallback) {
        enterCallback = callback
    }

    fun showResult(prefix: String, subfix: String) {
        sizeText.text = prefix + subfix
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    enterCallback?.onEnter(prefix, subfix)
                }
            })
            start()
        }
    }

    fun pauseAnim() {
        animator?.pause()
    }

    fun resumeAnim() {
        animator?.resume()
    }

    companion object {
        const val DURATION_MS = 1500L
    }
}
