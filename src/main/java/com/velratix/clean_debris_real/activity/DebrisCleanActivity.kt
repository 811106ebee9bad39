/*
 * Shows a junk scan screen: it fills a list with four placeholder categories in a loading state,
 * starts the view model's scan, and replaces them with the result when the observed item list
 * arrives. The result triggers a count-up of the total size, shows the result button and asks the
 * result activity to show a video ad. Back presses and the back button open a retention dialog
 * instead of leaving, so the screen closes only through that dialog's cancel or the result button.
 * A nested pair of adapters draws each category row with an expandable child list of the entries
 * found in it.
 */
package com.velratix.clean_debris_real.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.telravik.tool.base.activity.AbstractActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briredor.cleany.CleanY
import com.velratix.clean_debris_real.R
import com.velratix.clean_debris_real.activity.viewmodel.DebrisCleanViewModel
import com.velratix.clean_debris_real.databinding.ActivityDebrisCleanBinding
import com.velratix.clean_debris_real.dialog.DebrisRetentionDialog
import com.velratix.clean_debris_real.fragment.bean.DebrisOneLevelGarbageInfo
import com.velratix.clean_debris_real.fragment.bean.DebrisZeroLevelGarbageInfo
import com.velratix.clean_debris_real.view.RotatingView

import unnamed.AppInfoUtil
import unnamed.AppServices
import unnamed.AppState
import unnamed.GarbageItem
import unnamed.PageTracker
import unnamed.PhoneInfoUtil
import unnamed.StringDecoder
import unnamed.TrackLogger
import unnamed.UrlCodec
import unnamed.UrlConstants

@Route(path = "/debris/DebrisCleanActivity")
class DebrisCleanActivity : AbstractActivity<ActivityDebrisCleanBinding>() {
    /**
     * Fetched in initData; most methods reach it with ?., but the non-null assertions in
     * initGarbageItems and playCountAnimation throw if it or the value they read is null.
     */
    private var viewModel: DebrisCleanViewModel? = null
    /**
     * Holds the open dialog only; the dismiss listener resets it to null so the next call builds a
     * fresh dialog with the current total.
     */
    private var retentionDialog: DebrisRetentionDialog? = null
    private var adapter: ScanFinishAdapter? = null
    /**
     * Starts as the four placeholder rows; showScanResult swaps it for the list delivered by the
     * view model.
     */
    private var garbageItems: ArrayList<GarbageItem> = ArrayList()
    /**
     * Must equal the type registered in ScanFinishAdapter's init, since convert draws only rows of
     * this type.
     */
    val zeroLevelItemType = 0

    @Autowired
    @JvmField
    var sourceFrom: String = ""

    /**
     * When true, cancelling the retention dialog opens the main screen before this activity
     * finishes.
     */
    @Autowired
    @JvmField
    var fromPush: Boolean = false

    override fun inflateBinding(inflater: LayoutInflater): ActivityDebrisCleanBinding {
        return ActivityDebrisCleanBinding.inflate(inflater)
    }

    /**
     * Only the garbageItems observer does work; each emission redraws the whole result. The scan
     * starts after the observers are registered.
     */
    override fun initData() {
        viewModel = getViewModel(this, DebrisCleanViewModel::class.java)
        initGarbageItems()
        viewModel?.statusMessage?.observe(this) { }
        viewModel?.garbageItems?.observe(this) { items: ArrayList<GarbageItem> ->
            showScanResult(items)
        }
        viewModel?.totalSize?.observe(this) { }
        viewModel?.startScan()
    }

