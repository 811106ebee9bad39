/*
 * Shows a junk scan as an expandable list: six placeholder categories appear first, a scanner runs
 * on a background thread, and the results replace the list with one fully checked group. Scanner
 * callbacks post UI work to the main thread, where the running total, the scanned path and the
 * finishing animation are updated. Each time the selection changes, updateFinishState adds up the
 * sizes of the checked children and refreshes the size text and the activity's clean button.
 * Clicking the clean button sorts the checked children into two lists by group title and passes
 * them to the JunkCleanCallback. show must be called first, because it builds the list and adapter
 * and starts the scan.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.solberel.base_clean.newclean.bean.GarbageType
import com.solberel.base_clean.newclean.bean.OneLevelGarbageInfo
import com.solberel.base_clean.newclean.bean.SecondLevelGarbageInfo
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvaria.base.view.SecurityLottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.InstallationPackageCleanActivity
import com.lorvaria.cleaner.module.home.newfunction.view.RotatingView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AppInfoUtil
import unnamed.BackgroundRunner
import unnamed.FileSizeUtil
import unnamed.GarbageItem
import unnamed.JunkGroupItem
import unnamed.JunkScanner
import unnamed.LottieHelper
import unnamed.MainThread
import unnamed.PageTracker
import unnamed.ScanCallbacks
import unnamed.StringDecoder
import unnamed.StringResources

/**
 * The context is cast to AppCompatActivity in several methods, so the view must be inflated with
 * that kind of activity as its context, or those casts throw ClassCastException.
 */
