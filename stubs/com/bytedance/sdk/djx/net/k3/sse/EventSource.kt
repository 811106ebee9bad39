// Stand-in for the djx SDK's server-sent-events client (not served; there is no server here): it plays the events a
// server stand-in gives it to the listener on the main thread, one every 50 ms, until they end or it is cancelled.
package com.bytedance.sdk.djx.net.k3.sse

import android.os.Handler
import android.os.Looper

class EventSource(events: List<Pair<String, String>>, listener: (type: String, data: String) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())

    init {
        events.forEachIndexed { i, (type, data) ->
            handler.postDelayed({ listener(type, data) }, EVENT_INTERVAL_MS * (i + 1))
        }
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val EVENT_INTERVAL_MS = 50L
    }
}
