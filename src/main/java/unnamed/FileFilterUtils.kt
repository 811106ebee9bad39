package unnamed

import java.io.File

/** Picks files of a folder by name. */
object FileFilterUtils {
    /**
     * The files directly in [dir] whose names end with [suffix] (any case); none when there is no such
     * folder. An empty suffix names no files.
     */
    @JvmStatic
    fun filterFiles(dir: File?, suffix: String): List<File> {
        val files = dir?.listFiles() ?: return emptyList()
        if (suffix.isEmpty()) return emptyList()
        return files.filter { it.isFile && it.name.endsWith(suffix, ignoreCase = true) }
    }
}
