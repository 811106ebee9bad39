/*
 * Drives a junk-scan result screen: a view model runs the scan and exposes LiveData, which this
 * activity turns into list rows, progress and counter animations, and button swaps.
 * observeViewModel attaches the observers and then starts the scan. A status emission shows
 * placeholder rows, and each list emission recounts visible, uncleaned junk. A completion message
 * either jumps to the final state or runs a timed count-up before showing the final rows. hasJunk
 * and totalJunkSize are shared by the list handler, the progress end tick and the retention
 * dialog. Ads are preloaded at start and shown at completion points, and leaving before completion
 * goes through the retention dialog.
 */
package com.velratix.clean_debris_real.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.telravik.tool.base.activity.AbstractActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briredor.cleany.CleanY
import com.velratix.clean_debris_real.R
import com.velratix.clean_debris_real.activity.viewmodel.PreventViewModel
import com.velratix.clean_debris_real.databinding.ActivityPreventBinding
import com.velratix.clean_debris_real.dialog.DebrisRetentionDialog
import com.velratix.clean_debris_real.fragment.bean.DebrisOneLevelGarbageInfo
import com.velratix.clean_debris_real.fragment.bean.DebrisZeroLevelGarbageInfo
import com.velratix.clean_debris_real.view.RotatingView
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlin.jvm.JvmField
import unnamed.AdContainer
import unnamed.AdListener
import unnamed.AppInfoUtil
import unnamed.AppServices
import unnamed.AppState
import unnamed.FeatureSwitch
import unnamed.GarbageItem
import unnamed.LaunchChecker
import unnamed.MainThread
import unnamed.PageTracker
import unnamed.SpUtils
import unnamed.StringDecoder
import unnamed.TrackLogger
import unnamed.UrlCodec
import unnamed.UrlConstants

@Route(path = "/debris/PreventActivity")
class PreventActivity : AbstractActivity<ActivityPreventBinding>() {
    /**
     * ScanFinishAdapter registers its only layout under this key; rows of any other type fall to
     * the empty else branch in convert.
     */
    val itemType = 0
    private var adapter: ScanFinishAdapter? = null
    /**
     * When true, cancelling the retention dialog opens the main screen before finishing.
     */
    @JvmField
    @Autowired
    var fromExternal: Boolean = false
    private var hasResumed = false
    /**
     * Sum of the sizes of uncleaned, visible second-level entries, recomputed on each list
     * emission; the retention dialog shows it when it is non-zero.
     */
    private var totalJunkSize = 0
    /**
     * Set once the current ad handler reports a load, so that loadAd(true) shows that ad instead
     * of requesting another.
     */
    private var adLoaded = false
    private var retentionDialog: DebrisRetentionDialog? = null
    private var viewModel: PreventViewModel? = null
    /**
     * Decides, on the last tick of the completed progress run, whether the prevent button appears
     * or completion is posted.
     */
    private var hasJunk = false
    private var adHandler: XYAdHandler? = null
    /**
     * The rows currently in the adapter; each load replaces the reference rather than refilling
     * the list.
     */
    private var items = ArrayList<GarbageItem>()

    /**
     * Passed to every tracking call and appended to the detail URL.
     */
    @JvmField
    @Autowired
    var source: String = ""

