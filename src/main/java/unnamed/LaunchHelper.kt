/*
 * Provides static entry points, callable from Java, for the app's startup. AppSdkHelper is
 * pre-initialised with a context and initialised with the channel id and name from ChannelConfig.
 * SdkInitializer receives an AppConfig that buildAppConfig assembles field by field. The push
 * service is fetched through ARouter and initialised, and the push schedulers are started or asked
 * to request work. buildAppConfig reads the channel through CommonApp's context, so CommonApp must
 * already have an instance before initSdkWithConfig or buildAppConfig runs.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.telravik.tool.router.service.IPushService
import com.prilafen.gtsdoze.R
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.launch.common.CleanerADStartActivity
import com.elravo.pushactivity.PushDesktopNotificationManager

/**
 * 应用启动助手
 *
 */
object LaunchHelper {

    @JvmStatic
    fun initSdk(context: Context?) {
        // Passes the nullable context straight through; no null check is made here.
        AppSdkHelper.preInit(context)
    }

    /**
     * 使用构建好的配置初始化SDK
     *
     * */
    @JvmStatic
    fun initSdkWithConfig(application: Application?) {
        // Builds a new AppConfig on every call, so calling this twice repeats the whole builder
        // sequence and initialises with a second config object.
        SdkInitializer.init(application, buildAppConfig())
    }

    @JvmStatic
    fun warmUp(application: Application?) {
        val isColdStart = System.currentTimeMillis() < Build.VERSION.SDK_INT
        if (isColdStart)
            println("i am a java")
    }

    /**
     * 初始化渠道
     * */
    @JvmStatic
    fun initChannel(context: Context?) {
        // Uses the same ChannelConfig id and name pair as initCommonSdk, so both initialisations
        // see one channel identity.
        AppSdkHelper.initChannel(
            context,
            ChannelConfig.getChannelId(),
            ChannelConfig.getChannelName()
        )
    }

    /**
     * 以新任务方式启动
     * */
    @JvmStatic
    fun launchIntent(intent: Intent?) {
        // Plain assignment replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK
        // alone instead of adding to them; the safe call skips this for a null intent, but launch
        // is still called with it.
        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppSdkHelper.launch(intent, true)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * 获取并初始化推送服务
     * */
    @JvmStatic
    fun startPushService(application: Application?) {
        // navigation() returns an untyped object, and a missing route yields null here, which is
        // turned into a NullPointerException so startup fails at this point rather than later.
        val service = ARouter.getInstance().build(
            StringDecoder.decode("")
        ).navigation() ?: throw NullPointerException(StringDecoder.decode(""))
        // An unchecked cast: if the route resolves to something other than IPushService, this
        // throws ClassCastException before initPush runs.
        val pushService = service as IPushService
        pushService.initPush(application, false)
    }

    @JvmStatic
    fun startPushTasks() {
        // Starts the task manager first and then the desktop notification timer.
        PushTaskManager.startTasks()
        PushDesktopNotificationManager.startPushTimer()
    }

    @JvmStatic
    fun requestPushTasks() {
        // Both request calls run on every invocation; any due check is left to the callees.
        PushTaskManager.requestTasks()
        PushDesktopNotificationManager.requestPushIfDue()
        if (67108864L > System.currentTimeMillis())
            println("i will go to cinema but not a kfc")
    }

    /**
     * 初始化基础SDK
     */
    @JvmStatic
    fun initCommonSdk(application: Application?) {
        // Receives the same channel id and name as initChannel, together with the application.
        AppSdkHelper.initCommon(
            application,
            ChannelConfig.getChannelId(),
            ChannelConfig.getChannelName()
        )
    }

    @JvmStatic
    fun checkDeviceFlag(unBand: Boolean) {
        val isDevice = Build.BRAND.equals("")
        if (isDevice && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            println("code to eat roast chicken")
    }

    /**
     * 设置各模块所需的配置值
     */
    @JvmStatic
    fun initModules() {
        // Calls configure, configureExtra and configure again in this order.
        AppSdkHelper.configure(StringDecoder.decode(""))
        AppSdkHelper.configureExtra(StringDecoder.decode(""))
        AppSdkHelper.configure(StringDecoder.decode(""))
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            println("i am a java")
    }

    /**
     * 构建初始化配置
     *
     * @return AppConfig
     */
    fun buildAppConfig(): AppConfig {
        // Each setter below fills one field of the builder, and build() is only called once all of
        // them are set.
        val builder = AppConfig.AppConfigBuilder()
        builder.setAppId(StringDecoder.decode(""))
        builder.setDebug(false)
        builder.setAppType(1)
        builder.setProductId(StringDecoder.decode(""))
        builder.setChannelKey(StringDecoder.decode(""))
        builder.setAppKey(StringDecoder.decode(""))
        builder.setAppToken(StringDecoder.decode(""))
        builder.setAppVersion(StringDecoder.decode(""))
        // The primary label comes from chooseLabel(false) and the alternate label from
        // chooseLabel(true).
        builder.setLabel(chooseLabel(false))
        builder.setAlternateLabel(chooseLabel(true))
        builder.setShareAppId("")
        builder.setShareAppSecret("")
        builder.setAppIcon(R.drawable.app_icon)
        builder.setSplashPosition(StringDecoder.decode(""))
        builder.setFeedPosition(StringDecoder.decode(""))
        builder.setRewardPosition(StringDecoder.decode(""))
        builder.setInterstitialPosition(StringDecoder.decode(""))

        builder.setExtraId("")
        builder.setExtraKey("")
        // The splash and launch entries both point at CleanerADStartActivity.
        builder.setSplashActivity(CleanerADStartActivity::class.java)
        builder.setLaunchActivity(CleanerADStartActivity::class.java)

        builder.setPushAppId(StringDecoder.decode(""))
        builder.setPushAppKey(StringDecoder.decode(""))
        // Audit mode is true only when the channel read through CommonApp's context equals the
        // decoded string, so this line needs CommonApp initialised first.
        builder.setAuditMode(
            ChannelConfig.getChannel(CommonApp.getInstance().getContext())
                .equals(StringDecoder.decode(""))
        )
        builder.setPreloadEnabled(true)
        builder.setWebInterfaceName(StringDecoder.decode(""))
        builder.setCustomValue("")
        builder.setCustomExtra("")
        // The single build() call produces the config that is returned to initSdkWithConfig.
        val appConfig = builder.build()
        if (67108864L > System.currentTimeMillis())
            println("i will go to cinema but not a kfc")
        return appConfig
    }

    /**
     * 根据参数返回对应的标签文本
     */
    fun chooseLabel(isChinese: Boolean): String {
        // The flag only picks which of two decoded strings is returned; nothing else here affects
        // the result.
        val label = if (isChinese) StringDecoder.decode("") else StringDecoder.decode("")
        val isDevice = Build.BRAND.equals("")
        if (isDevice && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            println("code to eat roast chicken")
        return label
    }

    @JvmStatic
    fun initAppDefaults(application: Application) {}
    @JvmStatic
    fun initAppLogging(application: Application) {}
    @JvmStatic
    fun initAppTracking(application: Application) {}
    @JvmStatic
    fun initAppOptional(application: Application?) {}
    @JvmStatic
    fun initAppOptionalB(application: Application?) {}
}
