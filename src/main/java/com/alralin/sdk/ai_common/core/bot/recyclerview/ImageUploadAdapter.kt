/*
 * Shows picked images as thumbnails followed by one extra tile for adding more, backed by a list
 * of Uri and id pairs. The add tile always sits at index items.size, so with two images, positions
 * 0 and 1 are thumbnails and position 2 is the add tile. Removing a thumbnail, by its close button
 * or by id, goes through removeItem, which reports the removed id to the onItemClose callback;
 * clearItems empties the list without calling it. Both callbacks are lateinit and must be set
 * before the first click or removal.
 */
package com.alralin.sdk.ai_common.core.bot.recyclerview

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.pai.paisdk_core.R
import com.alralin.sdk.ai_common.base.view.AIRoundImageView

class ImageUploadAdapter  :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_VIEW_TYPE_ITEM = 0
        private const val ITEM_VIEW_TYPE_LAST = 1
    }

    private val items = mutableListOf<Pair<Uri, Long>>()
    private lateinit var onLastItemClick: () -> Unit // 添加点击回调
    private lateinit var onItemClose : (Long)->Unit

    override fun getItemCount(): Int {
        // One more than the image count for the trailing add tile, so an empty list still shows
        // one item.
        return items.size + 1 // 列表中的项数加上最后一个项的数量
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) {
            ITEM_VIEW_TYPE_LAST
        } else {
            ITEM_VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM ->UploadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bot_image_upload, parent, false))
            ITEM_VIEW_TYPE_LAST -> AddViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bot_image_add, parent, false))
            else -> AddViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bot_image_add, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UploadViewHolder -> {
                PicassoAi.with(holder.imageView.context).load(items[position].first)
                    .fit()
                    .centerCrop()
                    .into(holder.imageView)
                holder.closeButton.setOnClickListener {
                    // Reads the position at click time rather than the bound one, since earlier
                    // removals shift later items; NO_POSITION means the holder is already leaving
                    // the list.
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION) {
                        removeItem(current)
                    }
                }
            }
            is AddViewHolder -> {
                holder.itemView.setOnClickListener {
                    onLastItemClick.invoke()
                }
            }
        }
    }

    /**
     * whether no image has been added
     */
    fun isEmpty(): Boolean {
        return  items.isEmpty()
    }

    /**
     * add picture to list
     */
    fun addImage(imageUri: Uri, id:Long) {
        items.add(Pair(imageUri,id))
        // The new image goes at the end of the images, just before the add tile, which moves down
        // by one.
        notifyItemInserted(items.size - 1)
    }

    /**
     * remove image from list
     */
    fun removeItemById(id: Long) {
        // Only the first pair with this id is removed; an unknown id does nothing.
        items.indexOfFirst { it.second == id }.also {
            if (it!=-1) {
                removeItem(it)
            }
        }
    }

    private fun removeItem(position: Int) {
        // The id is taken from the removed pair and passed on before the view is notified.
        onItemClose.invoke(items.removeAt(position).second)
        notifyItemRemoved(position)
        // Rebinds the items that shifted up; with three images and position 1 removed, this covers
        // only position 1 and leaves the add tile alone.
        notifyItemRangeChanged(position, items.size - position)
    }

    class UploadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: AIRoundImageView = view.findViewById(R.id.iv_img)
        val closeButton: ImageView = view.findViewById(R.id.iv_close)

    }

    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    fun setOnLastItemClick(onItemClick: () -> Unit) {
        onLastItemClick = onItemClick
    }

    fun setOnItemClose(onItemClose: (Long)-> Unit) {
        this.onItemClose = onItemClose
    }

    fun clearItems() {
        items.clear()
        // onItemClose is not called for the cleared images.
        notifyDataSetChanged()
    }
}
