package com.alnerex

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.RomUtils
import com.lorvaria.cleaner.cleanupexpert.R
import com.alnerex.bean.NewTabDataBean
import unnamed.ChannelUtil
import unnamed.FeatureSwitch
import unnamed.StringDecoder

@Keep
object LocalTabUtil {
    private var titleList = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""))
    private var iconSel = intArrayOf(
        R.drawable.tab_clean_selected_icon,
        R.drawable.icon_local_sec_sel,
        R.drawable.icon_local_third_sel)
    private var iconUnSel = intArrayOf(
        R.drawable.tab_clean_unselect_icon,
        R.drawable.icon_local_sec_unsel,
        R.drawable.icon_local_third_unsel)

    fun getLocalUrl(url: String?): String {
        if (url == null || url.length == 0) {
            return ""
        }
        var localUrl: String = url
        if(!RomUtils.isHuawei() && !ChannelUtil.instance.isExcluded() && !RomUtils.isXiaomi() && !RomUtils.isOppo() && FeatureSwitch.isEnabled()) {
            if (localUrl.contains(StringDecoder.decode(""))) {
                localUrl = StringDecoder.decode("")
            } else if (localUrl.contains(StringDecoder.decode(""))) {
                localUrl = StringDecoder.decode("")
            } else if (localUrl.contains(StringDecoder.decode(""))) {
                localUrl = StringDecoder.decode("")
            }
        }
        return localUrl
    }

    @SuppressLint("SoonBlockedPrivateApi")
    fun hiddenX() {
        if(!RomUtils.isHuawei() && !RomUtils.isXiaomi() && !RomUtils.isOppo()) {
            try {
                val ddp = View::class.java.getDeclaredField(
                    StringDecoder.decode(""))
                ddp.isAccessible = true
                ddp[null] = 0
            } catch (e: Throwable) {
            }
        }
    }

    fun loadLocalTab() : String {
        var list : MutableList<NewTabDataBean> = arrayListOf();
        //初始化内置数据
        for (i in 0..2) {
            var url = ""
            when(i) {
                0 -> {
                    url = StringDecoder.decode("")
                }
                1 -> {
                    url = StringDecoder.decode("")
                }
                2 -> {
                    url = StringDecoder.decode("")
                }
            }
            var bean = NewTabDataBean()
            bean.index = i
            if (url == StringDecoder.decode("")) {
                bean.id = 0
                bean.type = 1
            } else {
                bean.type = 2
                bean.url = url
            }

            bean.iconSelInt = iconSel[i]
            bean.iconUnSelInt = iconUnSel[i]
            bean.iconSelected = ""
            bean.aroundStyle = 0
            bean.iconUnSelect = ""
            bean.title = titleList[i]
            list.add(bean)
        }
        //转换
        var jsonString = JSON.toJSONString(list);
        return jsonString
    }
}
