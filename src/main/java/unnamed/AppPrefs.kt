/*
 * Stores app counters, flags and timestamps as typed key/value pairs. Every getter and setter goes
 * through configTable to the SpTable wrapper, which forwards each read and write to SpUtils. Reads
 * supply a default when a key is absent, so most counters start at 0 and a few flags start true.
 * checkDailyReset compares the stored installStamp with the current time and, on a new day, calls
 * resetDailySettings to zero the per-day counters and clear the per-day flags. Counters left out
 * of that reset, such as setWallpaperNum2 or widgetUpdateNumber, keep their values across days.
 */
package unnamed

import kotlin.jvm.JvmStatic
import kotlin.random.Random

object AppPrefs {

    /**
     * A new SpTable is built on every access. SpTable has no fields, so nothing is lost, and every
     * read reaches SpUtils directly and sees the latest stored value.
     */
    val configTable: SpTable
        get() = SpTable.open("sp_table_config")

    @JvmStatic
    val exitAppShowWidget: Int
        get() = configTable.getInt("KEY_EXIT_APP_SHOW_WIDGET", 0)

    /**
     * Counterpart of exitAppShowWidget under the same key. resetDailySettings writes 0 here on
     * each new day, so the value counts within one day.
     */
    @JvmStatic
    fun setExitAppShowWidget(time: Int) {
        configTable.putInt("KEY_EXIT_APP_SHOW_WIDGET", time)
    }

    @JvmStatic
    val weChatWidgetClearShow: Int
        get() = configTable.getInt("KEY_WE_CHAT_WIDGET_CLEAR_SHOW", 0)

    @JvmStatic
    fun setWeChatWidgetClearShow(time: Int) {
        configTable.putInt("KEY_WE_CHAT_WIDGET_CLEAR_SHOW", time)
    }

    /**
     * This counter and the "two" counter below are separate keys, and both are zeroed by
     * resetDailySettings on each day change.
     */
    @JvmStatic
    val residentNotificationShowNum: Int
        get() = configTable.getInt("KEY_RESIDENT_NOTIFICATION_SHOW_NUM", 0)

    @JvmStatic
    fun setResidentNotificationShowNum(residentNotificationShowNum: Int) {
        configTable.putInt("KEY_RESIDENT_NOTIFICATION_SHOW_NUM", residentNotificationShowNum)
    }

    @JvmStatic
    val residentNotificationTwoShowNum: Int
        get() = configTable.getInt("KEY_RESIDENT_NOTIFICATION_TWO_SHOW_NUM", 0)

    @JvmStatic
    fun setResidentNotificationTwoShowNum(residentNotificationTwoShowNum: Int) {
        configTable.putInt("KEY_RESIDENT_NOTIFICATION_TWO_SHOW_NUM", residentNotificationTwoShowNum)
    }

    /**
     * This object has only a setter for this key and no getter. resetDailySettings writes 0 to it
     * each new day.
     */
    @JvmStatic
    fun setLevitatedSphereShowNum(levitatedSphereShowNum: Int) {
        configTable.putInt("KEY_LEVITATED_SPHERE_SHOW_NUM", levitatedSphereShowNum)
    }

    @JvmStatic
    val deskTopWidgetShowNum: Int
        get() = configTable.getInt("KEY_DESK_TOP_WIDGET_SHOW_NUM", 0)

    @JvmStatic
    fun setDeskTopWidgetShowNum(deskTopWidgetShowNum: Int) {
        configTable.putInt("KEY_DESK_TOP_WIDGET_SHOW_NUM", deskTopWidgetShowNum)
    }

    /**
     * Reads 0 until set. It is part of the daily reset, so it counts local notifications within a
     * single day.
     */
    @JvmStatic
    val trackLocalNotificationNum: Int
        get() = configTable.getInt("KEY_TRACK_LOCAL_NOTIFICATION_NUM", 0)

    @JvmStatic
    fun setTrackLocalNotificationNum(localNotificationNum: Int) {
        configTable.putInt("KEY_TRACK_LOCAL_NOTIFICATION_NUM", localNotificationNum)
    }

