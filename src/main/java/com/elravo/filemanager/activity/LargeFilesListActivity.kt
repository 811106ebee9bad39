/*
 * Lists large files found under external storage and lets the user open, inspect, select and
 * delete them. A retry or a refresh from the popup menu runs a permission chain:
 * requestPermission, then checkStoragePermission (all-files access on API 30 and up), then
 * startScan. The scan callback turns each File into a ZFileBean and hands the list to
 * showFileList. The adapter is rebuilt whenever the list or grid layout is chosen, and
 * setupAdapter must follow each rebuild so listeners and the RecyclerView binding point at the new
 * instance. Selection lives in each bean's isDelete flag, which edit mode exposes and
 * deleteSelectedFiles reads.
 */
package com.elravo.filemanager.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.base.activity.AbstractActivity
import com.lorvaria.base.CommonApp
import com.lorvaria.base.base.dialog.ConfirmDeletionDialog
import com.lorvaria.base.utils.permission.RequestPermissionUtil
import com.lorvaria.base.view.MediaEmptyView
import com.lorvaria.base.view.dialog.BaseLoadingDialog
import com.elravo.filemanager.R
import com.elravo.filemanager.adapter.FiltratePopWindowAdapter
import com.elravo.filemanager.adapter.LargeFilesListAdapter
import com.elravo.filemanager.bean.FilterType
import com.elravo.filemanager.bean.FiltrateItem
import com.elravo.filemanager.bean.ViewLayoutType
import com.elravo.filemanager.databinding.ActivityLargeFilstListBinding
import com.elravo.filemanager.dialog.SelectViewLayoutDialog
import com.elravo.filemanager.extensions.openFile
import com.zp.z_file.content.ZFileBean
import java.io.File
import unnamed.FileInfoDialog
import unnamed.FileSizeUtil
import unnamed.LargeFileCleaner
import unnamed.MainThread
import unnamed.PageTracker
import unnamed.PermissionDialog
import unnamed.PermissionChecker
import unnamed.StatusBarUtil
import unnamed.StoragePermissionHelper
import unnamed.StringDecoder

/**
 * 大文件列表
 */
class LargeFilesListActivity : AbstractActivity<ActivityLargeFilstListBinding>(), View.OnClickListener {

    /**
     * Created on the first showFiltratePop call and reused afterwards, so its listeners and focus
     * settings are set up only once.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Adapter inside the popup; later popup openings only replace its data instead of building a
     * new one.
     */
    private var filtratePopAdapter: FiltratePopWindowAdapter? = null
    /**
     * Replaced with a new scanner on every startScan, so a refresh never reuses the previous
     * callback.
     */
    private var fileScanner: LargeFileCleaner? = null
    /**
     * Built on the first "more" click and reused, with setInfo refreshing its contents for each
     * clicked row.
     */
    private var fileInfoDialog: FileInfoDialog? = null

    /**
     * 大文件列表适配器
     */
    private var adapter: LargeFilesListAdapter? = null

    /**
     * 是否处于编辑模式,默认为非编辑模式
     */
    private var isEditMode = false

    /**
     * Rebuilt each time checkStoragePermission finds all-files access missing.
     */
    private var permissionDialog: PermissionDialog? = null

    /**
     * Built once on the first confirmed delete request; the confirm handler registered then stays
     * for every later deletion.
     */
    private var deletionDialog: ConfirmDeletionDialog? = null

    /**
     * 视图类型筛选对话框
     * */
    private var viewLayoutDialog: SelectViewLayoutDialog? = null


    /**
     * 初始化弹窗显示的view
     * */
    private var popupView :View? = null
    
    /**
     * Maps view ids to views already found, so repeated getCachedView calls skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()


    /**
     * 默认视图显示为列表
     * */
    private var layoutType = ViewLayoutType.List

    /**
     * Kept as a Lazy so the loading dialog is only constructed when a scan first shows or
     * dismisses it.
     */
    private val loadingDialogLazy = lazy { BaseLoadingDialog(this) }

    /**
     * Every read goes through the same Lazy, so all callers share one dialog instance.
     */
    private val loadingDialog: BaseLoadingDialog
        get() = loadingDialogLazy.value


