/*
 * Shows a preview of one video template on a looping player and offers a button that opens the
 * generation screen. The config travels through TplCfgHolder: launch stores it before starting the
 * activity, and onCreate reads it back before the views are set up. setupPlayer picks one source:
 * a remote URL or a cached file goes to the DJXPlayerView, and a content URI goes to the plain
 * VideoView. Both players follow onPause and onResume, and onDestroy releases the player and
 * closes the cached file stream. A result from the generation screen can close this screen too.
 */
package com.bytedance.sdk.pai.core.widget.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import com.bytedance.sdk.pai.core.vod.DJXPlayerView
import com.bytedance.sdk.pai.core.vod.VideoPlayerListener
import com.bytedance.sdk.pai.model.video.PAIVideoTplCfg
import com.bytedance.sdk.pai.paisdk_core.R
import com.bytedance.sdk.pai.utils.AppLogger
import unnamed.UrlCodec
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

class VideoDetailActivity : Activity() {

    companion object VideoDetailLauncher {
        fun launch(
            activity: Context,
            cfg: PAIVideoTplCfg?,
        ) {
            val intent =
                Intent(
                    activity,
                    VideoDetailActivity::class.java,
                )
            // The config is handed over through TplCfgHolder, not as an intent extra, so onCreate
            // has to read it back with templateCfg().
            TplCfgHolder.setTemplateCfg(cfg)
            activity.startActivity(intent)
        }
    }

    /**
     * The views are lazy, so findViewById runs on first use; that must come after setContentView
     * in onCreate, or the lookup happens before the layout exists.
     */
    private val playerView: DJXPlayerView by lazy {
        findViewById(R.id.player_view)
    }
    private val videoView: VideoView by lazy {
        findViewById(R.id.video_view)
    }
    private val backButton: ImageView by lazy {
        findViewById(R.id.iv_back)
    }
    private val geneButton: View by lazy {
        findViewById(R.id.btn_gene)
    }
    private val promptView: TextView by lazy {
        findViewById(R.id.tv_prompt)
    }
    private val coverView: ImageView by lazy {
        findViewById(R.id.iv_cover)
    }

    /**
     * This is assigned once in onCreate. When it is null, no branch in setupPlayer matches, so no
     * source is set and the prompt is blank.
     */
    private var tplCfg: PAIVideoTplCfg? = null

    /**
     * This holds the stream behind the descriptor given to the player, so the descriptor stays
     * open while the player reads it. onDestroy closes it.
     */
    private var cacheStream: FileInputStream? = null

    private fun setupPlayer() {
        backButton.setOnClickListener {
            this.finish()
        }
        // Request code 10001 is the same one onActivityResult checks before it decides whether to
        // finish.
        geneButton.setOnClickListener {
            VideoGeneActivity.launchForResult(
                this,
                tplCfg,
                10001,
            )
        }
        promptView.text = tplCfg?.prompt ?: ""
        playerView.setLooping(true)
        playerView.setVideoListener(videoListener)
        // The order of checks sets the priority: videoUrl beats videoCachePath, which beats
        // videoUri. The first two play on playerView and hide videoView, and the last hides
        // playerView instead.
        if (!tplCfg?.videoUrl.isNullOrEmpty()) {
            videoView.visibility = View.GONE
            val url = tplCfg?.videoUrl ?: ""
            playerView.setDataSource(url, UrlCodec.encode(url))
            playerView.play()
        } else if (!tplCfg?.videoCachePath.isNullOrEmpty()) {
            videoView.visibility = View.GONE
            val path = tplCfg?.videoCachePath ?: ""
            // If the file cannot be opened, the descriptor is null, setFileDescriptor is skipped
            // and play is still called.
            val fd = openFileDescriptor(path)
            if (fd != null) {
                playerView.setFileDescriptor(fd)
            }
            playerView.play()
        } else if (tplCfg?.videoUri != null) {
            playVideoUri()
        }
    }

    private fun playVideoUri() {
        // The cover is hidden here directly because only playerView carries videoListener, so
        // onFirstFrame never fires for the VideoView path.
        playerView.visibility = View.GONE
        coverView.visibility = View.GONE
        videoView.setVideoURI(tplCfg?.videoUri)
        videoView.start()
        // Loop playback by restarting when finished
        videoView.setOnCompletionListener {
            videoView.start()
        }
        // Fit the view height to the video's aspect ratio
        videoView.setOnPreparedListener { mp ->
            val videoWidth = mp.videoWidth
            val videoHeight = mp.videoHeight
            // For example, a 1080x1920 video gives 0.5625, so a view 720 px wide becomes 720 /
            // 0.5625 = 1280 px tall.
            val videoProportion = videoWidth / videoHeight.toFloat()
            val lp = videoView.layoutParams
            lp.height = (videoView.width / videoProportion).toInt()
            videoView.layoutParams = lp
        }
    }

    private val videoListener: VideoPlayerListener = object : VideoPlayerListener {
        override fun onStart() {}

        override fun onProgress(position: Long) {}

        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
        ) {
            AppLogger.log("VideoDetailActivity", "video onVideoSizeChanged, width = $width, height = $height")
        }

        // The cover stays visible until the first decoded frame, so the screen is not blank while
        // loading.
        override fun onFirstFrame() {
            coverView.visibility = View.GONE
        }

        override fun onCompletion() {}

        override fun onError(
            code: Int,
            msg: String?,
            error: Throwable?,
        ) {
            Toast.makeText(this@VideoDetailActivity, "视频加载失败", Toast.LENGTH_SHORT).show()
            AppLogger.log("VideoDetailActivity", "video onError, code = $code, msg = $msg, error = $error")
        }

        override fun onBufferingUpdate(
            index: Int,
            percent: Int,
        ) {}
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result only counts for this screen's own request, and only while the activity is
        // neither finishing nor destroyed.
        if (requestCode == 10001 && !isFinishing && !isDestroyed) {
            // Both conditions must hold: result code 20001 and a true need_finish extra. Result
            // 20001 without the extra leaves this screen open.
            if (resultCode == 20001 && data?.getBooleanExtra("need_finish", false) == true) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tplCfg = TplCfgHolder.templateCfg()
        setContentView(R.layout.activity_video_detail)
        setupPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        playerView.pause()
        playerView.release()
        // runCatching keeps a failing close from stopping the cleanup, so stopPlayback still runs.
        runCatching { cacheStream?.close() }
        cacheStream = null
        videoView.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        playerView.pause()
        videoView.suspend()
    }

    override fun onResume() {
        super.onResume()
        playerView.play()
        // onResume also runs right after onCreate, so play is called again after setupPlayer has
        // already started playback.
        videoView.resume()
    }

    // Returns null when the file cannot be opened
    private fun openFileDescriptor(path: String): FileDescriptor? {
        var fd: FileDescriptor? = null
        try {
            val file = File(path)
            val fis = FileInputStream(file)
            cacheStream = fis
            fd = fis.fd
            return fd
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
