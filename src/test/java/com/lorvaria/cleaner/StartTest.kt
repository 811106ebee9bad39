/*
 * Starts the cleaner app under Robolectric and follows its startup path. launch() builds the
 * launcher activity, runs the main looper so its posted work finishes, and follows the intent it
 * starts into MainTabActivity. The tests check state the application sets up at attach, the tab
 * bar and its fragments (also after recreation), the flow notification posted during startup, the
 * Me tab's device and install details, and the local tab list.
 */
package com.lorvaria.cleaner

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.fastjson.JSON
import com.alnerex.LocalTabUtil
import com.alnerex.bean.NewTabDataBean
import com.elravo.flownotify.NewFlowNotification
import com.lorvaria.cleaner.application.CleanerApplication
import com.lorvaria.cleaner.launch.common.CleanerADStartActivity
import com.lorvaria.cleaner.main.MainTabActivity
import com.lorvaria.home.fragment.MeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPrefs
import unnamed.AppServices
import unnamed.SdkInitializer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The launcher as Android starts it; returns the main screen it opens, or null. */
    private fun launch(): MainTabActivity? {
        val launcher = Robolectric.buildActivity(CleanerADStartActivity::class.java).setup().get()
        // Whatever the launcher posted to the main looper runs here, so a main-screen start made
        // from a posted task is seen below.
        shadowOf(Looper.getMainLooper()).idle()
        // Null when the launcher started nothing; callers that use !! then fail at once.
        val next = shadowOf(launcher).nextStartedActivity ?: return null
        assertTrue(launcher.isFinishing)
        assertEquals(MainTabActivity::class.java.name, next.component!!.className)
        // Built from the exact intent the launcher sent, so any extras it passed reach the main
        // screen.
        return Robolectric.buildActivity(MainTabActivity::class.java, next).setup().get()
    }

    @Test
    fun startRunsTheAppHooksPassesTheLaunchGateAndShowsTheTabs() {
        assertTrue(app is CleanerApplication)
        assertTrue(AppPrefs.installStamp != 0L) // the daily reset ran at attach
        assertNotNull(SdkInitializer.sdkConfig) // AppBootstrap's SDK config handed on
        assertNotNull(AppServices.getInstance().getInquiryService()) // routes registered
        val main = launch()!!
        assertEquals(3, main.findViewById<android.view.ViewGroup>(R.id.ll_tab_bar).childCount)
        assertEquals(0, main.currentTab)
        // Fragments are indexed by tab position, so index 2 is the third tab's page and must be
        // the one visible.
        main.selectTab(2)
        val me = main.supportFragmentManager.fragments[2]
        assertTrue(me is MeFragment && me.isVisible)
        // recreated, as on a rotation, it keeps one page a tab with one of them showing
        val pages = Robolectric.buildActivity(MainTabActivity::class.java, main.intent).setup().recreate().get()
            .supportFragmentManager.fragments
        // Three pages with only one visible shows the restored fragments were reused, not added a
        // second time.
        assertEquals(3, pages.size)
        assertEquals(1, pages.count { it.isVisible })
    }

    @Test
    fun flowNotificationIsPostedWithBothBigViewsAndOpensTheMainScreen() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The test posts nothing itself, so a notification under NOTIFY_ID must have been posted
        // during app start.
        val notification = shadowOf(manager).getNotification(NewFlowNotification.NOTIFY_ID)
        assertEquals(com.prilafen.gtsdoze.R.layout.notification_view_big_layout001, notification.contentView.layoutId)
        assertEquals(com.prilafen.gtsdoze.R.layout.notification_view_big_layout002, notification.bigContentView.layoutId)
        // The saved intent is what tapping the notification would send.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainTabActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun meTabShowsPhoneAppAndDaysSinceInstallThenStopsOnTheHiddenSettingsRoute() {
        // Install time is set to 3 days and 1 second ago; counting whole days gives "3".
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 1000
        val main = launch()!!
        main.selectTab(2)
        val view = main.supportFragmentManager.fragments[2].requireView()
        assertEquals(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL,
            view.findViewById<TextView>(com.lorvaria.home.R.id.tvPhone).text.toString())
        assertEquals("GTS Doze", view.findViewById<TextView>(com.lorvaria.home.R.id.tvAppName).text.toString())
        assertEquals("3", view.findViewById<TextView>(com.lorvaria.home.R.id.tvTime).text.toString())
        // The click is expected to throw HandlerException; reaching the next line means it did
        // not, and the test fails.
        try {
            view.findViewById<android.view.View>(com.lorvaria.home.R.id.ivSetting).performClick()
            throw AssertionError("the settings route is hidden")
        } catch (expected: HandlerException) {
            // ARouter.build(StringDecoder.decode("")): an empty path (README "Stopped by hidden strings")
        }
    }

    @Test
    fun localTabsAreThreeNativeTabsWithTheirIcons() {
        // The bundled local tab JSON is parsed into beans, one per tab.
        val tabs = JSON.parseArray(LocalTabUtil.loadLocalTab(), NewTabDataBean::class.java)
        assertEquals(listOf(0, 1, 2), tabs.map { it.index })
        assertTrue(tabs.all { it.type == 1 && it.url == null }) // the tab URLs are hidden: all native
        // The drawable ids are read by reflection from that module's R class; getInt(null) reads
        // each static field.
        val R = com.lorvaria.cleaner.cleanupexpert.R.drawable::class.java
        assertEquals(listOf(R.getField("tab_clean_selected_icon").getInt(null), R.getField("icon_local_sec_sel").getInt(null),
            R.getField("icon_local_third_sel").getInt(null)), tabs.map { it.iconSelInt })
    }
}
