package com.bytedance.sdk.commonsdk.api.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * A Handler that hands its messages to [IHandler] without keeping it alive.
 */
class WeakHandler(looper: Looper, handler: IHandler) : Handler(looper) {
    private val target = WeakReference(handler)

    override fun handleMessage(msg: Message) {
        target.get()?.handleMsg(msg)
    }

    interface IHandler {
        fun handleMsg(msg: Message?)
    }
}
