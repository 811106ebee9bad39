/*
 * Subclasses must supply onFilesLoaded. The denial messages default to a toast of a string
 * resource and closing defaults to finish(), and each of these may be overridden.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.zp.z_file.R
import com.zp.z_file.content.ZFileBean

/** z-file 权限回调处理器：负责权限被拒与加载结果的 UI 反馈 */
abstract class ZFilePermissionHandler {
    /** 当前目录下文件展示回调 */
    abstract fun onFilesLoaded(dataList: MutableList<ZFileBean>?)

    /** 权限被拒绝时提示 */
    open fun showPermissionDenied(mActivity: FragmentActivity){
        ZFileUtils.showToast(
            mActivity,
            ZFileUtils.getStringById(mActivity, R.string.zfile_permission_bad)
        )
    }
    /** Android 11 权限被拒绝时提示 */
    open fun showAndroid11Denied(mActivity: FragmentActivity){
        ZFileUtils.showToast(
            mActivity,
            ZFileUtils.getStringById(mActivity, R.string.zfile_11_bad)
        )
    }

    /** 关闭界面 */
    open fun finishActivity(mActivity: FragmentActivity){
        // Finishes the activity passed in, not one held by this handler.
        mActivity.finish()
    }

}
