/*
 * Binds face-swap template configs to RecyclerView cells. Each cell shows the template's
 * popularity text, gets its image from an ImageLoadTask run on TTExecutor's default pool, and
 * opens FaceSwapActivity for that template when tapped. The list passed to the constructor is used
 * as given, and positions index it directly. FaceSwapFragment creates this adapter with its
 * templates and places it in a two-column staggered grid.
 */
package com.bytedance.sdk.pai.core.widget.faceswap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.utils.thread.TTExecutor
import com.bytedance.sdk.pai.model.PAIFaceSwapTplCfg
import com.bytedance.sdk.pai.paisdk_core.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 模板适配器
 * @property context 上下文
 * @property imageList 模板列表
 */
class TemplateAdapter(val context : Context , private val imageList : List<PAIFaceSwapTplCfg>): RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {

    /**
     * 创建ViewHolder
     * @param parent 父视图组
     * @param viewType 视图类型
     * @return 创建的ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.layout_recycle_face_image_item_view, parent, false)
        return TemplateViewHolder(view)
    }

    /**
     * 绑定ViewHolder
     * @param holder ViewHolder实例
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        holder.bind(imageList[position])
        // 为最后一个item设置底部边距
        val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Only the last template gets a 200-pixel bottom margin; all others are reset to 0 because
        // recycled holders keep old margins. For example, with 10 templates, position 9 gets 200.
        lp.bottomMargin = if (position == itemCount - 1) 200 else 0
    }

    /**
     * 获取item数量
     * @return 模板数量
     */
    override fun getItemCount(): Int {
        return imageList.size
    }

    /**
     * 模板视图持有者
     * @param view 视图实例
     */
    inner class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val image : ImageView
        private val itemContainer : View
        private val popularity : TextView

        /**
         * 初始化视图组件
         */
        init {
            // The three views are looked up once per holder and reused on every later bind.
            image = itemView.findViewById(R.id.image)
            itemContainer = itemView.findViewById(R.id.item_view)
            popularity = itemView.findViewById(R.id.tv_popularity)
        }

        /**
         * 启动换脸页面
         * @param template 模板配置
         */
        private fun startFaceSwap(template: PAIFaceSwapTplCfg) {
            // Launches with the adapter's context, which FaceSwapFragment supplies as its
            // activity.
            FaceSwapActivity.launch(context, template)
        }

        /**
         * 绑定模板数据
         * @param data 模板配置
         */
        fun bind(data: PAIFaceSwapTplCfg) {
            // 异步加载图片
            val imageLoader = ImageLoadTask(this, data)
            // Every bind starts a new task, including a rebind of a recycled holder. The holder
            // itself is passed to the task, and ImageLoadTask decides how the image reaches it.
            TTExecutor.get().executeDefaultTask(imageLoader)
            // 设置热度文本
            popularity.text = data.popularity
            // 设置点击事件
            itemContainer.setOnClickListener { v ->
                startFaceSwap(data)
                // The click listener is replaced on each bind, so a tap always launches the
                // template most recently bound to this holder.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