class NewJunkScanFinishView2(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    /**
     * Running byte total from increaseTotalSize during the scan, reset to 0 by show;
     * notifySelectionChanged falls back to it when nothing is checked.
     */
    private var totalSize = 0L
    /**
     * Top-level rows handed to the adapter: the placeholders from populateCategories until
     * scanOver clears the list and adds at most one result group.
     */
    private val items = ArrayList<GarbageItem>()
    /**
     * Created in startTheRealScan; scanOver reads the scan results through it.
     */
    private var scanner: JunkScanner? = null
    /**
     * Built by populateCategories, so it stays null, and its calls do nothing, until show has run.
     */
    private var adapter: JunkScanAdapter? = null
    /**
     * May stay null; notifySelectionChanged still builds its lists but reports them to no one.
     */
    private var callback: JunkCleanCallback? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_junk_scan_finish_layout,
            this, true
        )
    }

    /**
     * Writes the number and unit into this view's own TextViews and the activity's clean button
     * label, enables the button and starts the finger animation; updateFinishState calls it when
     * the selection is positive.
     */
    private fun updateCountText(pair: Pair<String, String>) {
        findViewById<TextView>(R.id.junk_clean_cache_count_finished)?.setText(pair.first)
        findViewById<TextView>(R.id.tv_unit)?.setText(pair.second)
        val activity = context as AppCompatActivity
        val tv = activity.findViewById<TextView>(R.id.btn_clean)
        // The button label is a decoded prefix, then the number, then the unit, then a closing
        // parenthesis.
        tv?.text = StringDecoder.decode("") + pair.first + pair.second + ")"
        tv?.isEnabled = true
        findViewById<SecurityLottieAnimationView>(R.id.lav_finger).visibility = View.VISIBLE
        LottieHelper.setAnimationFromAssets(
            findViewById<LottieAnimationView>(R.id.lav_finger),
            StringDecoder.decode("")
        )
    }

    /**
     * The click only reports the current selection through notifySelectionChanged; any cleaning is
     * left to the callback.
     */
    fun bindCleanButton() {
        findViewById<Button>(R.id.btn_clean)?.setVisibility(View.VISIBLE)
        findViewById<Button>(R.id.btn_clean)?.setOnClickListener {
            notifySelectionChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Recomputes the selected size from each group's children whose isChecked is set; allChecked
     * is not read here. For example, checked children of 300 and 700 bytes give 1000, which
     * FileSizeUtil.splitSize turns into a number and a unit.
     */
    private fun updateFinishState() {
        var total = 0L
        // If an exception is thrown partway through, the total keeps whatever was added before it.
        try {
            items.forEach {
                if (it is JunkGroupItem) {
                    it.getSubItems()?.forEach { sub ->
                        if (sub.isChecked) {
                            total += sub.getTotalSize()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            StringDecoder.decode("") + e.message
        }

        val pair = FileSizeUtil.splitSize(total)
        // With nothing selected, or when the split gives no number, a placeholder text is shown
        // and the unit is hidden.
        if (total <= 0 || TextUtils.isEmpty(pair.first)) {
            findViewById<TextView>(R.id.junk_clean_cache_count_finished).text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tv_unit).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.junk_clean_cache_count_finished).text = pair.first
            findViewById<TextView>(R.id.tv_unit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_unit).text = pair.second
        }

        // This single flag sets the button background, the label, the finger animation and the
        // enabled state.
        val hasSelection = total > 0
        val activity = context as AppCompatActivity
        val tvCleanButton = activity.findViewById<TextView>(R.id.btn_clean)
        val tvToast = (context as AppCompatActivity).findViewById<TextView>(R.id.tvToast)
        // The activity's toast text is hidden on every recompute, whatever the selection.
        tvToast.visibility = View.GONE

        if (hasSelection) {
            findViewById<SecurityLottieAnimationView>(R.id.btnCleanBg)?.visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_clean).setBackgroundResource(R.drawable.junk_button_bg)
            updateCountText(pair)
        } else {
            findViewById<SecurityLottieAnimationView>(R.id.btnCleanBg)?.visibility = View.INVISIBLE
            findViewById<Button>(R.id.btn_clean).setBackgroundResource(R.drawable.bg_clddd_round_100)
            tvCleanButton?.text = StringDecoder.decode("")
            findViewById<SecurityLottieAnimationView>(R.id.lav_finger).visibility = View.GONE
        }
        // Set last, so the button is disabled whenever the total is 0 and enabled otherwise.
        tvCleanButton?.isEnabled = hasSelection
    }

    fun setClickCallback(callback: JunkCleanCallback?) {
        this.callback = callback
    }

    /**
     * Sorts checked children into two lists by comparing their parent group's title with two
     * decoded strings; a child whose group matches neither is left out. The cache comparison is
     * tried first, so a child goes into at most one list.
     */
    fun notifySelectionChanged() {
        val cacheItems = mutableListOf<OneLevelGarbageInfo>()
        val apkItems = mutableListOf<OneLevelGarbageInfo>()

        items.forEach {
            if (it is JunkGroupItem) {
                it.getSubItems()?.forEach { sub ->
                    if (sub.isChecked) {
                        if (it.title == StringDecoder.decode("")) {
                            cacheItems.add(sub)
                        } else if (it.title == StringDecoder.decode("")) {
                            apkItems.add(sub)
                        }
                    }
                }
            }
        }

        var selectedSize = 0L
        // If neither list has entries, the scan's running totalSize is reported instead. For
        // example, after a 5 MB scan with nothing checked, the callback gets 5 MB and two empty
        // lists.
        if (cacheItems.isNotEmpty() || apkItems.isNotEmpty()) {
            cacheItems.forEach { selectedSize += it.getTotalSize() }
            apkItems.forEach { selectedSize += it.getTotalSize() }
        } else {
            selectedSize = totalSize
        }

        callback?.onCleanClick(selectedSize, cacheItems, apkItems)
    }

    /**
     * Returns at once if the activity has no ViewModelStore. Otherwise it builds the list and
     * button, sets the scanning animation, zeroes totalSize and starts the scan off the main
     * thread.
     */
    fun show(activity: InstallationPackageCleanActivity, isFromNotification: Boolean) {
        if (activity.viewModelStore == null) return

        // populateCategories appends to items without clearing it, and it creates a new adapter
        // each time it runs.
        populateCategories()
        bindCleanButton()
        findViewById<SecurityLottieAnimationView>(R.id.lav_finger).visibility = View.GONE
        findViewById<SecurityLottieAnimationView>(R.id.lv_new_junk_clean_finished)?.let {
            LottieHelper.setAnimationFromAssets(it, StringDecoder.decode(""))
        }
        totalSize = 0
        BackgroundRunner.run { startTheRealScan(activity) }
    }

    /**
     * Runs on the background thread started by show. Listener callbacks that touch views post to
     * MainThread, so totalSize is changed during the scan only in code posted to the main thread.
     */
    fun startTheRealScan(activity: InstallationPackageCleanActivity) {
        scanner = JunkScanner(activity, object : ScanCallbacks.Listener {
            // Shows the file path only if it contains the decoded marker; otherwise it shows a
            // placeholder, but only while nothing has been counted yet.
            override fun scanFile(filePath: String) {
                MainThread.post {
                    if (totalSize <= 0) {
                        findViewById<TextView>(R.id.junk_clean_cache_count_finished).text = StringDecoder.decode("")
                    }
                    if (!TextUtils.isEmpty(filePath) && filePath.contains(
                            StringDecoder.decode(""),
                            false
                        )
                    ) {
                        findViewById<TextView>(R.id.tv_desc_right).text = filePath
                    } else if (totalSize <= 0) {
                        findViewById<TextView>(R.id.tv_desc_right).text = StringDecoder.decode("")
                    }
                }
            }

            // Rebuilds items from the scanner's results. Only results with both a garbage name and
            // a catalog are kept, and each is marked checked and all-checked. For example, results
            // of 2 MB and 3 MB plus one with an empty name give a group of two children totalling
            // 5 MB. If there are no results, items is left empty.
            override fun scanOver() {
                scanner?.let { s ->
                    items.clear()
                    val results = s.results
                    if (results.isNotEmpty()) {
                        var total = 0L
                        val pair = FileSizeUtil.splitSize(0L)
                        // The group starts with a zero-size pair and an empty child list; its pair
                        // and totalSize are filled in after the loop, once the sum is known.
                        val group = JunkGroupItem(
                            StringDecoder.decode(""), R.drawable.icon_junk_clean_apk, pair,
                            R.drawable.icon_check_selected, true, false, 0L, arrayListOf()
                        )
                        s.results.forEach {
                            if (!TextUtils.isEmpty(it.getAppGarbageName()) && !TextUtils.isEmpty(
                                    it.getGarbageCatalog()
                                )
                            ) {
                                it.isChecked = true
                                it.setAllChecked(true)
                                total += it.getTotalSize()
                                group.addSubItem(it)
                            }
                        }
                        group.pair = FileSizeUtil.splitSize(total)
                        group.totalSize = total
                        items.add(group)
                    }
                }

                // The remaining UI work is posted to the main thread. checkedSize adds up every
                // child's size whatever its check state; here all of them were just checked.
                MainThread.post {
                    var checkedSize = 0L
                    items.forEach {
                        if (it is JunkGroupItem && it.getSubItems() != null && it.getSubItems().size > 0) {
                            it.getSubItems().forEach {
                                checkedSize += it.getTotalSize()
                            }
                        }
                    }
                    var st = StringDecoder.decode("")
                    // The left description switches to a second decoded text when nothing was
                    // found or the size gives no number.
                    if (checkedSize <= 0 || TextUtils.isEmpty(FileSizeUtil.splitSize(checkedSize).first)) {
                        st = StringDecoder.decode("")
                    }
                    val sizeText = StringDecoder.decode("") +
                        StringResources.getString(Utils.getApp(), StringDecoder.decode("")) +
                        StringDecoder.decode("")

                    // Stops the scanning animation before loading the finished one into the same
                    // view.
                    findViewById<SecurityLottieAnimationView>(R.id.lv_new_junk_clean_finished)?.stopPlaying()
                    findViewById<SecurityLottieAnimationView>(R.id.lv_new_junk_clean_finished)?.let {
                        LottieHelper.setAnimationFromAssets(
                            it,
                            StringDecoder.decode("")
                        )
                    }
                    // Expands the first row at once without animation, then refreshes the list for
                    // the rebuilt items.
                    adapter?.expand(0, false, false)
                    adapter?.notifyDataSetChanged()

                    // After 500 ms, expands every JunkGroupItem after index 0 in the adapter's
                    // data; the first one was already expanded above.
                    findViewById<TextView>(R.id.tv_desc_left).postDelayed({
                        try {
                            adapter?.getData()?.forEachIndexed { index, garbage ->
                                if (index != 0 && garbage is JunkGroupItem) {
                                    adapter?.expand(index)
                                }
                            }
                        } catch (e: Exception) {
                            StringDecoder.decode("") + e.message
                        }
                    }, 500)

                    findViewById<TextView>(R.id.tv_desc_left).setText(st)
                    findViewById<TextView>(R.id.tv_desc_right).visibility = View.GONE
                    // Hides the path text and recomputes the selection, which sets up the clean
                    // button for the checked results.
                    updateFinishState()

                    PageTracker.track(
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }

            // Progress and size reports are ignored; the displayed total comes only from
            // increaseTotalSize.
            override fun onProgress(ratio: Int) {}

            override fun onSizeUpdate(size: Long) {}

            // Adds to totalSize on the main thread and shows its split form. A placeholder
            // replaces an empty number, but the unit text is always updated.
            override fun increaseTotalSize(size: Long) {
                MainThread.post {
                    totalSize += size
                    val pair = FileSizeUtil.splitSize(totalSize)
                    if (TextUtils.isEmpty(pair.first)) {
                        findViewById<TextView>(R.id.junk_clean_cache_count_finished).text = StringDecoder.decode("")
                    } else {
                        findViewById<TextView>(R.id.junk_clean_cache_count_finished).text =
                            pair.first
                    }
                    findViewById<TextView>(R.id.tv_unit).text = pair.second
                }
            }

            override fun onScanStart() {}
        })
        scanner?.start(0)
    }

    /**
     * Stops the finished-scan animation and clears it. The cast to Animation? picks the
     * View.setAnimation(Animation) overload over Lottie's own setAnimation overloads.
     */
    fun stopAnimation() {
        findViewById<SecurityLottieAnimationView>(R.id.lv_new_junk_clean_finished).let {
            it.stopPlaying()
            it.setAnimation(null as Animation?)
        }
    }

    /**
     * Adds six category groups, each with a zero-size pair and the same trailing flags, then
     * attaches a new adapter built over the same items list to the RecyclerView.
     */
    fun populateCategories() {
        val pair = FileSizeUtil.splitSize(0L)
        items.add(
            JunkGroupItem(
                StringDecoder.decode(""), R.drawable.icon_junk_clean_cache, pair,
                R.drawable.icon_check_selected, false, true
            )
        )
        items.add(
            JunkGroupItem(
                StringDecoder.decode(""), R.drawable.icon_junk_clean_ad, pair,
                R.drawable.icon_check_selected, false, true
            )
        )
        items.add(
            JunkGroupItem(
                StringDecoder.decode(""), R.drawable.icon_junk_clean_uninstall, pair,
                R.drawable.icon_check_selected, false, true
            )
        )
        items.add(
            JunkGroupItem(
                StringDecoder.decode(""), R.drawable.icon_junk_clean_apk, pair,
                R.drawable.icon_check_selected, false, true
            )
        )
        items.add(
            JunkGroupItem(
                StringDecoder.decode(""), R.drawable.icon_junk_clean_momery, pair,
                R.drawable.icon_check_selected, false, true
            )
        )
        items.add(
            JunkGroupItem(
                StringDecoder.decode(""), R.drawable.icon_junk_clean_other, pair,
                R.drawable.icon_check_selected, false, true
            )
        )

        adapter = JunkScanAdapter(items)
        findViewById<RecyclerView>(R.id.rv_clean_content_finished)?.adapter = adapter
    }

    /**
     * Receives the total bytes and the two lists that notifySelectionChanged builds fresh on each
     * clean-button click.
     */
    interface JunkCleanCallback {
        fun onCleanClick(
            totalSize: Long,
            cacheInfos: List<OneLevelGarbageInfo>,
            apkInfos: List<OneLevelGarbageInfo>
        )
    }

    /**
     * Inner class, so its click handlers can reach the view's items, updateFinishState and
     * updateCountText. Types 0, 1 and 2 map a group, a first-level entry and a second-level entry
     * to their layouts.
     */
    inner class JunkScanAdapter(list: List<GarbageItem>?) :
        BaseMultiItemQuickAdapter<GarbageItem, BaseViewHolder>(list) {

        /**
         * Fixed to true, so a group's check icon is worked out from its children each time the row
         * is bound.
         */
        val isSelectAllMode = true

        init {
            addItemType(0, R.layout.item_junk_scan_finish_parent)
            addItemType(1, R.layout.item_junk_one_level_garbage)
            addItemType(2, R.layout.item_junk_second_level_garbage)
        }

        /**
         * Every bind goes through bindItem, which returns early if the holder or the item is null.
         */
        override fun convert(helper: BaseViewHolder, item: GarbageItem?) {
            bindItem(helper, item)
        }

        fun bindItem(helper: BaseViewHolder?, item: GarbageItem?) {
            if (helper == null || item == null) return
            val viewType = helper.itemViewType

            // Each branch catches its own exceptions and drops them, so a failing cast or a
            // missing view leaves that row partly filled.
            when (viewType) {
                0 -> {
                    try {
                        val parent = item as JunkGroupItem
                        val icon = helper.getView<ImageView>(R.id.item_left_icon)
                        val title = helper.getView<TextView>(R.id.item_title)
                        val size = helper.getView<TextView>(R.id.item_junk_number)
                        val loading = helper.getView<RotatingView>(R.id.item_loading)
                        val check = helper.getView<ImageView>(R.id.iv_check)

                        icon.setImageResource(parent.getIcon())
                        title.text = parent.title
                        // The size text joins the group's split number and unit, for example a
                        // number part and its unit with no space between them.
                        size.text = "${parent.pair.first}${parent.pair.second}"
                        size.setTextColor(
                            Color.parseColor(
                                if (parent.checked) StringDecoder.decode("") else StringDecoder.decode("")
                            )
                        )
                        // While a group is loading, the spinner shows in place of the size, and
                        // the check icon is hidden further down.
                        loading.visibility = if (parent.isLoading) View.VISIBLE else View.GONE
                        size.visibility = if (parent.isLoading) View.INVISIBLE else View.VISIBLE

                        // The group counts as checked only if every child has both isAllChecked
                        // and isChecked. With three children and one unchecked, the unselected
                        // icon is shown. A group with no children counts as checked.
                        if (check != null) {
                            var checked = true
                            parent.getSubItems()?.forEach {
                                if (!(it.isAllChecked() && it.isChecked())) {
                                    checked = false
                                    return@forEach
                                }
                            }
                            if (isSelectAllMode) {
                                check.setImageResource(if (checked) R.drawable.ic_junk_item_sel else R.drawable.ic_junk_item_nor)
                            }
                            check.visibility = if (parent.isLoading) View.GONE else View.VISIBLE
                            // The click flips the checked value captured when the row was bound,
                            // then applies it to the children of every group in items with the
                            // same title and type, not only this object.
                            check.setOnClickListener {
                                if (isSelectAllMode) {
                                    checked = !checked
                                } else {
                                    checked = !parent.checked
                                    parent.checked = checked
                                }
                                if (checked) {
                                    check.setImageResource(R.drawable.ic_junk_item_sel)
                                } else {
                                    check.setImageResource(R.drawable.ic_junk_item_nor)
                                }
                                size.setTextColor(Color.parseColor(StringDecoder.decode(if (parent.checked) "" else "")))
                                var index = -1
                                try {
                                    items.forEachIndexed { ix, garbage ->
                                        if (garbage is JunkGroupItem && garbage.title == parent.title && garbage.type == parent.type) {
                                            garbage.getSubItems()
                                                ?.forEach {
                                                    it.isChecked = checked
                                                    it.setAllChecked(checked)
                                                }
                                            index = ix
                                        }
                                    }
                                } catch (e: Exception) {
                                    StringDecoder.decode("") + e.message
                                }
                                // The whole list is refreshed only when a matching group was
                                // found, so the child rows redraw with the new state.
                                if (index >= 0) {
                                    adapter?.notifyDataSetChanged()
                                }
                                // With isSelectAllMode true, this always goes to
                                // updateFinishState, which recomputes the total from the children
                                // just changed.
                                if (!isSelectAllMode && checked) {
                                    updateCountText((item as JunkGroupItem).pair)
                                } else {
                                    updateFinishState()
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                        }

                        // Tapping the row toggles expansion at its current adapter position,
                        // without animation.
                        helper.itemView.setOnClickListener {
                            if (parent.isExpanded) {
                                collapse(helper.adapterPosition, false)
                            } else {
                                expand(helper.adapterPosition, false)
                            }
                            PageTracker.track(
                                StringDecoder.decode(""), StringDecoder.decode(""),
                                StringDecoder.decode(""), StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        }
                    } catch (e: Exception) {
                        StringDecoder.decode("") + e.message
                    }
                }

                1 -> {
                    try {
                        val child = item as OneLevelGarbageInfo
                        val appIcon = helper.getView<ImageView>(R.id.iv_app_icon)
                        val name = helper.getView<TextView>(R.id.tv_app_name)
                        val size = helper.getView<TextView>(R.id.tv_junk_size)
                        val check = helper.getView<ImageView>(R.id.iv_check)

                        val packageName = child.getAppPackageName()
                        // The row shows as checked if either flag is set.
                        val checked = child.isAllChecked() || child.isChecked
                        name.text = child.getAppGarbageName()
                        size.text = ConvertUtils.byte2FitMemorySize(child.getTotalSize(), 2)
                        check.setImageResource(if (checked) R.drawable.ic_junk_item_sel else R.drawable.ic_junk_item_nor)
                        // Flips isChecked and allChecked separately, redraws every row so the
                        // parent's icon follows, then recomputes totals, which read only
                        // isChecked.
                        check.setOnClickListener {
                            child.isChecked = !child.isChecked
                            child.setAllChecked(!child.isAllChecked())
                            adapter?.notifyDataSetChanged()
                            updateFinishState()
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        }
                        size.setTextColor(
                            Color.parseColor(
                                if (checked) StringDecoder.decode("") else StringDecoder.decode("")
                            )
                        )

                        // For APK files, the icon is read from the archive at the catalog path,
                        // with a default icon if it can't be parsed. Other types use the icon of
                        // the installed package with that package name.
                        if (child.getGarbageType() == GarbageType.TYPE_APK_UNINSTALLED || child.getGarbageType() == GarbageType.TYPE_APK_INSTALLED) {
                            val apkInfo = AppUtils.getApkInfo(child.getGarbageCatalog())
                            if (apkInfo != null) {
                                appIcon.setImageDrawable(apkInfo.getIcon())
                            } else {
                                appIcon.setImageResource(R.drawable.ic_default_apk_file_icon)
                            }
                        } else {
                            appIcon.setImageDrawable(
                                AppInfoUtil.getAppIcon(this@NewJunkScanFinishView2.context, packageName)
                            )
                        }

                        helper.itemView.setOnClickListener { view ->
                            if (child.isExpanded) {
                                collapse(helper.adapterPosition, false)
                            } else {
                                expand(helper.adapterPosition, false)
                            }
                            PageTracker.track(
                                StringDecoder.decode(""), StringDecoder.decode(""),
                                StringDecoder.decode(""), StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    } catch (e: Exception) {
                        StringDecoder.decode("") + e.message
                    }
                }

                2 -> {
                    try {
                        val subChild = item as SecondLevelGarbageInfo
                        val name = helper.getView<TextView>(R.id.tv_garbage_name)
                        val size = helper.getView<TextView>(R.id.tv_garbage_file_size)
                        // Shows the garbage type's toString as the name, and the size with two
                        // decimal places.
                        name.text = subChild.getGarbageType().toString()
                        size.text = ConvertUtils.byte2FitMemorySize(subChild.getGarbageSize(), 2)
                        helper.itemView.setOnClickListener { trackDummyClick(it) }
                    } catch (e: Exception) {
                        StringDecoder.decode("") + e.message
                    }
                }
            }
        }

        /**
         * Only records the click for tracking; it changes no selection or expansion state.
         */
        private fun trackDummyClick(it: View) {
            PageTracker.track(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
