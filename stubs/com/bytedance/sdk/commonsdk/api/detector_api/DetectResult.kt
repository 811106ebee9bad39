// Stand-in for the Pangrowth detector SDK API (not served): a detection: found or not, its code and what was found.
package com.bytedance.sdk.commonsdk.api.detector_api

class DetectResult<T>(val success: Boolean, val code: Int, val data: T?)
