// Stand-in for the DJX SDK's shaded OkHttp (not served): its names hand on to OkHttp 3, which is served.
package com.bytedance.sdk.djx.net.k3

typealias OkHttpClient = okhttp3.OkHttpClient
typealias Request = okhttp3.Request
typealias Response = okhttp3.Response
typealias WebSocket = okhttp3.WebSocket
typealias WebSocketListener = okhttp3.WebSocketListener
