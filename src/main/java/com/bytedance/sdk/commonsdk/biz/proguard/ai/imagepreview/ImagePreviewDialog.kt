/*
 * Shows a remote image full screen, with enter and exit transitions, drag- or tap-to-dismiss, and
 * saving to the album. onCreate inflates the layout, hides the backdrop and buttons, and wires
 * drag callbacks that fade them by progress. It then starts a PicassoAi load, whose bitmap is
 * stored, shown as a placeholder and fed to tiled decoding through BitmapPngSource. A download
 * click either saves at once or defers the save to UnlockConfirmListener when the callback
 * intercepts it. Saving writes a JPEG through MediaStore on Android 10+ or as a public Pictures
 * file below that, then reports the result.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.imagepreview

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.bytedance.sdk.commonsdk.biz.proguard.ai.anim.ImageTransition
import com.bytedance.sdk.djx.net.img.Picasso
import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.djx.net.img.Target
import com.bytedance.sdk.pai.paisdk_core.R
import com.ixigua.touchtileimageview.TouchTileImageView
import com.ixigua.touchtileimageview.g
import com.alralin.sdk.ai_common.api.model.AIError
import com.alralin.sdk.ai_common.utils.EventReporter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.min

import org.json.JSONObject

import unnamed.ImageViewInfoProvider
import unnamed.TouchImageListener

/**
 * 图片全屏预览对话框
 *
 * 显示远端图片，支持下拉关闭，并可通过下载按钮将图片保存到相册
 *
 * @param context 上下文
 * @param url 图片URL
 */
