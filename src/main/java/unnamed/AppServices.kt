package unnamed

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.base.router.IModuleInquiryService
import com.lorvaria.cleaner.main.MainTabActivity

/** The app's modules as its screens reach them: the AI inquiry service (by route) and the main screen. */
class AppServices private constructor() {

    fun getInquiryService(): IModuleInquiryService? =
        ARouter.getInstance().navigation(IModuleInquiryService::class.java)

    fun getMainService(): MainService = MainService

    private val config = Config()

    fun getConfig(): Config = config

    /**
     * How the app is run. VIP mode puts the paid clean behind the backend's membership answer; it is off unless
     * a caller sets it.
     */
    class Config {
        private var vipMode = false
        var entrance = 0
            private set

        fun isVipMode() = vipMode

        fun setVipMode(vipMode: Boolean) {
            this.vipMode = vipMode
        }

        /** Which feature the user came in through (7: junk clean). */
        fun setEntrance(entrance: Int) {
            this.entrance = entrance
        }
    }

    object MainService {
        fun getMainActivityClass(): Class<out Activity> = MainTabActivity::class.java

        /** Back to the main screen, above which the rest of the task is cleared. */
        fun openMain(activity: Activity) {
            activity.startActivity(Intent(activity, getMainActivityClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }

    companion object {
        private val INSTANCE = AppServices()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
