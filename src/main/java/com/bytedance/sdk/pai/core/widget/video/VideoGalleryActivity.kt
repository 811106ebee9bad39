/*
 * Lists video generation tasks in a two-column grid and keeps them current while the screen is
 * open. initViews copies the tasks VideoTaskManager holds at that moment and registers a global
 * listener. onDestroy removes the listener. The listener swaps in an updated task by matching
 * taskId and posts an item refresh. If the copy is empty, only the placeholder is shown and no
 * adapter is created.
 */
package com.bytedance.sdk.pai.core.widget.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.pai.model.VideoTaskCache
import com.bytedance.sdk.pai.paisdk_core.R
import com.bytedance.sdk.pai.utils.AppLogger
import com.bytedance.sdk.pai.utils.HostContext
import unnamed.MainThread

class VideoGalleryActivity : Activity() {

    companion object VideoGalleryLauncher {
        fun launch(activity: Context) {
            activity.startActivity(Intent(activity, VideoGalleryActivity::class.java))
        }
    }

    private val tvEmpty: ImageView by lazy {
        findViewById(R.id.tv_empty)
    }

    private val imageRecyclerView: RecyclerView by lazy {
        findViewById(R.id.rv_video_list)
    }

    /**
     * The adapter receives this same list object, so entries replaced by the listener show up
     * after notifyItemChanged.
     */
    private val videos: MutableList<VideoTaskCache> = mutableListOf()

    /**
     * This is assigned only when the list is non-empty; with an empty list it stays uninitialized.
     */
    private lateinit var videoAdapter: VideoGalleryAdapter

    private lateinit var imageListLayoutManager: GridLayoutManager

    private fun initViews() {
        // toList copies the manager's tasks into this list once. Later changes reach it only
        // through onTaskUpdated, which replaces existing entries and never adds new ones.
        videos.addAll(VideoTaskManager.getTasks().toList())
        VideoTaskManager.addGlobalListener(taskListener)
        setupRecycler()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    private fun setupRecycler() {
        // When the list is empty, updates can never match an entry, so the uninitialized adapter
        // is never touched.
        if (videos.isEmpty()) {
            tvEmpty.visibility = View.VISIBLE
        } else {
            imageRecyclerView.setItemViewCacheSize(40)
            videoAdapter = VideoGalleryAdapter(this, videos)
            imageListLayoutManager = GridLayoutManager(this, 2)
            imageRecyclerView.adapter = videoAdapter
            imageRecyclerView.layoutManager = imageListLayoutManager
        }
    }

    private val taskListener =
        object : VideoTaskListener {
            override fun onTaskUpdated(video: VideoTaskCache) {
                AppLogger.log("VideoGalleryActivity", "video recycleView update, videoId = ${video.taskId}")
                // This is a linear scan by taskId: the first match is replaced and the loop stops.
                // An id not in the list is ignored.
                for (index in videos.indices) {
                    if (videos[index].taskId == video.taskId) {
                        videos[index] = video
                        // The adapter is notified through MainThread.post rather than directly,
                        // with the index captured when the item was found.
                        MainThread.post { videoAdapter.notifyItemChanged(index) }
                        break
                    }
                }
            }

            override fun onTaskFailed(
                code: String,
                msg: String,
            ) {
                // A failure only shows a toast using the host context; the list is left unchanged.
                Toast.makeText(
                    HostContext.getContext(),
                    "视频生成失败",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_gallery)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, VideoTaskManager would keep the listener, and through it this activity,
        // after the screen is destroyed.
        VideoTaskManager.removeGlobalListener(taskListener)
    }
}
