package com.lorvaria.base.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/** A Lottie view that can be stopped at its first frame. */
open class SecurityLottieAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LottieAnimationView(context, attrs) {

    fun stopPlaying() {
        cancelAnimation()
        resetAnimation()
    }

    fun resetAnimation() {
        progress = 0f
    }
}
