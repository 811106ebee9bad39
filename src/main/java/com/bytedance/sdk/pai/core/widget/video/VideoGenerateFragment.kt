/*
 * Hosts the video template grid and flashes short status banners about video generation.
 * createWidget builds the fragment, fills its template list and registers the caller's listener
 * with TplCfgHolder. onViewCreated binds the grid and views, starts VideoTaskManager and
 * subscribes to its results. Each success or failure shows a banner for three seconds, and
 * onResume briefly shows the generating image while the manager's query is idle. onDestroy clears
 * the holder's listener only if this fragment still owns it, then stops the manager.
 */
package com.bytedance.sdk.pai.core.widget.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.pai.IPAIWidget
import com.bytedance.sdk.pai.model.VideoTaskCache
import com.bytedance.sdk.pai.model.video.PAIVideoTplCfg
import com.bytedance.sdk.pai.model.video.PAIWidgetAIVideoParams
import com.bytedance.sdk.pai.paisdk_core.R
import com.bytedance.sdk.pai.proguard.report.VideoEventReporter
import com.bytedance.sdk.pai.proguard.widget.PaiWidgetImpl
import com.bytedance.sdk.pai.utils.AppLogger
import unnamed.MainThread

/**
 * 视频生成Fragment
 */
class VideoGenerateFragment : PaiWidgetImpl() {

    /**
     * The adapter is given this same list, so it holds the entries that createWidget added before
     * the view existed.
     */
    private val templates: ArrayList<PAIVideoTplCfg?> = arrayListOf()

    private var adapter: VideoGeneAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: GridLayoutManager? = null
    private var generatingImage: ImageView? = null
    private var geneLayout: View? = null
    private var geneImage: ImageView? = null
    private var geneText: TextView? = null

    /**
     * updateGeneState switches to the UI thread, so these callbacks may be delivered on any
     * thread.
     */
    private val videoListener = object : VideoTaskListener {
        override fun onSuccess(video: VideoTaskCache) {
            AppLogger.log("PAIVideoFragment", "video recycleView update, videoId = ${video.taskId}")
            updateGeneState(true)
        }

        override fun onFailed(code: String, msg: String) {
            AppLogger.log("PAIVideoFragment", "video recycleView update failed, code = $code, msg = $msg")

            updateGeneState(false)
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_video_generate, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // 列表相关
        setupRecycler(view)

        // 生成相关UI
        generatingImage = view.findViewById(R.id.iv_video_generating)
        geneLayout = view.findViewById(R.id.ll_video_gene)
        geneImage = view.findViewById(R.id.iv_video_gene)
        geneText = view.findViewById(R.id.tv_video_gene)

        // 返回按钮
        val backBtn = view.findViewById<ImageView>(R.id.iv_back)
        backBtn.setOnClickListener {
            getActivity().finish()
        }
        // 跳转画廊按钮
        val galleryBtn = view.findViewById<ImageView>(R.id.iv_video_gallery)
        galleryBtn.setOnClickListener {
            VideoGalleryActivity.launch(getActivity())
        }

        // The manager is initialised before this fragment subscribes to its global results.
        VideoTaskManager.init()
        VideoTaskManager.addGlobalListener(videoListener)
    }

    override fun onResume() {
        super.onResume()

        // The image is shown for three seconds only when the manager reports that its query is
        // idle.
        if (VideoTaskManager.isQueryIdle()) {
            flashGeneratingImage()
        }
    }

    private fun setupRecycler(view: View) {
        recyclerView = view.findViewById(R.id.rv_video_list)
        // Up to 40 off-screen item views stay cached, so scrolling back does not rebind them.
        recyclerView?.setItemViewCacheSize(DEFAULT_LIST_ITEM_PREFETCH_SIZE)
        adapter = VideoGeneAdapter(getActivity(), templates)
        // The grid has two columns.
        layoutManager = GridLayoutManager(getActivity(), 2)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * A null entry is inserted before each batch of templates. createWidget calls this once, so
     * three templates give a list of four with null at index 0.
     */
    private fun addTemplates(newTplList: List<PAIVideoTplCfg>) {
        templates.add(null)
        templates.addAll(newTplList)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the listener that createWidget set on the holder, if no newer widget replaced it,
        // and stops the task manager.
        if (listenerOwner === this) {
            listenerOwner = null
            TplCfgHolder.setListener(null)
        }
        // The manager is stopped whether or not this fragment still owns the holder's listener.
        VideoTaskManager.stop()
    }

    /**
     * The image is shown on the UI thread and hidden again by a post on the view 3000 ms later.
     * Before the views are bound, the safe calls make this do nothing.
     */
    private fun flashGeneratingImage() {
        MainThread.runOnUiThread(object : Runnable {
            override fun run() {
                generatingImage?.visibility = View.VISIBLE
                generatingImage?.postDelayed(object : Runnable {
                    override fun run() {
                        generatingImage?.visibility = View.GONE
                    }
                }, 3000)
            }
        })
    }

    /**
     * The text and icon both follow ok, and the banner is then shown for 3000 ms. If the views are
     * still null, the safe calls skip every step.
     */
    private fun updateGeneState(ok: Boolean) {
        MainThread.runOnUiThread(object : Runnable {
            override fun run() {
                geneText?.text = if (ok) "视频生成完成" else "视频生成失败"
                geneImage?.setImageResource(if (ok) R.mipmap.icon_video_gene_success else R.mipmap.icon_video_gene_failed)

                geneLayout?.visibility = View.VISIBLE
                geneLayout?.postDelayed(object : Runnable {
                    override fun run() {
                        geneLayout?.visibility = View.GONE
                    }
                }, 3000)
            }
        })
    }

    companion object {
        private const val DEFAULT_LIST_ITEM_PREFETCH_SIZE = 40

        // The widget whose listener the holder currently keeps.
        private var listenerOwner: VideoGenerateFragment? = null

        // 创建Fragment实例
        @JvmStatic
        fun createWidget(widgetParams: PAIWidgetAIVideoParams): IPAIWidget {
            val fragment: VideoGenerateFragment = VideoGenerateFragment()
            // This runs before any view exists, so the adapter created later in setupRecycler
            // starts with the full list.
            fragment.addTemplates(widgetParams.templates)
            // The holder keeps one listener, so creating another widget replaces this one until
            // onDestroy clears it.
            TplCfgHolder.setListener(widgetParams.listener)
            listenerOwner = fragment
            // The reported count is the size of the caller's list, so the null placeholder is not
            // counted: three templates report 3, while the list holds 4.
            VideoEventReporter.reportTemplateCount(widgetParams.templates.size)
            return fragment
        }
    }
}
