package com.lorvaria.home.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.lorvaria.home.R
import unnamed.AppInfoUtil
import unnamed.PhoneInfoUtil
import unnamed.StringDecoder

class MeFragment : LazyAndroidXFragment() {

    override fun lazyLoad() {
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_me, container, false).also {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getCachedView(R.id.ivSetting)?.setOnClickListener {
            ARouter.getInstance().build(StringDecoder.decode("")).navigation()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
        context?.let { ctx ->
            getCachedView(R.id.tvPhone)?.apply { (this as TextView).text = PhoneInfoUtil.getPhoneInfo() }
            getCachedView(R.id.tvAppName)?.apply { (this as TextView).text = "${AppInfoUtil.getAppName(ctx, ctx.packageName)}${ StringDecoder.decode("")}" }
            // Days since install, at least 1
            with(((System.currentTimeMillis() - AppInfoUtil.getInstallTime(ctx)) / (24 * 3600 * 1000L))) {
                if (this <= 0L) 1L else this
            }.let { days ->
                getCachedView(R.id.tvTime)?.apply { (this as TextView).text = days.toString() }
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    // A mapping from a view ID in the R.id namespace
    // to a View in the hierarchy of this module's layout.
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Cache the View for `id`.
     *
     * @param id the R.id ID of the view to get
     * @return a View from the hierarchy of this module's layout or null
     * @see Fragment.getView
     */
    fun getCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }

        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        if (Build.BRAND == "noah") {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
    }

    /**
     * Clear the cache of views.
     *
     * This should be called in [Fragment.onDestroyView].
     *
     * Calls to [getCachedView] after calling this but before
     * [onCreateView] will likely return null.
     */
    fun clearViewCache() {
        viewCache.clear().also {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
    }
}
