/*
 * Runs a single-screen face swap: the user picks a photo, the activity sends it with a template
 * image to the SDK service, shows simulated progress while waiting, then shows the returned image
 * and lets the user save it to the gallery. launch stores the template in FaceSwapHolder and
 * onCreate reads it back, so launch must run before this screen appears. A generate click goes
 * through startGenerate, which may first run an unlock flow, then doGenerate, which switches to
 * the waiting layout and runs GenerateTask in the background. The task's callback posts
 * SuccessRunnable or ErrorRunnable to the main thread, and the flags processing, failed and
 * resultBitmap then decide what the retry and save buttons do.
 */
package com.bytedance.sdk.pai.core.widget.faceswap

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.djx.utils.thread.TTExecutor
import com.bytedance.sdk.djx.utils.thread.TTRunnable
import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.base.view.PAIRoundImageView
import com.bytedance.sdk.pai.interfaces.PAIFaceSwapBizType
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIFaceSwapImageModel
import com.bytedance.sdk.pai.model.PAIFaceSwapRequest
import com.bytedance.sdk.pai.model.PAIFaceSwapTplCfg
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.PAIUnlockModel
import com.bytedance.sdk.pai.utils.DensityUtils
import com.bytedance.sdk.pai.utils.FaceImageStore
import com.bytedance.sdk.pai.paisdk_core.R
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import unnamed.MainThread

