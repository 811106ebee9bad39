package com.bytedance.sdk.pai.core.widget.video

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.pai.base.view.PAIRoundImageView
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.VideoTaskCache
import com.bytedance.sdk.pai.paisdk_core.R

/**
 * Gallery grid of saved videos. saveStatus 0 means still generating and 1 means ready to play.
 */
internal class VideoGalleryAdapter(
    val context: Context,
    private val items: List<VideoTaskCache>
) : RecyclerView.Adapter<VideoGalleryAdapter.GalleryItemHolder>() {

    inner class GalleryItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val itemLayout: View = view.findViewById(R.id.item_view)
        private val cover: PAIRoundImageView = view.findViewById(R.id.image)
        private val generatingLayout: View = view.findViewById(R.id.cl_video_generating)
        private val playingLayout: View = view.findViewById(R.id.cl_video_playing)

        fun bind(data: VideoTaskCache) {
            // Any other saveStatus hides both overlays.
            generatingLayout.visibility = if (data.saveStatus == 0) View.VISIBLE else View.GONE
            playingLayout.visibility = if (data.saveStatus == 1) View.VISIBLE else View.GONE
            itemLayout.setOnClickListener {
                // Taps on items that are still generating are ignored.
                if (data.saveStatus == 0) {
                    return@setOnClickListener
                }

                FullscreenVideoDialog(context, data, SaveCallback()).show()
            }

            // A cover loads only for ready items with a path. Otherwise a recycled holder keeps
            // its previous image.
            if (data.saveStatus == 1) {
                val path = data.coverPath
                if (path != null) {
                    PicassoAi.with(context)
                        .load("file:${path}")
                        .placeholder(R.mipmap.image_loading)
                        .into(cover)
                }
            }
        }
    }

    /**
     * needUnlock returns false, so the dialog's download saves without asking for an unlock.
     */
    private class SaveCallback : ImageSaveCallback {

        override fun needUnlock(): Boolean {
            return false
        }

        override fun unlock(callback: UnlockCallback) {
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryItemHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_recycle_image_gallery_item_view, parent, false)
        return GalleryItemHolder(view)
    }

    override fun onBindViewHolder(holder: GalleryItemHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.bind(items[position])

        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is in pixels; a recycled holder at another position gets it back to 0.
        layoutParams.bottomMargin = if (position == itemCount - 1) 200 else 0
    }
}
