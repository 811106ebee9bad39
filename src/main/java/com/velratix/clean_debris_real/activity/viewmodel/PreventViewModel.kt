/*
 * Fills the BLOCK-mode screen from one of three sources: a fresh CleanY scan, CleanY's in-memory
 * cached tree, or a JSON copy saved in SpUtils. The age of saved timestamps decides which source
 * is used. refreshScan is the entry point. A fresh scan reaches applyScanResult through
 * scanListener, which first records the time and the JSON. loadCachedTrashInfo only posts
 * totalSize and loads JSON into scanResult; it does not post garbageItems. restoreLastResult
 * reloads CleanY's cache into scanResult.
 */
package com.velratix.clean_debris_real.activity.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.Utils
import com.telravik.tool.base.viewmodel.AbstractViewModel
import com.briredor.cleany.CleanFile
import com.briredor.cleany.CleanY
import com.lorvaria.base.utils.LogUtils
import com.velratix.clean_debris_real.R
import com.velratix.clean_debris_real.bean.CurrentTrashInfo
import com.velratix.clean_debris_real.fragment.bean.DebrisZeroLevelGarbageInfo
import unnamed.GarbageItem
import unnamed.SpUtils
import unnamed.StringDecoder

/**
 * 扫描垃圾页面相关的VM
 *
 */
class PreventViewModel: AbstractViewModel() {

    // 扫描状态消息通知
    var statusMessage = MutableLiveData<String>()
    /**
     * Posted by loadCachedTrashInfo and restoreLastResult, the paths that reuse earlier results.
     */
    var completionMessage = MutableLiveData<String>()

    // 垃圾项目的数据通知
    var garbageItems = MutableLiveData<ArrayList<GarbageItem>>()

    var totalSize = MutableLiveData<Long>()

    var scanResult = CleanY.TreeNode("")
        /**
         * Outside code cannot replace the node. loadCachedTrashInfo changes the existing node
         * through loadJson instead of assigning a new one.
         */
        private set

    private val scanListener = object : CleanY.ScanListener{

        override fun onProgress(code: Int, file: CleanFile?, message: String?) {
        }

        override fun onScanFinished(result: CleanY.TreeNode) {
            // This time is read back in refreshScan to judge whether a day has passed since the
            // last full scan.
            SpUtils.putLong(StringDecoder.decode(""),System.currentTimeMillis())
            SpUtils.putString(StringDecoder.decode(""), result.toJsonObject().toString())
            applyScanResult(result)
        }
    }

    /**
     * prevent is copied onto every item and defaults to false. The calls in this class never pass
     * it.
     */
    fun applyScanResult(result: CleanY.TreeNode, prevent: Boolean = false) {
        scanResult = result
        totalSize.postValue(result.size.toLong())
        val arr = ArrayList<GarbageItem>()
        result.children().forEach {
            val item = DebrisZeroLevelGarbageInfo()
            item.list = it.children()
            item.desc = it.name
            item.icon = getIconResId(it.name)
            // Each node's hide and clean flags are carried into its item.
            item.isHide = it.hide
            item.isClean = it.clean
            item.loading = false
            item.prevent = prevent
            item.scannedSize = it.size
            arr.add(item)
        }
        garbageItems.postValue(arr)
        LogUtils.log(StringDecoder.decode("")+result?.toString())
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
        return rid
    }

    fun loadCachedTrashInfo(){
        val json = SpUtils.getString(StringDecoder.decode(""))

        try {
            // If the JSON is missing or malformed, the exception is only printed and nothing is
            // posted. If parsing yields null, totalSize receives null and loadJson receives null.
            val cacheObj = JSON.parseObject(json, CurrentTrashInfo::class.java)
            totalSize.postValue(cacheObj?.num)
            scanResult.loadJson( cacheObj?.toJson())
            completionMessage.postValue(StringDecoder.decode(""))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 开始扫描
     */
    fun refreshScan(){
        CleanY.setCleanType(CleanY.CleanType.BLOCK)
        // A missing key reads as 0, so the first call always scans. For example, a last scan 25 h
        // ago gives 90,000,000 ms, which is more than 86,400,000 ms, so a rescan follows.
        val cachedTime = SpUtils.getLong(StringDecoder.decode(""),0)
        // only update when 1 day lapses after last scan operation
        if(System.currentTimeMillis()-cachedTime>24*60*60*1000){
            statusMessage.postValue("")
            // cleany has cached result
            CleanY.getCachedResult()?.let{
                // The cached tree is used only if this separately stored time is under 24 h old.
                // The return skips the scan and the listener, so no new timestamp or JSON is
                // saved.
                if(System.currentTimeMillis()-SpUtils.getLong(StringDecoder.decode(""),0)<24*60*60*1000){
                    applyScanResult(it)
                    return
                }
            }
            CleanY.scan(Utils.getApp(), true, scanListener)
        }else{
            // Within a day of the last scan, the saved JSON is used instead of scanning.
            loadCachedTrashInfo()
        }
    }

    // 恢复上一次的扫描结果
    fun restoreLastResult(){
        // If getCachedResult gives null, scanResult keeps its old value, but completionMessage is
        // still posted.
        CleanY.refreshCache()
        CleanY.getCachedResult()?.let {
            scanResult = it
        }
        completionMessage.postValue(StringDecoder.decode(""))
    }

}
