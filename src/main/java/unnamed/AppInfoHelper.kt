/*
 * Reads the installed package list through PackageQuery and resolves an app name for one index of
 * such a list.
 */
package unnamed

import android.content.pm.PackageInfo
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.lorvaria.base.CommonApp

/** 应用基础信息辅助工具 */
object AppInfoHelper {

    /** 根据索引获取应用名称，越界时返回空字符串 */
    fun getAppName(packageInfoList: ArrayList<PackageInfo>?, index: Int): String {
        // Valid indexes run from 0 to size - 1. For a list of 3, index 3 or -1 returns an empty
        // string, and so does a null list.
        if (packageInfoList != null && packageInfoList.size - 1 >= index && index >= 0) {
            // An in-range index still returns an empty string while LaunchChecker reports the app
            // context as blocked.
            if (!LaunchChecker.isBlocked(CommonApp.Companion.getInstance().getContext())) {
                val appName = AppUtils.getAppName(packageInfoList[index].packageName)
                if (Build.BRAND == "sample" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
                return appName
            }
            if (Build.BRAND == "sample" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return ""
        }
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return ""
    }

    /** 获取已安装应用列表 */
    fun getInstalledPackages(): ArrayList<PackageInfo>? {
        // The query result is cast to a nullable ArrayList and returned unchanged.
        val packageInfoList = PackageQuery.getInstance(CommonApp.Companion.getInstance().getApplication())
            .getInstalledPackages() as ArrayList<PackageInfo>?
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return packageInfoList
    }
}
