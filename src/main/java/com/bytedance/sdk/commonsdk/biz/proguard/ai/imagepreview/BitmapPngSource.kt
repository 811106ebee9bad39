/*
 * Adapts an in-memory Bitmap into an ImageStreamSource by re-encoding it as PNG whenever a stream
 * is requested.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.imagepreview

import android.graphics.Bitmap

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

import unnamed.ImageStreamSource

/**
 * Bitmap到PNG格式数据源的转换类
 * 
 * 用于将内存中的Bitmap转换为PNG格式的字节流，供TouchTileImageView读取
 */
class BitmapPngSource(private val bitmap: Bitmap) : ImageStreamSource {
    override fun openStream(): InputStream {
        val output = ByteArrayOutputStream()
        // Each call compresses the whole bitmap again into a new buffer, so repeated opens cost a
        // full encode each time.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        return ByteArrayInputStream(output.toByteArray())
    }

    /**
     * Holds nothing to free here, and the bitmap is not recycled.
     */
    override fun release() {

    }
}
