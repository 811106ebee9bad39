/*
 * Stores and reads face images for the host. Content URIs are read fully and Base64-encoded,
 * bitmaps are saved as JPEG files on a background executor, and saved files are decoded back from
 * a private app directory. saveBitmap and loadBitmaps each spell out the "face_swap_images"
 * directory name, so the two must stay identical. Because saving is asynchronous, loadBitmaps
 * called right after saveBitmap may not yet see the new file.
 */
package com.bytedance.sdk.pai.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.bytedance.sdk.djx.utils.thread.TTExecutor
import com.bytedance.sdk.djx.utils.thread.TTRunnable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FaceImageStore {
    /**
     * Returns an empty string when the resolver gives no stream. The stream is read in 1 KB chunks
     * and closed even if reading throws. Base64.DEFAULT output contains line breaks, so consumers
     * must accept wrapped text.
     */
    fun encodeUriToBase64(context: Context, uri: Uri): String {
        val inputStream = context.contentResolver?.openInputStream(uri)
        if (inputStream != null) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var bytesRead: Int
            
            try {
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead)
                }
            } finally {
                inputStream.close()
            }
            
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        }
        return ""
    }
    /**
     * Returns at once, and the write runs later through TTExecutor. An existing file with the same
     * name is overwritten.
     */
    fun saveBitmap(bitmap: Bitmap, fileName: String) {
        val task = BitmapSaveTask(fileName, bitmap)
        TTExecutor.get().executeDefaultTask(task)
    }

    fun loadBitmaps(): List<Bitmap> {
        return try {
            val context = HostContext.getContext()
            val directory = context.getDir("face_swap_images", Context.MODE_PRIVATE)
            
            // Files that BitmapFactory cannot decode come back null and are dropped. A null
            // listing or any exception yields an empty list, and the order follows listFiles.
            directory.listFiles()
                ?.mapNotNull {
                    BitmapFactory.decodeFile(it.absolutePath)
                }
                ?.toList() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    private class BitmapSaveTask(
        private val fileName: String,
        private val bitmap: Bitmap
    ) : TTRunnable() {
        override fun run() {
            try {
                val context = HostContext.getContext()
                val directory = context.getDir("face_swap_images", Context.MODE_PRIVATE)
                val file = File(directory, fileName)
                // 保存bitmap到文件
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
                file.absolutePath
            } catch (e: IOException) {
                val message = "Save bitmap error: ${e.message}"
            }
        }
    }
}
