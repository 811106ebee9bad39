// Stand-in for ByteDance's PAI SDK (not served): one part of a video request, its prompt or its image.
package com.bytedance.sdk.pai.model.video

class PAIVideoContent private constructor(val type: String, val text: String?, val imageUrl: String?) {
    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_IMAGE = "image_url"

        @JvmStatic
        fun createTextContent(text: String) = PAIVideoContent(TYPE_TEXT, text, null)

        /** [url]: an http(s) address or a `data:image/<format>;base64,` picture. */
        @JvmStatic
        fun createImageContent(url: String) = PAIVideoContent(TYPE_IMAGE, null, url)
    }
}
