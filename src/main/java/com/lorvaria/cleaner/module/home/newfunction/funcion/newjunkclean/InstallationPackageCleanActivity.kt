/*
 * Runs a junk-clean screen. It gets storage permission, shows a scan-finished view, then either
 * cleans at once or first checks membership over the network, and finally plays a clean animation
 * and opens the result page. Control runs from onCreate through requestPermission and
 * startCleanFlow to showScanFinish. The scan view's clean callback then cleans directly, or, when
 * the config's isVipMode is on, stores the selection and goes through callOnCleanReady and
 * checkVipAndClean to tryStartClean or the membership page. The Lottie view's end callback drives
 * finishCleanAndShowResult. The size pairs sit in the companion object, so they are shared by all
 * instances and must be set before the result page reads them.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.solberel.base_clean.newclean.bean.OneLevelGarbageInfo
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.network.response.IResponse
import com.lorvaria.base.CommonApp
import com.lorvaria.base.base.activity.BaseActivity
import com.lorvaria.base.dialog.PaySuccessDialog
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.base.utils.permission.RequestPermissionUtil
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.data.VipBean
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.model.NewJunkCleanViewModel
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.view.NewJunkCleanLottieView2
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.view.NewJunkScanFinishView2
import com.lorvaria.cleaner.module.home.resultpage.activity.NewResultPageActivity
import kotlin.jvm.JvmField
import unnamed.AppInfoUtil
import unnamed.AppServices
import unnamed.AppState
import unnamed.ChannelConfig
import unnamed.CleanGate
import unnamed.CleanRecorder
import unnamed.CleanTimeStore
import unnamed.EntryStateManager
import unnamed.EntryTracker
import unnamed.FeatureSwitch
import unnamed.FileSizeUtil
import unnamed.IntentTagResolver
import unnamed.JunkSource
import unnamed.LaunchChecker
import unnamed.NetRequest
import unnamed.PageTracker
import unnamed.PermissionChecker
import unnamed.PermissionDialog
import unnamed.SpUtils
import unnamed.ReportHelper
import unnamed.StoragePermissionHelper
import unnamed.StringDecoder
import unnamed.ThresholdRule
import unnamed.TrackLogger
import unnamed.UrlCodec
import unnamed.UrlConstants
import unnamed.WebPageLauncher

@Route(path = "/boost/InstallationPackageCleanActivity")
class InstallationPackageCleanActivity : BaseActivity(), View.OnClickListener {

    /**
     * Request code for the page opened by goToPage; when it comes back, onActivityResult calls
     * refreshVipStatus.
     */
    private val requestCodeGo = 0x382

    /**
     * Size reading taken when the activity is constructed, before any clean;
     * finishCleanAndShowResult joins its two parts and logs it beside a fresh reading taken after
     * the clean.
     */
    private var scanSizePair =
        FileSizeUtil.splitSize(JunkSource.currentJunk())

    /**
     * -1 means no selection yet; tryStartClean refuses with a toast unless this is above zero, so
     * a zero size is refused too.
     */
    private var totalSize: Long = -1

    /**
     * Set by the VIP branch of the clean callback and read by tryStartClean; null means nothing
     * has been stored.
     */
    private var systemJunkList: List<OneLevelGarbageInfo>? = null

    private var appJunkList: List<OneLevelGarbageInfo>? = null

    private var permissionDialog: PermissionDialog? = null

    @JvmField
    @Autowired(name = "isGuideGo")
    var fromGuide: Boolean = false

    /**
     * Set by parseIntentFlags and used only to pick summaryText for the result page.
     */
    private var fromNotification: Boolean = false

    @JvmField
    @Autowired
    var showAd: Boolean = false

    @SuppressLint("WrongConstant")
    @JvmField
    @Autowired
    var sourceType = 0

    /**
     * Backing map for findViewByIdCached; getOrPut treats a stored null as absent, so a failed
     * lookup is retried on the next call.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    @JvmField
    @Autowired
    var autoFlag: Boolean? = false

    @JvmField
    @Autowired
    var cleanFinishType = -1
    private var summaryText: String = ""

    /**
     * Request code matched in onActivityResult; a return with all-files access granted shows the
     * scan view.
     */
    private val requestCodeStorage = 20230302

    /**
     * Request code for a document pick; onActivityResult keeps read and write access to the
     * returned URI.
     */
    private val requestCodeFile = 0xfb

    /**
     * Both entries must be granted, as checked by PermissionChecker.hasPermissions, before
     * startCleanFlow runs.
     */
    private val permissionList: Array<String> = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets the shared result-page type before any result page is opened from this screen.
        NewResultPageActivity.resultPageType = 0
        setContentView(R.layout.activity_new_junk_clean2)
        EntryTracker.handleIntent(intent)
        // Reads the guide flag straight from the intent, replacing whatever value the field held.
        fromGuide = intent.getBooleanExtra(StringDecoder.decode(""), false)
        parseIntentFlags(intent)
        // initViews already starts the permission request, so the prompt can appear before the
        // flag and tracking steps below run.
        initViews()
        showAdFlags()
        val brand = intent.getStringExtra(StringDecoder.decode(""))
        if (!TextUtils.isEmpty(brand) && brand!!.contains(StringDecoder.decode(""))) {
            autoFlag = true
        }
        IntentTagResolver.apply(sourceType)
        IntentTagResolver.apply(sourceType)
        ReportHelper.setSource(
            intent?.getStringExtra(StringDecoder.decode(""))
        )
        PageTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // A notification launch sets entrance 7 and cancels the notification with
        // AppState.NOTIFY_ID, so it does not stay in the shade after it is opened.
        val isJunkSource = intent?.getStringExtra(AppState.KEY_SOURCE) == AppState.VALUE_NOTIFY
        if (isJunkSource) {
            AppServices.getInstance().getConfig().setEntrance(7)
            PageTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
        if (isJunkSource) {
            NotificationManagerCompat.from(this).cancel(AppState.NOTIFY_ID)
            PageTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }

    }

    private fun showAdFlags() {
    }

    private fun parseIntentFlags(intent: Intent?) {
        // With a null intent, fromNotification keeps its false default.
        if (intent == null) return
        val brand = intent.getStringExtra(StringDecoder.decode(""))
        fromNotification =
            !TextUtils.isEmpty(brand) && brand!!.contains(StringDecoder.decode(""))
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        requestPermission()
        initClickListeners()
        initCustomerService()
    }

    private fun initClickListeners() {
        // Both branches take the sizes from the view, but only the non-VIP branch fills the shared
        // companion pairs before it cleans.
        findViewByIdCached<NewJunkScanFinishView2>(R.id.junk_clean_scan_finish_view)!!.setClickCallback(object : NewJunkScanFinishView2.JunkCleanCallback {
            override fun onCleanClick(
                cleanableSize: Long,
                systemGarbage: List<OneLevelGarbageInfo>,
                appGarbage: List<OneLevelGarbageInfo>
            ) {
                // In VIP mode nothing is cleaned here; the selection is stored for tryStartClean
                // and the network checks decide what comes next.
                if (AppServices.getInstance().getConfig().isVipMode()) {
                    setSelectedSize(cleanableSize)
                    setSystemJunkList(systemGarbage)
                    setAppJunkList(appGarbage)
                    callOnCleanReady()
                } else {
                    setCleanedSize(FileSizeUtil.splitSize(cleanableSize))
                    setJunkSize(FileSizeUtil.splitSize(cleanableSize))
                    // Files are cleaned only when this permission check passes, but the animation
                    // starts either way, so the result page still opens after it.
                    if (PermissionChecker.hasPermission(
                            this@InstallationPackageCleanActivity,
                            StringDecoder.decode("")
                        )
                    ) {
                        getViewModel(this@InstallationPackageCleanActivity)
                            .cleanGarbage(systemGarbage, appGarbage)
                    }
                    startCleanAnimation()
                    PageTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }
        })
        findViewByIdCached<ImageView>(R.id.icon_white_back)!!.setOnClickListener(this)
        findViewByIdCached<TextView>(R.id.tv_title)!!.setOnClickListener(this)
        // The animation's end is the one path shown that reaches finishCleanAndShowResult.
        findViewByIdCached<NewJunkCleanLottieView2>(R.id.lottie_junk_cleaning)!!.setEnterCallback(object : NewJunkCleanLottieView2.EnterCallback {
            override fun onEnter() {
                onCleanAnimationEnd()
            }
        })
    }

    private fun initCustomerService() {
        // The customer-service icon is made visible and clickable only in VIP mode and otherwise
        // keeps its layout state.
        if (!AppServices.getInstance().getConfig().isVipMode()) {
            return
        }
        findViewById<ImageView>(R.id.ivCustomerService2).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivCustomerService2).setOnClickListener {
            WebPageLauncher.open(AppState.CUSTOMER_SERVICE_URL, "", true, false, true, true, false)
            EntryTracker.trackCustomerServiceClick()
        }
    }

    private fun requestPermission() {
        // The callback ignores its argument and checks permissionList itself; a refusal only shows
        // a toast and leaves the scan view hidden.
        RequestPermissionUtil.requestPermission(this) { it ->
            val hasPermission = PermissionChecker.hasPermissions(
                CommonApp.Companion.getInstance().getContext(), permissionList
            )
            if (hasPermission) {
                startCleanFlow()
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    /**
     * On Android 11 and above the scan needs all-files access first.
     */
    private fun startCleanFlow() {
        // On Android 11 (R) and above, the scan view needs all-files access. Without it, a dialog
        // appears whose confirm sends the user to the system request, and whose cancel only shows
        // a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                showScanFinish()
                return
            }
            if (!Environment.isExternalStorageManager()) {
                val dialog = PermissionDialog(this, StringDecoder.decode(""))
                permissionDialog = dialog
                dialog.setOnActionListener(object : PermissionDialog.OnActionListener {
                    override fun onCancel() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }

                    override fun onConfirm() {
                        StoragePermissionHelper.requestManageStorage(this@InstallationPackageCleanActivity)
                    }
                })
                permissionDialog?.show()
            } else {
                showScanFinish()
            }
        } else {
            // Below Android 11, the scan view is shown with no extra storage check.
            showScanFinish()
        }
    }

    /**
     * Filled together with the two list setters by the VIP branch, before callOnCleanReady.
     */
    fun setSelectedSize(size: Long) {
        totalSize = size
    }

    fun setSystemJunkList(list: List<OneLevelGarbageInfo>?) {
        systemJunkList = list
    }

    fun setAppJunkList(list: List<OneLevelGarbageInfo>?) {
        appJunkList = list
    }

    private fun getViewModel(owner: ViewModelStoreOwner): NewJunkCleanViewModel {
        // ViewModelProvider returns the same instance for the same owner, so repeated calls share
        // one view model.
        return ViewModelProvider(owner).get(NewJunkCleanViewModel::class.java)
    }

    fun tryStartClean() {
        // Reached from the membership checks and from PaySuccessCloseListener. It cleans only when
        // a positive size and both lists were stored, and sets the shared cleaned-size pair from
        // totalSize.
        if (totalSize > 0 && systemJunkList != null && appJunkList != null) {
            cleanedSizePair = FileSizeUtil.splitSize(totalSize)
            if (PermissionChecker.hasPermission(this, StringDecoder.decode(""))) {
                getViewModel(this).cleanGarbage(systemJunkList!!, appJunkList!!)
            }
            startCleanAnimation()
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    private fun onCleanAnimationEnd() {
        finishCleanAndShowResult()
    }

    private fun finishCleanAndShowResult() {
        // The animation callback can fire after the activity has begun closing; this guard stops a
        // second result page from opening.
        if (isFinishing || isDestroyed) return
        // Guide runs do not update the last-clean time or the feature switch below.
        if (fromGuide.not()) {
            CleanTimeStore.getInstance().setLastCleanTime(System.currentTimeMillis())
        }
        CleanRecorder.record(CommonApp.Companion.getInstance().getAppInfo())
        summaryText = if (fromNotification) StringDecoder.decode(
            ""
        ) else AppInfoUtil.getAppName(
            applicationContext,
            StringDecoder.decode("")
        )
        // Each pair is joined as two strings, so oldSize and newSize are text, not numbers.
        val oldSize =
            scanSizePair.first + scanSizePair.second
        val newSize =
            FileSizeUtil.splitSize(JunkSource.currentJunk()).let { it.first + it.second }
        PageTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            oldSize,
            StringDecoder.decode(""),
            junkSizePair.first + junkSizePair.second,
            StringDecoder.decode(""),
            newSize
        )
        if (fromGuide.not()) {
            FeatureSwitch.setValue(StringDecoder.decode(""), false)
        }
        PageTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // The result page gets the joined cleaned-size pair plus a suffix. This activity finishes
        // right after starting it.
        NewResultPageActivity.start(
            0,
            StringDecoder.decode(""),
            summaryText,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            cleanedSizePair.first + cleanedSizePair.second + StringDecoder.decode(""),
            this,
            showAd
        )
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            requestCodeGo -> refreshVipStatus()
            requestCodeStorage -> {
                // The storage return shows the scan view only when access was granted. Otherwise
                // the screen stays without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                    showScanFinish()
                }
            }
            requestCodeFile -> {
                // The URI grant is kept only when the pick returned data. The preference is set
                // and the scan view shown even when it did not.
                if (data != null && data.data != null) {
                    contentResolver.takePersistableUriPermission(
                        data.data!!,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
                SpUtils.putBoolean(StringDecoder.decode(""), true)
                showScanFinish()
            }
        }
    }

    override fun onBackPressed() {
        // Clears the shared in-clean flag before closing, as the back and title clicks in onClick
        // also do.
        AppState.inCleanPage = false
        TrackLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
        finish()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.icon_white_back || v?.id == R.id.tv_title) {
            finish()
            AppState.inCleanPage = false
            TrackLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

    override fun finish() {
        // Stops both animations before the activity finishes, then clears the shared result flag.
        stopAnimations()
        super.finish()
        NewResultPageActivity.isShowingResult = false
    }

    override fun onDestroy() {
        stopAnimations()
        super.onDestroy()
        TrackLogger.log(logTag, StringDecoder.decode(""))
    }

    override fun onResume() {
        // Runs on every resume with the same launch intent, so these entry events can be logged
        // again each time the screen returns to the foreground.
        super.onResume()
        if (intent.getStringExtra(StringDecoder.decode(""))?.toString() == StringDecoder.decode("")) {
            SpUtils.putBoolean(StringDecoder.decode(""), true)
            EntryStateManager.getInstance().markHandled()
            EntryTracker.trackWidgetEntry()
        }
        // Entry type 2 and type 3 each log their own entry event; any other value, including the
        // -1 default, logs nothing.
        if (intent.getIntExtra(StringDecoder.decode(""), -1) == 2) {
            EntryTracker.trackEntry(StringDecoder.decode(""))
        } else if (intent.getIntExtra(StringDecoder.decode(""), -1) == 3) {
            EntryTracker.trackEntry(StringDecoder.decode(""))
        }
        if (intent.getStringExtra(StringDecoder.decode(""))?.toString() == StringDecoder.decode("")) {
            EntryTracker.trackPrimaryEntry()
        } else if (intent.getStringExtra(StringDecoder.decode(""))?.toString() == StringDecoder.decode("")) {
            EntryTracker.trackSecondaryEntry()
        }
    }

    private fun callOnCleanReady() {
        PageTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // When offline, requestThreshold shows a toast and never calls back, so the tap ends
        // there. A null success response also does nothing.
        requestThreshold(object : IResponse<VipBean> {
            override fun onSuccess(response: VipBean?) {
                if (response != null) {
                    // The membership check runs only when the server reports threshold status and
                    // the current rule matches. Otherwise the clean starts directly, and a failed
                    // request falls through to the membership check.
                    if (response.isThresholdStatus
                        && ThresholdRule.matches(ThresholdRule.current(), StringDecoder.decode(""))
                    ) {
                        checkVipAndClean()
                    } else {
                        tryStartClean()
                    }
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                checkVipAndClean()
            }
        })
    }

    private fun checkVipAndClean() {
        // The membership request runs only when the launch is not blocked and the gate is closed;
        // otherwise the clean starts at once.
        if (LaunchChecker.isBlocked(this).not() && CleanGate.isOpen().not()) {
            requestVipData(object : com.telravik.tool.network.response.IResponse<VipBean> {
                override fun onSuccess(response: VipBean) {
                    LogUtils.log(
                        StringDecoder.decode("") + JSON.toJSONString(response)
                    )
                    AppState.isVip = response.isMember || response.permanentMember
                    // Members, including permanent members, go on to clean. Non-members and failed
                    // requests go to the membership page, whose return leads to refreshVipStatus.
                    if (!response.isMember && !response.permanentMember) {
                        goToPage()
                    } else {
                        tryStartClean()
                    }
                }

                override fun onFailure(code: String, msg: String) {
                    LogUtils.log(
                        StringDecoder.decode("")
                                + msg + StringDecoder.decode("") + code
                    )
                    goToPage()
                }
            })
        } else {
            tryStartClean()
        }
    }

    private fun refreshVipStatus() {
        // Runs when the membership page returns. A member sees PaySuccessDialog, whose close
        // listener starts the clean; a non-member or a failed request only gets a toast.
        requestVipData(object : IResponse<VipBean> {
            override fun onSuccess(response: VipBean) {
                LogUtils.log(
                    StringDecoder.decode("") + JSON.toJSONString(response)
                )
                AppState.isVip = response.isMember || response.permanentMember
                if (!response.isMember && !response.permanentMember) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                } else {
                    val dialog = PaySuccessDialog(this@InstallationPackageCleanActivity)
                    dialog.setCloseListener(PaySuccessCloseListener(this@InstallationPackageCleanActivity))
                    dialog.show()
                }
            }

            override fun onFailure(code: String, msg: String) {
                LogUtils.log(
                    StringDecoder.decode("")
                            + msg + StringDecoder.decode("") + code
                )
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }

    private fun requestVipData(response: IResponse<VipBean>) {
        // When offline, this shows a toast and returns without calling either callback, so the
        // caller's flow stops silently.
        if (!ChannelConfig.isOnline(CommonApp.Companion.getInstance().getContext())) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        NetRequest.build(UrlCodec.encode(UrlConstants.VIP_INFO_PATH)).execute(response)
    }

    private fun requestThreshold(response: IResponse<VipBean>) {
        if (!ChannelConfig.isOnline(CommonApp.Companion.getInstance().getContext())) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        NetRequest.build(UrlCodec.encode(UrlConstants.VIP_THRESHOLD_PATH)).execute(response)
    }

    private fun goToPage() {
        // Opens the routed page with the encoded URL as an extra and waits for the result under
        // requestCodeGo.
        val encoded =
            UrlCodec.encode(
                UrlConstants.BASE + StringDecoder.decode("")
            )
        ARouter.getInstance()
            .build(StringDecoder.decode(""))
            .withString(StringDecoder.decode(""), encoded)
            .withTransition(R.anim.pop_show, R.anim.pop_hidden)
            .navigation(this, requestCodeGo)
    }

    private fun startCleanAnimation() {
        // Shows the animation overlay and starts the Lottie view. The view's enter callback then
        // leads to the result page.
        TrackLogger.log(logTag, StringDecoder.decode(""))
        findViewByIdCached<ConstraintLayout>(R.id.clean_animation)!!.visibility = View.VISIBLE
        findViewByIdCached<NewJunkCleanLottieView2>(R.id.lottie_junk_cleaning)!!.startAnimation()
    }

    private fun stopAnimations() {
        // Called from both finish and onDestroy; the !! fails if either view is missing from the
        // layout.
        findViewByIdCached<NewJunkCleanLottieView2>(R.id.lottie_junk_cleaning)!!.stopAnimation()
        findViewByIdCached<NewJunkScanFinishView2>(R.id.junk_clean_scan_finish_view)!!.stopAnimation()
    }

    private fun showScanFinish() {
        ReportHelper.logEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        findViewByIdCached<NewJunkScanFinishView2>(R.id.junk_clean_scan_finish_view)!!.show(
            this,
            fromGuide
        )
    }

    private fun <T : View> findViewByIdCached(viewId: Int): T? {
        // The cast is unchecked, so a view of another type is not caught here and fails where it
        // is used, for example in a member call.
        return viewCache.getOrPut(viewId) { findViewById(viewId) } as? T
    }

    companion object {
        /**
         * Companion values outlive any one activity instance. The pairs keep their last values
         * until the non-VIP clean branch sets them again.
         */
        private val logTag = StringDecoder.decode("")

        private var junkSizePair: Pair<String, String> =
            Pair(StringDecoder.decode(""), StringDecoder.decode(""))
        private var cleanedSizePair: Pair<String, String> =
            Pair(StringDecoder.decode(""), StringDecoder.decode(""))

        fun setJunkSize(size: Pair<String, String>) {
            junkSizePair = size
        }

        fun setCleanedSize(size: Pair<String, String>) {
            cleanedSizePair = size
        }

        fun getJunkSize(): Pair<String, String> =
            junkSizePair
    }
}
