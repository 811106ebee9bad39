package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Environment
import com.solberel.base_clean.newclean.bean.GarbageType
import com.solberel.base_clean.newclean.bean.OneLevelGarbageInfo
import com.solberel.base_clean.newclean.bean.SecondLevelGarbageInfo
import java.io.File

/**
 * The junk scan of the shared storage, run on the caller's thread. It finds:
 * - installation packages (`*.apk`): one item each, installed or not by whether its package is on the device;
 * - app caches (`Android/data/<package>/cache`): one item per app with its files.
 * Each item has one second-level row (its file or folder) and is reported through [listener].
 */
class JunkScanner(private val activity: Activity, private val listener: ScanCallbacks.Listener) {

    private val found = ArrayList<OneLevelGarbageInfo>()

    /** The items found; complete when the listener's scanOver() is called. */
    val results: List<OneLevelGarbageInfo>
        get() = found

    private var totalSize = 0L

    /** Scans the whole shared storage; [scanType] 0 is the only kind of scan. */
    fun start(scanType: Int) {
        found.clear()
        totalSize = 0L
        listener.onScanStart()
        val root = Environment.getExternalStorageDirectory()
        val dataDir = File(root, "Android/data")
        val top = root.listFiles().orEmpty()
        top.forEachIndexed { index, child ->
            scan(child, dataDir, 1)
            listener.onProgress((index + 1) * 100 / top.size)
        }
        JunkSource.setCurrentJunk(totalSize)
        listener.scanOver()
    }

    private fun scan(file: File, dataDir: File, depth: Int) {
        listener.scanFile(file.absolutePath)
        if (file.isDirectory) {
            if (file.name == "cache" && file.parentFile?.parentFile == dataDir) {
                addCache(file)
            } else if (depth < MAX_DEPTH) {
                file.listFiles()?.forEach { scan(it, dataDir, depth + 1) }
            }
        } else if (file.name.endsWith(".apk", ignoreCase = true)) {
            addApk(file)
        }
    }

    private fun addApk(apk: File) {
        val pm = activity.packageManager
        val apkInfo = pm.getPackageArchiveInfo(apk.absolutePath, 0)?.applicationInfo
        apkInfo?.sourceDir = apk.absolutePath
        apkInfo?.publicSourceDir = apk.absolutePath
        val packageName = apkInfo?.packageName
        val type = if (packageName != null && isInstalled(packageName)) GarbageType.TYPE_APK_INSTALLED
        else GarbageType.TYPE_APK_UNINSTALLED
        add(apkInfo?.loadLabel(pm)?.toString() ?: apk.name, packageName, apk, apk.length(), 1, type)
    }

    private fun addCache(cacheDir: File) {
        val files = cacheDir.walkTopDown().filter { it.isFile }.toList()
        if (files.isEmpty()) return
        val packageName = cacheDir.parentFile!!.name
        add(AppInfoUtil.getAppName(activity, packageName), packageName, cacheDir, files.sumOf { it.length() },
            files.size, GarbageType.TYPE_CACHE)
    }

    private fun add(name: String, packageName: String?, file: File, size: Long, count: Int, type: GarbageType) {
        val row = SecondLevelGarbageInfo()
        row.garbageName = name
        row.garbageSize = size
        row.filecatalog = file.absolutePath
        row.filesCount = count
        row.packageName = packageName
        row.garbageType = type
        row.setChecked(true)
        val item = OneLevelGarbageInfo()
        item.appGarbageName = name
        item.appPackageName = packageName
        item.garbageCatalog = file.absolutePath
        item.totalSize = size
        item.garbageType = type
        item.addSecondGarbage(row)
        item.addSubItem(row)
        found.add(item)
        totalSize += size
        listener.increaseTotalSize(size)
        listener.onSizeUpdate(totalSize)
    }

    private fun isInstalled(packageName: String): Boolean = try {
        activity.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private companion object {
        const val MAX_DEPTH = 20
    }
}