    // No-op: the flag is not stored.
    @JvmStatic
    fun getWeChatWidgetClearShow(islimit: Boolean) {
    }

    /**
     * resetDailySettings zeroes this counter each day. setWallpaperNum2 below is not in that
     * reset, so it keeps accumulating across days.
     */
    @JvmStatic
    val setWallpaperNum: Long
        get() = configTable.getLong("KEY_SET_WALLPAPER_NUM", 0)

    @JvmStatic
    fun setSetWallpaperNum(setWallpaperNum: Long) {
        configTable.putLong("KEY_SET_WALLPAPER_NUM", setWallpaperNum)
    }

    @JvmStatic
    val setWallpaperNum2: Long
        get() = configTable.getLong("KEY_SET_WALLPAPER_NUM_2", 0)

    @JvmStatic
    fun setSetWallpaperNum2(setWallpaperNum2: Long) {
        configTable.putLong("KEY_SET_WALLPAPER_NUM_2", setWallpaperNum2)
    }

    /**
     * Defaults to false, and the daily reset stores false again.
     */
    @JvmStatic
    val isSetWallpaper: Boolean
        get() = configTable.getBoolean("KEY_SET_WALLPAPER", false)

    @JvmStatic
    fun setSetWallpaper(isSetWallpaper: Boolean) {
        configTable.putBoolean("KEY_SET_WALLPAPER", isSetWallpaper)
    }

    /**
     * The value is stored under APP_OPEN_NUMBER and read back by appOpenNumber further down. It is
     * not part of the daily reset.
     */
    @JvmStatic
    fun setAppOpenNumber(appOpenNumber: Int) {
        if (appOpenNumber > Int.MAX_VALUE) {
            configTable.putInt("APP_OPEN_NUMBER", Int.MAX_VALUE)
        } else {
            configTable.putInt("APP_OPEN_NUMBER", appOpenNumber)
        }
    }

    @JvmStatic
    fun setIsGoHome(isGoHome: Boolean) {
        configTable.putBoolean("is_go_home", isGoHome)
    }

    /**
     * Neither this counter nor settingWidgetNumber below is in resetDailySettings, so both persist
     * across days.
     */
    @JvmStatic
    val widgetUpdateNumber: Int
        get() = configTable.getInt("WIDGET_UPDATE_NUMBER", 0)

    @JvmStatic
    fun setWidgetUpdateNumber(widgetUpdateNumber: Int) {
        configTable.putInt("WIDGET_UPDATE_NUMBER", widgetUpdateNumber)
    }

    @JvmStatic
    fun setSettingWidgetSuccess(settingWidgetSuccess: Boolean) {
        configTable.putBoolean("SETTING_WIDGET_SUCCESS", settingWidgetSuccess)
    }

    @JvmStatic
    val settingWidgetNumber: Int
        get() = configTable.getInt("SETTING_WIDGET_NUMBER", 0)

    @JvmStatic
    fun setSettingWidgetNumber(settingWidgetNumber: Int) {
        configTable.putInt("SETTING_WIDGET_NUMBER", settingWidgetNumber)
    }

    @JvmStatic
    fun setWidgetDailyLimit(isWidgetDailyLimit: Boolean) {
        configTable.putBoolean("KEY_WIDGET_DAILY_LIMIT", isWidgetDailyLimit)
    }

    /**
     * These three per-day widget flags default to false and are set back to false by
     * resetDailySettings. Each reads true only after its setter stores true since the last reset.
     */
    @JvmStatic
    val isDayAddWidgetClearBoostBattery4x1: Boolean
        get() = configTable.getBoolean("KEY_DAY_ADD_WIDGET_CLEAR_BOOST_BATTERY4X1", false)

    @JvmStatic
    val isDayAddWidgetWechatClear4x1: Boolean
        get() = configTable.getBoolean("KEY_DAY_ADD_WIDGET_WECHAT_CLEAR_4X1", false)

