package unnamed

import com.alibaba.android.arouter.launcher.ARouter

/** The app's and its SDKs' services, found by their interface among the registered routes. */
object ServiceLocator {
    @JvmStatic
    fun <T> getService(service: Class<T>): T = ARouter.getInstance().navigation(service)
}
