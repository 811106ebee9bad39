/*
 * Shows a guide page with a carousel of feature entries and several ad slots, and closes itself
 * once it has nothing left to show. The companion entry point may load an ad before it launches
 * the page. initView then takes one of three paths: a startup-view ad when a stored day matches
 * today, a banner ad once a stored counter reaches 3, or finishing.
 * AppPrefs.isHomeFeedAdGuideShowFirst() decides whether the carousel content is shown at all, and
 * finish() sets that preference to false. The static guideShowing flag gates the event observers
 * from registerListeners, and per-slot ShowTimes timestamps checked against a two-hour interval
 * decide page selection, the hand animation and when the page gives up.
 */
package com.lorvaria.home.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.telravik.tool.base.activity.AbstractActivity
import com.lorvaria.cleaner.adapter.HomeBannerAdapter
import com.lorvaria.home.R
import com.lorvaria.home.databinding.ActivityHomeGuide2Binding
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import unnamed.AdListener
import unnamed.AdContainer
import unnamed.AdError
import unnamed.AdUnifiedManager
import unnamed.AppPrefs
import unnamed.AppServices
import unnamed.AppState
import unnamed.BannerItem
import unnamed.FeatureFlags
import unnamed.FeatureSwitch
import unnamed.FinishCallback
import unnamed.LaunchChecker
import unnamed.LottieHelper
import unnamed.OrientationHelper
import unnamed.PageTracker
import unnamed.PermissionRequester
import unnamed.PermissionResult
import unnamed.SpUtils
import unnamed.ShowTimes
import unnamed.TimeUtils
import unnamed.ActivityWindowUtils
import unnamed.StringDecoder
import unnamed.TrackLogger
import unnamed.MainThread
import unnamed.ActivityInitializer

/**
 * 首页信息流广告引导页
 */
class HomeFeedAdGuideActivity2 : AbstractActivity<ActivityHomeGuide2Binding>(), HomeBannerAdapter.OnBannerItemSelectedListener {
    /**
     * banner广告是否加载成功
     */
    private var bannerAdLoaded: Boolean = false

    /**
     * 广告handler
     */
    private var bannerAdHandler: XYAdHandler? = null
    /**
     * Handler for the interstitial that openRoute may create before navigating; it is replaced on
     * each qualifying click.
     */
    private var interstitialAdHandler: XYAdHandler? = null
    /**
     * Handler for the ad loaded by loadFeedAd; finish() destroys it and sets it to null.
     */
    private var feedAdHandler: XYAdHandler? = null

    /**
     *  banner 数据源
     */
    private val bannerItems = arrayListOf(BannerItem(1), BannerItem(0),
            BannerItem(3), BannerItem(2), BannerItem(5))

    /**
     * The adapter gets this activity as its listener, so item taps come back through
     * onBannerItemSelected.
     */
    private val bannerAdapter: HomeBannerAdapter = HomeBannerAdapter(bannerItems, this)

    /**
     * 信息流展示间隔
     */
    private var showIntervalMillis: Long = 60L * 60L * 2L * 1000L

    /**
     * 需要申请的权限
     */
    private val permissions = arrayOf(StringDecoder.decode(""),
            StringDecoder.decode(""))

