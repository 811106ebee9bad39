// Stand-in for ByteDance's PAI SDK (not served): one face-swap template (its image as base64 and its options).
package com.bytedance.sdk.pai.model

class PAIFaceSwapTplCfg(
    val base64Tpl: String?,
    val popularity: String,
    val gpen: Float? = null,
    val skin: Float? = null,
    val isKeepGlass: Boolean? = null,
    val logoInfo: String? = null,
)
