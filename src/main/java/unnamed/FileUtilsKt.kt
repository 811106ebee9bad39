package unnamed

import java.util.Locale

/** 获取小写的文件名 */
fun getLowerCaseFileName(filePath: String): String =
    ZFileUtils.getFileName(filePath).lowercase(Locale.CHINA)

/** 通过路径获取对应的 FileTypeInfo */
fun getFileType(filePath: String): FileTypeInfo =
    FileTypeRegistry.Companion.getInstance().getFileType(filePath)
