// Stand-in for the commonsdk detector API (proprietary, not served): the answer of a detection: found or not, a code, the data found.
package com.bytedance.sdk.commonsdk.api.detector_api

class DetectResult<T>(val success: Boolean, val code: Int, val data: T?)
