// Stand-in for the commonsdk detector API (proprietary, not served): hears a later detection's answer.
package com.bytedance.sdk.commonsdk.api.detector_api

interface IDetectCallback<T> {
    fun onSuccess(result: T)

    fun onFail(code: Int, message: String)
}