    @JvmStatic
    val isDayAddWidgetWechatClear1x1: Boolean
        get() = configTable.getBoolean("KEY_DAY_ADD_WIDGET_WECHAT_CLEAR_1X1", false)

    @JvmStatic
    fun setDayAddWidgetWechatClear1x1(isDayAddWidgetWechatClear1x1: Boolean) {
        configTable.putBoolean("KEY_DAY_ADD_WIDGET_WECHAT_CLEAR_1X1", isDayAddWidgetWechatClear1x1)
    }

    @JvmStatic
    fun setDayAddWidgetClearBoostBattery4x1(isDayAddWidgetClearBoostBattery4x1: Boolean) {
        configTable.putBoolean("KEY_DAY_ADD_WIDGET_CLEAR_BOOST_BATTERY4X1", isDayAddWidgetClearBoostBattery4x1)
    }

    @JvmStatic
    fun setDayAddWidgetWechatClear4x1(isDayAddWidgetWechatClear4x1: Boolean) {
        configTable.putBoolean("KEY_DAY_ADD_WIDGET_WECHAT_CLEAR_4X1", isDayAddWidgetWechatClear4x1)
    }

    /**
     * Defaults to true while the key is absent. resetDailySettings does not touch it, so once
     * stored false it stays false until setDayFirstStartApp(true) runs.
     */
    @JvmStatic
    val isDayFirstStartApp: Boolean
        get() = configTable.getBoolean("KEY_DAY_FIRST_START_APP", true)

    @JvmStatic
    fun setDayFirstStartApp(isDayFirstStartApp: Boolean) {
        configTable.putBoolean("KEY_DAY_FIRST_START_APP", isDayFirstStartApp)
    }


    @JvmStatic
    fun setArriveResultPage(arriveResultPage: Int) {
        configTable.putInt("KEY_ARRIVE_RESULT_PAGE", arriveResultPage)
    }

    @JvmStatic
    fun setResultPageShowTimes(resultPageShowTimes: Int) {
        configTable.putInt("KEY_RESULT_PAGE_SHOW_TIMES", resultPageShowTimes)
    }

    @JvmStatic
    fun setJunkCleanPage(junkCleanPage: Int) {
        configTable.putInt("KEY_JUNK_CLEAN_PAGE", junkCleanPage)
    }

    @JvmStatic
    fun setQuickenPage(quickenPage: Int) {
        configTable.putInt("KEY_QUICKEN_PAGE", quickenPage)
    }

    /**
     * These three progress flags read true until something stores false. None is in the daily
     * reset, so a stored false persists.
     */
    @JvmStatic
    val isContinueConfigFstProgress: Boolean
        get() = configTable.getBoolean("KEY_CONTINUE_CONFIG_FST_PROGRESS", true)

    @JvmStatic
    fun setContinueConfigFstProgress(isContinueConfigFstProgress: Boolean) {
        configTable.putBoolean("KEY_CONTINUE_CONFIG_FST_PROGRESS", isContinueConfigFstProgress)
    }

    @JvmStatic
    val isConfigFstProgress: Boolean
        get() = configTable.getBoolean("KEY_CONFIG_FST_PROGRESS", true)

    @JvmStatic
    fun setConfigFstProgress(isConfigFstProgress: Boolean) {
        configTable.putBoolean("KEY_CONFIG_FST_PROGRESS", isConfigFstProgress)
    }

    @JvmStatic
    val isConfigFstPhoneBoostProgress: Boolean
        get() = configTable.getBoolean("KEY_CONFIG_FST_PHONE_BOOST_PROGRESS", true)

    @JvmStatic
    fun setConfigFstPhoneBoostProgress(isConfigFstPhoneBoostProgress: Boolean) {
        configTable.putBoolean("KEY_CONFIG_FST_PHONE_BOOST_PROGRESS", isConfigFstPhoneBoostProgress)
    }

    @JvmStatic
    val openAppTime: Long
        get() = configTable.getLong("KEY_OPEN_APP_TIME", 0)

