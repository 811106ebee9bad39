/*
 * Plays a bundled audio clip together with an animation, lets one button toggle play and pause,
 * and switches to a result layout once the clip finishes. initViews creates the MediaPlayer, sizes
 * the progress bar to the clip length and wires the completion and button listeners. startPlayback
 * then starts the audio and the animation, and begins a once-per-second progress poll on the
 * shared handler. The completion listener hides the playback views and shows the result, title and
 * footer views, while onDestroy releases the player and clears the handler queue.
 */
package com.velratix.fakefunction

import android.animation.Animator
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Window

import androidx.core.view.isVisible

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.base.activity.AbstractActivity
import com.velratix.fakefunction.databinding.ActivityFakeFunctionMegaphoneCleaningBinding

import unnamed.ActivityWindowUtils
import unnamed.StringDecoder

/**
 * 喇叭清理界面
 *
 * 播放清理音频和动画，音频播放完成后切换到完成界面
 */
@Route(path = "/fakefunction/MegaphoneCleaningActivity")
class MegaphoneCleaningActivity : AbstractActivity<ActivityFakeFunctionMegaphoneCleaningBinding>() {
    /**
     * Stays null if create fails and again after onDestroy; every use is a safe call, so with no
     * player the button does nothing.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the pending progress callbacks so that onDestroy can drop them all in one call.
     */
    private val handler = Handler()

    override fun inflateBinding(inflater: LayoutInflater): ActivityFakeFunctionMegaphoneCleaningBinding {
        return ActivityFakeFunctionMegaphoneCleaningBinding.inflate(inflater)
    }

    override fun initViews() {
        // MediaPlayer初始化，加载megaphone_cleaning音频
        mediaPlayer = MediaPlayer.create(this, R.raw.megaphone_cleaning)
        // Progress runs in the player's milliseconds: a 30000 ms clip gives max 30000, and
        // currentPosition then maps straight onto progress.
        mediaPlayer?.let { player ->
            binding.progressBar.max = player.duration
        }

        mediaPlayer?.setOnCompletionListener { player ->
            if (isFinishing || isDestroyed) return@setOnCompletionListener
            binding.playButton.isEnabled = true
            binding.animationView.pauseAnimation()
            // Fills the bar, since the last one-second poll may have stopped just short of the
            // end.
            binding.progressBar.progress = player.duration
            binding.animationView.isVisible = false
            binding.progressBar.isVisible = false
            binding.infoView.isVisible = false
            binding.playButton.isVisible = false
            binding.hintView.isVisible = false
            binding.playButton.isVisible = false
            // From here the screen shows only the result, title and footer views.
            binding.resultView.isVisible = true
            binding.titleView.isVisible = true
            binding.footerView.isVisible = true
        }

        binding.playButton.setOnClickListener {
            mediaPlayer?.let {
                // The same button toggles state: a click during playback pauses it and sets the _3
                // image, and any other click sets the _4 image and starts playback.
                if (it.isPlaying) {
                    binding.playButton.setImageResource(R.drawable.fake_function_megaphone_cleaning_3)
                    binding.animationView.pauseAnimation()
                    it.pause()
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""), *emptyArray<Any>())
                    binding.playButton.setImageResource(R.drawable.fake_function_megaphone_cleaning_4)
                    // After a pause, start resumes from the paused position, so a second click
                    // continues rather than restarting.
                    startPlayback()
                }
            }
        }
    }

    override fun initListeners() {
        // set listeners
        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        ActivityWindowUtils.setup(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released and nulled, which also ends the polling chain at its next run.
        mediaPlayer?.let {
            mediaPlayer?.release()
            mediaPlayer = null
        }
        handler.removeCallbacksAndMessages(null)
        binding.animationView.pauseAnimation()
    }

    /**
     * Starts audio, animation and progress polling together, so the bar and the animation follow
     * the clip.
     */
    private fun startPlayback() {
        mediaPlayer?.start()
        playAnimation()
        scheduleProgressUpdate()
    }

    private fun playAnimation() {
        binding.animationView.isVisible = true
        // The animation source comes from StringDecoder, as in the toast.
        binding.animationView.setAnimation(StringDecoder.decode(""))
        binding.animationView.playAnimation()
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
    }

    /**
     * Reposts itself every 1000 ms while mediaPlayer is non-null, including while paused, until
     * onDestroy nulls the player or clears the handler.
     */
    private fun scheduleProgressUpdate() {
        handler.postDelayed({
            mediaPlayer?.let {
                binding.progressBar.progress = it.currentPosition
                scheduleProgressUpdate()
            }
        }, 1000) // 每秒更新一次进度
    }
}
