/*
 * Full-screen activity that lists the face images from FaceImageStore.loadBitmaps() in a
 * two-column grid, with each cell bound by GalleryAdapter. The images are loaded once in onCreate,
 * after setContentView, so the view lookups find views in the inflated layout. Nothing reloads
 * them when the activity returns to the foreground. If the store returns no images, only the
 * empty-state view is made visible and the list never gets an adapter or layout manager.
 */
package com.bytedance.sdk.pai.core.widget.faceswap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.pai.paisdk_core.R
import com.bytedance.sdk.pai.utils.FaceImageStore
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class ImageGalleryActivity : Activity() {

    private var recyclerView : RecyclerView? = null
    private var adapter : GalleryAdapter? = null
    private var layoutManager : GridLayoutManager? = null

    companion object {
        /**
         * 启动 ImageGalleryActivity
         * @param activity 上下文
         */
        fun start(activity: Context) {
            val intent = Intent(activity, ImageGalleryActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * 设置RecyclerView
     * 加载保存的图片并填充到RecyclerView中
     */
    private fun setupRecyclerView() {
        // 加载保存的图片
        val savedImages = FaceImageStore.loadBitmaps()
        // On an empty result the method returns before touching the RecyclerView, so the
        // recyclerView, adapter and layoutManager fields stay null.
        if (savedImages.isEmpty()){
            // 如果没有保存的图片，显示空状态提示
            val tvEmpty = findViewById<ImageView>(R.id.tv_empty)
            tvEmpty?.visibility = View.VISIBLE
            return
        }
        recyclerView = findViewById(R.id.rv_image_list)
        // Keeps up to 40 off-screen item views cached instead of returning them to the recycled
        // pool, so scrolling back does not rebind them.
        recyclerView?.setItemViewCacheSize(40)
        // 创建适配器，传入图片列表
        adapter = GalleryAdapter(this, savedImages)
        // 设置两列网格布局
        layoutManager = GridLayoutManager(this, 2)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * Activity创建时的回调
     * @param savedInstanceState 保存的实例状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_gallery)
        // This must come after setContentView, because setupRecyclerView looks up views in the
        // layout inflated there.
        setupRecyclerView()
        // 设置返回按钮点击事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // After the framework call, the new intent is forwarded to the analytics push tracker.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
