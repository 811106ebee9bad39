package com.bytedance.sdk.pai.core.widget.faceswap

import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.PAIError

/**
 * 解锁接口
 * 用于处理图片保存相关的解锁和错误回调
 */
interface UnlockHandler {
    /**
     * 请求解锁
     * @param callback 解锁结果回调
     */
    fun requestUnlock(callback: UnlockCallback?)

    /**
     * 错误回调
     * 图片保存失败时调用
     * @param error 错误信息
     */
    fun onUnlockError(error: PAIError)

    /**
     * 为 true 时，保存图片前先请求解锁
     */
    val isUnlocked: Boolean
}