    /**
     * Reuses an existing dialog, so the size text is captured only when the dialog is built; the
     * exposure event below is sent on every call, even when the dialog already exists.
     */
    private fun showRetentionDialog() {
        if (retentionDialog == null) {
            var num = StringDecoder.decode("")
            if (viewModel?.totalSize?.getValue() != null) {
                num = viewModel?.totalSize?.getValue().toString()
            }
            retentionDialog = DebrisRetentionDialog(this, num).apply {
                setListener(object : DebrisRetentionDialog.RetentionDialogListener {
                    override fun onCancel() {
                        PageTracker.track(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            sourceFrom,
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        // Opens the main screen first when the page was entered from a push, then
                        // finishes this one.
                        if (fromPush) {
                            AppServices.getInstance().getMainService().openMain(this@DebrisCleanActivity)
                        }
                        TrackLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
                        finish()
                    }

                    // Confirm only records the event; this activity stays open.
                    override fun onConfirm() {
                        PageTracker.track(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            sourceFrom,
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    }

                })
                setOnDismissListener {
                    retentionDialog = null
                }
            }
        }

        PageTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            sourceFrom,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        retentionDialog?.show()
    }

    // 执行数字动画
    private fun playCountAnimation() {
        // A scan result delivered after the activity is destroyed would otherwise animate views
        // that are gone.
        if (isDestroyed) return // 如果 Activity 已经销毁，不执行动画

        // Counts from 0 up to the total size converted to Int, e.g. a total of 350 shows 0, 1, …
        // 350 across 3000 ms; throws if the total is still null.
        val valueAnimator = ValueAnimator.ofInt(0, viewModel?.totalSize?.getValue()?.toInt()!!)
        valueAnimator.setDuration(3000) // 设置动画时长
        valueAnimator.setRepeatCount(0) // 设置动画只播放一次
        valueAnimator.addUpdateListener { animation ->
            binding.countText.setText("" + animation.getAnimatedValue())
        }

        // 启动动画
        valueAnimator.start()
    }

    /**
     * Runs for each emission of the view model's item list, replacing the placeholders with real
     * rows.
     */
    private fun showScanResult(items: ArrayList<GarbageItem>) {
        PageTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            sourceFrom,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )

        // Empties the old list before the field is pointed at the new one.
        garbageItems.clear()
        garbageItems = items
        adapter?.setNewData(garbageItems)
        // Opens every row's expandable section after the new data is set.
        adapter?.expandAll()
        playCountAnimation()
        binding.loadingText.visibility = View.GONE
        binding.resultButton.visibility = View.VISIBLE
        // Builds the size label by concatenating decoded text around the current total.
        binding.sizeText.text = StringDecoder.decode("") + viewModel?.totalSize?.value + StringDecoder.decode("")

        DebrisCleanResultActivity.showVideoAd(this, false)
    }

    /**
     * Builds four loading placeholder rows, each icon looked up from its label through the view
     * model. If the adapter does not exist yet, the ?. call skips it and the rows stay only in
     * garbageItems.
     */
    private fun initGarbageItems() {
        garbageItems.clear()
        var info = DebrisZeroLevelGarbageInfo()
        info.setDesc(StringDecoder.decode(""))
        info.setIcon(viewModel?.getIconResId(info.getDesc())!!)
        info.setLoading(true)
        garbageItems.add(info)
        info = DebrisZeroLevelGarbageInfo()
        info.setDesc(StringDecoder.decode(""))
        info.setIcon(viewModel?.getIconResId(info.getDesc())!!)
        info.setLoading(true)
        garbageItems.add(info)
        info = DebrisZeroLevelGarbageInfo()
        info.setDesc(StringDecoder.decode(""))
        info.setIcon(viewModel?.getIconResId(info.getDesc())!!)
        info.setLoading(true)
        garbageItems.add(info)
        info = DebrisZeroLevelGarbageInfo()
        info.setDesc(StringDecoder.decode(""))
        info.setIcon(viewModel?.getIconResId(info.getDesc())!!)
        info.setLoading(true)
        garbageItems.add(info)
        adapter?.setNewData(garbageItems)
    }

    override fun initView() {
        binding.deviceText.setText(PhoneInfoUtil.getPhoneInfo())

        PageTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            sourceFrom,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // Starts empty; rows arrive through initGarbageItems or showScanResult.
        adapter = ScanFinishAdapter(ArrayList())
        binding.recyclerView.setLayoutManager(LinearLayoutManager(binding.recyclerView.getContext()))
        binding.recyclerView.setAdapter(adapter)
        binding.backButton.setOnClickListener {
            showRetentionDialog()
        }
        binding.titleText.setText(StringDecoder.decode(""))
        binding.subtitleText.setText(StringDecoder.decode(""))
        binding.descText.setText(StringDecoder.decode(""))
        binding.countText.setText(StringDecoder.decode(""))
        binding.loadingText.setText(StringDecoder.decode(""))
        // Hands the serialized scan result, source and push flag to the result activity, then
        // finishes so back does not return to this screen. When scanResult is null, the ?. chain
        // yields null and toString() sends the text "null".
        binding.resultButton.setOnClickListener {
            PageTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sourceFrom,
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )

            StringDecoder.decode("")
            StringDecoder.decode("")
            val intent = Intent(this, DebrisCleanResultActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), viewModel?.scanResult?.toJson().toString())
            intent.putExtra(StringDecoder.decode(""), sourceFrom)
            intent.putExtra(StringDecoder.decode(""), fromPush)
            startActivity(intent)
            finish()
        }