    /**
     * guideShowing lives in the companion, so it is shared by every instance of the page and can
     * be read without one.
     */
    companion object {
        /**
         * 当前引导页是否处于显示状态
         */
        private var guideShowing = false

        // Reports the shared flag that createBinding and initView set and finish() or onResume
        // clear.
        fun isGuideShowing(): Boolean {
            return guideShowing
        }

        /**
         * 展示引导页，满足条件时先加载广告
         *
         * @param context 上下文
         */
        fun startGuide(context: Context) {
            // This condition matches the one initView uses to call loadBannerAd: the counter is at
            // least 3, the flag is true, and the guide-first preference is false.
            if (SpUtils.getInt(StringDecoder.decode(""), 0) >= 3
                    && !AppPrefs.isHomeFeedAdGuideShowFirst() && SpUtils.getBoolean(StringDecoder.decode(""), true)) {
                // This handler is not kept in a field and gets an AdContainer with no view set, so
                // the ad is only loaded here, never shown. The page opens from either onAdLoaded
                // or onAdFailed.
                XYAdHandler(context, XYAdRequest(StringDecoder.decode("")), AdContainer(), object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        context.startActivity(Intent(context, HomeFeedAdGuideActivity2::class.java))
                    }

                    override fun onAdFailed(msg: String?) {
                        super.onAdFailed(msg)
                        context.startActivity(Intent(context, HomeFeedAdGuideActivity2::class.java))
                    }
                }).load()
            } else {
                // Without the preconditions, the page starts at once with no load first.
                context.startActivity(Intent(context, HomeFeedAdGuideActivity2::class.java))
            }
        }
    }

    /**
     * 检测是否满足展示间隔
     *
     * @param lastShowTime  上一次展示的时间
     * @param showIntervalMillis 展示间隔
     */
    fun isIntervalElapsed(lastShowTime: Long,
                          showIntervalMillis: Long): Boolean {
        // A lastShowTime of 0 means the slot has never been shown, so it counts as elapsed. The
        // comparison is strict. With the default 7,200,000 ms, a gap of 7,300,000 returns true and
        // a gap of exactly 7,200,000 returns false.
        return lastShowTime == 0L || System.currentTimeMillis() - lastShowTime > showIntervalMillis
    }

    /**
     * 更新Lottie显示状态
     *
     * @param visible 是否显示
     */
    private fun setLottieLoading(visible: Boolean) {
        // Shows and plays the hand animation, or hides it and cancels any running animation so it
        // stops drawing.
        if (visible) {
            binding.fingerAnimation.visibility = View.VISIBLE
            LottieHelper.play(binding.fingerAnimation, StringDecoder.decode(""))
        } else {
            binding.fingerAnimation.visibility = View.GONE
            binding.fingerAnimation.cancelAnimation()
        }
    }

    /**
     * 创建binding
     *
     * @param layoutInflater
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        // Delegates to createBinding, so both paths set guideShowing before the layout is
        // inflated.
        return createBinding(layoutInflater)
    }

    /**
     * guideShowing is set here as well as in initView, so the flag is already true however the
     * base class reaches binding creation.
     */
    override fun createBinding(inflater: LayoutInflater): ActivityHomeGuide2Binding {
        guideShowing = true
        return ActivityHomeGuide2Binding.inflate(inflater)
    }

    @SuppressLint("")
    override fun initView() {
        // Reasserted in case the flag was cleared after the binding was created.
        guideShowing = true
        ActivityWindowUtils.setup(this, false)
        PageTracker.track(StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""))

        // When guide content is visible, closing only hides the ad area so the carousel stays.
        // Otherwise the ad is the only content, so the page finishes.
        binding.adCloseButton.setOnClickListener {
            if (AppPrefs.isHomeFeedAdGuideShowFirst()) {
                binding.adContainer.visibility = View.GONE
            } else {
                finish()
            }
        }
        // Only in guide-first mode does the page wire up the carousel, its indicators and the hand
        // animation. Otherwise the content layout is hidden.
        if (AppPrefs.isHomeFeedAdGuideShowFirst()) {
            /**
             *展示引导页内容
             */
            binding.contentLayout.visibility = View.VISIBLE
            // The content area's tap only records a tracking event. It does not navigate.
            binding.contentLayout.setOnClickListener {
                PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""))
            }
            // This is the only control that closes the page directly from the guide content.
            binding.closeButton.setOnClickListener {
                PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""))
                finish()
            }

            binding.homeBanner.setAdapter(bannerAdapter)
            /**
             * 设置lottie动画显示
             */
            setLottieLoading(true)
            // Auto-advance starts here. finish() and the exhausted branch of onResume stop it.
            bannerAdapter.startLoop()
            // Keeps the five radio indicators and the hand animation in step with the page the
            // pager shows.
            binding.homeBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Positions outside 0–4 leave the indicator unchanged.
                    when (position) {
                        0 -> binding.indicatorGroup.check(R.id.rb_indicator1)
                        1 -> binding.indicatorGroup.check(R.id.rb_indicator2)
                        2 -> binding.indicatorGroup.check(R.id.rb_indicator3)
                        3 -> binding.indicatorGroup.check(R.id.rb_indicator4)
                        4 -> binding.indicatorGroup.check(R.id.rb_indicator5)
                    }
                    // Each branch applies only to its own position, so the result is "has the
                    // current slot's interval elapsed". Example: page 2 with getTimeAt2()
                    // returning 0 shows the animation. Any position past 4 hides it.
                    if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt0(), showIntervalMillis) && position == 0) {
                        setLottieLoading(true)
                    } else if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt1(), showIntervalMillis) && position == 1) {
                        setLottieLoading(true)
                    } else if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt2(), showIntervalMillis) && position == 2) {
                        setLottieLoading(true)
                    } else if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt3(), showIntervalMillis) && position == 3) {
                        setLottieLoading(true)
                    } else if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt4(), showIntervalMillis) && position == 4) {
                        setLottieLoading(true)
                    } else {
                        setLottieLoading(false)
                    }
                }
            })
        } else {
            // Outside guide-first mode the carousel is never shown, and only the ad paths below
            // decide what the page does.
            binding.contentLayout.visibility = View.GONE
        }
        // The stored string is compared as a day against the current time. On a match with the
        // flag still true, the startup-view ad wins, and the return skips the banner path.
        if (TimeUtils.isSameDay(SpUtils.getString(StringDecoder.decode("")), System.currentTimeMillis()) && SpUtils.getBoolean(StringDecoder.decode(""), true)) {
            showFeedAdOrFinish()
            return
        }
        // The default of 0 means a missing counter never qualifies. The counter must reach 3 with
        // the flag true before a banner ad is tried.
        if (SpUtils.getInt(StringDecoder.decode(""), 0) >= 3
                && SpUtils.getBoolean(StringDecoder.decode(""), true)) {
            /**
             * 计数达到3次后，加载banner广告
             */
            loadBannerAd(false)
        } else if (!AppPrefs.isHomeFeedAdGuideShowFirst()) {
            // With no ad to load and no guide content, there is nothing to show, so the page
            // closes.
            finish()
        }
    }

    /**
     * 加载banner广告
     */
    private fun loadBannerAd(isGetToGdtAd: Boolean) {
        // With ads blocked for this launch or switched off, the page closes even in guide-first
        // mode.
        if (LaunchChecker.isBlocked(this) || FeatureSwitch.isAdDisabled()) {
            // 发布渠道屏蔽广告 或 总开关屏蔽广告，直接结束当前页面
            finish()
            return
        }
        // A false flag means the banner ad already went out, so the guide content stays only in
        // guide-first mode.
        if (!SpUtils.getBoolean(StringDecoder.decode(""), true)) {
            if (!AppPrefs.isHomeFeedAdGuideShowFirst()) {
                finish()
            }
            return
        }
        /**
         * 8秒后展示关闭广告按钮
         */
        MainThread.postDelayed({
            // The close button shows 8000 ms after the request, even if no ad callback ever comes.
            binding.adCloseButton.visibility = View.VISIBLE
        }, 8000)
        // Reuses an already loaded handler instead of requesting again. finish() sets the handler
        // to null, so this only applies within one page instance.
        if (!isGetToGdtAd && bannerAdLoaded && bannerAdHandler != null) {
            binding.adContainer.visibility = View.VISIBLE
            bannerAdHandler?.show(this)
            SpUtils.putBoolean(StringDecoder.decode(""), false)
            return
        }
        // The flag is reset before a new request so a stale true cannot trigger the reuse branch
        // above.
        bannerAdLoaded = false
        // The banner is drawn into feedAdContainer, inside the adContainer area that the callbacks
        // show and hide.
        val container = AdContainer()
        container.container = binding.feedAdContainer
        // 广告点位
        bannerAdHandler = XYAdHandler(this, XYAdRequest(StringDecoder.decode("")), container, object : AdListener() {
            // The flag is set before the guards, so a loaded-but-unshown ad can be reused later by
            // the branch above.
            override fun onAdLoaded() {
                bannerAdLoaded = true
                super.onAdLoaded()
                // With isGetToGdtAd true the ad is only loaded and kept for a later call.
                if (isGetToGdtAd) {
                    return
                }
                // A late callback must not touch views or show an ad on a page that is closing.
                if (isFinishing || isDestroyed) {
                    return
                }
                binding.adContainer.visibility = View.VISIBLE
                // The flag is written as false before show(), which stops the banner path and the
                // same-day path in initView from running again.
                SpUtils.putBoolean(StringDecoder.decode(""), false)
                bannerAdHandler?.show(this@HomeFeedAdGuideActivity2)
            }

            // A failed load hides the ad area in guide-first mode and closes the page otherwise.
            // Preload-only requests are left alone.
            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                if (!isGetToGdtAd) {
                    if (AppPrefs.isHomeFeedAdGuideShowFirst()) {
                        binding.adContainer.visibility = View.GONE
                    } else {
                        finish()
                    }
                }
            }

            // The ad is visible, so the card background changes and the close button shows at
            // once, without waiting for the delayed post.
            override fun onAdShow() {
                super.onAdShow()
                binding.innerLayout.setBackgroundResource(R.drawable.radius_12dp_ffffffff)
                binding.adCloseButton.visibility = View.VISIBLE
            }

            // onAdShowFailed, onAdClicked and onAdClosed all end the ad the same way: hide it
            // while guide content remains, or close the page.
            override fun onAdShowFailed(error: AdError?) {
                super.onAdShowFailed(error)
                if (AppPrefs.isHomeFeedAdGuideShowFirst()) {
                    binding.adContainer.visibility = View.GONE
                } else {
                    finish()
                }
            }

            override fun onAdClicked() {
                super.onAdClicked()
                if (AppPrefs.isHomeFeedAdGuideShowFirst()) {
                    binding.adContainer.visibility = View.GONE
                } else {
                    finish()
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                if (AppPrefs.isHomeFeedAdGuideShowFirst()) {
                    binding.adContainer.visibility = View.GONE
                } else {
                    finish()
                }
            }

        })
        // The load starts only after the handler is assigned, so the callbacks can reach it
        // through bannerAdHandler.
        bannerAdHandler?.load()
    }

    /**
     * 展示引导页广告，广告被屏蔽时直接结束页面
     */
    private fun showFeedAdOrFinish() {
        // Same gate as loadBannerAd: blocked or disabled ads close the page without touching the
        // startup view.
        if (LaunchChecker.isBlocked(this) || FeatureSwitch.isAdDisabled()) {
            // 发布渠道屏蔽广告 或 总开关屏蔽广告，直接结束当前页面
            finish()
            return
        }
        // The callback is set before loadAd, so no event from the view is missed.
        binding.scannerStartupView.setFinishCallback(
                object : FinishCallback {
                    // showAd only logs, once for each user group the manager reports. Both logs
                    // can fire.
                    override fun showAd() {
                        if (AdUnifiedManager.isUserGroup()) {
                            TrackLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
                        }
                        if (AdUnifiedManager.isUserGroup2()) {
                            TrackLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
                        }
                    }

                    // When the startup view finishes, it is hidden if guide content remains, or
                    // the page closes.
                    override fun onFinish() {
                        if (AppPrefs.isHomeFeedAdGuideShowFirst()) {
                            binding.scannerStartupView.visibility = View.GONE
                        } else {
                            finish()
                        }
                        if (AdUnifiedManager.isUserGroup()) {
                            TrackLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
                        }
                        if (AdUnifiedManager.isUserGroup2()) {
                            TrackLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
                        }
                    }

                    // The startup view stays out of sight until its ad has loaded.
                    override fun onAdLoaded() {
                        binding.scannerStartupView.visibility = View.VISIBLE
                    }
                }
        )
        binding.scannerStartupView.loadAd(AdUnifiedManager.getAdIdD())
        // The flag is cleared right after the load starts, whatever the outcome, so this path runs
        // at most once until it is set again.
        SpUtils.putBoolean(StringDecoder.decode(""), false)
    }

    /**
     * 申请权限，结束后跳转目标页面
     */
    fun requestPermissions() {
        // Navigation to the main activity happens only in onComplete. If the stream ends with
        // onError, the page stays where it is.
        PermissionRequester(this).request(*permissions).subscribe(object : Observer<PermissionResult> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(result: PermissionResult) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                // The main activity class comes from the service registry.
                startActivity(Intent(this@HomeFeedAdGuideActivity2,
                        AppServices.getInstance().getMainService().getMainActivityClass()))
            }
        })
    }

    private fun loadFeedAd(adCodeId: String) {
        // Feed ads are event-driven and can arrive after the page starts closing, so those events
        // are dropped.
        if (isFinishing || isDestroyed) {
            return
        }
        if (LaunchChecker.isBlocked(this) || FeatureSwitch.isAdDisabled()) {
            return
        }
        // Only onAdLoaded is overridden. Failure and other events fall through to the AdListener
        // defaults.
        feedAdHandler = XYAdHandler(this, XYAdRequest(adCodeId), AdContainer(), object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (feedAdHandler != null) {
                    feedAdHandler?.show(this@HomeFeedAdGuideActivity2)
                    // Only one ad code id marks AppState.adShown, which stops the first observer
                    // in registerListeners from loading again.
                    if (adCodeId == StringDecoder.decode("")) {
                        AppState.adShown = true
                    }
                }
            }
        })
        // The handler is assigned before load(), so onAdLoaded can show through feedAdHandler.
        feedAdHandler?.load()
    }

    /**
     * 处理banner点击，打开对应路由
     * @param routeName 路由
     */
    private fun openRoute(routeName: String) {
        // Maps the route to a tracking label. The first matching branch wins, and an unknown route
        // gives an empty label, which skips the tracking call.
        val cbTrack: String = when (routeName) {
            StringDecoder.decode("") -> {
                StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                StringDecoder.decode("")
            }
            else -> {
                ""
            }
        }
        // For this route, if slot 0's interval has not yet elapsed, the page asks for permissions
        // and does not open the route. Permission completion then opens the main activity.
        if (routeName == StringDecoder.decode("") && !isIntervalElapsed(ShowTimes.getInstance().getTimeAt0(), showIntervalMillis)) {
            requestPermissions()
            PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""))
        } else {
            if (cbTrack.isNotEmpty()) {
                PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        cbTrack)
            }
            // This route opens through an interstitial only for the first user group and while the
            // day flag is unset. Every other route opens directly.
            if (routeName == StringDecoder.decode("")
                    && AdUnifiedManager.isUserGroup() && !AppPrefs.isDay30080AdShow()
            ) {
                /**
                 * 实验组加载插屏广告
                 */
                interstitialAdHandler = XYAdHandler(FeatureFlags.getContext(), XYAdRequest(StringDecoder.decode("")), AdContainer(), object : AdListener() {
                    // The overlay is hidden and the ad is shown on whatever activity is currently
                    // on top, which may not be this page.
                    override fun onAdLoaded() {
                        setBannerLoading(false)
                        interstitialAdHandler?.show(FeatureFlags.getTopActivity())
                    }

                    // The route is still opened when loading fails, when showing fails, on click
                    // and on close, so the user always reaches the route in the end.
                    override fun onAdFailed(msg: String?) {
                        super.onAdFailed(msg)
                        setBannerLoading(false)
                        ARouter.getInstance().build(routeName).navigation()
                    }

                    override fun onAdShow() {
                        super.onAdShow()
                        setBannerLoading(false)
                        // Once the ad shows, the day flag is set, so later clicks on this route
                        // skip the interstitial.
                        AppPrefs.setDay30080AdShow(true)
                    }

                    override fun onAdShowFailed(error: AdError?) {
                        super.onAdShowFailed(error)
                        setBannerLoading(false)
                        ARouter.getInstance().build(routeName).navigation()
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        setBannerLoading(false)
                        ARouter.getInstance().build(routeName).navigation()

                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        setBannerLoading(false)
                        ARouter.getInstance().build(routeName).navigation()
                    }
                })
                interstitialAdHandler?.load()
                // The loading overlay covers the page while the interstitial request is pending.
                // The callbacks above hide it.
                setBannerLoading(true)
            } else {
                ARouter.getInstance().build(routeName).navigation()
            }
        }

    }

    /**
     * 设置广告展示加载中的状态
     *
     * @param show, 是否展示
     */
    private fun setBannerLoading(show: Boolean) {
        // Hiding also resets the animation so the next show starts from its first frame.
        if (show) {
            binding.loadingLayout.visibility = View.VISIBLE
            LottieHelper.play(binding.loadingAnimation, StringDecoder.decode(""))
        } else {
            binding.loadingLayout.visibility = View.GONE
            binding.loadingAnimation.cancelAnimation()
            binding.loadingAnimation.resetAnimation()
        }
    }

    /**
     * Any tap dismisses the hand animation first, even when the position maps to no route.
     */
    override fun onBannerItemSelected(position: Int) {
        if (binding.fingerAnimation.visibility == View.VISIBLE) {
            binding.fingerAnimation.visibility = View.GONE
        }
        // Positions 0–3 and 5 map to routes. 4 and any other value map to the empty string and are
        // ignored.
        val routePath = when (position) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            5 -> StringDecoder.decode("")
            else -> ""
        }

        if (routePath.isNotEmpty()) {
            openRoute(routePath)
        }
    }

    /**
     * Feed-ad events are observed only in guide-first mode, with this activity as the owner.
     */
    override fun registerListeners() {
        if (AppPrefs.isHomeFeedAdGuideShowFirst()) {
            TrackLogger.observe(StringDecoder.decode(""), this) {
                // The first event loads a feed ad only if one has not already been marked shown.
                if (guideShowing && !AppState.adShown) {
                    loadFeedAd(StringDecoder.decode(""))
                }
            }
            // The second event loads whenever the page is showing, without checking adShown.
            TrackLogger.observe(StringDecoder.decode(""), this) {
                if (guideShowing) {
                    loadFeedAd(StringDecoder.decode(""))
                }
            }
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26 the call is dropped when OrientationHelper asks for it. On every other API
        // level it always passes through.
        if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT || !OrientationHelper.shouldBlock(this)) {
            // 非8.0系统，或无需拦截时，才设置屏幕方向
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    override fun onResume() {
        super.onResume()
        PageTracker.track(this)
        // Each time the page resumes in guide-first mode, it picks the first slot in 0–4 whose
        // interval has elapsed.
        if (AppPrefs.isHomeFeedAdGuideShowFirst()) {
            // Carousel item 2 or item 4 gets new text depending on whether slot 0 is due.
            if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt0(), showIntervalMillis)) {
                bannerAdapter.updateItem(2, StringDecoder.decode(""), StringDecoder.decode(""))
            } else {
                bannerAdapter.updateItem(4, StringDecoder.decode(""), StringDecoder.decode(""))
            }
            // Example: if slots 0 and 1 were shown 30 minutes ago and slot 2 was never shown, page
            // 2 is selected.
            if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt0(), showIntervalMillis)) {
                binding.homeBanner.setCurrentItem(0)
            } else if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt1(), showIntervalMillis)) {
                binding.homeBanner.setCurrentItem(1)
            } else if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt2(), showIntervalMillis)) {
                binding.homeBanner.setCurrentItem(2)
            } else if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt3(), showIntervalMillis)) {
                binding.homeBanner.setCurrentItem(3)
            } else if (isIntervalElapsed(ShowTimes.getInstance().getTimeAt4(), showIntervalMillis)) {
                binding.homeBanner.setCurrentItem(4)
            } else {
                // With every slot inside its interval, there is nothing to show, so the loop stops
                // and the page closes.
                guideShowing = false
                bannerAdapter.stopLoop()
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The initializer runs before the base class's onCreate.
        ActivityInitializer.init(this)
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        // The first-show preference is written as false here, so guide content is not shown on
        // later launches.
        super.finish()
        AppPrefs.setHomeFeedAdGuideShowFirst(false)
        guideShowing = false
        bannerAdapter.stopLoop()
        // The banner and feed handlers are destroyed and set to null. This also disables the reuse
        // branch in loadBannerAd.
        if (feedAdHandler != null) {
            feedAdHandler?.destroy()
            feedAdHandler = null
        }
        if (bannerAdHandler != null) {
            bannerAdHandler?.destroy()
            bannerAdHandler = null
        }
    }

    /**
     * super is never called, so the back key does not close this page by default.
     */
    override fun onBackPressed() {
    }
}
