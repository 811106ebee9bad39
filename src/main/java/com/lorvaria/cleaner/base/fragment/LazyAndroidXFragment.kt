package com.lorvaria.cleaner.base.fragment

import androidx.fragment.app.Fragment

/** A tab page that loads its data the first time it is shown, not when it is created. */
abstract class LazyAndroidXFragment : Fragment() {
    private var loaded = false

    abstract fun lazyLoad()

    override fun onResume() {
        super.onResume()
        if (!isHidden) loadOnce()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) loadOnce()
    }

    private fun loadOnce() {
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }
}