    @JvmStatic
    fun setOpenAppTime(openAppTime: Long) {
        configTable.putLong("KEY_OPEN_APP_TIME", openAppTime)
    }

    @JvmStatic
    fun setShowHomeGuideMask(showHomeGuideMask: Boolean) {
        configTable.putBoolean("KEY_SHOW_HOME_GUIDE_MASKasdasd", showHomeGuideMask)
    }

    /**
     * Declared as a function, not a property, so Java sees isHomeFeedAdGuideShowFirst(). It
     * defaults to true until a value is stored.
     */
    @JvmStatic
    fun isHomeFeedAdGuideShowFirst(): Boolean =
        configTable.getBoolean("KEY_HOME_FEED_AD_GUIDE_SHOW_FIRST", true)

    @JvmStatic
    fun setHomeFeedAdGuideShowFirst(isHomeFeedAdGuideShowFirst: Boolean) {
        configTable.putBoolean("KEY_HOME_FEED_AD_GUIDE_SHOW_FIRST", isHomeFeedAdGuideShowFirst)
    }

    @JvmStatic
    fun setConfigFstJunkCleanProgress(isConfigFstJunkCleanProgress: Boolean) {
        configTable.putBoolean("KEY_CONFIG_FST_JUNK_CLEAN_PROGRESS", isConfigFstJunkCleanProgress)
    }

    fun setExportImgTime(exportImgTime: Long) {
        configTable.putLong("KEY_EXPORT_IMG_TIME", exportImgTime)
    }

    fun setVipLastShowTime(vipLastShowTime: Long) {
        configTable.putLong("KEY_VIP_LAST_SHOW_TIME", vipLastShowTime)
    }

    @JvmStatic
    val isWallpaperDeath: Boolean
        get() = configTable.getBoolean("KEY_WALLPAPER_DEATH", false)

    @JvmStatic
    fun setWallpaperDeath(isWallpaperDeath: Boolean) {
        configTable.putBoolean("KEY_WALLPAPER_DEATH", isWallpaperDeath)
    }

    @JvmStatic
    fun setDayDeskTopShortCut(isDayDeskTopShortCut: Boolean) {
        configTable.putBoolean("KEY_DAY_DESK_TOP_SHORT_CUT", isDayDeskTopShortCut)
    }

    fun setImageRestorationPhoto(photoNum: Int) {
        configTable.putInt("KEY_IMAGE_RESTORATION_PHOTO", photoNum)
    }

    @JvmStatic
    fun setConfigNotifyFirstClickIntervalTime(currentTimeMillis: Long) {
        configTable.putLong("KEY_CONFIG_NOTIFY_FIRST_CLICK_INTERVAL_TIME", currentTimeMillis)
    }

    @JvmStatic
    fun setConfigNotifyNextRefreshIntervalTime(currentTimeMillis: Long) {
        configTable.putLong("KEY_CONFIG_NOTIFY_NEXT_REFRESH_INTERVAL_TIME", currentTimeMillis)
    }

    @JvmStatic
    fun setDayGuideDebrisClean(isDayGuideDebrisClean: Boolean) {
        configTable.putBoolean("KEY_DAY_GUIDE_DEBRIS_CLEAN", isDayGuideDebrisClean)
    }

    @JvmStatic
    fun setUserToolClipboard(isUserToolClipboard: Boolean) {
        configTable.putBoolean("KEY_USER_TOOL_CLIPBOARD", isUserToolClipboard)
    }

    /**
     * Shares KEY_DAY_30080_AD_SHOW with isDay30080AdShow. The daily reset stores false here.
     */
    @JvmStatic
    fun setDay30080AdShow(isDay30080AdShowFirst: Boolean) {
        configTable.putBoolean("KEY_DAY_30080_AD_SHOW", isDay30080AdShowFirst)
    }

    @JvmStatic
    fun setShowInsertPageTime(showInsertPageTime: Long) {
        configTable.putLong("SHOW_INSERT_PAGE_TIME", showInsertPageTime)
    }

