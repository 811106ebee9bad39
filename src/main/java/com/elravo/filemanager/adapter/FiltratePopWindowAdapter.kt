/*
 * Fills each row of item_filtrate_pop_layout with a menu entry's icon and title. BaseQuickAdapter
 * calls convert for every row it shows, including recycled ones.
 */
package com.elravo.filemanager.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elravo.filemanager.R
import com.elravo.filemanager.bean.FiltrateItem

/** The rows of the large-file screen's menu: icon and title. */
class FiltratePopWindowAdapter(list: ArrayList<FiltrateItem>) :
    BaseQuickAdapter<FiltrateItem, BaseViewHolder>(R.layout.item_filtrate_pop_layout, list) {

    override fun convert(helper: BaseViewHolder, item: FiltrateItem) {
        // item.icon is a drawable resource id, so it goes through setImageResource.
        helper.getView<ImageView>(R.id.iv_filtrate_icon).setImageResource(item.icon)
        helper.getView<TextView>(R.id.tv_filtrate_title).text = item.title
    }
}
