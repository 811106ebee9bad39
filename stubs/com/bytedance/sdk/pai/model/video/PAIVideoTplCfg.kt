// Stand-in for ByteDance's PAI SDK (not served): a video template the host hands the AI video widget: its
// preview video (a URL, a cached file or a content Uri), prompt, ratio and optional picture (a URL or base64).
package com.bytedance.sdk.pai.model.video

import android.net.Uri

class PAIVideoTplCfg(
    val prompt: String? = null,
    val ratio: PAIVideoRatio? = null,
    val imageUrl: String? = null,
    val imageBase64: String? = null,
    val imageBase64Format: String? = null,
    val videoUrl: String? = null,
    val videoCachePath: String? = null,
    val videoUri: Uri? = null,
    val popularity: String? = null,
)
