// Stand-in for the Pangrowth detector SDK API (not served): the answer to a delayed detection.
package com.bytedance.sdk.commonsdk.api.detector_api

interface IDetectCallback<T> {
    fun onSuccess(result: T)

    fun onFail(code: Int, msg: String)
}
