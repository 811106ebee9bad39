package com.alralin.sdk.ai_common.api.model

/**
 * A failed request or action: a code and its message.
 */
class AIError(val code: Int, val msg: String?) {
    companion object {
        const val CODE_SAVE_FAILED = -10

        @JvmStatic
        fun build(code: Int, msg: String?) = AIError(code, msg)

        @JvmStatic
        fun msg(code: Int): String = when (code) {
            CODE_SAVE_FAILED -> "图片保存失败"
            else -> "错误码 $code"
        }
    }
}