    /**
     * Calling loadAd(false) here preloads an ad, so the completion paths can often show one that
     * is already loaded.
     */
    override fun initViews() {
        binding!!.tvTitle.text = StringDecoder.decode("")
        binding!!.tvSubtitle.text = StringDecoder.decode("")
        binding!!.tvJunkCount.text = StringDecoder.decode("")
        binding!!.tvJunkTip.text = StringDecoder.decode("")
        binding!!.tvScanStatus.text = StringDecoder.decode("")
        binding!!.tvHint.text = StringDecoder.decode("")
        PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
        adapter = ScanFinishAdapter(ArrayList())
        binding!!.rvGarbage.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // This must be qualified with this@PreventActivity, because inside run the bare name
            // resolves to the RecyclerView's own adapter property.
            adapter = this@PreventActivity.adapter
        }
        binding!!.ivBack.setOnClickListener { view: View -> onCloseClick(view) }
        binding!!.btnPrevent.setOnClickListener { view: View -> onCleanClick(view) }
        binding!!.tvDetail.setOnClickListener { view: View -> onDetailClick(view) }
        val translateAnimation = TranslateAnimation(0f, 1000f, 0f, 0f)
        translateAnimation.duration = 800
        translateAnimation.repeatMode = Animation.RESTART
        translateAnimation.repeatCount = Animation.INFINITE
        binding!!.ivScanLine.startAnimation(translateAnimation)
        loadAd(false)
    }

    /**
     * The observers are attached before refreshScan, so the scan's emissions reach the handlers
     * below. They are bound to this activity's lifecycle.
     */
    override fun observeViewModel() {
        viewModel = getViewModel(this, PreventViewModel::class.java)
        viewModel?.apply {
            statusMessage?.observe(this@PreventActivity) { statusMessage: String? -> onScanStarted(statusMessage) }
            completionMessage?.observe(this@PreventActivity) { completionMessage: String? -> onStatusChanged(completionMessage) }
            garbageItems?.observe(this@PreventActivity) { list -> onItemsLoaded(list) }
            totalSize?.observe(this@PreventActivity) { totalSize: Long -> onJunkSizeChanged(totalSize) }
            refreshScan()
        }
    }

    /**
     * Moves the bar to 40 and leaves the remaining 60 to the 40-to-100 run that onItemsLoaded
     * starts. The finish button stays in place of the prevent button until that run ends.
     */
    private fun onScanStarted(s: String?) {
        fillPlaceholderItems()
        binding!!.tvScanStatus.text = StringDecoder.decode("")
        binding!!.btnFinish.visibility = View.VISIBLE
        binding!!.btnPrevent.visibility = View.GONE
        animateProgress(0, 40)
    }

    /**
     * There are two outcomes. A message equal to the decoded key jumps straight to the final
     * state: ad, total and non-loading rows. Any other message shows loading rows, a 1 s bar run
     * and a count-up, and onCountTick switches to the final rows when the count reaches the total.
     */
    private fun onStatusChanged(s: String?) {
        if (s == StringDecoder.decode("")) {
            PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
            loadAd(true)
            binding!!.tvTitle.text = StringDecoder.decode("")
            binding!!.tvScanStatus.text = StringDecoder.decode("")
            binding!!.tvJunkCount.text = viewModel?.totalSize?.value?.toString()
            // This runs from 100 to 100 with completed false, so the bar is simply set to full and
            // none of the end-of-scan branches in animateProgress run.
            animateProgress(100, 100)
            loadItems(false)
            // Rebinds the finish button, which onScanStarted made visible, so that it now leaves
            // through onExitClick.
            binding!!.btnFinish.setOnClickListener { view: View -> onExitClick(view) }
        } else {
            PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
            binding!!.tvTitle.text = StringDecoder.decode("")
            binding!!.tvScanStatus.text = StringDecoder.decode("")
            binding!!.tvJunkTip.text = StringDecoder.decode("")
            binding!!.btnFinish.visibility = View.VISIBLE
            binding!!.btnPrevent.visibility = View.GONE
            loadItems(true)
            // completed is false, so this run only moves the bar; onCountTick switches the rows
            // and the listener.
            animateProgress(0, 100, false, 1000)

            // Count the displayed number up to the scanned total
            val valueAnimator = ValueAnimator.ofInt(0, viewModel?.totalSize?.value?.toInt()!!)
            valueAnimator.duration = 1000
            valueAnimator.repeatCount = 0
            // The total is truncated to Int; for example, a total of 2500 counts from 0 to 2500
            // over 1000 ms, with each tick posted to onCountTick.
            valueAnimator.addUpdateListener { animation: ValueAnimator -> onProgressTick(animation) }
            valueAnimator.start()
        }
    }

    /**
     * onCountTick binds this to the finish button once the count-up reaches the total.
     */
    private fun onFinishClick(view: View) {
        PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
        finish()
    }

    /**
     * The direct-completion branch of onStatusChanged binds this to the finish button; it logs the
     * exit before closing.
     */
    private fun onExitClick(view: View) {
        PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
        TrackLogger.log(StringDecoder.decode(""),StringDecoder.decode(""))
        finish()
    }

    /**
     * Tick handler for the 3 s count-up in animateJunkTotal.
     */
    private fun onLoadingTick(valueAnimator: ValueAnimator) {
        binding!!.tvJunkCount.text = valueAnimator.animatedValue.toString() + ""
    }

    /**
     * Shows the scan's list, then recounts junk from viewModel.scanResult rather than from the
     * list. Only second-level entries that are neither cleaned nor hidden count. For example,
     * children A = [10 visible, 5 hidden] and B = [3 cleaned] give hasJunk true and totalJunkSize
     * 10.
     */
    private fun onItemsLoaded(garbageItems: ArrayList<GarbageItem>) {
        PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
        items.clear()
        items = garbageItems
        adapter?.setNewData(garbageItems)
        adapter?.expandAll()
        // The reset comes before counting, so an emission with no junk clears the result of an
        // earlier one.
        hasJunk = false
        totalJunkSize = 0
        viewModel?.scanResult?.let { root ->
            root.getChildren()?.let { children ->
                for (level1 in children) {
                    for (level0 in level1.getChildren()) {
                        if (!level0.cleaned && !level0.hidden) {
                            hasJunk = true
                            totalJunkSize += level0.size
                        }
                    }
                }
            }
        }

        // Both fields are set before animateProgress starts, so its final tick reads this
        // emission's values.
        if (!hasJunk) {
            binding!!.tvJunkTip.text = StringDecoder.decode("")
            binding!!.tvTitle.text = StringDecoder.decode("")
        } else {
            animateJunkTotal(totalJunkSize)
        }
        // Runs the bar's remaining 40 to 100 with completed true; the last tick either reveals the
        // prevent button or posts completion.
        animateProgress(40, 100, true)
    }

    /**
     * Shows four loading rows while the scan runs. viewModel must already be assigned, because
     * each icon lookup uses !!; this runs only from a view model observer.
     */
    fun fillPlaceholderItems() {
        items.clear()

        // Each placeholder is a new object, so the four rows are distinct entries.
        var info = DebrisZeroLevelGarbageInfo()
        info.desc = StringDecoder.decode("")
        info.icon = viewModel?.getIconResId(info.desc)!!
        info.isLoading = true
        items.add(info)
        info = DebrisZeroLevelGarbageInfo()
        info.desc = StringDecoder.decode("")
        info.icon = viewModel?.getIconResId(info.desc)!!
        info.isLoading = true
        items.add(info)
        info = DebrisZeroLevelGarbageInfo()
        info.desc = StringDecoder.decode("")
        info.icon = viewModel?.getIconResId(info.desc)!!
        info.isLoading = true
        items.add(info)
        info = DebrisZeroLevelGarbageInfo()
        info.desc = StringDecoder.decode("")
        info.icon = viewModel?.getIconResId(info.desc)!!
        info.isLoading = true
        items.add(info)
        adapter?.setNewData(items)
    }

    /**
     * Builds one top-level row per child of scanResult, each carrying its entries for the nested
     * list. With scanning true the rows are loading and not prevented; with false they are
     * finished and marked isPrevent, so the adapters draw the fixed label instead of a size. A
     * missing view model, result or child list gives an empty list, which clears the view.
     */
    fun loadItems(scanning: Boolean) {
        val list = ArrayList<GarbageItem>()
        viewModel?.let { vm ->
            vm.scanResult?.let { root ->
                root.getChildren()?.let { children ->
                    for (child in children) {
                        val info = DebrisZeroLevelGarbageInfo().apply {
                            setList(child.getChildren())
                            desc = child.name
                            isHide = child.hidden
                            isClean = child.cleaned
                            icon = vm.getIconResId(child.name)
                            isLoading = scanning
                            isPrevent = !scanning
                            scannedSize = child.size
                        }
                        list.add(info)
                    }
                }
            }
        }


        items.clear()
        items = list
        adapter?.setNewData(list)
        adapter?.expandAll()
    }

    /**
     * Animates the bar from from to to over duration ms; with completed false only the bar moves.
     * With completed true and no junk, the counter follows the bar. The tick that reaches 100
     * either swaps in the prevent button or tracks, shows an ad and posts the decoded completion
     * message, which reaches onStatusChanged through the observer.
     */
    fun animateProgress(from: Int, to: Int, completed: Boolean = false, duration: Long = 1000) {
        val valueAnimator = ValueAnimator.ofInt(from, to)
        valueAnimator.duration = duration
        valueAnimator.addUpdateListener { animation ->
            MainThread.post {
                if (isDestroyed) return@post
                if (completed) {
                    if (!hasJunk) {
                        binding!!.tvJunkCount.text = animation.animatedValue.toString()
                    }
                }
                binding!!.progressBar.progress = animation.animatedValue as Int
                // A run that ends below 100, or one started without completed, never triggers
                // these end actions.
                if (animation.animatedValue as Int >= 100 && completed) {
                    if (hasJunk) {
                        binding!!.btnFinish.visibility = View.GONE
                        binding!!.btnPrevent.visibility = View.VISIBLE
                    } else {
                        PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
                        loadAd(true)
                        viewModel?.completionMessage?.postValue(StringDecoder.decode(""))
                    }
                }
            }
        }
        valueAnimator.start()
    }

    /**
     * Once the count reaches the Int-truncated total, shows the final rows, stores the current
     * time under a decoded key and rebinds the finish button to onFinishClick.
     */
    private fun onCountTick(valueAnimator: ValueAnimator) {
        if (isDestroyed) return
        binding!!.tvJunkCount.text = valueAnimator.animatedValue.toString() + ""
        // With a total of 0 the animator only yields 0, so the first tick already meets this
        // condition.
        if (valueAnimator.animatedValue as Int >= viewModel?.totalSize?.value?.toInt()!!) {
            PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
            binding!!.tvTitle.text = StringDecoder.decode("")
            binding!!.tvScanStatus.text = StringDecoder.decode("")
            loadItems(false)
            SpUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis())
            binding!!.btnFinish.setOnClickListener { view: View -> onFinishClick(view) }
        }
    }

    /**
     * The post moves the destroyed check in onCountTick to the moment the message is handled.
     */
    private fun onProgressTick(valueAnimator: ValueAnimator) {
        MainThread.post {
            onCountTick(valueAnimator)
        }
    }

    /**
     * Asks the view model to restore its last result, then shows the loaded ad or loads one to
     * show.
     */
    private fun onCleanClick(view: View) {
        PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
        StringDecoder.decode("")
        StringDecoder.decode("")
        viewModel?.restoreLastResult()
        loadAd(true)
    }

    /**
     * Navigates to a decoded route with the URL-encoded address built from UrlConstants.BASE, a
     * decoded path and source. onDestroy resets the AppState flag set here.
     */
    private fun onDetailClick(view: View) {
        val url = UrlConstants.BASE + StringDecoder.decode("") + source
        val encodedUrl = UrlCodec.encode(url)
        ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), encodedUrl).navigation()
        AppState.fromExternal = true
    }

    /**
     * While completionMessage is null or empty, the retention dialog appears instead of leaving;
     * after any non-empty message this logs and finishes.
     */
    private fun onCloseClick(view: View) {
        if (viewModel?.completionMessage?.value.isNullOrEmpty()) {
            showRetentionDialog()
        } else {
            TrackLogger.log(StringDecoder.decode(""),StringDecoder.decode(""))
            finish()
        }
    }

    private fun onJunkSizeChanged(totalSize: Long) {
    }

    /**
     * Handles only request code 20230302, and only on Android 11 (R) or later, where
     * Environment.isExternalStorageManager exists; it tracks whether all-files access is granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20230302 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
            } else {
                PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
            }
        }
    }

    /**
     * Applies the same rule as onCloseClick, except that the open path leaves through the default
     * back handling.
     */
    override fun onBackPressed() {
        if (viewModel?.completionMessage?.value.isNullOrEmpty()) {
            showRetentionDialog()
        } else {
            TrackLogger.log(StringDecoder.decode(""),StringDecoder.decode(""))
            super.onBackPressed()
        }
    }

    /**
     * Releases CleanY and resets the flag that onDetailClick sets.
     */
    override fun onDestroy() {
        super.onDestroy()
        CleanY.release()
        AppState.fromExternal = false
    }

    override fun onResume() {
        super.onResume()
        if (!hasResumed) {
            hasResumed = true
        }
    }

    /**
     * Does nothing when LaunchChecker blocks this activity or ads are disabled. A show call made
     * after a load shows the existing handler; any other call creates and loads a new handler,
     * which shows itself on load if show was true. For example, initViews preloads with false and
     * a later loadAd(true) shows that ad; if the preload is still pending, a second handler is
     * made.
     */
    fun loadAd(show: Boolean) {
        if (!LaunchChecker.isBlocked(this) && !FeatureSwitch.isAdDisabled()) {
            if (adLoaded && show) {
                adHandler?.let {
                    it.show(this)
                    return
                }
            }
            // Replaces the previous handler; the listener uses the show value captured for this
            // call.
            adHandler = XYAdHandler(this, XYAdRequest(StringDecoder.decode("")), AdContainer(), object : AdListener() {
                        override fun onAdLoaded() {
                            adLoaded = true
                            if (show) {
                                adHandler?.show(this@PreventActivity)
                            }
                        }
                    })
            adHandler?.load()
        }
    }

    /**
     * Counts the junk counter from 0 to target over 3 s; nothing happens if the activity is
     * already destroyed.
     */
    fun animateJunkTotal(target: Int) {
        if (isDestroyed) return
        val valueAnimator = ValueAnimator.ofInt(0, target)
        valueAnimator.duration = 3000
        valueAnimator.repeatCount = 0
        valueAnimator.addUpdateListener { animation: ValueAnimator -> onLoadingTick(animation) }
        valueAnimator.start()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityPreventBinding {
        return ActivityPreventBinding.inflate(inflater)
    }

    /**
     * Builds the dialog only when the field is null and picks its figure in order: totalJunkSize
     * if non-zero, else the totalSize value, else a decoded default. For example, totalJunkSize 0
     * with totalSize 512 shows 512. Every call tracks the show.
     */
    fun showRetentionDialog() {
        if (retentionDialog == null) {
            var junk = StringDecoder.decode("")
            if (totalJunkSize != 0) {
                junk = totalJunkSize.toString()
            } else if (viewModel?.totalSize?.value != null) {
                junk = viewModel?.totalSize?.value.toString()
            }
            retentionDialog = DebrisRetentionDialog(
                this@PreventActivity,
                junk,
                1
            )
            retentionDialog?.setListener(object : DebrisRetentionDialog.RetentionDialogListener {
                override fun onConfirm() {
                    PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
                }

                // When the screen was opened with fromExternal, it opens the main screen through
                // AppServices before finishing.
                override fun onCancel() {
                    PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
                    if (fromExternal) {
                        AppServices.getInstance().getMainService().openMain(this@PreventActivity)
                    }
                    TrackLogger.log(StringDecoder.decode(""),StringDecoder.decode(""))
                    finish()
                }
            })
            // Clearing the field on dismiss makes the next call rebuild the dialog with the
            // current figures.
            retentionDialog?.setOnDismissListener { dialog: DialogInterface? -> retentionDialog = null }
        }
        PageTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), StringDecoder.decode(""))
        retentionDialog?.show()
    }

    /**
     * Every row must be a DebrisZeroLevelGarbageInfo, because convert casts items of itemType to
     * it.
     */
    inner class ScanFinishAdapter(data: List<GarbageItem>) : BaseMultiItemQuickAdapter<GarbageItem, BaseViewHolder>(data) {
        init {
            addItemType(itemType, R.layout.item_zero_level_prevent)
        }

        /**
         * Lists only visible entries and sums those that are also uncleaned. For example, [4
         * visible, 6 hidden, 2 cleaned visible] gives two child rows and a total of 4. Prevent
         * rows, or rows with nothing counted, show a decoded fixed label in a decoded color; the
         * others show the total in a colored span. A new child adapter is built on every bind.
         */
        @SuppressLint("")
        override fun convert(helper: BaseViewHolder, item: GarbageItem) {
            val info: DebrisZeroLevelGarbageInfo?
            when (helper.itemViewType) {
                itemType -> {
                    info = item as DebrisZeroLevelGarbageInfo
                    val iconImg = helper.getView<ImageView>(R.id.item_left_icon)
                    val tvTitle = helper.getView<TextView>(R.id.item_title)
                    val junk = helper.getView<TextView>(R.id.item_junk_number)
                    val cir = helper.getView<RotatingView>(R.id.item_loading)
                    val subItems = helper.getView<RecyclerView>(R.id.rv)
                    iconImg.setImageResource(info.icon)
                    tvTitle.setText(info.desc)

                    cir.visibility = if (info.isLoading) View.VISIBLE else View.GONE
                    // INVISIBLE rather than GONE keeps the size's space in the layout while the
                    // spinner shows.
                    junk.visibility = if (info.isLoading) View.INVISIBLE else View.VISIBLE
                    subItems.visibility = View.VISIBLE

                    val sonList = ArrayList<DebrisOneLevelGarbageInfo>()
                    var hasSelectedChildJunk = false
                    var totalSelectedChildJunk = 0
                    if (info.list != null && info.list.isNotEmpty()) {
                        for (j in info.list) {
                            if (!j.cleaned && !j.hidden) {
                                hasSelectedChildJunk = true
                                totalSelectedChildJunk += j.size
                            }
                            if (!j.hidden) {
                                val oneLevelGarbageInfo = DebrisOneLevelGarbageInfo()
                                // Only rows whose label matches these decoded keys get a package
                                // name, which makes GridStyleAdapter show the app's name and icon.
                                if (info.desc == StringDecoder.decode("") || info.desc == StringDecoder.decode("")) {
                                    oneLevelGarbageInfo.packageName = j.name
                                }
                                if (info.desc == StringDecoder.decode("")) {
                                    oneLevelGarbageInfo.endText = StringDecoder.decode("")
                                }
                                oneLevelGarbageInfo.isLoading = info.isLoading
                                oneLevelGarbageInfo.isClean = j.cleaned
                                oneLevelGarbageInfo.desc = j.name
                                oneLevelGarbageInfo.scannedSize = j.size
                                oneLevelGarbageInfo.isHide = j.hidden
                                oneLevelGarbageInfo.isPrevent = info.isPrevent
                                sonList.add(oneLevelGarbageInfo)
                            }
                        }
                    }
                    if (info.isPrevent || !hasSelectedChildJunk) {
                        junk.text = StringDecoder.decode("")
                        junk.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    } else {
                        junk.text = SpanUtils.with(null)
                            .append(StringDecoder.decode(""))
                            .append(totalSelectedChildJunk.toString() + "")
                            .setClickSpan(JunkCountClickSpan())
                            .append(StringDecoder.decode(""))
                            .create()
                    }

                    val adapt = GridStyleAdapter()
                    subItems.layoutManager = LinearLayoutManager(subItems.context)
                    subItems.adapter = adapt
                    adapt.setNewData(sonList)
                }
                else -> {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }
            }
        }

        /**
         * Entries with a package name show the app's name and icon. Other entries show their label
         * and an icon chosen by the first decoded key that matches it, or the default icon.
         * Loading entries show only the spinner; prevented or cleaned ones show the fixed label;
         * the rest show their size.
         */
        inner class GridStyleAdapter : BaseQuickAdapter<DebrisOneLevelGarbageInfo, BaseViewHolder>(
            R.layout.item_one_level_prevent, ArrayList()
        ) {
            @SuppressLint("CheckResult", "")
            override fun convert(helper: BaseViewHolder, item: DebrisOneLevelGarbageInfo) {
                val ivAppIcon = helper.getView<ImageView>(R.id.iv_app_icon)
                val tvAppName = helper.getView<TextView>(R.id.tv_app_name)
                val tvJunkSize = helper.getView<TextView>(R.id.tv_junk_size)
                val cir = helper.getView<RotatingView>(R.id.item_loading)
                if (item.packageName != null && item.packageName.length > 0) {
                    // The name lookup uses desc, which convert set to the same entry name as
                    // packageName, and appends the endText that convert set.
                    tvAppName.text = AppInfoUtil.getAppName(Utils.getApp(), item.desc) + item.endText
                    ivAppIcon.setImageDrawable(AppUtils.getAppIcon(item.packageName))
                } else {
                    tvAppName.text = item.desc
                    when (item.desc) {
                        StringDecoder.decode("") -> ivAppIcon.setImageResource(R.drawable.ic_debris_itemimg_loading)
                        StringDecoder.decode("") -> ivAppIcon.setImageResource(R.drawable.ic_debris_itemimg_zhuti)
                        StringDecoder.decode("") -> ivAppIcon.setImageResource(R.drawable.ic_debris_itemimg_xiangce)
                        StringDecoder.decode("") -> ivAppIcon.setImageResource(R.drawable.ic_debris_itemimg_cipan)
                        StringDecoder.decode("") -> ivAppIcon.setImageResource(R.drawable.ic_debris_itemimg_buding)
                        StringDecoder.decode("") -> ivAppIcon.setImageResource(R.drawable.ic_debris_itemimg_qidongxiang)
                        StringDecoder.decode("") -> ivAppIcon.setImageResource(R.drawable.ic_debris_itemimg_zhuti)
                        StringDecoder.decode("") -> ivAppIcon.setImageResource(R.drawable.ic_debris_itemimg_yingyongshangdian)
                        else -> ivAppIcon.setImageResource(R.drawable.ic_debris_default)
                    }
                }
                if (item.isLoading) {
                    tvJunkSize.visibility = View.GONE
                    cir.visibility = View.VISIBLE
                } else {
                    cir.visibility = View.GONE
                    tvJunkSize.visibility = View.VISIBLE
                    if (item.isPrevent || item.isClean) {
                        tvJunkSize.text = StringDecoder.decode("")
                        tvJunkSize.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    } else {
                        tvJunkSize.text = item.scannedSize.toString() + ""
                    }
                }
            }
        }

        /**
         * Overriding updateDrawState without calling super drops ClickableSpan's default link
         * color and underline, and onClick does nothing.
         */
        inner class JunkCountClickSpan : ClickableSpan() {
            override fun onClick(widget: View) {}
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }

    }
}
