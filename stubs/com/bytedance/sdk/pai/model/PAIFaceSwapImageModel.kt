// Stand-in for ByteDance's PAI SDK (not served): a face-swap answer, its images as base64.
package com.bytedance.sdk.pai.model

class PAIFaceSwapImageModel(private val binaryDataBase64: List<String>?) {
    fun getBinaryDataBase64() = binaryDataBase64
}
