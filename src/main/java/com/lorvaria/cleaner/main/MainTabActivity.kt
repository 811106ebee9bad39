package com.lorvaria.cleaner.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alnerex.LocalTabUtil
import com.alnerex.bean.NewTabDataBean
import com.lorvaria.cleaner.R
import com.lorvaria.home.fragment.MeFragment

/**
 * The main screen: the tabs of [LocalTabUtil.loadLocalTab], each a page over a bottom bar of icons. The first tab
 * is the home page (route /variants/HomeFragment), the last the "me" page; the tree has no page for the middle
 * one (a web tab whose address is hidden), which stays empty.
 */
class MainTabActivity : AppCompatActivity() {
    private lateinit var tabs: List<NewTabDataBean>
    private val pages = ArrayList<Fragment>()
    private val tabViews = ArrayList<View>()
    var currentTab = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_tab)
        tabs = JSON.parseArray(LocalTabUtil.loadLocalTab(), NewTabDataBean::class.java)
        val bar = findViewById<LinearLayout>(R.id.ll_tab_bar)
        val transaction = supportFragmentManager.beginTransaction()
        for (tab in tabs) {
            val page = supportFragmentManager.findFragmentByTag("tab" + tab.index) ?: pageFor(tab)
            pages.add(page)
            if (page.isAdded) transaction.hide(page) else transaction.add(R.id.fl_tab_content, page, "tab" + tab.index).hide(page)
            val item = LayoutInflater.from(this).inflate(R.layout.item_main_tab, bar, false)
            item.findViewById<TextView>(R.id.tv_tab_title).text = tab.title
            item.setOnClickListener { selectTab(tab.index) }
            bar.addView(item)
            tabViews.add(item)
        }
        transaction.commitNow()
        selectTab(0)
    }

    private fun pageFor(tab: NewTabDataBean): Fragment = when (tab.index) {
        0 -> ARouter.getInstance().build("/variants/HomeFragment").navigation() as Fragment
        tabs.size - 1 -> MeFragment()
        else -> Fragment()
    }

    fun selectTab(index: Int) {
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEachIndexed { i, page -> if (i == index) transaction.show(page) else transaction.hide(page) }
        transaction.commitNow()
        tabs.forEachIndexed { i, tab ->
            tabViews[i].findViewById<ImageView>(R.id.iv_tab_icon)
                .setImageResource(if (i == index) tab.iconSelInt else tab.iconUnSelInt)
        }
        currentTab = index
    }
}
