// Stand-in for ByteDance's PAI SDK (not served): a face-swap request: the images (base64: the photo, then the
// template) and the template's options.
package com.bytedance.sdk.pai.model

/**
 * The builder collects the images and the template options, and build() puts them into a request,
 * leaving unset options null and returnUrl false.
 */
class PAIFaceSwapRequest private constructor(
    val binaryDataBase64: List<String>,
    val gpen: Float?,
    val skin: Float?,
    val keepGlass: Boolean?,
    val logoInfo: String?,
    val returnUrl: Boolean,
) {
    class Builder {
        private var binaryDataBase64: List<String> = emptyList()
        private var gpen: Float? = null
        private var skin: Float? = null
        private var keepGlass: Boolean? = null
        private var logoInfo: String? = null
        private var returnUrl = false

        fun binaryDataBase64(images: List<String>) = apply { binaryDataBase64 = images }

        fun gpen(gpen: Float?) = apply { this.gpen = gpen }

        fun skin(skin: Float?) = apply { this.skin = skin }

        fun keepGlass(keepGlass: Boolean?) = apply { this.keepGlass = keepGlass }

        fun logoInfo(logoInfo: String?) = apply { this.logoInfo = logoInfo }

        fun returnUrl(returnUrl: Boolean) = apply { this.returnUrl = returnUrl }

        fun build() = PAIFaceSwapRequest(binaryDataBase64, gpen, skin, keepGlass, logoInfo, returnUrl)
    }
}
