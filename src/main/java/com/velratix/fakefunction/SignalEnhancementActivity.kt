/*
 * Runs an animation right away and, when it ends, hides it and shows the result and info views,
 * leaving the footer untouched. initViews calls playAnimation, whose end listener performs the
 * switch. The close button finishes the activity.
 */
package com.velratix.fakefunction

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window

import androidx.core.view.isVisible

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telravik.tool.base.activity.AbstractActivity
import com.velratix.fakefunction.databinding.ActivitySignalEnhancementBinding

import unnamed.ActivityWindowUtils
import unnamed.StringDecoder

/**
 * 信号增强活动
 *
 * 播放动画，动画播放完成后切换到完成界面
 */
@Route(path = "/fakefunction/SignalEnhancementActivity")
class SignalEnhancementActivity : AbstractActivity<ActivitySignalEnhancementBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): ActivitySignalEnhancementBinding {
        return ActivitySignalEnhancementBinding.inflate(inflater)
    }

    override fun initViews() {
        // 播放动画
        playAnimation()
    }

    /**
     * 播放动画
     */
    private fun playAnimation() {
        // The view is made visible before playback, so the animation shows even if the layout
        // starts with it hidden.
        binding.animationView.isVisible = true
        // The animation source comes from StringDecoder.
        binding.animationView.setAnimation(StringDecoder.decode(""))
        binding.animationView.playAnimation()
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                // Stops the view changes once the activity is finishing or destroyed.
                if (isFinishing || isDestroyed) return
                binding.animationView.isVisible = false
                // Unlike the other screens, only the result and info views appear here.
                binding.resultView.isVisible = true
                binding.infoView.isVisible = true
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
    }

    override fun initListeners() {
        // set listeners
        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // ARouter injection runs after the base class has finished onCreate.
        ARouter.getInstance().inject(this)
        ActivityWindowUtils.setup(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