        // Joins a base address, a decoded segment and the source, encodes the whole string and
        // passes it as a string extra to a router path.
        binding.routeButton.setOnClickListener {
            val url = UrlConstants.BASE + StringDecoder.decode("") + sourceFrom
            val encodedUrl = UrlCodec.encode(url)
            ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), encodedUrl)
                .navigation()

            // Cleared again in onDestroy.
            AppState.debrisRouting = true
        }

        // 向右平移，无限循环
        val animation = TranslateAnimation(0f, 1000f, 0f, 0f)
        // Slides the arrow 1000 px to the right over 800 ms, restarting from the left each cycle.
        animation.setDuration(800)
        animation.setRepeatMode(Animation.RESTART)
        animation.setRepeatCount(Animation.INFINITE)
        binding.arrowImage.startAnimation(animation)
    }

    /**
     * Does not call super, so back never closes the screen directly.
     */
    override fun onBackPressed() {
        showRetentionDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        CleanY.release()
        // Resets the flag set by the route button.
        AppState.debrisRouting = false
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Draws the top-level category rows; only item type zeroLevelItemType is registered, so other
     * types get no layout here.
     */
    inner class ScanFinishAdapter(list: List<GarbageItem>) :
        BaseMultiItemQuickAdapter<GarbageItem, BaseViewHolder>(list) {
        init {
            addItemType(zeroLevelItemType, R.layout.item_zero_level_garbage)
        }

        @SuppressLint("")
        override fun convert(holder: BaseViewHolder, item: GarbageItem) {
            // Rows of any other view type are left unbound.
            if (holder.getItemViewType() == zeroLevelItemType) {
                val info = item as DebrisZeroLevelGarbageInfo?
                val itemLeftIcon = holder.getView<ImageView>(R.id.item_left_icon)
                val itemTitle = holder.getView<TextView>(R.id.item_title)
                val itemJunkNumber = holder.getView<TextView>(R.id.item_junk_number)
                val itemLoading = holder.getView<RotatingView>(R.id.item_loading)
                val ivCheck = holder.getView<ImageView>(R.id.iv_check)
                val clItem = holder.getView<ConstraintLayout>(R.id.cl_item)
                val rv = holder.getView<RecyclerView>(R.id.rv)
                val view = holder.getView<TextView>(R.id.tv_line)

                // Position 3 is the fourth and last of the category rows, whose divider line is
                // hidden.
                if (holder.getAbsoluteAdapterPosition() == 3) {
                    view.visibility = View.GONE
                }
                itemLeftIcon.setImageResource(info?.getIcon()!!)
                itemTitle.text = info.getDesc()
                // While loading, the spinner shows and the size text is INVISIBLE, which keeps its
                // layout space.
                itemLoading.visibility = if (info.isLoading()) View.VISIBLE else View.GONE
                itemJunkNumber.visibility = if (info.isLoading()) View.INVISIBLE else View.VISIBLE
                ivCheck.visibility = View.VISIBLE
                itemJunkNumber.text = StringDecoder.decode("") + info.getScannedSize() + ""

                // Builds a new child adapter on every bind, so no child state carries over when a
                // holder is recycled.
                val multipleListAdapter = GridStyleAdapter()
                rv.setLayoutManager(LinearLayoutManager(rv.getContext()))
                rv.setAdapter(multipleListAdapter)
                if (info.getList() == null || info.getList().isEmpty()) {
                    ivCheck.visibility = View.INVISIBLE
                    rv.visibility = View.GONE
                    multipleListAdapter.setNewData(ArrayList<DebrisOneLevelGarbageInfo>())
                } else {
                    rv.visibility = View.VISIBLE
                    val infolist = ArrayList<DebrisOneLevelGarbageInfo>()
                    for (info2 in info.getList()) {
                        val info1 = DebrisOneLevelGarbageInfo()
                        // Only for the category whose label equals this decoded text are children
                        // marked as apps, with the entry name used as the package name.
                        if (info.getDesc() == StringDecoder.decode("")) {
                            info1.setPackageName(info2.name)
                        }
                        info1.setDesc(info2.name)
                        info1.setScannedSize(info2.size)
                        infolist.add(info1)
                    }

                    multipleListAdapter.setNewData(infolist)
                }

                if (info.getList() == null || info.getList().isEmpty()) {
                    ivCheck?.visibility = View.GONE
                }
                // This assignment replaces the visibility set above; the final state depends only
                // on the loading flag.
                ivCheck?.visibility = if (info.isLoading()) View.GONE else View.VISIBLE
                ivCheck?.setImageResource(if (info.isSelect()) R.drawable.icon_debris_open else R.drawable.icon_debris_close)
                // Rows with no children ignore taps; otherwise a tap toggles the child list and
                // swaps the arrow icon to match.
                clItem.setOnClickListener(View.OnClickListener { v: View? ->
                    if (info.getList() == null || info.getList().isEmpty()) {
                        return@OnClickListener
                    }
                    if (rv.getVisibility() == View.VISIBLE) {
                        rv.setVisibility(View.GONE)
                    } else {
                        rv.setVisibility(View.VISIBLE)
                    }
                    ivCheck?.setImageResource(if (rv.getVisibility() == View.VISIBLE) R.drawable.icon_debris_close else R.drawable.icon_debris_open)
                })
            }
        }

        /**
         * Draws the child entries of one category; entries with a package name show as installed
         * apps, others by label.
         */
        inner class GridStyleAdapter :
            BaseQuickAdapter<DebrisOneLevelGarbageInfo, BaseViewHolder>(R.layout.item_one_level_garbage, ArrayList()) {
            @SuppressLint("CheckResult", "")
            override fun convert(holder: BaseViewHolder, info: DebrisOneLevelGarbageInfo) {
                val iv_icon = holder.getView<ImageView>(R.id.iv_app_icon)
                val tv_name = holder.getView<TextView>(R.id.tv_app_name)
                val tv_size = holder.getView<TextView>(R.id.tv_junk_size)
                val tvBlock = holder.getView<TextView>(R.id.tvBlock)
                // For app entries, desc holds the same name as the package name, and AppInfoUtil
                // resolves it to a display label.
                if (info.getPackageName() != null && info.getPackageName().length > 0) {
                    val appLabel =
                        AppInfoUtil.getAppName(
                            Utils.getApp(),
                            info.getDesc()
                        )
                    tv_name.setText(appLabel)
                    iv_icon.setImageDrawable(AppUtils.getAppIcon(info.getPackageName()))
                } else {
                    tv_name.setText(info.getDesc())
                    // Chooses an icon by matching the label against decoded category names,
                    // falling back to a default drawable when none match.
                    when (info.getDesc()) {
                        StringDecoder.decode("") -> iv_icon.setImageResource(
                            R.drawable.ic_debris_itemimg_loading
                        )

                        StringDecoder.decode("") -> iv_icon.setImageResource(
                            R.drawable.ic_debris_itemimg_xiangce
                        )

                        StringDecoder.decode("") -> iv_icon.setImageResource(
                            R.drawable.ic_debris_itemimg_zhuti
                        )

                        StringDecoder.decode("") -> iv_icon.setImageResource(
                            R.drawable.ic_debris_itemimg_zhuti
                        )

                        StringDecoder.decode("") -> iv_icon.setImageResource(
                            R.drawable.ic_debris_itemimg_cipan
                        )

                        StringDecoder.decode("") -> iv_icon.setImageResource(
                            R.drawable.ic_debris_itemimg_yingyongshangdian
                        )

                        StringDecoder.decode("") -> iv_icon.setImageResource(
                            R.drawable.ic_debris_itemimg_buding
                        )

                        StringDecoder.decode("") -> iv_icon.setImageResource(
                            R.drawable.ic_debris_itemimg_qidongxiang
                        )

                        else -> iv_icon.setImageResource(R.drawable.ic_debris_default)
                    }
                }
                // The size is always shown and the block label is always hidden in child rows.
                tv_size.visibility = View.VISIBLE
                tv_size.text = StringDecoder.decode("") + info.getScannedSize() + ""
                tvBlock.visibility = View.INVISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles request code 20230302 on Android 11 (API 30, R) and later, where all-files
        // access can be checked.
        if (requestCode == 20230302 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Sends one of two tracking events depending on whether all-files access is now
            // granted; no rescan is started.
            if (Environment.isExternalStorageManager()) {
                PageTracker.track(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sourceFrom,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            } else {
                PageTracker.track(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sourceFrom,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
        }
    }
}
