/*
 * Shows a stored video file full-screen in a dialog and lets the user pause, resume, close it or
 * save it to the gallery. onCreate inflates the layout and stretches the window to fill the
 * screen. setupPlayer then opens the file, passes its descriptor to the player and starts
 * playback. The open stream is kept in videoStream so that dismiss can stop and release the player
 * before closing it. Views are looked up lazily, so nothing may touch them before setContentView
 * has run.
 */
package com.bytedance.sdk.pai.core.widget.video

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.bytedance.sdk.pai.core.vod.DJXPlayerView
import com.bytedance.sdk.pai.core.vod.VideoPlayerListener
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.PAIUnlockModel
import com.bytedance.sdk.pai.model.VideoTaskCache
import com.bytedance.sdk.pai.paisdk_core.R
import com.bytedance.sdk.pai.utils.HostContext
import unnamed.MainThread
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

internal class FullscreenVideoDialog(
    mContext: Context,
    private val video: VideoTaskCache,
    private val unlocker: ImageSaveCallback?
) : Dialog(mContext, android.R.style.Theme_NoTitleBar) {

    private val context: Context = mContext
    /**
     * Stream that backs the descriptor the player reads from; it is kept here only so that dismiss
     * can close it.
     */
    private var videoStream: FileInputStream? = null
    /**
     * findViewById only works once setContentView has run, so each view is resolved on first use
     * from onCreate onwards.
     */
    private val playerLazy = lazy { findViewById<DJXPlayerView>(R.id.video_view) }
    private val playButtonLazy = lazy { findViewById<ImageView>(R.id.iv_video_play_btn) }
    private val durationBgLazy = lazy { findViewById<View>(R.id.iv_duration_bg) }
    private val durationLazy = lazy { findViewById<View>(R.id.iv_duration) }

    /**
     * The player is stopped and released before the stream is closed, so it never reads from a
     * descriptor that is already closed. A failure to close is only printed, and the field is
     * cleared either way.
     */
    override fun dismiss() {
        super.dismiss()

        playerView.stop()
        playerView.release()
        try {
            videoStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        videoStream = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_fullscreen_video)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        setupPlayer()

        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.iv_download).setOnClickListener {
            downloadWithUnlock()
        }
    }

    @Suppress("SameParameterValue")
    private fun readFileDescriptor(path: String): FileDescriptor? {
        try {
            val videoFile = File(path)
            val stream = FileInputStream(videoFile)
            videoStream = stream
            return stream.fd

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun setupPlayer() {
        val fd = readFileDescriptor(video.videoPath)
        // With no descriptor the method returns early, so the player gets no source, no click
        // toggle and no listener.
        if (fd == null) {
            Toast.makeText(HostContext.getContext(), "视频加载失败", Toast.LENGTH_SHORT).show()
            return
        }

        playerView.setFileDescriptor(fd)

        playerView.start()
        playerView.setLooping(false)

        // A tap toggles playback and shows the play button only while playback is paused.
        this.playerView.setOnClickListener {
            if (this.playerView.isPlaying()) {
                this.playerView.pause()
                this.playButton.visibility = View.VISIBLE
            } else {
                this.playerView.start()
                this.playButton.visibility = View.GONE
            }
        }
        playerView.setVideoListener(object : VideoPlayerListener {
            override fun onRenderStart() {
            }

            override fun onCompletion() {
                playButton.visibility = View.VISIBLE
            }

            override fun onInfo(what: Int, extra: Int) {
            }

            override fun onPrepared() {

            }

            override fun onError(code: Int, msg: String?, throwable: Throwable?) {
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {
            }

            override fun onProgress(position: Long) {
                // The fill bar is scaled by position over duration, with the multiplication done
                // first. For example, a 600 px track at position 2500 of a 10000-long video gives
                // 600*2500/10000 = 150 px.
                val width = durationBg.width * position
                val toInt = (width / playerView.duration).toInt()
                MainThread.runOnUiThread(object : Runnable {
                    override fun run() {
                        // The callback can arrive after the dialog has been dismissed, so the
                        // resize happens only while the dialog is showing.
                        if (isShowing) {
                            duration.layoutParams.width = toInt
                            duration.requestLayout()
                        }
                    }

                })
            }
        })
    }

    /**
     * When there is no unlocker, or its needUnlock is not true, the video is saved at once.
     * Otherwise it is saved only if onConfirm reports unlock as true, and the model is ignored.
     */
    private fun downloadWithUnlock() {
        val unlocker = this.unlocker.takeIf { it?.needUnlock() == true } ?: run {
            VideoTaskManager.saveVideoToGallery(context, video.taskId)
            return
        }

        unlocker.unlock(object : UnlockCallback {
            override fun onConfirm(unlock: Boolean, model: PAIUnlockModel?) {
                if (unlock) {
                    VideoTaskManager.saveVideoToGallery(context, video.taskId)
                }
            }
        })
    }

    private val playerView: DJXPlayerView by playerLazy
    private val playButton: ImageView by playButtonLazy
    private val durationBg: View by durationBgLazy
    private val duration: View by durationLazy
}
