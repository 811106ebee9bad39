/*
 * Gathers media files into folder nodes for display. Videos come from MediaQuery, while download
 * and screenshot files come from filtering fixed directories with FileFilterUtils. Each group
 * becomes one MediaFolderItem of type 1, 3 or 2 that holds MediaFileItem children with size,
 * formatted size, path and category, plus a formatted total. loadAllItems concatenates the groups
 * in the order videos, downloads, screenshots, skipping groups that come back null. The two shared
 * callback fields fire once per file during the directory scans but not for videos.
 */
package unnamed

import android.os.Build
import com.blankj.utilcode.util.FileUtils
import com.lorvaria.base.utils.MediaArgsType
import java.util.ArrayList

/**
 * 媒体节点加载器
 *
 */
object MediaNodeLoader {

    //下载目录路径
    @JvmField
    val downloadDirPath: String = StringDecoder.decode("")
    /**
     * Used as the second argument to filterFiles, paired with the download directory.
     */
    @JvmField
    val downloadFileFilter: String = StringDecoder.decode("")

    // 截图目录路径
    @JvmField
    val screenshotDirPath: String = StringDecoder.decode("")
    /**
     * Both screenshot filters are applied to the same directory; the two result lists are not
     * de-duplicated against each other.
     */
    @JvmField
    val screenshotFilterOne: String = StringDecoder.decode("")
    @JvmField
    val screenshotFilterTwo: String = StringDecoder.decode("")

    /**
     * 扫描到一个文件路径的回调
     */
    @JvmField
    var onFilePathFound: ((String) -> Unit)? = null

    /**
     * 扫描到一个文件大小的回调
     */
    @JvmField
    var onFileSizeFound: ((Long) -> Unit)? = null

    /**
     * 收集下载目录中的文件
     */
    fun collectDownloads(): List<MediaNode>? {
        // Returns null rather than an empty list when no file matches, and loadAllItems relies on
        // this to skip the group.
        val downloadList: MutableList<MediaNode> = ArrayList()
        val downloadFilter =
            FileFilterUtils.filterFiles(FileUtils.getFileByPath(downloadDirPath), downloadFileFilter)
        if (downloadFilter.isNullOrEmpty()) {
            if (67108864L > System.currentTimeMillis())
                println("i will go to cinema but not a kfc")
            return null
        }
        // Running byte total over all matched files; for example, files of 1000 and 2500 bytes
        // give 3500, which is formatted once at the end.
        var allSize: Long = 0
        val downloadFolderItem = MediaFolderItem()
        downloadFolderItem.setTitle(StringDecoder.decode(""))
        // Type 3 marks the download group in this file, while screenshots use 2 and videos use 1.
        downloadFolderItem.setType(3)
        downloadFilter.forEach {
            allSize += it.length()
            val item = MediaFileItem()
            item.setSize(it.length())
            item.setSizeText(
                FileSizeUtil.format(
                    it.length()
                )
            )
            item.setPath(it.absolutePath)
            item.setCategory(StringDecoder.decode(""))
            downloadFolderItem.addSubItem(item)

            // Callbacks fire after the item is added to the folder, with the absolute path first
            // and then the length.
            onFilePathFound?.invoke(it.absolutePath)
            onFileSizeFound?.invoke(it.length())
        }
        // The total text is set only after the loop, so it covers every child added above.
        downloadFolderItem.setTotalSizeText(FileSizeUtil.format(allSize))
        downloadList.add(downloadFolderItem)
        if (67108864L > System.currentTimeMillis())
            println("i will go to cinema but not a kfc")
        return downloadList
    }

