/*
 * Binds each large file into a row or grid cell with its icon, name, size, a more button and a
 * delete checkbox. Clicks on more and on the checkbox go to the listeners the screen sets, as the
 * row's adapter position. showDelete decides whether the checkbox shows, and each item's isDelete
 * decides whether it is ticked.
 */
package com.elravo.filemanager.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elravo.filemanager.R
import com.elravo.filemanager.bean.ViewLayoutType
import com.zp.z_file.content.ZFileBean
import java.io.File
import unnamed.RoundedFileIconLoader

/**
 * The large files, as a list or a grid ([layoutRes] of that layout): icon, name, size and a "more" button;
 * in delete mode each row shows whether it is selected for deletion.
 */
class LargeFilesListAdapter(
    list: ArrayList<ZFileBean>?,
    layoutRes: Int,
    val layoutType: ViewLayoutType,
    private var showDelete: Boolean
) : BaseQuickAdapter<ZFileBean, BaseViewHolder>(layoutRes, list) {

    /**
     * One loader serves every row and draws each file's rounded icon from its path.
     */
    private val iconLoader = RoundedFileIconLoader()
    private var moreClickListener: ((Int) -> Unit)? = null
    private var selectClickListener: ((Int) -> Unit)? = null

    fun setMoreClickListener(listener: (Int) -> Unit) {
        moreClickListener = listener
    }

    fun setSelectClickListener(listener: (Int) -> Unit) {
        selectClickListener = listener
    }

    /**
     * Only rows bound after this call see the new value, because convert reads it on each bind.
     */
    fun setShowDelete(show: Boolean) {
        showDelete = show
    }

    override fun convert(helper: BaseViewHolder, item: ZFileBean) {
        iconLoader.loadInto(helper.getView(R.id.iv_file_icon), File(item.filePath))
        helper.getView<TextView>(R.id.tv_file_name).text = item.fileName
        helper.getView<TextView>(R.id.tv_file_size).text = item.size
        // adapterPosition is read at click time, not at bind time, so it stays right after rows
        // shift. A listener set later still receives clicks, since each click reads the field
        // afresh.
        helper.getView<View>(R.id.iv_file_more).setOnClickListener {
            moreClickListener?.invoke(helper.adapterPosition)
        }
        val select = helper.getView<ImageView>(R.id.iv_file_select)
        select.visibility = if (showDelete) View.VISIBLE else View.GONE
        // Tick state is reapplied on every bind, so a recycled row never keeps another file's
        // state.
        select.isSelected = item.isDelete
        select.setOnClickListener { selectClickListener?.invoke(helper.adapterPosition) }
    }
}
