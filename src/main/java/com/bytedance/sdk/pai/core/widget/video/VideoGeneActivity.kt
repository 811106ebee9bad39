/*
 * Runs a screen where the user writes a prompt, picks a ratio, a duration and an optional image,
 * submits a video generation task, then plays and saves the result. The launcher puts the template
 * in TplCfgHolder, onCreate reads it back, and loadTemplate fills the form from it. Generation
 * goes from startGenerate, through an optional unlock check, to showGenerating, which builds the
 * request on a worker thread. The returned task id goes to showTask, whose VideoTaskManager
 * callbacks lead to showVideoResult or showError. Worker results are posted to MainThread and
 * dropped once the activity is finishing or destroyed, and generateCount lets answers to a
 * superseded request be ignored.
 */
package com.bytedance.sdk.pai.core.widget.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bytedance.sdk.djx.net.img.Picasso
import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.djx.net.img.Target
import com.bytedance.sdk.djx.utils.thread.TTExecutor
import com.bytedance.sdk.djx.utils.thread.TTRunnable
import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.core.vod.DJXPlayerView
import com.bytedance.sdk.pai.core.vod.VideoPlayerListener
import com.bytedance.sdk.pai.core.widget.faceswap.ImageSaveDialog
import com.bytedance.sdk.pai.interfaces.PAIVideoBizType
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.PAIUnlockModel
import com.bytedance.sdk.pai.model.VideoTaskCache
import com.bytedance.sdk.pai.model.video.PAIVideoContent
import com.bytedance.sdk.pai.model.video.PAIVideoRatio
import com.bytedance.sdk.pai.model.video.PAIVideoTaskRequest
import com.bytedance.sdk.pai.model.video.PAIVideoTplCfg
import com.bytedance.sdk.pai.paisdk_core.R
import com.bytedance.sdk.pai.proguard.video.VideoTaskApi
import com.bytedance.sdk.pai.utils.AppLogger
import unnamed.MainThread
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

/**
 * One activity holds two panels: geneLayout (the input form) and showLayout (progress, error or
 * result). Which of them is visible decides how the back actions leave the screen.
 */
class VideoGeneActivity : Activity() {

