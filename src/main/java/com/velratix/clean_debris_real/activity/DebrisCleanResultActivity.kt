/*
 * Shows the outcome of a junk clean: a cleaning animation plays, then a result panel lists each
 * category with its count, followed by ad loading. initView reads the trash data as JSON from the
 * intent or, failing that, from a stored string. It then sets up the list and either plays the
 * animation or jumps straight to the result when skipAnimation is set; initData fills the list and
 * counters from the parsed data. The animation's end handler and the skip branch both switch
 * panels, record a page event and call loadAd. A companion keeps one video ad worker and its
 * loaded flag across instances, and closing or going back records events, may open the main screen
 * and finishes.
 */
package com.velratix.clean_debris_real.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.telravik.tool.base.activity.AbstractActivity
import com.briredor.cleany.CleanY
import com.lorvaria.base.ad.style.VideoAdWorker
import com.velratix.clean_debris_real.R
import com.velratix.clean_debris_real.bean.CurrentTrashInfo
import com.velratix.clean_debris_real.databinding.ActivityDebrisCleanResultBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlin.jvm.JvmField
import unnamed.AdContainer
import unnamed.AdInfo
import unnamed.AdListener
import unnamed.AdUnifiedManager
import unnamed.AppServices
import unnamed.FeatureSwitch
import unnamed.FeatureFlags
import unnamed.LaunchChecker
import unnamed.PageTracker
import unnamed.SpUtils
import unnamed.StringDecoder
import unnamed.TrackLogger
import unnamed.MainThread

@Route(path = "/debris/DebrisCleanResultActivity")
class DebrisCleanResultActivity : AbstractActivity<ActivityDebrisCleanResultBinding>() {

    /**
     * State here belongs to the class, not an instance, so the worker and its loaded flag outlive
     * this screen and are shared by every caller of showVideoAd.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var videoAdWorker: VideoAdWorker? = null

        /**
         * True only between onAdLoaded and onAdShowed of the current worker, and reset whenever a
         * new worker is built.
         */
        private var adLoaded = false

