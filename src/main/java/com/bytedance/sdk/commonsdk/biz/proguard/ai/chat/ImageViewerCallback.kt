/*
 * Declares the hooks an image-viewer host implements: show, dismiss and back events, paging,
 * scroll and state changes, item and URL updates, result, error and download-progress reports, and
 * access to the host activity.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.chat

import android.app.Activity

import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem

interface ImageViewerCallback {
    fun onDismiss()
    fun onPositionChanged(position: Int)
    fun onScrollChanged(dx: Int, dy: Int)
    fun onPageSelected(position: Int)
    fun onStateChanged(state: Int)
    fun setItems(items: List<BaseItem>)
    fun onResultReported(result: String?)
    fun onUrlChanged(url: String)
    fun onErrorReported(msg: String?)
    fun getHostActivity(): Activity?
    fun onDownloadProgress(status: String?, message: String?, progress: Long)
    fun onShow()
    fun onBackPressed()
}
