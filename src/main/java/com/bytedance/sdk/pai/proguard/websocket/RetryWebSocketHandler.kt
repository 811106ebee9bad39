/*
 * Opens a websocket for one fixed request and decides whether, and when, a failed attempt is tried
 * again. connect stamps the start time, fills in a missing retry config from the per-path defaults
 * in the settings, and makes the first attempt. Callers check canRetry with an error code, then
 * call scheduleRetry, which counts the retry and reconnects either at once or after a per-code
 * delay on a shared background thread.
 */
package com.bytedance.sdk.pai.proguard.websocket

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.alralin.sdk.ai_common.api.model.RetryConfig
import com.alralin.sdk.ai_common.api.model.RetryDefaultCfg
import com.bytedance.sdk.djx.net.io.ByteString
import com.bytedance.sdk.djx.net.k3.Request
import com.bytedance.sdk.djx.net.k3.Response
import com.bytedance.sdk.djx.net.k3.WebSocket
import com.bytedance.sdk.djx.net.k3.WebSocketListener
import com.bytedance.sdk.pai.proguard.net.NetClient
import com.bytedance.sdk.pai.proguard.config.SettingData
import com.bytedance.sdk.pai.utils.AppLogger

// 管理websocket重试的类
class RetryWebSocketHandler(
    private val request: Request,
    private val webSocketListener: WebSocketListener,
    private var retryConfig: RetryConfig?,
) {


    // 重试次数
    private var retryCount: Int = 0

    /**
     * canRetry measures its time budget from this stamp, so the budget spans all retries, not just
     * the latest one.
     */
    private var startTime: Long = 0L

    fun getRetryCount(): Int {
        return retryCount
    }


    fun connect() {
        startTime = SystemClock.elapsedRealtime()
        // Only runs when no config was passed in. If no key is a substring of the URL path,
        // retryConfig stays null, and canRetry then refuses every retry.
        if (retryConfig == null){
            // 取第一个路径匹配的默认重试配置
            retryConfig = SettingData.getInstance().settingCfg.retryCfg.defaultCfgMap.filter {
                request.url().url().path.contains(it.key)
            }.values.firstOrNull()?.let { RetryDefaultCfg.toRetryConfig(it) }
        }
        reconnect(webSocketListener)
    }

    fun scheduleRetry(errorCode: Int, listener: WebSocketListener) {
        // Counts up before reconnecting, so the log in reconnect shows 1 on the first retry.
        retryCount++
        val delay = getRetryDelay(errorCode)

        // A delay of 0 or less, which includes a code missing from the interval map, reconnects
        // right away on the caller's thread.
        if (delay > 0) {
            handler.postDelayed({
                reconnect(listener)
            }, delay)
        } else {
            reconnect(listener)
        }
    }


    private fun reconnect(listener: WebSocketListener) {
        AppLogger.log(
            TAG,
            "retry currentRetryCount = $retryCount currentCost = ${SystemClock.elapsedRealtime() - startTime} $retryConfig "
        )
        NetClient.getInstance().okHttpClient.newWebSocket(request, ForwardingListener(listener))
    }

    fun canRetry(errorCode: Int): Boolean {
        val currentCost = SystemClock.elapsedRealtime() - startTime
        AppLogger.log(
            TAG,
            "canRetry? errorCode = $errorCode currentRetryCount = $retryCount currentCost = $currentCost $retryConfig ${
                SettingData.getInstance().settingCfg.retryCfg
            }"
        )
        // All three checks must pass. First, the code, as a string, must be listed. Second,
        // retryCount must be below maxRetryCount: a max of 3 allows retries at counts 0, 1 and 2.
        // Third, the elapsed time must be below timeout. A null config makes both limits 0, which
        // fails.
        if (errorCode.toString() !in SettingData.getInstance().settingCfg.retryCfg.retryEventCodeList) {
            return false
        }
        if (retryCount >= (retryConfig?.maxRetryCount ?: 0)) {
            return false
        }
        if (SystemClock.elapsedRealtime() - startTime >= (retryConfig?.timeout ?: 0L)) {
            return false
        }
        return true
    }


    class ForwardingListener(
        private val listener: WebSocketListener,
    ) : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosed(webSocket, code, reason)
            listener.onClosed(webSocket, code, reason)
        }

        override fun onClosing(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosing(webSocket, code, reason)
            listener.onClosing(webSocket, code, reason)
        }

        override fun onFailure(webSocket: WebSocket?, t: Throwable?, response: Response?) {
            super.onFailure(webSocket, t, response)
            listener.onFailure(webSocket, t, response)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            listener.onMessage(webSocket, text)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            listener.onOpen(webSocket, response)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            listener.onMessage(webSocket, bytes)
        }
    }


    companion object {

        private const val TAG = "RetryWebSocketHandler"

        /**
         * Started when the companion object is first used and shared by every handler; delayed
         * reconnects run here.
         */
        private val handlerThread = HandlerThread("pai_retry_handler").apply { start() }
        private val handler: Handler = Handler(handlerThread.looper)
    }

    /**
     * An error code without an entry in retryIntervalMap gets 0, meaning no delay.
     */
    private fun getRetryDelay(errorCode: Int): Long {
        AppLogger.log(TAG, "getRetryDelay  $errorCode ${SettingData.getInstance().settingCfg.retryCfg.retryIntervalMap}")
        return SettingData.getInstance().settingCfg.retryCfg.retryIntervalMap[errorCode.toString()] ?: 0L
    }
}
