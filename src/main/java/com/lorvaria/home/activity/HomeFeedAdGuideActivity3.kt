package com.lorvaria.home.activity

import android.os.Build
import android.view.LayoutInflater
import com.telravik.tool.base.activity.AbstractActivity
import com.lorvaria.home.databinding.ActivityHomeGuide3Binding
import unnamed.AppPrefs
import unnamed.DeepLinkLauncher
import unnamed.LottieHelper
import unnamed.PageTracker
import unnamed.StringDecoder

class HomeFeedAdGuideActivity3 : AbstractActivity<ActivityHomeGuide3Binding>() {

    override fun createBinding(inflater: LayoutInflater): ActivityHomeGuide3Binding {
        val binding = inflateBinding(inflater)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityHomeGuide3Binding {
        val binding = ActivityHomeGuide3Binding.inflate(inflater)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }

    override fun initData() {}

    override fun initView() {
        PageTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        AppPrefs.setDayGuideDebrisClean(true)

        LottieHelper.play(
            binding.fingerAnimation,
            StringDecoder.decode("")
        )
        binding.confirmText.setOnClickListener {

            PageTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
            try {
                DeepLinkLauncher.launch(StringDecoder.decode(""))
            } catch (e: Exception) {
                StringDecoder.decode("") + e.message
            }
            finish()
        }
        binding.imageView.setOnClickListener {

            PageTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
            finish()
        }
    }

    // Back navigation is disabled on this guide page
    override fun onBackPressed() {
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }

    }
}