        // Shows the cached video ad when it is ready, otherwise loads a new one
        fun showVideoAd(activity: Activity?, autoShow: Boolean) {
            activity ?: return

            if (LaunchChecker.isBlocked(activity) || FeatureSwitch.isAdDisabled()) {
                return
            }

            // Reuse path: all three conditions must hold, so with autoShow false the code falls
            // through and replaces the worker even if an ad is loaded. On a finishing or destroyed
            // activity the show is skipped, yet the method still returns without loading.
            if (videoAdWorker != null && autoShow && adLoaded) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    videoAdWorker?.show(activity)
                }
                return
            }

            // Cleared before the new worker is built so a flag left by the old worker cannot send
            // a later call down the reuse path while this ad is still loading.
            adLoaded = false
            videoAdWorker = VideoAdWorker(
                    activity,
                    StringDecoder.decode("")
            )
            videoAdWorker?.setAdListener(object : AdListener() {
                override fun onAdClicked() {
                    StringDecoder.decode("")
                }

                override fun onAdShowed(adInfo: AdInfo?) {
                    StringDecoder.decode("")
                    // A shown ad is used up: the next call loads a new one.
                    adLoaded = false
                }

                override fun onAdClosed() {
                    StringDecoder.decode("")
                }

                override fun onRewardFinish() {
                    StringDecoder.decode("")
                }

                override fun onAdLoaded() {
                    StringDecoder.decode("")
                    adLoaded = true
                    // Shows at once only when asked to and the activity is alive; otherwise the ad
                    // stays loaded, and a later showVideoAd(activity, true) call takes the reuse
                    // path to show it.
                    if (!autoShow || activity.isFinishing || activity.isDestroyed || videoAdWorker == null) {
                        return
                    }
                    videoAdWorker?.show(activity)
                }

                override fun onAdFailed(msg: String) {
                    StringDecoder.decode("")
                }
            })
            videoAdWorker?.load()
        }
    }

    /**
     * Null until initView parses the JSON, and stays null if parsing throws, in which case
     * initData returns early and the list and counters are left as inflated.
     */
    private var trashInfo: CurrentTrashInfo? = null
    private var resultAdapter: adapter? = null

    @JvmField
    @Autowired
    var sourcePage: String = ""

    @JvmField
    @Autowired
    var skipAnimation = false

    /**
     * Set only between the animator's start and end callbacks; onPause and onResume read it so
     * they touch the animation only while it runs.
     */
    private var animating = false
    /**
     * Taken from an intent flag; when true, both close and back open the main screen before
     * finishing.
     */
    private var needsHomeReturn = false

    private var adHandler: XYAdHandler? = null

    /**
     * Relies on initView having run first, since trashInfo and resultAdapter are both set there; a
     * null adapter turns setData into a no-op through the ?. call.
     */
    override fun initData() {
        val info = trashInfo ?: return
        resultAdapter?.setData(info.getChildList())
        binding.tvTrashNum.text = info.num.toString()
        binding.tvResultNum.text = info.num.toString()
        binding.tvResultLabel.text = StringDecoder.decode("")
    }

    override fun initView() {
        // A missing extra falls back to the stored string; whichever source is used, a string that
        // fails to parse is caught below and leaves trashInfo null.
        val trashJson: String? = if (intent.getStringExtra(
                        StringDecoder.decode("")
                ) == null
        ) SpUtils.getString(
                StringDecoder.decode(""),
                ""
        ) else intent.getStringExtra(
                StringDecoder.decode("")
        ).toString()
        // An intent extra, when present, overrides whatever value sourcePage was injected with.
        if (intent.getStringExtra(StringDecoder.decode("")) != null) {
            sourcePage = intent.getStringExtra(StringDecoder.decode("")).toString()
        }
        needsHomeReturn = intent.getBooleanExtra(StringDecoder.decode(""), false)
        try {
            trashInfo = JSON.parseObject(trashJson, CurrentTrashInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.tvTitle.text = StringDecoder.decode("")
        binding.tvSubtitle.text = StringDecoder.decode("")
        resultAdapter = adapter()
        binding.rvTrashList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvTrashList.adapter = resultAdapter

        animating = false
        // Registered before playAnimation in the branch below, so the start callback is in place
        // to set animating.
        binding.animCleaning.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animator?) {
                animating = false
                CleanY.markCleaned()
                val lastTime =
                        SpUtils.getLong(StringDecoder.decode(""), 0L)
                // Refreshes the stored time at most once per 24 hours (86,400,000 ms). With
                // nothing stored, the default 0 makes the difference the whole current epoch time,
                // so the first finished clean always writes; a clean two hours after a write
                // leaves the stored time unchanged.
                if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000) {
                    SpUtils.putLong(
                            StringDecoder.decode(""),
                            System.currentTimeMillis()
                    )
                }
                binding.layoutCleaning.visibility = View.GONE
                binding.layoutResult.visibility = View.VISIBLE
                loadAd()
                PageTracker.track(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sourcePage,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        // This branch does the same panel switch, page event and ad load as onAnimationEnd, but
        // skips CleanY.markCleaned, the stored time update and the delayed video ad.
        if (skipAnimation) {
            binding.layoutCleaning.visibility = View.GONE
            binding.layoutResult.visibility = View.VISIBLE
            PageTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sourcePage,
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            loadAd()
        } else {
            PageTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sourcePage,
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            binding.animCleaning.playAnimation()
            // The video ad request fires two seconds after the animation starts, whether or not
            // the animation has ended by then.
            MainThread.postDelayed({
                showVideoAd(this, true)
            }, 2000L)
        }
        binding.ivClose.setOnClickListener { v -> onCloseClick(v) }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityDebrisCleanResultBinding {
        return ActivityDebrisCleanResultBinding.inflate(layoutInflater)
    }

    @SuppressLint("NonConstantResourceId")
    fun getIconResource(name: String): Int {
        // Each row's category name is matched against four keys; a name matching none falls
        // through to return 0.
        when (name) {
            StringDecoder.decode("") -> return R.drawable.ic_cache_garbage
            StringDecoder.decode("") -> return R.drawable.ic_application_of_garbage
            StringDecoder.decode("") -> return R.drawable.ic_system_of_garbage
            StringDecoder.decode("") -> return R.drawable.ic_advertising_garbage
        }
        return 0
    }

    @SensorsDataInstrumented
    private fun onCloseClick(v: View) {
        PageTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sourcePage,
                StringDecoder.decode(""),
                StringDecoder.decode("")
        )
        // openMain runs before finish, so the main screen is started while this activity still
        // exists.
        if (needsHomeReturn) {
            AppServices.getInstance().getMainService().openMain(this)
        }
        TrackLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        )
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Same sequence as onCloseClick, minus the click tracking call.
     */
    override fun onBackPressed() {
        PageTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sourcePage,
                StringDecoder.decode(""),
                StringDecoder.decode("")
        )
        if (needsHomeReturn) {
            AppServices.getInstance().getMainService().openMain(this)
        }
        TrackLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        )
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and resuming in onResume keeps the animation from running while the screen
        // is hidden, so onAnimationEnd does not switch panels in the background.
        if (animating) {
            binding.animCleaning.pauseAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        if (animating) {
            binding.animCleaning.resumeAnimation()
        }
    }

    private fun loadAd() {
        // Any earlier handler is destroyed first, so repeated calls from the skip branch and the
        // animation end keep at most one live handler.
        if (adHandler != null) {
            adHandler?.destroy()
            adHandler = null
        }

        if (LaunchChecker.isBlocked(this) || FeatureSwitch.isAdDisabled()) {
            return
        }
        // Both building and showing the ad use the top activity from FeatureFlags rather than this
        // instance.
        adHandler = XYAdHandler(
            FeatureFlags.getTopActivity(),
            XYAdRequest(AdUnifiedManager.getAdIdA()),
            AdContainer(),
            object : AdListener() {
                override fun onAdLoaded() {
                    adHandler?.show(FeatureFlags.getTopActivity())
                }
            })
        adHandler?.load()
    }

    inner class adapter :
            RecyclerView.Adapter<adapter.viewHolder>() {
        private val items = arrayListOf<CurrentTrashInfo>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
            return viewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_debris_clean_result_item, parent, false))
        }

        override fun onBindViewHolder(holder: viewHolder, position: Int) {
            holder.title.text = items[position].name
            holder.icon.setImageResource(
                    getIconResource(items[position].name)
            )
            holder.junkNumber.text =
                    StringDecoder.decode("") + items[position].num.toString() + ""
            // The fourth row (index 3) hides its divider.
            if (position == 3) {
                holder.divider.visibility = View.GONE
            }
        }

        override fun getItemCount() = items.size

        /**
         * Replaces the whole list with the given items and redraws every row.
         */
        fun setData(slist: List<CurrentTrashInfo>) {
            items.clear()
            items.addAll(slist)
            notifyDataSetChanged()
        }

        inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var icon: ImageView = itemView.findViewById(R.id.item_left_icon)
            var title: TextView = itemView.findViewById(R.id.item_title)
            var junkNumber: TextView = itemView.findViewById(R.id.item_junk_number)
            var divider: TextView = itemView.findViewById(R.id.tv_line)
        }
    }
}
