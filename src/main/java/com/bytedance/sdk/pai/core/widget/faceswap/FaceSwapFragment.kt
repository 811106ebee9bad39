package com.bytedance.sdk.pai.core.widget.faceswap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.sdk.pai.IPAIWidget
import com.bytedance.sdk.pai.interfaces.IPAIFaceSwapListener
import com.bytedance.sdk.pai.model.PAIFaceSwapTplCfg
import com.bytedance.sdk.pai.model.PAIWidgetFaceSwapParams
import com.bytedance.sdk.pai.paisdk_core.R
import com.bytedance.sdk.pai.proguard.widget.PaiWidgetImpl
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 换脸 Fragment
 * 提供模板选择和跳转换脸页面的功能
 */
class FaceSwapFragment : PaiWidgetImpl() {

    private var recyclerView : RecyclerView? = null
    private var adapter : TemplateAdapter? = null
    private var layoutManager : StaggeredGridLayoutManager? = null
    /**
     * Only create() sets this. A fragment not built through create() throws
     * UninitializedPropertyAccessException when setupRecyclerView reads it.
     */
    private lateinit var templates : List<PAIFaceSwapTplCfg>
    private var listener : IPAIFaceSwapListener? = null

    /**
     * 设置模板列表
     */
    private fun setTemplates(templates: List<PAIFaceSwapTplCfg>) {
        this.templates = templates
    }

    /**
     * Clears the listener that create() put into FaceSwapHolder, so the holder stops
     * referencing it once this fragment is gone. A listener that a later create() put there stays.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (FaceSwapHolder.getListener() === listener) FaceSwapHolder.setListener(null)
    }

    companion object {

        /**
         * 创建新的 PAIWidget 实例（静态方法）
         * @param params UI 配置参数
         * @return PAIWidget 实例
         */
        @JvmStatic
        fun create(params: PAIWidgetFaceSwapParams): IPAIWidget {
            val fragment = FaceSwapFragment()
            fragment.setTemplates(params.templates)
            fragment.listener = params.listener
            // The listener lives in the shared FaceSwapHolder, not in this fragment. Each
            // create() call replaces the previous listener.
            FaceSwapHolder.setListener(params.listener)
            return fragment
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_face_swap, container, false)
    }

    /**
     * View创建完成后的初始化
     * @param view 创建的View
     * @param savedInstanceState 保存的实例状态
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置RecyclerView
        setupRecyclerView(view)

        // 设置返回按钮点击事件
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener { v ->
            getActivity().finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // 设置相册按钮点击事件
        view.findViewById<ImageView>(R.id.iv_photo_gallery).setOnClickListener { v ->
            // 启动图片画廊Activity
            ImageGalleryActivity.start(getActivity())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 设置RecyclerView
     * @param view 父视图
     */
    private fun setupRecyclerView(view: View) {
        // 初始化RecyclerView
        recyclerView = view.findViewById(R.id.rv_image_list)
        // Keeps up to 40 off-screen templates bound, so scrolling back does not rebind them.
        recyclerView?.setItemViewCacheSize(40)
        // 初始化适配器
        adapter = TemplateAdapter(getActivity(), templates)
        // 设置瀑布流布局
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Two vertical staggered columns let templates of different heights pack without gaps
        // between rows.
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = layoutManager
    }

}
