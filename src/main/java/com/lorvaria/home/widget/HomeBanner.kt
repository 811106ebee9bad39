package com.lorvaria.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.lorvaria.cleaner.adapter.HomeBannerAdapter

/** The home banner: a pager of [HomeBannerAdapter]'s pages (ViewPager2 is final, so it is held, not extended). */
class HomeBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager2(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun setAdapter(adapter: HomeBannerAdapter) {
        pager.adapter = adapter
    }

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        pager.registerOnPageChangeCallback(callback)
    }

    fun setCurrentItem(item: Int) {
        pager.currentItem = item
    }
}
