// Stand-in for the DJX SDK's shaded Okio (not served): hands on to Okio, which OkHttp brings.
package com.bytedance.sdk.djx.net.io

typealias ByteString = okio.ByteString