    @JvmStatic
    fun setShowInsertPageNumber(showInsertPageNumber: Int) {
        configTable.putInt("SHOW_INSERT_PAGE_NUMBER", showInsertPageNumber)
    }

    /**
     * Nullable because SpTable.getString returns String?. No setter for this key appears in this
     * object.
     */
    @JvmStatic
    val nativeFromPage: String?
        get() = configTable.getString("KEY_NATIVE_FROM_PAGE", "")

    fun setOpenVipTime(openVipTime: Long) {
        configTable.putLong("KEY_OPEN_VIP_TIME", openVipTime)
    }

    @JvmStatic
    fun setShowInsertPageLoop24StarTime(time: Long) {
        configTable.putLong("SHOW_INSERT_PAGE_LOOP_24_STAR_TIME", time)
    }

    /**
     * Reads false when the key is absent, matching the value the daily reset stores.
     */
    @JvmStatic
    fun isDay30080AdShow(): Boolean =
        configTable.getBoolean("KEY_DAY_30080_AD_SHOW", false)

    /**
     * Callers run this to apply the per-day reset at most once per calendar day, as judged by
     * TimeUtils.isSameDay.
     */
    @JvmStatic
    fun checkDailyReset() {
        val now = System.currentTimeMillis()

        // Reset the daily counters once the day has changed
        if (lastCheckStamp == 0L) {
            // lastCheckStamp is seeded only while it still reads 0, and later calls leave it
            // unchanged. The day comparison below does not use it.
            lastCheckStamp = now
        }
        // installStamp is overwritten with now before the reset runs. A second call on the same
        // day then finds the same day and skips resetDailySettings.
        if (!TimeUtils.isSameDay(installStamp, now)) {
            installStamp = now
            resetDailySettings()
        }
    }


    /**
     * This only writes values and never updates installStamp. Calling it directly forces a reset,
     * and checkDailyReset will still reset again at the next day change.
     */
    fun resetDailySettings() {
        setShowHomeGuideMask(false)
        setWidgetDailyLimit(false)
        setResultPageShowTimes(0)
        setArriveResultPage(0)
        setJunkCleanPage(0)
        setQuickenPage(0)
        setExitAppShowWidget(0)
        setWeChatWidgetClearShow(0)
        setResidentNotificationShowNum(0)
        setResidentNotificationTwoShowNum(0)
        setLevitatedSphereShowNum(0)
        setSetWallpaper(false)
        setDeskTopWidgetShowNum(0)
        setSetWallpaperNum(0L)
        setTrackLocalNotificationNum(0)
        setDayDeskTopShortCut(false)
        // This call writes through SpUtils directly rather than through configTable, which lands
        // in the same store because SpTable forwards to SpUtils. Unlike the other entries it
        // stores true each day, under the concatenated key KEY_AD_30077.
        SpUtils.putBoolean(
                "KEY_AD_" + "30077",
                true
        )
        setDayGuideDebrisClean(false)
        setUserToolClipboard(false)
        setDayAddWidgetClearBoostBattery4x1(false)
        setDayAddWidgetWechatClear4x1(false)
        setDayAddWidgetWechatClear1x1(false)
        setDay30080AdShow(false)
    }

    /**
     * A pass-through wrapper. Each method hands its key and default or value unchanged to the
     * matching SpUtils call, so missing-key behaviour and storage come entirely from SpUtils.
     */
    class SpTable(name: String) {

        fun getLong(key: String?, defInt: Long): Long {
            return SpUtils.getLong(key, defInt)
        }

        fun putLong(key: String?, value: Long) {
            SpUtils.putLong(key, value)
        }

        fun getInt(key: String?, defInt: Int): Int {
            return SpUtils.getInt(key, defInt)
        }

        fun putInt(key: String?, value: Int) {
            SpUtils.putInt(key, value)
        }

        fun getString(key: String?, defString: String?): String? {
            return SpUtils.getString(key, defString)
        }

        fun getBoolean(key: String?, defBoolean: Boolean): Boolean {
            return SpUtils.getBoolean(key, defBoolean)
        }

