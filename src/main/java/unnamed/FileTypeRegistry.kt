/*
 * Hands out one shared FileTypeInfo per lower-cased extension, making it on first request and
 * keeping it in a map guarded by the instance's lock.
 */
package unnamed

/** One FileTypeInfo per file extension. */
class FileTypeRegistry private constructor() {
    private val types = HashMap<String, FileTypeInfo>()

    @Synchronized
    fun getFileType(filePath: String): FileTypeInfo {
        val name = ZFileUtils.getFileName(filePath)
        val dot = name.lastIndexOf('.')
        // "A.JPG" gives "jpg"; ".nomedia" (dot at index 0) gives "".
        val extension = if (dot > 0) name.substring(dot + 1).lowercase() else ""
        return types.getOrPut(extension) { FileTypeInfo(extension) }
    }

    companion object {
        private val INSTANCE = FileTypeRegistry()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