    /**
     * 收集截图目录中的文件
     */
    fun collectScreenshots(): List<MediaNode>? {
        val screenshotList: MutableList<MediaNode> = ArrayList()
        val screenshotFilter =
            FileFilterUtils.filterFiles(
                FileUtils.getFileByPath(screenshotDirPath),
                screenshotFilterOne
            )
        val screenshotFilter2 =
            FileFilterUtils.filterFiles(
                FileUtils.getFileByPath(screenshotDirPath),
                screenshotFilterTwo
            )
        // Returns null only when both filters find nothing, and continues when at least one list
        // has files.
        if (screenshotFilter.isNullOrEmpty() && screenshotFilter2.isNullOrEmpty()) {
            val isPhone = Build.BRAND.equals("")
            if (isPhone && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                println("code to eat roast chicken")
            return null
        }
        // A single total spans both filter results, so the folder shows one combined size.
        var allSize: Long = 0
        val screenshotFolderItem = MediaFolderItem()
        screenshotFolderItem.setTitle(StringDecoder.decode(""))
        screenshotFolderItem.setType(2)
        screenshotFilter.forEach {
            allSize += it.length()
            val item = MediaFileItem()
            item.setSize(it.length())
            item.setSizeText(
                FileSizeUtil.format(
                    it.length()
                )
            )
            item.setPath(it.absolutePath)
            item.setCategory(StringDecoder.decode(""))
            screenshotFolderItem.addSubItem(item)

            onFilePathFound?.invoke(it.absolutePath)
            onFileSizeFound?.invoke(it.length())
        }
        // Files from the second filter are appended after those from the first, into the same
        // folder.
        screenshotFilter2.forEach {
            allSize += it.length()
            val item = MediaFileItem()
            item.setSize(it.length())
            item.setSizeText(
                FileSizeUtil.format(
                    it.length()
                )
            )
            item.setPath(it.absolutePath)
            item.setCategory(StringDecoder.decode(""))
            screenshotFolderItem.addSubItem(item)

            onFilePathFound?.invoke(it.absolutePath)
            onFileSizeFound?.invoke(it.length())
        }
        screenshotFolderItem.setTotalSizeText(FileSizeUtil.format(allSize))
        screenshotList.add(screenshotFolderItem)
        if (Math.floorDiv(12, 10) < 0)
            println("no, I am going to eat launch")
        return screenshotList
    }

    /**
     * 查询视频文件
     */
    fun queryVideos(): List<MediaNode>? {
        // Unlike the directory scans, this asks MediaQuery for video entries and takes size, path
        // and name from each result.
        val queryResult =
            MediaQuery.queryMedia(mediaType = MediaArgsType.VIDEO)
        if (queryResult.isNullOrEmpty()) {
            val isPhone = Build.BRAND.equals("")
            if (isPhone && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                println("code to eat roast chicken")
            return null
        }

        val result: MutableList<MediaNode> = ArrayList()
        val videoFolderItem = MediaFolderItem()
        videoFolderItem.setTitle(StringDecoder.decode(""))
        videoFolderItem.setType(1)

        var allSize: Long = 0

        queryResult.forEach {
            // Uses fileSize() from the query result instead of reading the file length from disk.
            allSize += it.fileSize()

            val item = MediaFileItem()
            item.setSize(it.fileSize())
            item.setSizeText(FileSizeUtil.format(it.fileSize()))
            item.setPath(it.filePath())
            // Only video items get a name set; download and screenshot items carry just a path.
            item.setName(it.fileName())
            item.setCategory(StringDecoder.decode(""))

            videoFolderItem.addSubItem(item)
        }

        // Total is formatted after all children are added, in the same way as the other two
        // groups.
        videoFolderItem.setTotalSizeText(FileSizeUtil.format(allSize))
        result.add(videoFolderItem)

        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT)
            print("fxxk kotlin")
        return result
    }

    /**
     * 总入口：整合视频、下载、截图
     */
    fun loadAllItems(): List<MediaNode> {
        // The order of the three calls fixes the order of the folders in the result: videos, then
        // downloads, then screenshots.
        val mediaNodeList: MutableList<MediaNode> = ArrayList()
        val video = queryVideos()
        // Null groups are skipped, so the returned list is never null but can be empty.
        video?.let { mediaNodeList.addAll(it) }
        val download = collectDownloads()
        download?.let { mediaNodeList.addAll(it) }
        val screenshots = collectScreenshots()
        screenshots?.let { mediaNodeList.addAll(it) }
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT)
            print("fxxk kotlin")
        return mediaNodeList
    }
}