        fun putBoolean(key: String?, value: Boolean) {
            SpUtils.putBoolean(key, value)
        }

        /**
         * open builds a new SpTable on every call and caches nothing.
         */
        companion object Factory {

            fun open(name: String): SpTable {
                return SpTable(name)
            }
        }
    }

    /**
     * Reads 0 until checkDailyReset first stores the current time.
     */
    var lastCheckStamp: Long
        get() = configTable.getLong("kfoat_dkqweqfkdkdf", 0L)
        set(value) {
            configTable.putLong("kfoat_dkqweqfkdkdf", value)
        }

    /**
     * Holds the time at which checkDailyReset last found a new day. It is compared against the
     * current time on each check and then replaced with it.
     */
    var installStamp: Long
        get() = configTable.getLong("kfoatid_dkcvdffalsldf", 0L)
        set(value) {
            configTable.putLong("kfoatid_dkcvdffalsldf", value)
        }

    /**
     * This timestamp and autoCleanTime below read 0 until set, and neither is in the daily reset.
     */
    var autoBoostTime: Long
        get() = configTable.getLong("KEY_AUTO_BOOST_TIME", 0L)
        set(value) {
            configTable.putLong("KEY_AUTO_BOOST_TIME", value)
        }

    val imageRestorationPhoto: Int
        get() {
            // A stored 0 is treated as "not yet chosen", the same as an absent key.
            var result = configTable.getInt("KEY_IMAGE_RESTORATION_PHOTO", 0)
            // A number is drawn once and persisted, so later reads return it unchanged. Calling
            // setImageRestorationPhoto(0) makes the next read draw a fresh value.
            if (result == 0) {
                // The range is inclusive, so the result lies between 20 and 500. For example, a
                // first read that draws 137 stores it, and every later read returns 137.
                result = (20..500).random(Random)
                configTable.putInt("KEY_IMAGE_RESTORATION_PHOTO", result)
            }
            return result
        }

    var autoCleanTime: Long
        get() = configTable.getLong("KEY_AUTO_CLEAN_TIME", 0L)
        set(value) {
            configTable.putLong("KEY_AUTO_CLEAN_TIME", value)
        }

    val openVipTime: Long
        get() = configTable.getLong("KEY_OPEN_VIP_TIME", 0L)

    @JvmStatic
    val showInsertPageTime: Long
        get() = configTable.getLong("SHOW_INSERT_PAGE_TIME", 0L)

    @JvmStatic
    val showInsertPageNumber: Int
        get() = configTable.getInt("SHOW_INSERT_PAGE_NUMBER", 0)

    @JvmStatic
    val showInsertPageLoop24StarTime: Long
        get() = configTable.getLong("SHOW_INSERT_PAGE_LOOP_24_STAR_TIME", 0L)

    @JvmStatic
    val appOpenNumber: Int
        get() = configTable.getInt("APP_OPEN_NUMBER", 0)

    @JvmStatic
    val arriveResultPage: Int
        get() = configTable.getInt("KEY_ARRIVE_RESULT_PAGE", 0)

    val vipLastShowTime: Long
        get() = configTable.getLong("KEY_VIP_LAST_SHOW_TIME", 0)

    @JvmStatic
    val isUserToolClipboard: Boolean
        get() = configTable.getBoolean("KEY_USER_TOOL_CLIPBOARD", false)

    /**
     * Until a value is stored, each read returns the clock time at that moment, so unset reads
     * differ from call to call.
     */
    @JvmStatic
    val configNotifyNextRefreshIntervalTime: Long
        get() = configTable.getLong(
            "KEY_CONFIG_NOTIFY_NEXT_REFRESH_INTERVAL_TIME",
            System.currentTimeMillis()
        )

    /**
     * Unlike the getter above, this one reads 0 when unset.
     */
    @JvmStatic
    val configNotifyFirstClickIntervalTime: Long
        get() = configTable.getLong("KEY_CONFIG_NOTIFY_FIRST_CLICK_INTERVAL_TIME", 0)


}
