/*
 * Wraps a WebSocketListener and passes each callback to a delegate attached later, unless
 * forwarding is switched off with setEnabled. On every callback the base class handler runs first,
 * whatever the switch; the delegate then gets the event only when enabled is true and a delegate
 * is set. Turning enabled off silences the delegate without touching the socket.
 */
package com.bytedance.sdk.pai.proguard.websocket

import com.bytedance.sdk.djx.net.io.ByteString
import com.bytedance.sdk.djx.net.k3.Response
import com.bytedance.sdk.djx.net.k3.WebSocket
import com.bytedance.sdk.djx.net.k3.WebSocketListener

class GatedWebSocketListener() : WebSocketListener() {

    /**
     * Starts true, so events flow as soon as a delegate is attached.
     */
    private var enabled: Boolean = true

    /**
     * Stays null until setDelegate runs; callbacks before then reach only the base class.
     */
    private var delegate: WebSocketListener? = null

    override fun onClosed(webSocket: WebSocket?, code: Int, reason: String?) {
        super.onClosed(webSocket, code, reason)
        if (enabled) delegate?.onClosed(webSocket, code, reason)
    }

    override fun onClosing(webSocket: WebSocket?, code: Int, reason: String?) {
        super.onClosing(webSocket, code, reason)
        if (enabled) delegate?.onClosing(webSocket, code, reason)
    }

    override fun onFailure(webSocket: WebSocket?, t: Throwable?, response: Response?) {
        super.onFailure(webSocket, t, response)
        if (enabled) delegate?.onFailure(webSocket, t, response)
    }

    override fun onMessage(webSocket: WebSocket?, text: String?) {
        super.onMessage(webSocket, text)
        if (enabled) delegate?.onMessage(webSocket, text)
    }

    override fun onOpen(webSocket: WebSocket?, response: Response?) {
        super.onOpen(webSocket, response)
        if (enabled) delegate?.onOpen(webSocket, response)
    }

    fun setDelegate(listener: WebSocketListener) {
        this.delegate = listener
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun onMessage(webSocket: WebSocket?, bytes: ByteString?) {
        super.onMessage(webSocket, bytes)
        if (enabled) delegate?.onMessage(webSocket, bytes)
    }
}