    /**
     * 弹框菜单选项
     * */
    private val filtrateItems = mutableListOf(
        FiltrateItem(R.drawable.ic_filter_refresh, StringDecoder.decode(""), FilterType.Refresh),
        FiltrateItem(R.drawable.ic_filter_view, StringDecoder.decode(""), FilterType.ViewLayou),
    )

    /**
     * Checked by requestPermission after the runtime request returns; the storage scan continues
     * only when all of them are granted.
     */
    private val permissions = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * Only results carrying this request code are handled in onActivityResult, where all-files
     * access is checked again before scanning.
     */
    private val manageStorageRequestCode = 20230302

    /**
     * Supplies the view binding for the base activity; the binding fields used below come from
     * this layout.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityLargeFilstListBinding {
        return ActivityLargeFilstListBinding.inflate(inflater)
    }

    /**
     * Wires every listener onto the adapter instance that is current at call time and then
     * attaches it to the RecyclerView, so it must run after each new adapter is assigned.
     */
    private fun setupAdapter() {
        // Shown by the adapter when its data is empty.
        adapter?.setEmptyView(MediaEmptyView(this))
        adapter?.setMoreClickListener { position ->
            if (fileInfoDialog == null) {
                fileInfoDialog = FileInfoDialog(this)
            }
            // Reads the row from the adapter's current data, so the dialog shows whatever bean
            // sits at that position now.
            val file = adapter?.data?.get(position)
            fileInfoDialog?.setInfo(file?.fileName, file?.date, file?.size, file?.filePath)
            fileInfoDialog?.show()
        }


        // Flips the row's isDelete flag, which is the only selection state deleteSelectedFiles
        // later reads.
        adapter?.setSelectClickListener { position ->
            val isSelected = adapter?.data?.get(position)?.isDelete
            // A null flag is left as is, but the row is still redrawn below.
            isSelected?.let {
                adapter?.data?.get(position)?.isDelete = !it
            }
            adapter?.notifyItemChanged(position)
        }

        // Returning true consumes the long press only when it switches on edit mode; once already
        // editing, false lets the event continue.
        adapter?.setOnItemLongClickListener { _, _, _ ->
            if (!isEditMode) {
                enterEditMode()
                return@setOnItemLongClickListener true
            }
            return@setOnItemLongClickListener false
        }

        // A plain tap opens the file by its stored path.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)
                ?.let { zFileBean -> openFile(zFileBean.filePath, false) }
        }
        (getCachedView(R.id.recyclerview) as RecyclerView).adapter = adapter
    }

    /**
     * Shows the empty placeholder and its message for an empty list, otherwise hides it, then
     * hands the list to the adapter either way and re-enables the menu button that refresh, delete
     * and layout changes disable.
     */
    private fun showFileList(list: ArrayList<ZFileBean>) {
        if (list.size <= 0) {
            binding.rlNull.visibility = View.VISIBLE
            binding.tvSearching.text = StringDecoder.decode("")
        } else {
            binding.rlNull.visibility = View.GONE
        }
        adapter?.setNewData(list)
        binding.ivMore.isEnabled = true
    }

    /**
     * 初始化列表视图
     * @param list 数据源
     * */
    private fun initListLayout(list: ArrayList<ZFileBean>?) {
        (getCachedView(R.id.recyclerview) as RecyclerView).layoutManager = LinearLayoutManager(this)
        // A fresh adapter receives the current edit mode, so switching layouts keeps the selection
        // controls visible or hidden as before.
        adapter = LargeFilesListAdapter(list, R.layout.item_largefiles_layout, ViewLayoutType.List, isEditMode)
        setupAdapter()
    }


    /**
     * 初始化网格视图
     * @param list 资源数据
     * */
    private fun initGridLayout(list: ArrayList<ZFileBean>?) {
        (getCachedView(R.id.recyclerview) as RecyclerView).layoutManager = GridLayoutManager(this, 4)
        // Same as the list case but with the grid item layout; the layout manager above places
        // four items per row.
        adapter = LargeFilesListAdapter(list, R.layout.item_grid_largefiles_layout, ViewLayoutType.Grid, isEditMode)
        setupAdapter()
    }

    /**
     * Starts a scan of the external storage root; the callback shows the loading dialog on start
     * and builds the list when it finishes.
     */
    private fun startScan() {
        fileScanner = LargeFileCleaner(this, object : LargeFileCleaner.ScanCallback {
            override fun onScanStarted() {
                MainThread.post { loadingDialog.show() }
            }

            @SuppressLint("")
            override fun onScanFinished(result: List<File>, totalSizeBytes: Long) {
                // The loading dialog is closed before the UI update is posted to the main thread.
                loadingDialog.dismiss()
                MainThread.post {
                    // No results: the placeholder and its message are shown and the menu button is
                    // re-enabled without touching the adapter.
                    if (result.isEmpty()) {
                        binding.tvSearching.text = StringDecoder.decode("")
                        binding.rlNull.visibility = View.VISIBLE
                        binding.ivMore.isEnabled = true
                    } else {
                        binding.rlNull.visibility = View.GONE
                        val list = arrayListOf<ZFileBean>()
                        for (file in result) {
                            // Each file becomes an unselected bean; originaSize keeps the raw byte
                            // count while size holds the text from FileSizeUtil, so a 1048576-byte
                            // file stores 1048576 in originaSize.
                            val zFileBean = ZFileBean()
                            zFileBean.fileName = file.name
                            zFileBean.isFile = true
                            zFileBean.filePath = file.path
                            zFileBean.originaSize = file.length()
                            zFileBean.isDelete = false
                            zFileBean.size = FileSizeUtil.format(file.length())
                            list.add(zFileBean)
                        }
                        // The count label below shows the number of files found.
                        showFileList(list)
                        (getCachedView(R.id.tv_list_size) as TextView?)?.text = "${StringDecoder.decode("")}${list.size}"
                        // A new result clears the select-all icon because every bean starts with
                        // isDelete false.
                        binding.ivSelectAll.isSelected = false
                    }
                }
            }
        })
        fileScanner?.startScan(Environment.getExternalStorageDirectory())
    }

    /**
     * 删除选中的文件
     * */
    private fun deleteSelectedFiles() {
        // Counts flagged beans; for five rows with two flagged, the count is 2 and two Files are
        // passed to deleteFiles.
        var deleteFileCount = 0
        // The adapter's own data list is used, so later removals in onDeleteFinished change that
        // same list.
        var items = adapter?.data as ArrayList<ZFileBean>?
        if (items == null){
            return
        }
        val deleteItems = arrayListOf<ZFileBean>()
        val deleteFiles = arrayListOf<File>()
        for (i in items.indices) {
            // Only an explicit true counts as selected; false and null rows are skipped.
            if (items[i].isDelete == true) {
                deleteFileCount++
                deleteFiles.add(File(items[i].filePath))
                deleteItems.add(items!![i])
            }
        }
        // Files are deleted first; the UI update is then posted to the main thread.
        LargeFileCleaner.deleteFiles(deleteFiles)
        MainThread.post {
            onDeleteFinished(deleteFileCount, deleteItems, items)
        }
    }

    /**
     * 删除完成
     * @param deleteFileCount 选中删除的文件数
     * @param deleteItems 已删除的子项
     * @param items 所有列表子项
     * */
    private fun onDeleteFinished(deleteFileCount: Int, deleteItems: ArrayList<ZFileBean>, items: ArrayList<ZFileBean>) {
        // Re-enables the buttons the deletion confirm handler disabled, before any early return.
        binding.tvDelete.isEnabled = true
        binding.ivMore.isEnabled = true
        // Zero means nothing was flagged, so the list stays as it is.
        if (deleteFileCount == 0) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        // Flagged beans are removed from the shared list, the count label is refreshed and the
        // shortened list is set back on the adapter.
        if (deleteItems.isNotEmpty()) {
            ToastUtils.showShort("${deleteItems.size}${StringDecoder.decode("")}")
            // 从原始列表中删除文件
            items.removeAll(deleteItems)
            (getCachedView(R.id.tv_list_size) as TextView?)?.text = "${StringDecoder.decode("")}${items.size}"
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        showFileList(items)
    }

    /**
     * 检查存储权限
     * */
    private fun checkStoragePermission() {
        // All-files access is only checked on API 30 (R) and later; older versions scan right
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startScan()
            } else {
                if (!Environment.isExternalStorageManager()) {
                    // Asks the user before leaving for the system settings; cancelling shows the
                    // placeholder instead of scanning.
                    permissionDialog = PermissionDialog(this, StringDecoder.decode(""))
                    permissionDialog?.setOnActionListener(object : PermissionDialog.OnActionListener {
                        override fun onCancel() {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            binding.tvSearching.text = StringDecoder.decode("")
                            binding.rlNull.visibility = View.VISIBLE
                        }

                        override fun onConfirm() {
                            // Leaves for the all-files access settings; on return,
                            // onActivityResult checks the grant again.
                            StoragePermissionHelper.requestManageStorage(this@LargeFilesListActivity)
                        }
                    })

                    permissionDialog?.show()

                } else {
                    startScan()
                }
            }
        } else {
            startScan()
        }
    }

    /**
     * The callback's argument is ignored; the grant is checked again through PermissionChecker
     * against the permissions array.
     */
    private fun requestPermission() {
        RequestPermissionUtil.requestPermission(this) { _ ->
            if (!PermissionChecker.hasPermissions(
                    CommonApp.getInstance().getContext(), permissions)) {
                ToastUtils.showShort(StringDecoder.decode(""))
                binding.tvSearching.text = StringDecoder.decode("")
                binding.rlNull.visibility = View.VISIBLE
            } else {
                checkStoragePermission()
            }
        }
    }

    /**
     * Starts with an adapter that has no data; the scan fills it later through showFileList.
     */
    override fun initViews() {
        if (layoutType == ViewLayoutType.List) {
            initListLayout(null)
        } else {
            initGridLayout(null)
        }

        (getCachedView(R.id.iv_more) as ImageView?)?.setOnClickListener { view ->
            showFiltratePop(filtrateItems as ArrayList<FiltrateItem>)
        }
        (getCachedView(R.id.iv_back) as ImageView).setOnClickListener {
            finish()
        }
        (getCachedView(R.id.tv_delete) as TextView).setOnClickListener(this)
        (getCachedView(R.id.ll_all) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.tv_cancel_delete) as TextView).setOnClickListener(this)
    }

    /**
     * A retry restarts the whole chain from the runtime permission request.
     */
    override fun onRetry() {
        requestPermission()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == manageStorageRequestCode) {
            // The same version split as checkStoragePermission: on API 30 and up, scan only when
            // access was granted, otherwise show the placeholder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    startScan()
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    binding.tvSearching.text = StringDecoder.decode("")
                    binding.rlNull.visibility = View.VISIBLE
                }
            } else {
                startScan()
            }
        }
    }

    /**
     * Handles delete, select-all and cancel; the long click and the row taps are handled in
     * setupAdapter.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_delete -> {
                PageTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                // The first tap only switches on edit mode; a tap while editing asks for
                // confirmation.
                if (!isEditMode) {
                    enterEditMode()
                } else {

                    if (deletionDialog == null) {
                        deletionDialog = ConfirmDeletionDialog(this)
                        deletionDialog?.setOnConfirm {
                            // Both buttons stay disabled until onDeleteFinished re-enables them.
                            binding.tvDelete.isEnabled = false
                            binding.ivMore.isEnabled = false
                            MainThread.runNow {
                                deleteSelectedFiles()

                            }
                        }
                    }
                    deletionDialog?.show()
                }
            }

            // Select-all also switches on edit mode; if the adapter has no data it stops after
            // that.
            R.id.ll_all -> {
                if (!isEditMode){
                    enterEditMode()
                }
                var items = adapter?.data as ArrayList<ZFileBean>?
                if (items == null){
                    return
                }
                // The icon's selected state is toggled and copied to every bean; with the icon
                // off, one tap flags all rows, a second tap clears them.
                binding.ivSelectAll.isSelected = !binding.ivSelectAll.isSelected
                val currentState = binding.ivSelectAll.isSelected
                for (i in items.indices) {
                    items[i].isDelete = currentState
                }
                adapter?.notifyDataSetChanged()
            }

            // Leaving edit mode hides the selection controls but leaves each bean's isDelete flag
            // as it was.
            R.id.tv_cancel_delete -> {
                isEditMode = false
                adapter?.setShowDelete(false)
                (getCachedView(R.id.tv_cancel_delete) as TextView).visibility = View.GONE
                adapter?.notifyDataSetChanged()

            }
        }
    }

    /**
     * The status bar color is set before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor(StringDecoder.decode("")))
        super.onCreate(savedInstanceState)
    }


    /**
     * On the first call builds the popup with its item handlers; later calls only refresh the
     * adapter data. Either way it ends by showing the popup below iv_more.
     */
    private fun showFiltratePop(list: ArrayList<FiltrateItem>) {
        if (popupWindow == null) {
            popupWindow = PopupWindow(this, null, R.style.Transparent_Dialog)
            popupView = LayoutInflater.from(this).inflate(R.layout.pop_filtrate_layout, null)
            popupWindow?.contentView = popupView
            popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val recyclerView = popupView?.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView?.layoutManager = LinearLayoutManager(this)
            filtratePopAdapter = FiltratePopWindowAdapter(list)
            recyclerView?.adapter = filtratePopAdapter

            // The chosen option is read from the popup adapter's data by position; the popup is
            // dismissed after either option.
            filtratePopAdapter?.setOnItemClickListener { adapter, view, position ->
                (adapter?.data as ArrayList<FiltrateItem>?)?.let {
                    when (it[position].type) {
                        FilterType.Refresh -> {
                            // Refresh disables the menu button, clears the list, shows the
                            // searching placeholder and restarts the permission chain.
                            binding.ivMore.isEnabled = false
                            this@LargeFilesListActivity.adapter?.setNewData(null)
                            binding.tvSearching.text = StringDecoder.decode("")
                            binding.rlNull.visibility = View.VISIBLE
                            requestPermission()
                        }

                        FilterType.ViewLayou -> {
                            // The layout dialog is created once, so its selection handler is
                            // registered only one time.
                            if (viewLayoutDialog == null) {
                                viewLayoutDialog = SelectViewLayoutDialog(this@LargeFilesListActivity)
                                viewLayoutDialog?.setOnLayoutSelected {
                                    binding.ivMore.isEnabled = false
                                    // The current beans are passed on to the new adapter, so the
                                    // selection flags they carry are not reset.
                                    val items = this@LargeFilesListActivity.adapter?.data as ArrayList<ZFileBean>?
                                    when (it) {
                                        ViewLayoutType.List -> {
                                            layoutType = ViewLayoutType.List
                                            initListLayout(items)
                                        }

                                        ViewLayoutType.Grid -> {
                                            layoutType = ViewLayoutType.Grid
                                            initGridLayout(items)
                                        }

                                        else -> {
                                        }
                                    }
                                    binding.ivMore.isEnabled = true

                                }
                            }
                            viewLayoutDialog?.show()
                        }
                    }
                    popupWindow?.dismiss()
                }
            }

            // Focusable and outside-touchable let a tap outside the popup dismiss it.
            popupWindow?.isFocusable = true
            popupWindow?.isTouchable = true
            popupWindow?.isOutsideTouchable = true

        } else {
            filtratePopAdapter?.setNewData(list)
        }

        // 计算弹出框的位置
        popupWindow?.showAsDropDown(
            getCachedView(R.id.iv_more) as ImageView?,
            -(resources.getDimension(R.dimen.cpt_92dp)).toInt(),
            -(resources.getDimension(R.dimen.cpt_25dp)).toInt()
        )
    }

    /**
     * 进入编辑模式
     * */
    private fun enterEditMode() {
        // Prevents a second redraw when edit mode is already on.
        if (isEditMode) return // 如果已经在编辑模式，禁止刷新
        isEditMode = true // 设置为编辑模式
        adapter?.setShowDelete(true) //展开选中按钮
        adapter?.notifyDataSetChanged()
        (getCachedView(R.id.tv_cancel_delete) as TextView).visibility = View.VISIBLE
    }

    // 查找控件并缓存，未找到的控件不缓存
    private fun getCachedView(viewId: Int): View? {
        // Looks in the cache first; a view that findViewById cannot find is not stored, so later
        // calls search for it again.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }


}
