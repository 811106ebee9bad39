/*
 * Binds a list of video templates to tiles in a RecyclerView, where a null entry becomes a
 * custom-video tile and any other entry shows its image, popularity, play icon and fire icon.
 * Images come from the template's URL through PicassoAi, or from a DefaultImageTask run on
 * TTExecutor when there is no URL. Tapping a tile opens VideoDetailActivity for a template or
 * VideoGeneActivity for the custom tile.
 */
package com.bytedance.sdk.pai.core.widget.video

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.djx.utils.thread.TTExecutor
import com.bytedance.sdk.pai.base.view.PAIRoundImageView
import com.bytedance.sdk.pai.model.video.PAIVideoTplCfg
import com.bytedance.sdk.pai.paisdk_core.R
import com.bytedance.sdk.pai.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The constructor's context is used to load images and launch activities, so it can differ from
 * the RecyclerView's own context.
 */
class VideoGeneAdapter(
    val context: Context,
    private val videoList: List<PAIVideoTplCfg?>,
) : RecyclerView.Adapter<VideoGeneAdapter.VideoGeneViewHolder>() {

    /**
     * Null entries count as items, so the custom tile takes a position like any template.
     */
    override fun getItemCount() = videoList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoGeneViewHolder {
        // Inflating against the parent without attaching gives the item RecyclerView layout
        // params, which the margin cast in onBindViewHolder relies on.
        return VideoGeneViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_recycle_video_gene_item_view,
                parent,
                false
            )
        )
    }

    /**
     * With five entries, position 4 gets a bottom margin of 200 and positions 0 to 3 get 0.
     */
    override fun onBindViewHolder(holder: VideoGeneViewHolder, position: Int) {
        holder.bind(videoList[position])
        // Extra space below the last item
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // 200 is in raw pixels, not dp; a recycled holder at another position gets its margin back to 0.
        layoutParams.bottomMargin = if (position == itemCount - 1) 200 else 0
    }

    inner class VideoGeneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: PAIRoundImageView = view.findViewById(R.id.image)
        private val itemContainer: View = view.findViewById(R.id.item_view)
        private val popularity : TextView = view.findViewById(R.id.tv_popularity)
        private val playIcon : View = view.findViewById(R.id.play_icon)
        private val fireIcon : View = view.findViewById(R.id.iv_fire)
        /**
         * Recycled holders keep the old tile's state, so each branch sets every icon's visibility
         * and the border width again.
         */
        fun bind(cfg: PAIVideoTplCfg?) {
            // A decode still running for the template this tile showed before must not land here.
            itemView.setTag(R.id.image, null)
            // A null entry is shown as the custom video item
            if (cfg == null){
                playIcon.visibility = View.GONE
                popularity.visibility = View.GONE
                fireIcon.visibility = View.GONE
                image.setImageResource(R.mipmap.bg_custom_video_item)
                image.setBorderWidth(DensityUtils.dp2px(1.5f))
                image.setBorderColor(Color.parseColor("#61FFFFFF"))
            } else {
                // A null or empty imageUrl skips Picasso and hands this holder and cfg to the
                // background task.
                if (cfg.imageUrl?.isNotEmpty() == true) {
                    PicassoAi.with(context).load(cfg.imageUrl)
                        .placeholder(R.mipmap.image_loading).into(image)
                } else {
                    TTExecutor.get().executeDefaultTask(DefaultImageTask(this, cfg))
                }
                popularity.text = cfg.popularity
                playIcon.visibility = View.VISIBLE
                popularity.visibility = View.VISIBLE
                fireIcon.visibility = View.VISIBLE
                // Clears the 1.5 dp border left behind when this holder last showed the custom
                // tile.
                image.setBorderWidth(DensityUtils.dp2px(0f))
            }
            // The listener is replaced on every bind, so a click always acts on the entry bound
            // last.
            itemContainer.setOnClickListener { view ->
                handleClick(cfg)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

        private fun handleClick(cfg: PAIVideoTplCfg?) {
            if (cfg != null) {
                VideoDetailActivity.launch(context, cfg)
            } else {
                VideoGeneActivity.launch(context, null)
            }
        }
    }
}