class FaceSwapActivity : Activity() {
    /**
     * True only while a picked image is on screen; the generate button checks it before anything
     * else, and the close icon and resetToChoose clear it.
     */
    private var imageChosen = false
    private var imageUri: Uri? = null
    /**
     * Guards against a second generation while one is running; the click handlers set it, and only
     * the timer finishing, a denied unlock or resetToChoose clear it, so it drops after about six
     * seconds even if the service has not answered yet.
     */
    private var processing = false
    /**
     * Template read from FaceSwapHolder in onCreate; it may be null, and then GenerateTask sends
     * an empty string in place of the template image.
     */
    private var tplCfg: PAIFaceSwapTplCfg? = null
    /**
     * Set only by SuccessRunnable; saveResult does nothing while it is null.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * All view fields resolve lazily, so they must first be read after setContentView in onCreate,
     * or the lookup finds no view and the casts throw.
     */
    private val btnGene by lazy { findViewById<View>(R.id.btn_gene) }
    private val btnBack by lazy { findViewById<View>(R.id.btn_back) as TextView }
    private val btnDownload by lazy { findViewById<View>(R.id.btn_download) as TextView }
    private val btnRetry by lazy { findViewById<View>(R.id.btn_retry) as TextView }
    private val btnImageChoose by lazy { findViewById<View>(R.id.btn_image_chose) }
    private val ivImageShow by lazy { findViewById<View>(R.id.cl_iv_image) }
    private val ivClose by lazy { findViewById<View>(R.id.iv_close) as ImageView }
    private val ivImage by lazy { findViewById<View>(R.id.iv_image) as PAIRoundImageView }
    private val clGene by lazy { findViewById<View>(R.id.cl_gene) }
    private val clShow by lazy { findViewById<View>(R.id.cl_show) }
    private val tvTitle by lazy { findViewById<View>(R.id.tv_title) as TextView }
    private val llGeneWaiting by lazy { findViewById<View>(R.id.ll_gene_waiting) }
    private val ivError by lazy { findViewById<View>(R.id.iv_error) }
    private val ivImageRec by lazy { findViewById<View>(R.id.iv_image_rec) as PAIRoundImageView }
    private val tvGeneHint by lazy { findViewById<View>(R.id.tv_gene_hint) as TextView }
    private val tvErrorHint by lazy { findViewById<View>(R.id.tv_error_hint) as TextView }
    private val tvSaveHint by lazy { findViewById<View>(R.id.tv_save_hint) as TextView }
    /**
     * Six seconds with 100 ms ticks; ProgressTimer.onTick repeats the 6000 total in its own
     * arithmetic, so both values must change together.
     */
    private val timer: ProgressTimer by lazy { ProgressTimer(6000, 100) }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && !isFinishing && !isDestroyed) {
            // Request code 1 is the one openChooser passes to startActivityForResult.
            if (requestCode == 1 && data != null) {
                val uri = data.data
                if (uri != null) {
                    // If loading the picture throws, runCatching swallows it and the flags stay
                    // unchanged, because load runs before they are set.
                    runCatching {
                        PicassoAi.with(this).load(uri).into(ivImage)
                        imageChosen = true
                        imageUri = uri
                        btnGene.alpha = 1f
                        ivImageShow.visibility = View.VISIBLE
                        btnImageChoose.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the layout is built, so a missing template shows up only later, as null
        // fields in the request.
        tplCfg = FaceSwapHolder.getTplCfg()
        setContentView(R.layout.activity_face_swap)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        btnBack.setOnClickListener { finish() }
        btnDownload.setOnClickListener {
            saveResult()
        }
        // After a rejected upload (failed is true) this button returns to the picker; otherwise it
        // regenerates with the same imageUri.
        btnRetry.setOnClickListener {
            if (failed) {
                resetToChoose()
            } else {
                if (processing) {
                    Toast.makeText(this, "正在处理中", Toast.LENGTH_SHORT).show()
                }
                processing = true
                startGenerate()
            }
        }
        // A dimmed button still takes clicks; without a chosen image it shows a hint toast instead
        // of generating.
        btnGene.setOnClickListener {
            if (imageChosen) {
                if (processing) {
                    Toast.makeText(this, "正在处理中", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                processing = true
                startGenerate()
            } else {
                Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show()
            }
        }
        btnImageChoose.setOnClickListener { openChooser() }
        // Clears the choice and dims the generate button to 0.4 alpha, the same state
        // resetToChoose sets.
        ivClose.setOnClickListener {
            ivImageShow.visibility = View.GONE
            btnImageChoose.visibility = View.VISIBLE
            imageChosen = false
            btnGene.alpha = 0.4f
            imageUri = null
        }
    }

    /**
     * With no listener, or when the listener does not block BIZ_TYPE_GENERATE, generation starts
     * at once; otherwise it waits for the unlock result.
     */
    private fun startGenerate() {
        val listener = FaceSwapHolder.getListener()
        if (listener?.isBlock(PAIFaceSwapBizType.BIZ_TYPE_GENERATE) == true) {
            listener.unlockFlowStart(PAIFaceSwapBizType.BIZ_TYPE_GENERATE, object : UnlockCallback {
                override fun onConfirm(pass: Boolean?, e: PAIUnlockModel?) {
                    if (pass == true) {
                        doGenerate()
                    } else {
                        // A failed or cancelled unlock clears processing so the user can try
                        // again; the layout was never switched, so nothing else needs undoing.
                        processing = false
                    }
                }
            })
        } else {
            doGenerate()
        }
    }

    /**
     * Does nothing without an image; otherwise it clears failed, hides the chooser and result
     * buttons, shows the waiting view with the timer, and hands the work to the executor.
     */
    private fun doGenerate() {
        if (imageUri != null) {
            failed = false
            clGene.visibility = View.GONE
            llGeneWaiting.visibility = View.VISIBLE
            btnDownload.visibility = View.GONE
            btnBack.visibility = View.GONE
            btnRetry.visibility = View.GONE
            ivError.visibility = View.GONE
            clShow.visibility = View.VISIBLE
            tvTitle.text = "正在生成..."
            timer.start()
            TTExecutor.get().executeDefaultTask(GenerateTask())
        }
    }

    /**
     * Asks for any image under MediaStore's external images, narrowed by EXTRA_MIME_TYPES to JPEG,
     * PNG and BMP.
     */
    private fun openChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/jpg", "image/png", "image/bmp"))
        }
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 1, null)
    }

    private fun saveResult() {
        val bmp = resultBitmap
        if (bmp != null) {
            saveImage(bmp)
        }
    }

    // Hook for the save outcome; currently does nothing.
    @Suppress("UNUSED_PARAMETER")
    private fun onSaveResult(result: String) {
    }

    /**
     * Returns every flag and view to the state before a photo was picked, including clearing the
     * preview with a transparent color.
     */
    private fun resetToChoose() {
        processing = false
        imageUri = null
        failed = false
        imageChosen = false
        ivImageShow.visibility = View.GONE
        btnImageChoose.visibility = View.VISIBLE
        clGene.visibility = View.VISIBLE
        clShow.visibility = View.GONE
        btnRetry.visibility = View.GONE
        tvTitle.text = "AI写真"
        btnGene.alpha = 0.4f
        ivImage.setImageResource(android.R.color.transparent)
    }

    /**
     * The file name is the current time in milliseconds plus .jpg; a null uri and any exception
     * are both reported to onSaveResult as fail_permission.
     */
    private fun saveImage(bitmap: Bitmap) {
        try {
            val name = System.currentTimeMillis().toString() + ".jpg"
            val uri = writeImage(bitmap, name)
            if (uri != null) {
                Toast.makeText(this, "图片已保存到相册", Toast.LENGTH_SHORT).show()
                onSaveResult("success")
            } else {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show()
                onSaveResult("fail_permission")
            }
        } catch (e: Exception) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show()
            onSaveResult("fail_permission")
        }
    }

    /**
     * Returns the new MediaStore uri, or null when the insert or the write fails; both branches
     * encode JPEG at quality 100.
     */
    private fun writeImage(bitmap: Bitmap, name: String): Uri? {
        val cr = contentResolver
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, the image is written through a MediaStore row on the primary
            // external volume instead of a direct file path.
            val loc = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val cv = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.WIDTH, bitmap.width)
                put(MediaStore.MediaColumns.HEIGHT, bitmap.height)
            }
            uri = cr.insert(loc, cv)
            if (uri != null) {
                try {
                    val os: OutputStream? = cr.openOutputStream(uri)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                    os?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Removes the row just inserted so a failed write does not leave an empty
                    // entry in the gallery.
                    cr.delete(uri, null, null)
                    uri = null
                }
            }
        } else {
            // Before Q, the file is written straight into the public Pictures folder and then
            // registered with MediaStore by its path in the DATA column.
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val file = File(picturesDir.absolutePath, name)
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
                val cv = ContentValues()
                cv.put(MediaStore.Images.ImageColumns.DATA, file.absolutePath)
                uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return uri
    }

    /**
     * Set by ErrorRunnable only for the listed error codes; it switches the retry button to the
     * return-to-picker action and the longer error text.
     */
    private var failed = false

    companion object {
        /**
         * The template travels through FaceSwapHolder rather than the Intent, so it must be stored
         * before startActivity.
         */
        fun launch(activity: Context, template: PAIFaceSwapTplCfg) {
            val intent = Intent(activity, FaceSwapActivity::class.java)
            FaceSwapHolder.setTplCfg(template)
            activity.startActivity(intent)
        }
    }

    // Simulated progress: counts up to 99% over the timer's duration.
    inner class ProgressTimer(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        /**
         * Maps remaining time to a percentage that never reaches 100; e.g. 3000 ms left gives
         * (6000 - 3000) * 99 / 6000 = 49 with integer division.
         */
        override fun onTick(millis: Long) {
            val total = 6000L
            val v = ((total - millis) * 99 / total).toInt()
            tvGeneHint.text = "$v%"
        }

        /**
         * Clearing processing here lets the user generate again even while the request is still
         * pending.
         */
        override fun onFinish() {
            tvGeneHint.text = "99%"
            processing = false
        }
    }

    /**
     * Runs on a TTExecutor background thread; every view change from its callbacks is posted
     * through MainThread.
     */
    inner class GenerateTask : TTRunnable() {
        override fun run() {
            // imageUri is read when the task runs, so it must still be set then; doGenerate checks
            // it just before queuing.
            val uri = imageUri!!
            val base64 = FaceImageStore.encodeUriToBase64(this@FaceSwapActivity, uri)
            val request =
                PAIFaceSwapRequest.Builder()
                    .binaryDataBase64(listOf(base64, tplCfg?.base64Tpl ?: ""))
                    .gpen(tplCfg?.gpen)
                    .skin(tplCfg?.skin)
                    .keepGlass(tplCfg?.isKeepGlass)
                    .logoInfo(tplCfg?.logoInfo)
                    .returnUrl(false)
                    .build()
            PAISdk.service().faceSwap(
                request,
                object : IPAIService.IPAICallback<PAIFaceSwapImageModel> {
                    override fun onSuccess(m: PAIFaceSwapImageModel?, others: PAIOthers?) {
                        // Only the first returned entry is used. When it is null, the error
                        // screen is shown.
                        val url = m?.getBinaryDataBase64()?.get(0)
                        if (url != null) {
                            // The returned entry is decoded as base64 image bytes; if
                            // BitmapFactory cannot decode them, the error screen is shown with a
                            // null error.
                            val imgBytes = Base64.decode(url, Base64.DEFAULT)
                            val bmp = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.size)
                            if (bmp != null) {
                                // The result is also kept through FaceImageStore under a timestamp
                                // name, apart from the gallery save the user may trigger.
                                FaceImageStore.saveBitmap(bmp, System.currentTimeMillis().toString())
                                MainThread.post(SuccessRunnable(bmp))
                            } else {
                                MainThread.post(ErrorRunnable(null))
                            }
                        } else {
                            MainThread.post(ErrorRunnable(null))
                        }
                    }

                    override fun onError(error: PAIError?) {
                        MainThread.post(ErrorRunnable(error))
                    }

                    // A null error never sets failed, so undecodable or empty results offer a
                    // plain regenerate.
                    inner class ErrorRunnable(private val error: PAIError?) : Runnable {
                        override fun run() {
                            // The callback can arrive after the user left, so views are touched
                            // only while the activity is alive.
                            if (!isFinishing && !isDestroyed) {
                                timer.cancel()
                                tvTitle.text = "绘图失败"
                                // Only these codes mark the upload as rejected; failed is never
                                // cleared here, so it stays true until doGenerate or
                                // resetToChoose.
                                if (error?.code == -6 || error?.subCode == "ACVI60102" || error?.subCode == "ACVI60208") {
                                    failed = true
                                }
                                btnRetry.text = if (failed) "返回" else "重新生成"
                                tvErrorHint.text =
                                    if (failed) "生成失败\n上传图片不符合规范，请重新上传" else "生成失败"
                                llGeneWaiting.visibility = View.GONE
                                btnRetry.visibility = View.VISIBLE
                                ivError.visibility = View.VISIBLE
                            }
                        }
                    }

                    inner class SuccessRunnable(private val bitmap: Bitmap) : Runnable {
                        override fun run() {
                            if (!isFinishing && !isDestroyed) {
                                timer.cancel()
                                // Kept for saveResult, which saves this bitmap when the download
                                // button is pressed.
                                resultBitmap = bitmap
                                ivImageRec.setImageBitmap(bitmap)
                                val parent = ivImageRec.parent as? ViewGroup
                                if (parent != null) {
                                    val pw = parent.width
                                    val ph = parent.height
                                    val bw = bitmap.width
                                    val bh = bitmap.height
                                    // Picks which side fills the parent: for a 1000x500 bitmap
                                    // (ratio 2.0) in a 1080x1500 parent (0.72) the width matches
                                    // the parent and the height wraps.
                                    if (bw > 0 && pw > 0) {
                                        val ratio = bw.toFloat() / bh
                                        val parentRatio = pw.toFloat() / ph
                                        val lp = ivImageRec.layoutParams
                                        if (ratio > parentRatio) {
                                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                        } else {
                                            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                                        }
                                        ivImageRec.layoutParams = lp
                                    }
                                }
                                ivImageRec.visibility = View.VISIBLE
                                // Posted so the hint is placed after the layout pass that applies
                                // the new size of the image view.
                                ivImageRec.post {
                                    adjustSaveHint()
                                }
                                llGeneWaiting.visibility = View.GONE
                                btnBack.visibility = View.VISIBLE
                                btnDownload.visibility = View.VISIBLE
                                tvTitle.text = "完成绘图"
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * Positions the save hint from the on-screen gap between the bottom of the result image and
     * the top of the hint.
     */
    private fun adjustSaveHint() {
        val imgLoc = IntArray(2)
        val hintLoc = IntArray(2)
        ivImageRec.getLocationOnScreen(imgLoc)
        tvSaveHint.getLocationOnScreen(hintLoc)
        // Vertical distance from the image's top to the hint's top; subtracting the image height
        // leaves the gap below it, e.g. 1400 - 1000 = 400 px.
        val relativeY = hintLoc[1] - imgLoc[1]
        val actualImageBottom = relativeY - ivImageRec.height
        val lp = tvSaveHint.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin becomes a fixed 570 dp, in pixels, minus that measured gap.
        lp.topMargin = DensityUtils.dp2px(570f) - actualImageBottom
        tvSaveHint.layoutParams = lp
    }
}
