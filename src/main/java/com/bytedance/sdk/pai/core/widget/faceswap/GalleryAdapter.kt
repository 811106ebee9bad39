/*
 * Shows a list of bitmaps as tappable cells in a RecyclerView. Tapping a cell opens an
 * ImageSaveDialog for that bitmap with no unlock handler, so the dialog's save button saves right
 * away. The adapter keeps the list it was given and never changes it, so each position maps
 * straight to a list index.
 */
package com.bytedance.sdk.pai.core.widget.faceswap

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.pai.base.view.PAIRoundImageView
import com.bytedance.sdk.pai.paisdk_core.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class GalleryAdapter (val context: Context, private val imageList: List<Bitmap>):
    RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.layout_recycle_image_gallery_item_view, parent, false)
        return GalleryViewHolder(view)
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        holder.bind(imageList[position])
        val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Only the last position gets a 200-pixel bottom margin; every other position is set back
        // to 0 because a recycled holder keeps the margin from its previous binding. For example,
        // with 5 images, position 4 gets 200 and positions 0 to 3 get 0.
        lp.bottomMargin = if (position == itemCount - 1) 200 else 0
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    inner class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * 图片展示控件
         */
        private val image = itemView.findViewById<PAIRoundImageView>(R.id.image)

        /**
         * 图片容器
         */
        private val itemContainer  = itemView.findViewById<View>(R.id.item_view)

        /**
         * 绑定图片到ViewHolder
         * 显示图片并设置点击事件
         * @param data 要显示的图片
         */
        fun bind(data: Bitmap) {
            // 设置图片显示
            image.setImageBitmap(data)
            
            // 点击图片显示保存对话框
            itemContainer.setOnClickListener { v ->
                val dialog = ImageSaveDialog(context, data, null)
                dialog.show()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