    /**
     * The template goes through TplCfgHolder rather than through the Intent, so onCreate reads it
     * from there. A later launch replaces the stored value.
     */
    companion object Launcher {
        fun launch(activity: Context, cfg: PAIVideoTplCfg?) {
            val intent = Intent(activity, VideoGeneActivity::class.java)
            // Stored before the start call, so the new activity's onCreate sees this cfg and not
            // an earlier one.
            TplCfgHolder.setTemplateCfg(cfg)
            activity.startActivity(intent)
        }

        /**
         * Same as launch, but the caller gets a result: code 20001 with "need_finish" set to true
         * when the user leaves from the result panel.
         */
        fun launchForResult(activity: Activity, cfg: PAIVideoTplCfg?, requestCode: Int) {
            val intent = Intent(activity, VideoGeneActivity::class.java)
            TplCfgHolder.setTemplateCfg(cfg)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val titleView by lazy { findViewById<TextView>(R.id.tv_title) }

    private val geneLayout by lazy { findViewById<View>(R.id.cl_gene) }
    private val showLayout by lazy { findViewById<View>(R.id.cl_show) }
    private val videoContainer by lazy { findViewById<View>(R.id.cl_video_container) }
    private val playerView by lazy { findViewById<DJXPlayerView>(R.id.player_view) }
    private val playButton by lazy { findViewById<ImageView>(R.id.iv_video_play_btn) }

    private val ratio9to16Layout by lazy { findViewById<View>(R.id.ll_ratio_9_16) }
    private val ratio16to9Layout by lazy { findViewById<View>(R.id.ll_ratio_16_9) }
    private val ratio1to1Layout by lazy { findViewById<View>(R.id.ll_ratio_1_1) }
    private val ratio4to3Layout by lazy { findViewById<View>(R.id.ll_ratio_4_3) }
    private val ratio3to4Layout by lazy { findViewById<View>(R.id.ll_ratio_3_4) }
    private val ratioHintView by lazy { findViewById<TextView>(R.id.tv_ratio_hint) }

    private val timeBtn5sView by lazy { findViewById<TextView>(R.id.tv_time_btn_5s) }
    private val timeBtn10sView by lazy { findViewById<TextView>(R.id.tv_time_btn_10s) }
    private val durationHintView by lazy { findViewById<TextView>(R.id.tv_video_duration) }

    private val promptInput by lazy { findViewById<EditText>(R.id.et_prompt_input) }
    private val imageChooseButton by lazy { findViewById<View>(R.id.btn_image_chose) }
    private val imageChooseCloseButton by lazy { findViewById<View>(R.id.iv_image_chose_close) }
    private val imageChooseHintView by lazy { findViewById<View>(R.id.iv_image_chose_hint) }
    private val imageContainerView by lazy { findViewById<ImageView>(R.id.iv_image_container) }

    private val errorIconView by lazy { findViewById<View>(R.id.iv_error) }
    private val waitingLayout by lazy { findViewById<View>(R.id.ll_gene_waiting) }
    private val generateHintView by lazy { findViewById<TextView>(R.id.tv_gene_hint) }
    private val errorHintView by lazy { findViewById<TextView>(R.id.tv_error_hint) }


    private val backButton by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val generateButton by lazy { findViewById<View>(R.id.btn_gene) }

    private val cancelButton by lazy { findViewById<View>(R.id.btn_cancel) }
    private val retryButton by lazy { findViewById<View>(R.id.btn_retry) }
    private val downloadButton by lazy { findViewById<View>(R.id.btn_download) }
    private val backHomeButton by lazy { findViewById<View>(R.id.btn_back) }
    private val durationBgView by lazy { findViewById<View>(R.id.iv_duration_bg) }
    private val durationView by lazy { findViewById<View>(R.id.iv_duration) }
    /**
     * Taken from TplCfgHolder in onCreate. It is null when the screen was launched without a
     * template.
     */
    private var templateCfg: PAIVideoTplCfg? = null
    /**
     * Sent as the request's ratio. It starts at 9:16 and is changed only through selectRatio.
     */
    private var ratio = PAIVideoRatio.RATIO_9_16
    /**
     * True while an image is attached. In that state the 10s button is ignored and the duration is
     * held at 5s.
     */
    private var imageChosen = false
    /**
     * Only one of these image sources is set at a time, because setImageState clears all of them
     * before a loader sets its own.
     */
    private var imageUri: Uri? = null
    private var imageBitmap: Bitmap? = null
    private var imageUrl: String? = null
    private var imageBase64: String? = null
    private var imageBase64Format: String? = null
    /**
     * Request duration in seconds, either 5 or 10.
     */
    private var durationSeconds = 5L
    /**
     * Task id returned by createVideoTask. cancelGenerate and saveVideo use it, and it is null
     * before a task exists or after a cancel.
     */
    private var taskId: String? = null
    /**
     * Makes onPaused stop playback only once, the first time the player reports a pause.
     */
    private var resumeOnShow = true

    // Simulated progress that climbs to 99% over 70 seconds
    private val countdownTimer by lazy {
        // Total of 70000 ms with a tick every 100 ms, so the text changes about 700 times.
        object : CountDownTimer(70000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                val spendTime = 70000 - millisUntilFinished
                // Example: 35000 ms left means 35000 ms spent, and 35000*99/70000 gives 49%.
                // Integer division rounds down, so the text shows 98% on the last ticks and
                // reaches 99% only in onFinish.
                val progress = (spendTime * 99 / 70000L).toInt()
                generateHintView.text = "${progress}%"
            }

            override fun onFinish() {
                generateHintView.text = "99%"
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * Closes the stream that backs the player's file descriptor. A failing close is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        runCatching { videoStream?.close() }
        videoStream = null
    }

    /**
     * On the form panel it just finishes. From the progress or result panel it also returns code
     * 20001 with "need_finish" so the caller can close as well.
     */
    override fun onBackPressed() {
        if (geneLayout.visibility == View.VISIBLE) {
            finish()
        } else {
            val intent = Intent()
            intent.putExtra("need_finish", true)
            setResult(20001, intent)
            finish()
        }
    }

    /**
     * The template is read before the views are used. bindListeners runs before loadTemplate so
     * that the prompt set from the template passes through the TextWatcher and updates the
     * generate button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        templateCfg = TplCfgHolder.templateCfg()
        setContentView(R.layout.activity_video_generate)
        bindListeners()
        loadTemplate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive after the activity started finishing are dropped, because loading
        // into it would touch views that are going away.
        if (resultCode == RESULT_OK && !isFinishing && !isDestroyed) {
            when (requestCode) {
                // Request code 1 is the one pickImage uses.
                1 -> {
                    data?.data?.let {
                        // Any exception from starting the load is swallowed, and the image state
                        // stays as it was.
                        runCatching {
                            PicassoAi.with(this).load(it).into(PickedImageCallback(this, it))
                        }
                    }
                }
            }
        }
    }

    private fun bindListeners() {
        ratio9to16Layout.setOnClickListener {
            selectRatio(PAIVideoRatio.RATIO_9_16)
        }

        ratio16to9Layout.setOnClickListener {
            selectRatio(PAIVideoRatio.RATIO_16_9)
        }
        ratio1to1Layout.setOnClickListener {
            selectRatio(PAIVideoRatio.RATIO_1_1)
        }
        ratio4to3Layout.setOnClickListener {
            selectRatio(PAIVideoRatio.RATIO_4_3)
        }
        ratio3to4Layout.setOnClickListener {
            selectRatio(PAIVideoRatio.RATIO_3_4)
        }
        // Choosing 5s is always allowed. The selected button is shown at full alpha and the other
        // at half.
        timeBtn5sView.setOnClickListener {
            timeBtn5sView.alpha = 1f
            timeBtn10sView.alpha = 0.5f
            durationSeconds = 5
            durationHintView.text = "生成时长：5s"
        }
        timeBtn10sView.setOnClickListener {
            // When an image is attached the request stays at 5 seconds, so a tap here does
            // nothing.
            if (imageChosen) return@setOnClickListener
            timeBtn5sView.alpha = 0.5f
            timeBtn10sView.alpha = 1f
            durationSeconds = 10
            durationHintView.text = "生成时长：10s"
        }

        imageChooseButton.setOnClickListener {
            // With an image attached, a tap shows it in ImageSaveDialog instead of opening the
            // picker. Nothing happens if the bitmap is still null.
            if (imageChosen) {
                imageBitmap?.let {
                    ImageSaveDialog(this, it, null).show()
                }
            } else {
                pickImage()
            }
        }

        imageChooseCloseButton.setOnClickListener {
            // Clears every image source and the preview. The duration is left as it was.
            setImageState(false, null)
        }

        generateButton.setOnClickListener {
            startGenerate()
        }

        promptInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including the setText in loadTemplate, so the button follows the
            // prompt.
            override fun afterTextChanged(s: Editable?) {
                updateGenerateButton()
            }
        })

        // Same exit rule as onBackPressed.
        backButton.setOnClickListener {
            if (geneLayout.visibility == View.VISIBLE) {
                finish()
            } else {
                val intent = Intent()
                intent.putExtra("need_finish", true)
                setResult(20001, intent)
                finish()
            }
        }

        cancelButton.setOnClickListener {
            Toast.makeText(this@VideoGeneActivity, "取消生成", Toast.LENGTH_SHORT).show()
            cancelGenerate()

        }

        // Goes back to the form with the previous prompt, ratio and image kept. A new attempt
        // needs another tap on generate.
        retryButton.setOnClickListener {
            retryButton.visibility = View.GONE
            showLayout.visibility = View.GONE
            errorIconView.visibility = View.GONE
            geneLayout.visibility = View.VISIBLE
            titleView.text = "AI视频"
        }

        downloadButton.setOnClickListener {
            startDownload()
        }

        // Always leaves with result code 20001 and "need_finish", whichever panel is showing.
        backHomeButton.setOnClickListener {
            val intent = Intent()
            intent.putExtra("need_finish", true)
            setResult(20001, intent)
            finish()
        }

        // Looping is off so that playback ends and onCompleted can reset the player.
        playerView.setLooping(false)
        playerView.setOnClickListener {
            // A tap toggles playback, and the play button shows only while paused.
            if (playerView.isPlaying) {
                playerView.pause()
                playButton.visibility = View.VISIBLE
            } else {
                playerView.play()
                playButton.visibility = View.GONE
            }
        }

        playerView.setVideoListener(object : VideoPlayerListener {
            override fun onPrepared() {
            }

            override fun onProgress(progress: Long) {
                // Fills the progress bar in proportion to the video's position. Example: position
                // 2500 of a 10000 duration on a 400 px background gives a width of 100 px. The
                // width is computed on the calling thread and applied on the main thread.
                val width = (progress * durationBgView.width / playerView.duration).toInt()
                MainThread.post(object : Runnable {
                    override fun run() {
                        if (isFinishing || isDestroyed) return
                        val params = durationView.layoutParams
                        params.width = width
                        durationView.requestLayout()
                    }
                })
            }

            override fun onBufferingUpdate(p0: Int, p1: Int) {
            }

            override fun onPaused() {
                // Only the first time: stop playback and show the play button
                if (resumeOnShow) {
                    resumeOnShow = false
                    playerView.pause()
                    playButton.visibility = View.VISIBLE
                }
            }

            override fun onCompleted() {
                // Shows the play button and rewinds, so the next tap plays from the start.
                playButton.visibility = View.VISIBLE
                playerView.seekTo(0)
            }

            override fun onError(p0: Int, p1: String?, p2: Throwable?) {
            }

            override fun onVideoSizeChanged(p0: Int, p1: Int) {
            }
        })
    }

    private fun loadTemplate() {
        // Each template field that is set fills its control. A template with no image leaves the
        // image state untouched.
        templateCfg?.let { cfg ->
            promptInput.setText(cfg.prompt ?: "")
            if (cfg.ratio != null) {
                selectRatio(cfg.ratio)
            }
            val imageUrl = cfg.imageUrl
            // An image URL takes priority. The base64 image is not used when a URL is present, and
            // the early return skips that part.
            if (!imageUrl.isNullOrEmpty()) {
                PicassoAi.with(this).load(cfg.imageUrl).into(ImageUrlCallback(cfg, this))
                updateGenerateButton()
                return
            }

            val imageBase64 = cfg.imageBase64
            if (!imageBase64.isNullOrEmpty()) {
                // The format is stored now, before the decoded bitmap arrives, because
                // buildImageContent puts it into the data URI.
                imageBase64Format = cfg.imageBase64Format
                // Decoding runs on a worker, and Base64DecodeTask posts the result back to the
                // main thread.
                TTExecutor.get().executeDefaultTask(Base64DecodeTask(cfg, this))
            }
        }
        updateGenerateButton()
    }

    private fun pickImage() {
        // Opens a picker limited to JPEG, PNG and BMP images. Its result comes back to
        // onActivityResult under request code 1.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/jpg", "image/png", "image/bmp")
        )
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 1, null)
    }

    private fun updateGenerateButton() {
        // Generation needs a non-empty prompt. Without one the button is disabled and dimmed to
        // 0.4.
        if (promptInput.text.isNullOrEmpty()) {
            generateButton.isEnabled = false
            generateButton.alpha = 0.4f
        } else {
            generateButton.isEnabled = true
            generateButton.alpha = 1.0f
        }
    }

    /**
     * Returns the first image source that is set, in this order: picked Uri, template URL, then
     * template base64. It returns null when none is set, and the request is then text only. It
     * runs on the worker thread from showGenerating.
     */
    private fun buildImageContent(): PAIVideoContent? {
        imageUri?.let {
            // The subtype of the MIME type becomes the data URI format: for example "image/png"
            // gives "png". When the resolver reports no type, "jpeg" is used.
            val mimeType = contentResolver.getType(it)
            val imageExt = mimeType?.substringAfter("/") ?: "jpeg"
            // The whole file is read into memory and base64-encoded without line breaks, to form a
            // data URI.
            val inputStream = contentResolver.openInputStream(it)
            return PAIVideoContent.createImageContent(
                "data:image/${imageExt};base64," + Base64.encodeToString(
                    inputStream?.use { stream -> stream.readBytes() }, Base64.NO_WRAP
                )
            )
        }
        imageUrl?.let {
            return PAIVideoContent.createImageContent(it)
        }
        imageBase64?.let {
            return PAIVideoContent.createImageContent("data:image/${imageBase64Format};base64,$it")
        }
        return null
    }

    /**
     * Generation token. showGenerating and cancelGenerate each raise it, and a create callback
     * acts only if its captured value still matches.
     */
    private var generateCount = 0
    private fun startGenerate() {
        // If the listener blocks generation, the request waits for the unlock flow. It goes ahead
        // only when onConfirm reports true, so false or null does nothing.
        val videoListener = TplCfgHolder.videoListener()
        if (videoListener?.isBlock(PAIVideoBizType.BIZ_TYPE_GENERATE) == true) {
            videoListener.unlockFlowStart(
                PAIVideoBizType.BIZ_TYPE_GENERATE,
                object : UnlockCallback {
                    override fun onConfirm(unlock: Boolean?, model: PAIUnlockModel?) {
                        if (unlock == true) {
                            showGenerating()
                        }
                    }
                })
            return
        }
        showGenerating()
    }

    /**
     * Switches to the waiting panel and starts the simulated progress before the request is sent.
     * The token is raised so any earlier request's answer is ignored.
     */
    private fun showGenerating() {
        geneLayout.visibility = View.GONE
        titleView.text = "正在生成..."
        showLayout.visibility = View.VISIBLE
        waitingLayout.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE
        countdownTimer.start()
        generateCount++

        TTExecutor.get().executeDefaultTask(object : TTRunnable() {
            override fun run() {
                // The request is built on the worker because buildImageContent may read a whole
                // image file. The text prompt always comes first, followed by the image if there
                // is one.
                val request = PAIVideoTaskRequest()
                request.content = mutableListOf()
                request.content.add(PAIVideoContent.createTextContent(promptInput.text.toString()))
                val imageTask = buildImageContent()
                imageTask?.let {
                    request.content.add(it)
                }
                request.ratio = ratio
                request.duration = durationSeconds
                request.watermark = false
                // The resolution is fixed at 480p and the watermark is off. Only the ratio and the
                // duration come from the form.
                request.resolution = "480p"
                VideoTaskApi.createVideoTask(request, object : IPAIService.IPAICallback<String> {

                    // Results of an older request are ignored once a newer one was started
                    private val capturedCount = generateCount

                    override fun onError(error: PAIError?) {
                        MainThread.post(object : Runnable {
                            override fun run() {
                                if (isDestroyed || isFinishing) return
                                if (capturedCount == generateCount) {
                                    Toast.makeText(this@VideoGeneActivity, "请求失败", Toast.LENGTH_SHORT)
                                        .show()
                                    // Any create failure shows the same message, whatever the
                                    // PAIError holds.
                                    showError("生成失败\n" + "上传图片不符合规范，请重新上传")
                                }
                            }
                        })
                    }

                    override fun onSuccess(video: String?, others: PAIOthers?) {
                        MainThread.post(object : Runnable {
                            override fun run() {
                                if (isDestroyed || isFinishing) return
                                if (capturedCount == generateCount) {
                                    // Kept for cancel and download, then handed to showTask to
                                    // follow the task until it finishes.
                                    taskId = video
                                    showTask(video)
                                }
                            }
                        })
                    }
                })
            }
        })
    }

    private fun cancelGenerate() {
        // The task is cancelled in the manager when an id exists. Raising the token also drops a
        // create callback that is still pending.
        taskId?.let { VideoTaskManager.cancelTask(it) }
        taskId = null
        generateCount++
        countdownTimer.cancel()
        titleView.text = "AI视频"
        showLayout.visibility = View.GONE
        geneLayout.visibility = View.VISIBLE
    }

    private fun startDownload() {
        // Same unlock gate as startGenerate, for the download action. The save runs only after a
        // confirmed unlock.
        val videoListener = TplCfgHolder.videoListener()
        if (videoListener?.isBlock(PAIVideoBizType.BIZ_TYPE_VIDEO_DOWNLOAD) == true) {
            videoListener.unlockFlowStart(
                PAIVideoBizType.BIZ_TYPE_VIDEO_DOWNLOAD,
                object : UnlockCallback {
                    override fun onConfirm(unlock: Boolean?, model: PAIUnlockModel?) {
                        if (unlock == true) {
                            saveVideo()
                        }
                    }
                })
            return
        }
        saveVideo()
    }

    private fun saveVideo() {
        // Saving goes through VideoTaskManager by task id. When no task id is held, a failure
        // toast is shown instead.
        taskId?.let { VideoTaskManager.saveVideoToGallery(this@VideoGeneActivity, it) }
            ?: Toast.makeText(this@VideoGeneActivity, "下载失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * Stays on the progress panel and swaps the waiting view for the error icon, the message and
     * the retry button.
     */
    private fun showError(msg: String) {
        errorHintView.text = msg
        errorIconView.visibility = View.VISIBLE
        waitingLayout.visibility = View.GONE
        titleView.text = "失败"
        cancelButton.visibility = View.GONE
        retryButton.visibility = View.VISIBLE
    }

    /**
     * Held open on purpose: the descriptor given to the player stays valid only while this stream
     * is open.
     */
    private var videoStream: FileInputStream? = null

    /**
     * Any previous stream is closed first, so only one file is open at a time. Any exception, such
     * as a missing file, gives null.
     */
    private fun openVideoFile(path: String): FileDescriptor? {
        return try {
            val file = File(path)
            videoStream?.close()
            videoStream = null
            val stream = FileInputStream(file)
            videoStream = stream
            stream.fd
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    @SuppressLint("SetTextI18n")
    private fun selectRatio(ratio: PAIVideoRatio) {
        this.ratio = ratio
        ratio9to16Layout.alpha = 0.5f
        ratio16to9Layout.alpha = 0.5f
        ratio1to1Layout.alpha = 0.5f
        ratio4to3Layout.alpha = 0.5f
        ratio3to4Layout.alpha = 0.5f
        when (ratio) {
            PAIVideoRatio.RATIO_9_16 -> {
                ratio9to16Layout.alpha = 1.0f
            }

            PAIVideoRatio.RATIO_16_9 -> {
                ratio16to9Layout.alpha = 1.0f
            }

            PAIVideoRatio.RATIO_1_1 -> {
                ratio1to1Layout.alpha = 1.0f
            }

            PAIVideoRatio.RATIO_4_3 -> {
                ratio4to3Layout.alpha = 1.0f
            }

            PAIVideoRatio.RATIO_3_4 -> {
                ratio3to4Layout.alpha = 1.0f
            }
        }
        // The hint text is built from the ratio's getRatio value.
        ratioHintView.text = "视频比例：${ratio.getRatio()}"
    }

    private fun showTask(taskId: String?) {
        // A null id does nothing, and the screen stays on the waiting view.
        if (taskId != null) {
            // The listener is registered before createTask is called. Its callbacks are posted to
            // the main thread and dropped once the activity is finishing or destroyed.
            VideoTaskManager.registerTaskListener(taskId, object : VideoTaskListener {
                override fun onSuccess(video: VideoTaskCache) {
                    AppLogger.log("VideoGeneActivity", "task success: $video")
                    MainThread.post(object : Runnable {
                        override fun run() {
                            if (isFinishing || isDestroyed) return
                            showVideoResult(video)
                        }
                    })
                }

                override fun onError(code: String, msg: String) {
                    AppLogger.log("VideoGeneActivity", "task error: $code, $msg")
                    MainThread.post(object : Runnable {
                        override fun run() {
                            if (isFinishing || isDestroyed) return
                            showError(msg)
                        }
                    })
                }
            })
            VideoTaskManager.createTask(taskId)
        }
    }

    /**
     * Hides the waiting view, shows download, back and the player, then plays the cached file
     * through a descriptor from openVideoFile.
     */
    private fun showVideoResult(cache: VideoTaskCache) {
        titleView.text = "完成"
        waitingLayout.visibility = View.GONE
        cancelButton.visibility = View.GONE
        downloadButton.visibility = View.VISIBLE
        backHomeButton.visibility = View.VISIBLE
        videoContainer.visibility = View.VISIBLE
        val fd = openVideoFile(cache.videoPath)
        // If the file cannot be opened, a toast is shown and the player is left without a source.
        if (fd == null) {
            Toast.makeText(this@VideoGeneActivity, "视频加载失败", Toast.LENGTH_SHORT).show()
        } else {
            playerView.setFileDescriptor(fd);
            playerView.play()
        }
    }

    /**
     * Every image source is cleared first. Callers then set the one source they loaded, and that
     * order is required. A null bitmap clears the preview.
     */
    private fun setImageState(chosen: Boolean, bitmap: Bitmap?) {
        imageUri = null
        imageUrl = null
        imageBase64 = null
        imageBitmap = null
        imageChosen = chosen
        imageContainerView.setImageBitmap(bitmap)
        // Attaching an image forces the duration back to 5 seconds.
        if (chosen) {
            imageChooseCloseButton.visibility = View.VISIBLE
            imageChooseHintView.visibility = View.GONE
            timeBtn5sView.alpha = 1f
            timeBtn10sView.alpha = 0.5f
            durationSeconds = 5
            durationHintView.text = "生成时长：5s"
        } else {
            imageChooseCloseButton.visibility = View.GONE
            imageChooseHintView.visibility = View.VISIBLE
        }
    }

    /** The picked picture, loaded: it becomes the request's image (read from [uri] when the task is made). */
    private class PickedImageCallback(private val activity: VideoGeneActivity, private val uri: Uri) : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

        /**
         * setImageState runs before the Uri and bitmap are assigned, because it clears them.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            activity.setImageState(true, bitmap)
            activity.imageUri = uri
            activity.imageBitmap = bitmap
            activity.updateGenerateButton()
        }

        /**
         * On a failed load the earlier image state stays as it was.
         */
        override fun onBitmapFailed(errorDrawable: Drawable?) {}
    }

    /** The template's picture at its address, loaded: the address becomes the request's image. */
    private class ImageUrlCallback(private val cfg: PAIVideoTplCfg, private val activity: VideoGeneActivity) : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

        /**
         * setImageState runs before the URL is assigned, because it clears imageUrl.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            activity.setImageState(true, bitmap)
            activity.imageUrl = cfg.imageUrl
            activity.imageBitmap = bitmap
            activity.updateGenerateButton()
        }

        /**
         * On a failed load the URL is not used, and nothing tells the user.
         */
        override fun onBitmapFailed(errorDrawable: Drawable?) {}
    }

    /** The template's base64 picture, decoded off the main thread: the data becomes the request's image. */
    private class Base64DecodeTask(private val cfg: PAIVideoTplCfg, private val activity: VideoGeneActivity) : TTRunnable() {
        override fun run() {
            // Runs on a worker thread. If the bytes do not decode to a bitmap, the task stops and
            // the image state is unchanged.
            val bytes = Base64.decode(cfg.imageBase64, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
            MainThread.post {
                // The bitmap is applied on the main thread, and only while the activity is still
                // active.
                if (activity.isFinishing || activity.isDestroyed) return@post
                activity.setImageState(true, bitmap)
                activity.imageBase64 = cfg.imageBase64
                activity.imageBitmap = bitmap
                activity.updateGenerateButton()
            }
        }
    }
}
