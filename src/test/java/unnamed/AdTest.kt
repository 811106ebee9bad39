/*
 * Tests the ad positions and ad sources in one activity whose content is a FrameLayout. Each
 * source is built from the activity, a request config, a position item, a listener and a
 * container, then loaded and shown. The Events listener records what the source reports. tap finds
 * a view by its text, clicks it and drains the main looper so the callbacks land before the
 * assertions. Further tests cover the ads-off switch, the user group that picks position ids, load
 * errors for a non-numeric position and bid requests that come back as failures.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.kwad.sdk.api.KsLoadManager
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean.PositionConfigItem
import com.xiang.yun.component.beans.pb.KuaiShouS2SBiddingBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The ad positions and their sources, each loading from the Kuaishou stand-in (placeholder ads that say "Ad"). */
@RunWith(RobolectricTestRunner::class)
class AdTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity; group is its
     * content view, so ads placed in it are attached to a window.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val group = FrameLayout(activity).also { activity.setContentView(it) }

    /** What a source reports to its position's listener, in order. */
    private class Events : AdListener() {
        /**
         * Names only, in call order, so a whole sequence can be checked with one assertEquals.
         */
        val seen = mutableListOf<String>()
        override fun onAdLoaded() { seen += "loaded" }
        override fun onAdFailed(msg: String?) { seen += "failed $msg" }
        override fun onAdShow() { seen += "shown" }
        override fun onAdShowed(adInfo: AdInfo?) { seen += "showed" }
        override fun onAdClicked() { seen += "clicked" }
        override fun onAdClosed() { seen += "closed" }
    }

    /**
     * A fresh AdContainer on each call, all pointing at the same group.
     */
    private fun container() = AdContainer().apply { container = group }

    private fun tap(root: View, text: String) {
        // Depth-first in child order: returns the first TextView whose text equals the given
        // string, or null, and the !! below fails when nothing matches.
        fun find(v: View): View? = if (v is TextView && v.text == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
        // Clicks may post work to the main thread; idling runs it so the listener's events are
        // recorded before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun adInAContainerIsPlacedShownOnLoadAndHiddenOnClose() {
        // One ad view is added to group and group stays visible; tapping × then hides the whole
        // group.
        AdUnifiedManager.loadAd(activity, group, AdUnifiedManager.getAdIdA(), AdUnifiedManager.getAdIdB(), "ResultAdStyle")
        assertEquals(1, group.childCount)
        assertEquals(View.VISIBLE, group.visibility)
        tap(group, "×")
        assertEquals(View.GONE, group.visibility)
        // ads switched off: the position loads nothing
        group.removeAllViews()
        // Set after the first load; the next load, with another style, adds no child.
        FeatureSwitch.setValue("switch_ads_off", true)
        AdUnifiedManager.loadAd(activity, group, AdUnifiedManager.getAdIdA(), AdUnifiedManager.getAdIdB(), "HomeAdStyle")
        assertEquals(0, group.childCount)
    }

    @Test
    fun userGroupFromTheBackendPicksThePositions() {
        // Before any group response, position A is 30010.
        assertEquals("30010", AdUnifiedManager.getAdIdA()) // no group yet (the backend's address is hidden)
        val response = AdUnifiedManager.UserGroupResponse()
        response.onSuccess(JSONObject.parseObject("""{"value":"1"}"""))
        // Group 1 switches position A to 30083; group 2 returns it to 30010 and sets isUserGroup2.
        assertEquals("30083", AdUnifiedManager.getAdIdA())
        response.onSuccess(JSONObject.parseObject("""{"value":"2"}"""))
        assertEquals("30010" to true, AdUnifiedManager.getAdIdA() to AdUnifiedManager.isUserGroup2())
    }

    @Test
    fun eachSourceLoadsShowsAndReportsItsClicksAndCloseAndItsLoadError() {
        val item = PositionConfigItem("7")
        // interstitials (FeedAd is one under another log prefix): shown in a dialog over the activity
        for (make in listOf(::KsInterstitialAdapter, ::FeedAd)) {
            val events = Events()
            val source = make(activity, AdRequestConfig(), item, events, AdContainer(), "7")
            source.startLoad()
            source.showAd(activity)
            // Idling lets the dialog appear; getLatestDialog is then the one this source just
            // showed.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            tap(dialog.window!!.decorView, "Ad")
            tap(dialog.window!!.decorView, "×")
            assertFalse(dialog.isShowing)
            // both show names: the video positions' screens override onAdShowed(AdInfo)
            assertEquals(listOf("loaded", "showed", "shown", "clicked", "closed"), events.seen)
        }
        // feed: placed in the container; its close mark is the dislike
        val feedEvents = Events()
        // The feed source is loaded with loadAd rather than startLoad and placed in group through
        // container(); it reports no "showed", unlike the interstitials.
        KsFeedAdAdapter(activity, AdRequestConfig(), item, feedEvents, container(), "7").apply { loadAd(); showAd(activity) }
        tap(group, "Ad")
        tap(group, "×")
        assertEquals(listOf("loaded", "shown", "clicked", "closed"), feedEvents.seen)
        // draw: placed in the container, no close
        group.removeAllViews()
        val drawEvents = Events()
        DrawAdAdapter(activity, AdRequestConfig(), item, drawEvents, container(), "7").apply { loadAd(); showAd(activity) }
        tap(group, "Ad")
        // No close step: the draw ad's sequence ends at clicked.
        assertEquals(listOf("loaded", "shown", "clicked"), drawEvents.seen)
        // native: data for the app to draw; showing it reports the show
        val nativeEvents = Events()
        val native = NativeAdLoader(activity, AdRequestConfig(), item, nativeEvents, container(), "7")
        native.startLoad()
        native.showAd(activity)
        // The native source places no view; its data is exposed through nativeAdData instead.
        assertNotNull(native.nativeAdData)
        assertEquals(listOf("loaded", "shown"), nativeEvents.seen)

        // a position the network does not know (not a number): each source reports the load error
        val unknown = PositionConfigItem("")
        // Each source must report exactly one event, a failure starting with the position-id error
        // code; single() also fails if any other event came first.
        val failed = "failed ${KsLoadManager.ERROR_POS_ID}"
        val sources = listOf(::KsInterstitialAdapter, ::FeedAd, ::KsFeedAdAdapter, ::DrawAdAdapter, ::NativeAdLoader, ::SplashAd)
        for (make in sources) {
            val events = Events()
            make(activity, AdRequestConfig(), unknown, events, container(), "").startLoad()
            // make.toString() names the constructor in the failure message.
            assertTrue(make.toString(), events.seen.single().startsWith(failed))
        }
    }

    @Test
    fun splashLoadsShowsOverTheActivityThenHandsOnAsItsCallbackSays() {
        // Declared before the listener so onAdLoaded can show the splash that is loading; !! holds
        // because splash is assigned before startLoad.
        var splash: SplashAd? = null
        var next: String? = null
        val events = object : AdListener() {
            override fun onAdLoaded() { splash!!.showAd(activity) }
            override fun onAdShow() { next = "main" }
        }
        splash = SplashAd(activity, AdRequestConfig(), PositionConfigItem("9"), events, container(), "9")
        splash.startLoad()
        // Load, show and onAdShow all happen within startLoad, since next is checked without
        // idling the looper.
        assertEquals("main", next)
        assertEquals("Ad", (group.getChildAt(0) as TextView).text)
        // onDestroy takes the splash's view out of group.
        splash.onDestroy()
        assertEquals(0, group.childCount)
        // without a group to draw in, a splash shows nothing
        next = null
        // An AdContainer with no group set: the load still runs, but onAdShow is never reported.
        splash = SplashAd(activity, AdRequestConfig(), PositionConfigItem("9"), events, AdContainer(), "9")
        splash.startLoad()
        assertEquals(null, next)
    }

    @Test
    fun bidRequestsFailOnTheHiddenBiddingAddress() {
        val answers = mutableListOf<String?>()
        val callback = object : ResultCallback<KuaiShouS2SBiddingBean.Resp> {
            override fun onResult(result: KuaiShouS2SBiddingBean.Resp) { answers += "bid" }
            override fun onFail(message: String?) { answers += message }
        }
        // the protobuf request, then the JSON one once its switch is on: both go to a hidden address
        KsBiddingClient.obtain().requestBid("token", "123", "json", "single", callback)
        SpUtils.putBoolean("bid_json", true)
        KsBiddingClient.obtain().requestBid("token", "123", "json", "single", callback)
        // The answers may arrive from other threads, so this polls: drain the main looper and
        // sleep 10 ms, for up to 10 s, until both answers are in.
        val end = System.currentTimeMillis() + 10_000
        while (answers.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(2, answers.size)
        // Every answer must be a failure message containing "Bad URL"; a success would add "bid",
        // which fails this check.
        assertTrue(answers.toString(), answers.all { it!!.contains("Bad URL") })
    }
}
