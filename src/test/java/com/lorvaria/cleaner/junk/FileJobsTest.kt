/*
 * Tests the app's file jobs: the large-files screen, the large-file scan and delete, the
 * MediaStore folder listing and the boost process list. Files are created under Robolectric's
 * external storage directory. Results posted to the main looper are awaited by idleUntil, which
 * runs the looper and sleeps in real time for up to 10 s. A ContentProvider registered under the
 * MediaStore authority serves the video rows the test chooses.
 */
package com.lorvaria.cleaner.junk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import com.elravo.filemanager.activity.LargeFilesListActivity
import com.lorvaria.cleaner.data.AppProcessInfo
import java.io.File
import java.io.RandomAccessFile
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FileSizeUtil
import unnamed.LargeFileCleaner
import unnamed.MediaFolderItem
import unnamed.MediaNodeLoader
import unnamed.ProcessCallback
import unnamed.ProcessScanner

@RunWith(RobolectricTestRunner::class)
class FileJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var root: File

    /** A sparse file of [mib] MiB (plus [extra] bytes): no disk blocks used. */
    private fun big(path: String, mib: Long, extra: Long = 0) = File(root, path).apply {
        parentFile!!.mkdirs()
        // setLength grows the file without writing any data.
        RandomAccessFile(this, "rw").use { it.setLength(mib * 1024 * 1024 + extra) }
    }

    private fun idleUntil(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            // Each pass delivers results posted to the main thread, and the sleep gives background
            // scan threads time to work.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", until())
    }

    @Before
    fun storage() {
        root = Environment.getExternalStorageDirectory()
    }

    @Test
    fun largeFilesScreenStopsOnTheHiddenStatusBarColour() {
        try {
            // Only create() is called: the expected failure happens inside onCreate.
            Robolectric.buildActivity(LargeFilesListActivity::class.java).create()
            fail()
        } catch (e: StringIndexOutOfBoundsException) {
            // onCreate: Color.parseColor(StringDecoder.decode("")) (README "Stopped by hidden strings")
            assertTrue(e.stackTrace.any { it.className == "android.graphics.Color" && it.methodName.endsWith("parseColor") })
            assertTrue(e.stackTrace.any { it.className == LargeFilesListActivity::class.java.name && it.methodName == "onCreate" })
        }
    }

    @Test
    fun largeFileScanListsFilesOf50MiBAndMoreAtMost20LevelsDownAndDeletesThem() {
        // Exactly 50 MiB (52,428,800 bytes) must be listed, so the size limit is inclusive.
        val exact = big("Download/disk.img", 50)
        val larger = big("backup/data.bin", 70)
        val video = big("Movies/film.mp4", 60) // video/audio/archive names are hidden: not told apart
        // Worked size: 49 MiB + 1,047,552 bytes = 52,427,776, one KiB short of 50 MiB, so it must
        // be left out.
        big("Download/small.bin", 49, 1024 * 1023)
        // Twenty-one nested folders d1 to d21 put this 60 MiB file below the 20-level limit, so it
        // must not be found.
        big((1..21).joinToString("/") { "d$it" } + "/deep.bin", 60)
        File(root, "notes.txt").writeText("x")
        var found: List<File>? = null
        LargeFileCleaner(app, object : LargeFileCleaner.ScanCallback {
            override fun onScanStarted() {}
            override fun onScanFinished(largeFiles: List<File>, duration: Long) {
                found = largeFiles
            }
        }).startScan(root)
        idleUntil { found != null }
        // Compared as a set: the order of the scan results is not checked.
        assertEquals(setOf(exact, larger, video), found!!.toSet())

        // Deletion runs asynchronously, so the test waits for the files to disappear.
        LargeFileCleaner.deleteFiles(listOf(exact, video))
        idleUntil { !exact.exists() && !video.exists() }
        assertTrue(larger.exists())
    }

    /** The MediaStore as the test made it: one row per video. */
    class MediaStoreRows : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // Rows hold path, name and length in that order, so they line up only with a matching
            // three-column projection; any other URI gets an empty cursor.
            val cursor = MatrixCursor(projection)
            if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) videos.forEach { cursor.addRow(arrayOf(it.path, it.name, it.length())) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Set by the test before the provider is registered; static, so it is shared by every
             * instance.
             */
            var videos: List<File> = emptyList()
        }
    }

    @Test
    fun mediaListingGivesTheVideoFolderWithItsTotalButNoHiddenFolders() {
        val a = File(root, "Movies/a.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        val b = File(root, "DCIM/b.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1500)) }
        File(root, "Download/setup.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100)) }
        File(root, "Pictures/Screenshots/s.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100)) }
        MediaStoreRows.videos = listOf(a, b)
        // Registered under MediaStore.AUTHORITY, so the loader's MediaStore queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreRows::class.java, MediaStore.AUTHORITY)
        val paths = ArrayList<String>()
        MediaNodeLoader.onFilePathFound = { paths.add(it) }

        val nodes = MediaNodeLoader.loadAllItems()
        // The download and screenshot folders' paths and name filters are hidden: those folders are not found.
        val videos = nodes.single() as MediaFolderItem
        // Type 1 is the folder type the loader gives to videos.
        assertEquals(1, videos.type)
        assertEquals(listOf(a.path, b.path), videos.subItems.map { it.path })
        // Worked sizes: 3000 / 1024 ≈ 2.93, shown as "2.9KB"; 1500 / 1024 ≈ 1.46, shown as
        // "1.5KB".
        assertEquals(listOf("2.9KB", "1.5KB"), videos.subItems.map { it.sizeText })
        // 3000 + 1500 bytes, formatted by the same FileSizeUtil the loader is expected to use.
        assertEquals(FileSizeUtil.format(4500), videos.totalSizeText)
        assertTrue(paths.isEmpty()) // reported for downloads and screenshots only
    }

    @Test
    fun boostListHasTheInstalledUserAppsLessProtectedAndStoppedThenEnds() {
        fun install(pkg: String, flags: Int) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; processName = pkg; this.flags = flags }
        })
        install("com.example.notes", 0)
        install("com.example.chat", 0)
        install("com.example.keep", 0)
        install("com.android.phone", ApplicationInfo.FLAG_SYSTEM)
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED)
        val heard = Collections.synchronizedList(ArrayList<Pair<String?, Boolean>>())
        // The protected name is given in upper case, so com.example.keep is left out only if the
        // match ignores case.
        val list = ProcessScanner().listProcesses(listOf("COM.EXAMPLE.KEEP"),
            ProcessCallback { info: AppProcessInfo?, done: Boolean -> heard.add(info?.packageName to done) }, false)

        // The app's own package counts as a user app; the system app and the stopped app are left
        // out.
        val expected = setOf(app.packageName, "com.example.notes", "com.example.chat")
        assertEquals(expected, list.map { it.packageName }.toSet())
        // Each memory figure must fall from 10 MiB up to, but not including, 40 MiB.
        assertTrue(list.all { it.memory in 10L * 1024 * 1024 until 40L * 1024 * 1024 })
        // The callback fires once per listed app and then once more with (null, true) to mark the
        // end; it runs asynchronously, so the test waits.
        idleUntil { heard.size == expected.size + 1 }
        assertEquals(expected, heard.dropLast(1).map { it.first }.toSet())
        assertEquals(null to true, heard.last())
        assertFalse(heard.dropLast(1).any { it.second })
    }
}