class ImagePreviewDialog(
    context: Context,
    private val url: String,
    private val botId: String,
    private val callback: PreviewCallback? = null,
    private val infoProvider: ImageViewInfoProvider? = null,
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Stays null until the Picasso load delivers a bitmap; until then the download button does
     * nothing.
     */
    var bitmap: Bitmap? = null

    // 懒加载所有View
    private val rootViewLazy by lazy { findViewById<View>(R.id.cl_root) }
    /**
     * These lazies must first be read after setContentView in onCreate, because the first lookup
     * is cached.
     */
    private val imageViewLazy by lazy { findViewById<TouchTileImageView>(R.id.image_view) }
    private val closeViewLazy by lazy { findViewById<View>(R.id.iv_close) }
    private val downloadViewLazy by lazy { findViewById<View>(R.id.iv_download) }

    override fun dismiss() {
        // 执行延时dismiss
        Handler(Looper.getMainLooper()).postDelayed({
            // The real dismissal waits 200 ms so the exit animation below can play; it does not
            // wait for the animation listener.
            super.dismiss()
        }, 200)
        // 处理Dialog消失的动画效果
        imageViewLazy.animateExit(
            infoProvider?.getSourceRect(Any()) ?: Rect(),
            infoProvider?.getTargetRect(Any()) ?: Rect(),
            infoProvider?.isAnimated(Any()) ?: false,
            ImageTransition,
            DismissAnimationListener()
        )
    }

    /**
     * Order matters: the layout must be set before any lazy view is touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_comm_dialog_fullscreen_image)

        // 设置全屏
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // 初始化背景为透明
        rootViewLazy?.also {
            // The backdrop and both buttons start invisible and only appear as onDragProgress
            // reports a progress.
            applyAlpha(it, 0f)
        }
        applyAlpha(closeViewLazy, 0f)
        applyAlpha(downloadViewLazy, 0f)

        // 配置图片查看器
        imageViewLazy.apply {
            // 启用多线程解码
            setMultiThreadDecodeEnabled(true)

            // 设置回调监听下拉关闭、单击和重置事件
            setCallback(object : TouchImageListener {
                // One progress value drives all three views, for example 0.5 gives a half-black
                // backdrop and half-opaque buttons.
                override fun onDragProgress(progress: Float) {
                    rootViewLazy?.also {
                        applyAlpha(it, progress)
                    }
                    applyAlpha(closeViewLazy, progress)
                    applyAlpha(downloadViewLazy, progress)
                }

                // Starts the delayed dismiss with its exit animation, then returns true.
                override fun onDragDismiss(): Boolean {
                    dismiss()
                    return true
                }

                override fun onTapDismiss() {
                    dismiss()
                }

                override fun onReset() {

                }
            })
        }

        // 使用PicassoAi加载图片
        PicassoAi.with(context)
            .load(url)
            .into(object : Target {
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }

                override fun onBitmapLoaded(
                    bitmap: Bitmap?,
                    from: Picasso.LoadedFrom?
                ) {
                    // A null bitmap is ignored, which leaves the field null and the download click
                    // inert.
                    if (bitmap == null) return
                    this@ImagePreviewDialog.bitmap = bitmap
                    imageViewLazy.apply {
                        // 设置图片宽高比并显示图片
                        setImageAspectRatio(bitmap.width.toFloat() / bitmap.height)

                        // The decoded bitmap is shown at once as a placeholder while tiled
                        // decoding of the same image is set up below.
                        setPlaceholder(BitmapDrawable(this@ImagePreviewDialog.context.resources, bitmap))

                        // Without an infoProvider, the animation gets empty rects and false.
                        animateEnter(
                            infoProvider?.getSourceRect(Any()) ?: Rect(),
                            infoProvider?.getTargetRect(Any()) ?: Rect(),
                            infoProvider?.isAnimated(Any()) ?: false,
                            ImageTransition
                        )

                        // 设置关闭动画样式
                        setPullDownToDismissStyle(g.TransitionAndScale)

                        // 从Bitmap加载原始图片数据
                        setImageFile(BitmapPngSource(bitmap))
                    }

                }

                override fun onBitmapFailed(errorDrawable: Drawable?) {

                }
            })

        // 处理关闭按钮点击
        closeViewLazy.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The listener is attached even before the image loads; it checks for the bitmap itself.
        downloadViewLazy.setOnClickListener(DownloadClickListener())
    }

    /**
     * The root view gets a black background whose alpha is progress × 255, capped at 255 (0.5 →
     * 127); any other view has its alpha set to progress directly.
     */
    private fun applyAlpha(view: View?, progress: Float) {
        if (view == null) return
        if (view == rootViewLazy) {
            val alpha = (progress * 255).toInt()
            view.setBackgroundColor(Color.argb(min(alpha, 255), 0, 0, 0))
        } else view.alpha = progress
    }

    /**
     * 保存图片到相册
     */
    internal fun saveBitmapToAlbum(bitmap: Bitmap) {
        try {
            // The name comes from the current time in milliseconds, with a .jpg extension,
            // although the content is JPEG-compressed.
            val filename = "${System.currentTimeMillis()}.jpg"
            val uri = writeImageToAlbum(bitmap, filename)
            // A null URI means writeImageToAlbum failed without throwing; both failure paths
            // report error -10 to the callback and show the same toast.
            if (uri != null) {
                Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show()
                reportResult("success")
            } else {
                callback?.onError(AIError.build(-10, AIError.msg(-10)))
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show()
                reportResult("fail_permission")
            }
        } catch (e: Exception) {
            callback?.onError(AIError.build(-10, AIError.msg(-10)))
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show()
            reportResult("fail_permission")
        }
    }

    /**
     * 将图片写入相册
     */
    private fun writeImageToAlbum(bitmap: Bitmap, filename: String): Uri? {
        // Returns the inserted media URI on success, or null when the write fails.
        val contentResolver = context.contentResolver
        var imageUri: Uri?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10以上使用MediaStore API
            val uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.WIDTH, bitmap.width)
                put(MediaStore.Images.Media.HEIGHT, bitmap.height)
            }

            // On Android 10+, the row is inserted first and the bytes are written to it
            // afterwards.
            imageUri = contentResolver.insert(uri, contentValues)
            imageUri?.let {
                try {
                    val outputStream = contentResolver.openOutputStream(it)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // On a write error, the already inserted row is deleted so that no empty entry
                    // is left, and null is returned.
                    contentResolver.delete(it, null, null)
                    imageUri = null
                }
            }
        } else {
            // Android 9及以下使用传统文件方式
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val file = File(directory.absolutePath, filename)
            try {
                val outputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.close()

                // 通知媒体库更新
                val contentValues = ContentValues().apply {
                    // Below Android 10, the file is written first and then registered with
                    // MediaStore through its absolute path.
                    put(MediaStore.Images.Media.DATA, file.absolutePath)
                }
                imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            } catch (e: IOException) {
                e.printStackTrace()
                imageUri = null
            }
        }

        return imageUri
    }

    /**
     * Sends the image URL and the result string under this botId.
     */
    private fun reportResult(result: String) {
        val json = JSONObject().apply {
            put("url", url)
            put("result", result)
        }
        EventReporter.reportSaveResult(botId, json)
    }

    /**
     * A no-op completion callback for animateExit, since dismissal is driven by the posted delay
     * instead.
     */
    private class DismissAnimationListener : (View?, Boolean) -> Unit {
        override fun invoke(view: View?, finished: Boolean) {}
    }

    /**
     * Handles the download button: it always reports the click, then saves, defers the save, or
     * returns early.
     */
    inner class DownloadClickListener: View.OnClickListener {
        /**
         * Lets UnlockConfirmListener reach the outer dialog to call saveBitmapToAlbum.
         */
        val dialog: ImagePreviewDialog
            get() = this@ImagePreviewDialog

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            EventReporter.reportDownloadClick(botId, url)
            // Without a callback, or before the bitmap has loaded, nothing is saved and the click
            // is not tracked.
            callback ?: return
            val bitmap = bitmap?: return
            // When onUnlockCheck returns true, saving is left to the UnlockConfirmListener passed
            // in.
            if (callback.onUnlockCheck(
                    AIImageUnlockInfo(
                        url = url,
                        showUnlock = true,
                        needUnlock = false,
                        unlockUrl = null
                    ),
                    UnlockConfirmListener(bitmap, this@DownloadClickListener)
                )
            ) {
                // 需要拦截
            } else {
                // When the check returns false, the image is saved immediately.
                saveBitmapToAlbum(bitmap)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
