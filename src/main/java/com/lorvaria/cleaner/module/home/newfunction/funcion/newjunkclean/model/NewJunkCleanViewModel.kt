package com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.model

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.FileUtils
import com.solberel.base_clean.newclean.bean.OneLevelGarbageInfo
import unnamed.BackgroundRunner
import unnamed.JunkSource

/** The junk clean: deletes the files and folders of the junk items the user kept selected. */
class NewJunkCleanViewModel : ViewModel() {

    /** Deletes, off the main thread, every second-level file or folder of the given items. */
    fun cleanGarbage(systemGarbage: List<OneLevelGarbageInfo>, appGarbage: List<OneLevelGarbageInfo>) {
        val items = systemGarbage + appGarbage
        BackgroundRunner.run {
            var cleaned = 0L
            items.forEach { item ->
                item.subGarbages.forEach { FileUtils.delete(it.filecatalog) }
                cleaned += item.totalSize
            }
            JunkSource.reduce(cleaned)
        }
    }
}
