/*
 * Hooks the app module lifecycle and builds the SDK configuration. onCreate shows the flow
 * notification, then initializes the inquiry service SDK if needed. onAppAttach runs per-process
 * setup and StartupTasks. createSdkConfig fills an SdkConfig builder from debug state, channel and
 * decoded values, and registers the companion's createConfigJson, warmUpCache and logDebug as
 * callbacks. State comes from shared singletons such as AppServices and CommonApp.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.prilafen.gtsdoze.R
import com.lorvaria.base.CommonApp
import com.lorvaria.base.router.IModuleInquiryService
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.application.CleanerApplication
import com.elravo.flownotify.NewFlowNotification
import org.json.JSONObject

/** 应用引导类：负责SDK初始化、配置构建与进程启动，作为具体业务层在 BaseAppModule 上的实现入口。 */
class AppBootstrap : BaseAppModule() {

    override fun onCreate(application: Application?) {
        // 展示流量通知栏
        showFlowNotification(application)
        // 模块查询服务尚未初始化时进行初始化
        val inquiryService: IModuleInquiryService? = AppServices.getInstance().getInquiryService()
        // Skipped when the service is missing or application is null, and the isSdkInited check
        // keeps a second onCreate from calling initSdk again.
        if (inquiryService != null && application != null && !inquiryService.isSdkInited()) {
            inquiryService.initSdk(application)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onAppAttach(application: Application?, isMainProcess: Boolean) {
        super.onAppAttach(application, isMainProcess)
        // A non-main process with FeatureSwitch off runs initCore, initComponents and initExtras
        // in that order, after super.onAppAttach. The main process, or any process with the switch
        // on, skips all three, but StartupTasks below runs either way.
        if (!isMainProcess && !FeatureSwitch.isOn()) {
            ProcessInitializer.initCore(application)
            ProcessInitializer.initComponents(application)
            ProcessInitializer.initExtras(application)
        }
        StartupTasks.run()
    }

    /** 根据开关展示流量样式通知栏 */
    fun showFlowNotification(application: Application?) {
        // Without an application there is no package name for the RemoteViews, so nothing is
        // shown.
        if (application == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return
        }
        val switchKey = FeatureSwitch.getValue()
        // A non-empty switch value that passes TextValidator.matches(switchKey, 1, 100) suppresses
        // the notification. A null or empty value, or one that fails the check, falls through to
        // showing it.
        if (!switchKey.isNullOrEmpty() &&
            TextValidator.matches(switchKey, 1, 100)
        ) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
                print("fxxk kotlin")
            }
            return
        }
        // Both big layouts are built against the app's own package and kept in list order, 001
        // then 002, for NewFlowNotification.show.
        val list = ArrayList<RemoteViews>()
        list.add(
            RemoteViews(
                application.packageName,
                R.layout.notification_view_big_layout001
            )
        )
        list.add(
            RemoteViews(
                application.packageName,
                R.layout.notification_view_big_layout002
            )
        )
        // The tap intent targets the main activity class reported by the main service, and it is
        // built from CommonApp's context rather than the application argument.
        NewFlowNotification.show(
            application,
            R.drawable.app_icon,
            list,
            Intent(
                CommonApp.Companion.getInstance().getContext(),
                AppServices.getInstance().getMainService().getMainActivityClass()
            )
        )
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /** 渠道号与预设值一致时返回 1，否则返回 0 */
    fun checkChannelMatch(): Int {
        // Compares the channel read from CommonApp's context with a decoded preset. The 1 or 0
        // result feeds builder.channelFlag in createSdkConfig.
        val matched = if (ChannelConfig.getChannel(
                CommonApp.Companion.getInstance().getContext()
            ).equals(StringDecoder.decode(""))
        ) 1 else 0
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return matched
    }

    /** 构造 SDK 配置 */
    override fun createSdkConfig(application: Application?): SdkConfig {
        if (DebugChecker.isDebugMode()) {
            FeatureFlags.setLogPath(LogDirProvider.getLogDir(application))
        }
        val builder: SdkConfig.Builder = SdkConfig.builder()
        builder.debug(DebugChecker.isDebugMode())
        // Debug selects net mode 0 and release selects 1. The debug, netMode and logEnabled
        // settings all follow the same DebugChecker result.
        builder.netMode(if (DebugChecker.isDebugMode()) 0 else 1)
        builder.platformKey("")
        builder.productId(StringDecoder.decode(""))
        builder.platformSecret("")
        builder.platformToken("")
        builder.appId(StringDecoder.decode(""))
        builder.appSecret(StringDecoder.decode(""))
        builder.channel(ChannelConfig.getChannel(application))
        builder.versionName(StringDecoder.decode(""))
        builder.limit(100)
        builder.appName(
            application?.resources?.getString(com.qq.e.R.string.app_name)
        )
        builder.shareAppId(StringDecoder.decode(""))
        builder.shareSecret(StringDecoder.decode(""))
        builder.storageKey(StringDecoder.decode(""))
        // These lambdas are stored as callbacks and run whenever the config's owner invokes them.
        // The header provider rebuilds the JSON on each call, and the init callback and logger
        // delegate to the companion.
        builder.headerProvider { createConfigJson() }
        builder.launchActivity(AppEntryPoint::class.java)
        builder.autoInit(true)
        builder.logEnabled(DebugChecker.isDebugMode())
        builder.initCallback { warmUpCache() }
        builder.extraKey(StringDecoder.decode(""))
        builder.extraValue(StringDecoder.decode(""))
        builder.channelFlag(checkChannelMatch())
        builder.logger { flag, message -> logDebug(flag, message) }
        builder.keyList(
            arrayListOf(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        builder.strictMode(false)
        builder.uploadEnabled(true)
        builder.trackEnabled(true)
        builder.authority(StringDecoder.decode(""))
        val scheme = ""
        if (scheme.isNotEmpty()) {
            builder.scheme(scheme)
        }
        val sdkConfig = builder.build()
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return sdkConfig
    }

    override fun onTerminate(application: Application?) {
        super.onTerminate(application)
    }

    /** 伴生对象：工具方法集合，供应用初始化流程使用 */
    companion object {
        /** 构建SDK配置参数 */
        @JvmStatic
        fun createConfigJson(): JSONObject? {
            // Converts the CleanerApplication instance through UrlCodec on every call. A null
            // result is returned unchanged.
            val json = UrlCodec.toJson(CleanerApplication.Companion.getInstance())
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return json
        }

        /** SDK日志回调 */
        @JvmStatic
        fun logDebug(flag: Boolean, message: String) {
            LogUtils.d(StringDecoder.decode("") + flag + StringDecoder.decode("") + message)
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        /** 预先生成一次配置参数 */
        @JvmStatic
        fun warmUpCache() {
            // Runs the same conversion as createConfigJson and discards the result, so any effect
            // comes from UrlCodec.toJson itself.
            UrlCodec.toJson(CleanerApplication.Companion.getInstance())
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }
}
