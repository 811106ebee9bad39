/*
 * Checks the detector's payment-SDK and ad detection under Robolectric. One test initialises
 * DetectorManager directly and reads back its SDK list. The other builds a fresh
 * PangrowthDetectorSDK service, registers an observer, and checks two things: ad detection answers
 * with a failed result before any init, and IAP detection hands exactly one event to the observer.
 */
package com.bytedance.sdk.pai.proguard.detector

import com.bytedance.sdk.commonsdk.api.detector_api.IAPSdkEvent
import com.bytedance.sdk.commonsdk.api.detector_api.IAPSdkEvent.IAPSdk
import com.bytedance.sdk.commonsdk.api.detector_api.IIAPObserver
import com.bytedance.sdk.commonsdk.api.detector_api.PangrowthDetectorSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DetectorTest {
    @Test
    fun detectorFindsTheWeChatSdkOnTheClassPathAndNotAlipay() {
        DetectorManager.init(RuntimeEnvironment.getApplication(), "site-1", "cleaner")
        // The expected list holds only the WeChat entry, so any other SDK found on the test class
        // path makes the equality fail.
        assertEquals(listOf(IAPSdk.IAP_SDK_WX), DetectorManager.getIapSdks())
    }

    @Test
    fun iapObserversAreToldOfAHitAndAdDetectionRefusesBeforeInit() {
        val service = PangrowthDetectorSDK.newInstance()
        val events = mutableListOf<IAPSdkEvent>()
        service.registerIAPObserver(object : IIAPObserver {
            override fun onIAPSdkDetectedEvent(event: IAPSdkEvent) {
                events += event
            }
        })
        // No init has been run on this service, so the test expects failure code 10001 with no
        // data attached.
        val ad = service.detectAd()
        assertFalse(ad.success)
        assertEquals(10001, ad.code)
        assertNull(ad.data)

        // The event is read straight after the call, with no looper run in between, so delivery
        // must be synchronous; single() fails on zero or duplicate events.
        service.detectIAPSdk()
        assertEquals(2001, events.single().code)
        assertEquals(mapOf("sdk_list" to listOf(IAPSdk.IAP_SDK_WX)), events.single().data)
    }
}
