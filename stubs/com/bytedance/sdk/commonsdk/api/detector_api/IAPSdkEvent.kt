// Stand-in for the commonsdk detector API (proprietary, not served): payment SDKs found, by kind.
package com.bytedance.sdk.commonsdk.api.detector_api

class IAPSdkEvent(val code: Int, val data: Map<String, List<IAPSdk>>) {
    enum class IAPSdk { IAP_SDK_ALIPAY, IAP_SDK_WX }
}
