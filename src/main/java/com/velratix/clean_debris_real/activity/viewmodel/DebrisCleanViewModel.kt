/*
 * Runs a DEBRIS-type CleanY scan and turns the finished tree into LiveData for the screen.
 * startScan sets the clean type and starts the scan with scanListener. When the scan finishes, the
 * listener saves the tree as JSON and its size to SpUtils, keeps the tree in scanResult, and posts
 * totalSize. It then posts one DebrisZeroLevelGarbageInfo for each top-level child, with an icon
 * chosen by getIconResId. Progress callbacks are ignored, and statusMessage is never posted here.
 */
package com.velratix.clean_debris_real.activity.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.telravik.tool.base.viewmodel.AbstractViewModel
import com.briredor.cleany.CleanFile
import com.briredor.cleany.CleanY
import com.lorvaria.base.utils.LogUtils
import com.velratix.clean_debris_real.R
import com.velratix.clean_debris_real.fragment.bean.DebrisZeroLevelGarbageInfo
import unnamed.GarbageItem
import unnamed.SpUtils
import unnamed.StringDecoder

/**
 * 扫描垃圾页面相关的VM
 *
 */
class DebrisCleanViewModel: AbstractViewModel() {

    // 扫描状态消息通知
    var statusMessage = MutableLiveData<String>()

    // 垃圾项目的数据通知
    var garbageItems = MutableLiveData<ArrayList<GarbageItem>>()

    var totalSize = MutableLiveData<Long>()

    /**
     * Starts as an empty root node and is replaced by the whole tree once onScanFinished runs.
     */
    var scanResult = CleanY.TreeNode("")

    private val scanListener = object : CleanY.ScanListener{

        override fun onProgress(code: Int, file: CleanFile?, message: String?) {
        }

        override fun onScanFinished(result: CleanY.TreeNode) {
            SpUtils.putString(StringDecoder.decode(""), result.toJsonObject().toString())
            scanResult = result
            SpUtils.putInt(StringDecoder.decode(""), result.size)
            // postValue rather than setValue, so this works whichever thread delivers the
            // callback.
            totalSize.postValue(result.size.toLong())

            val arr = ArrayList<GarbageItem>()
            // Only first-level nodes become items; each item carries its node's children as its
            // list.
            result.children().forEach {
                val item = DebrisZeroLevelGarbageInfo()
                item.list = it.children()
                item.desc = it.name
                item.icon = getIconResId(it.name)
                item.loading = false
                item.scannedSize = it.size
                arr.add(item)
            }
            garbageItems.postValue(arr)
            LogUtils.log(StringDecoder.decode("")+result.toString())
        }
    }

    /**
     * 开始扫描
     */
    fun startScan(){
        // The type is set before scan so the scan runs in DEBRIS mode.
        CleanY.setCleanType(CleanY.CleanType.DEBRIS)
        CleanY.scan(Utils.getApp(), true, scanListener)
    }

    fun getIconResId(type: String): Int{
        var rid = 0
        when(type){
            StringDecoder.decode("") -> {
                rid = R.drawable.ic_system_of_garbage
            }
            StringDecoder.decode("")-> {
                rid = R.drawable.ic_application_of_garbage
            }
            StringDecoder.decode("") -> {
                rid = R.drawable.ic_advertising_garbage
            }
            StringDecoder.decode("")->{
                rid = R.drawable.ic_cache_garbage
            }
        }
        // A name that matches none of the four decoded labels returns 0, which is not a drawable
        // id.
        return rid
    }

}
