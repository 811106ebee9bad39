/*
 * Full-screen dialog that shows one bitmap and, when download is tapped, writes it as a JPEG into
 * the device's shared image collection. The click goes through SaveClickListener: if an
 * UnlockHandler is given and its isUnlocked is true, the save waits for requestUnlock to confirm;
 * otherwise it saves at once. saveImage names the file after the current time in milliseconds, and
 * writeImage picks a MediaStore route or a file-path route by API level. The outcome is reported
 * by a toast, by onUnlockError on failure, and by the empty onSaveResult hook.
 */
package com.bytedance.sdk.pai.core.widget.faceswap

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIUnlockModel
import com.bytedance.sdk.pai.paisdk_core.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片保存对话框
 * @property bitmap 要显示和保存的图片
 * @property callback 解锁回调
 * @constructor 创建图片保存对话框
 */
class ImageSaveDialog (context: Context, private val bitmap: Bitmap, private val callback: UnlockHandler?) : Dialog(context, android.R.style.Theme_NoTitleBar) {

    /**
     * Dialog创建时的回调
     * @param savedInstanceState 保存的实例状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置对话框布局
        setContentView(R.layout.dialog_fullscreen_image)
        
        // 设置对话框全屏显示
        val window = window
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        window?.setLayout(-1, -1)
        
        // 显示传入的图片
        val imageView = findViewById<ImageView>(R.id.image_view)
        imageView.setImageBitmap(bitmap)
        
        // 设置关闭按钮点击事件
        findViewById<View>(R.id.iv_close).setOnClickListener { v ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        
        // 设置保存按钮点击事件
        findViewById<View>(R.id.iv_download).setOnClickListener(SaveClickListener())
    }

    /**
     * 保存图片到相册
     * 根据Android版本采用不同的保存策略
     * @param bitmap 要保存的图片
     */
    private fun saveImage(bitmap: Bitmap) {
        try {
            // 生成保存文件名
            val displayName = "${System.currentTimeMillis()}.jpg"
            // A null Uri and any exception thrown while writing end in the same failure handling:
            // an error built from code -10 goes to the handler, a failure toast is shown, and the
            // result is fail_permission.
            val uri = writeImage(bitmap, displayName)
            if (uri != null) {
                Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show()
                // onSaveResult has an empty body, so passing the result type here has no further
                // effect.
                onSaveResult("success")
            } else {
                // 保存失败时调用回调的错误处理方法
                callback?.onUnlockError(PAIError.build(-10, PAIError.msg(-10)))
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show()
                onSaveResult("fail_permission")
            }
        } catch (e: Exception) {
            // 保存异常时调用回调的错误处理方法
            callback?.onUnlockError(PAIError.build(-10, PAIError.msg(-10)))
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show()
            onSaveResult("fail_permission")
        }
    }

    /**
     * 将图片写入相册
     * 根据Android版本选择不同的存储位置
     * @param bitmap 要保存的图片
     * @param displayName 显示名称
     * @return 保存成功的Uri，失败返回null
     */
    private fun writeImage(bitmap: Bitmap, displayName: String): Uri? {
        // 获取ContentResolver实例
        val contentResolver = context.contentResolver
        // From Android 10, a MediaStore row is inserted first and the JPEG is then written to its
        // output stream. On an IOException while writing, the inserted row is deleted and null
        // is returned.
        var imageUri: Uri?
        
        // Android 10+ 使用MediaStore API保存到外部主存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 获取外部主存储的媒体内容URI
            val contentUri: Uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            
            // 创建ContentValues对象，设置文件元数据
            val contentValues = ContentValues()
            // The row records the display name, the JPEG MIME type and the bitmap's pixel width
            // and height before any bytes are written.
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.Images.Media.WIDTH, bitmap.width)
            contentValues.put(MediaStore.Images.Media.HEIGHT, bitmap.height)
            
            // 插入媒体文件记录
            imageUri = contentResolver.insert(contentUri, contentValues)
            // 如果Uri创建成功，写入图片数据
            if (imageUri != null) {
                try {
                    val outputStream = contentResolver.openOutputStream(imageUri)
                    // Quality 100 is the top of the 0 to 100 JPEG quality range.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    contentResolver.delete(imageUri, null, null)
                    imageUri = null
                }
            }
        } else {
            // Android 9及以下版本，保存到系统公共Pictures目录

            // 获取系统公共图片目录
            var imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // Before Android 10 the file goes directly into the public Pictures directory, named
            // as the current millisecond timestamp followed by .jpg.
            val imagePath = imageDir.absolutePath
            val imageFile = File(imagePath, displayName)
            // 创建文件输出流
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(imageFile)
                // 将Bitmap压缩为JPEG格式并写入文件
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                // The stream is closed before the MediaStore insert, so the file is complete when
                // the row that points at it is created.
                fos.close()
                // 插入媒体数据库记录
                val values = ContentValues().apply {
                    // The row refers to the written file only by its absolute path.
                    put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
                }
                // The Uri returned by insert, which may be null, becomes the method's result; the
                // file is left on disk in both cases.
                imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } catch (e: IOException) {
                e.printStackTrace()
                imageUri = null
            }
        }

        return imageUri
    }

    /**
     * 保存结果回调，当前为空实现
     * @param resultType 结果类型（success/fail_permission）
     */
    private fun onSaveResult(resultType: String) {
    }

    /**
     * 保存按钮点击监听器
     * 处理保存按钮点击逻辑，包括解锁检查
     */
    inner class SaveClickListener : View.OnClickListener {
        /**
         * Holds the bitmap so the save can run later, when the unlock result arrives. A confirm
         * with unlock set to false drops the save without any toast or callback.
         */
        inner class SaveUnlockCallback(private val bitmap: Bitmap): UnlockCallback {
            override fun onConfirm(unlock: Boolean, info: PAIUnlockModel?) {
                if (unlock) {
                    saveImage(bitmap)
                }
            }
        }

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            // 获取要保存的图片
            val imageBitmap = bitmap
            // If the callback is non-null and its isUnlocked is true, requestUnlock runs and the
            // save waits for a positive confirm. If the callback is null, as GalleryAdapter
            // passes, or isUnlocked is false, saveImage runs immediately. The let block yields
            // Unit, which is non-null, so the run branch executes only when takeIf yields null.
            callback.takeIf { it?.isUnlocked == true }?.let {
                // 需要解锁时先请求解锁，解锁成功后再保存
                it.requestUnlock(SaveUnlockCallback(imageBitmap))
            } ?: kotlin.run {
                saveImage(imageBitmap)
            }
            // Click tracking runs after either branch; on the unlock route the save may not have
            // happened yet.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
