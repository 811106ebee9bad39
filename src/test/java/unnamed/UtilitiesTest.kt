/*
 * The tests exercise several unrelated helpers against the Robolectric application. They cover a
 * host selector that scores hosts per channel by recorded cost, a chunked hasher checked against
 * one-shot SHA-256, a record reader fed a synthetic ELF64 file, a delayed callback driven by the
 * main looper clock, a key-value store, and helpers that list installed packages and return their
 * labels. The audit-mode test puts back the static configuration it replaces.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Looper
import com.google.common.hash.HashCode
import java.io.EOFException
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.time.Duration
import org.json.JSONArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ChannelSelector, ChunkedHasher, RecordReader, DelayedCallback, MmkvPrefs, AppInfoHelper. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Hosts are added to channel 1 from a JSON array, and every selector test uses channel 1.
     */
    private fun selector(vararg hosts: String) = ChannelSelector().apply {
        init(app)
        addHosts(1, JSONArray(hosts.toList()))
    }

    @Test
    fun channelSelectorPicksTheLowestCostHostAndKeepsIt() {
        val selector = selector("a.test", "b.test", "c.test")
        selector.recordHostCost(1, "a.test", 300, false)
        selector.recordHostCost(1, "b.test", 100, false)
        selector.recordHostCost(1, "c.test", 150, false)
        // The lowest of 300, 100 and 150 ms wins, so b.test is chosen.
        assertEquals("b.test", selector.selectBestHost(1))

        // the chosen host keeps an 80 ms lead while its cost is fresh
        selector.recordHostCost(1, "b.test", 170, false)
        selector.recordHostCost(1, "c.test", 120, false)
        // c.test at 120 ms is only 50 ms below b.test at 170 ms, which is inside the lead, so the
        // choice stays.
        assertEquals("b.test", selector.selectBestHost(1))
        // the costs are kept for the next start, which has no chosen host yet
        assertEquals("c.test", ChannelSelector().apply { init(app) }.selectBestHost(1))
    }

    @Test
    fun channelSelectorRetriesAllHostsWhenAllFailedAndChoosesNoneOffline() {
        val selector = selector("a.test", "b.test")
        selector.recordHostCost(1, "a.test", 0, true)
        selector.recordHostCost(1, "b.test", 0, true)
        // When every host has failed, selecting resets all costs to 0 so that each host is tried
        // again.
        selector.selectBestHost(1)
        assertEquals(listOf(0L, 0L), selector.hostRecords.values.map { it.netCost })

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // With no active network, a failure records a cost of 0 and no host is chosen.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        selector.recordHostCost(1, "a.test", 0, true)
        assertEquals(0L, selector.hostRecords["a.test"]!!.netCost)
        assertNull(selector.selectBestHost(1))
    }

    /** SHA-256 fed 8 bytes a chunk, as a library caller subclasses ChunkedHasher. */
    private class Sha256Hasher : ChunkedHasher(8, 16) {
        private val digest = MessageDigest.getInstance("SHA-256")
        /**
         * processChunk always takes exactly 8 bytes, the chunk size given to the parent, while
         * processBlock takes whatever the buffer still holds; both feed the same digest.
         */
        override fun processChunk(chunk: ByteBuffer) = digest.update(ByteArray(8).also { chunk.get(it) })
        override fun processBlock(block: ByteBuffer) = digest.update(ByteArray(block.remaining()).also { block.get(it) })
        override fun finishHash(): HashCode = HashCode.fromBytes(digest.digest())
    }

    @Test
    fun chunkedHasherHashesInputInChunksAsInOnePiece() {
        val data = ByteArray(1000) { (it * 31).toByte() }
        val pieces = Sha256Hasher()
        var at = 0
        // The sizes 1, 7, 8, 9, 100, 3 and 872 add up to 1000 and cross the 8-byte chunk borders
        // unevenly, yet the result must equal a single putBytes call.
        for (size in listOf(1, 7, 8, 9, 100, 3, 872)) {
            pieces.putBytes(data, at, size)
            at += size
        }
        val whole = MessageDigest.getInstance("SHA-256").digest(data)
        assertArrayEquals(whole, pieces.hash().asBytes())
        assertArrayEquals(whole, Sha256Hasher().putBytes(data, 0, data.size).hash().asBytes())
    }

    @Test
    fun chunkedHasherReadsNumbersLittleEndianAndLeavesABufferItsOrder() {
        // A fresh ByteBuffer is big-endian, so this holds the 12 bytes of int 7 followed by long
        // 9.
        val buffer = ByteBuffer.allocate(12).putInt(7).putLong(9L).flip() as ByteBuffer
        val hasher = Sha256Hasher().putBuffer(buffer)
        assertEquals(ByteOrder.BIG_ENDIAN, buffer.order())
        // Read little-endian, those same bytes are the int 0x07000000 and the long
        // 0x0900000000000000, so hashing these values must give the same result. putBuffer leaves
        // the caller's byte order as it was.
        val expected = Sha256Hasher().putInt(0x07000000).putLong(0x0900000000000000L).hash()
        assertEquals(expected, hasher.hash())
    }

    /** An ELF64 program header table at 64 with 56-byte entries; entry [index] is PT_LOAD at 0x1000. */
    private fun elf(order: ByteOrder, index: Int) = File.createTempFile("elf", ".so").apply {
        deleteOnExit()
        // The file is just long enough for entries 0 through index, and the bytes before the
        // chosen entry stay zero.
        val bytes = ByteBuffer.allocate(64 + 56 * (index + 1)).order(order)
        bytes.position(64 + 56 * index)
        // These are the ELF64 program header fields in order: type 1, flags 5, offset 0x1000,
        // virtual address 0x2000, physical address 0x2000, file size 0x800, memory size 0x3000 and
        // alignment 0x1000.
        bytes.putInt(1).putInt(5).putLong(0x1000).putLong(0x2000).putLong(0x2000).putLong(0x800).putLong(0x3000).putLong(0x1000)
        writeBytes(bytes.array())
    }

    @Test
    fun recordReaderReadsAnElf64ProgramHeader() {
        RecordStream(elf(ByteOrder.LITTLE_ENDIAN, 1)).use { stream ->
            val entry = RecordReader(stream, RecordHeader(false, 64, 56), 1)
            // The reader's size is the memory size, 0x3000, not the file size, 0x800.
            assertEquals(listOf(1L, 0x1000L, 0x2000L, 0x3000L), listOf(entry.type, entry.offset, entry.address, entry.size))
        }
    }

    @Test
    fun recordReaderFollowsTheHeaderByteOrderAndStopsAtTheEnd() {
        RecordStream(elf(ByteOrder.BIG_ENDIAN, 0)).use { stream ->
            assertEquals(0x3000L, RecordReader(stream, RecordHeader(true, 64, 56), 0).size)
            try {
                // Entry 1 would start at 64 + 56 = 120, which is the end of this file, so reading
                // it throws EOFException.
                RecordReader(stream, RecordHeader(true, 64, 56), 1)
                fail()
            } catch (e: EOFException) {
            }
        }
    }

    @Test
    fun delayedCallbackFallsBackAfterItsTimeout() {
        val results = mutableListOf<String>()
        var finished = false
        DelayedCallback(ResultCallback<String> { results += it }, 1000, "fallback").setFinishAction { finished = true }
        // At 999 ms the fallback is still pending; one more millisecond reaches the 1000 ms
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertEquals(emptyList<String>(), results)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("fallback"), results)
        assertTrue(finished)
    }

    @Test
    fun aResultInTimeIsDeliveredOnceWithoutTheFallback() {
        val results = mutableListOf<String>()
        var finished = false
        val callback = DelayedCallback(ResultCallback<String> { results += it }, 1000, "fallback")
        callback.setFinishAction { finished = true }
        callback.onResult("answer")
        // A result that arrives before the timeout is passed on once, the fallback never follows,
        // and the finish action does not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("answer"), results)
        assertFalse(finished)
    }

    @Test
    fun mmkvPrefsStoresAndReadsBack() {
        MmkvPrefs.setTimestamp(1_700_000_000_000L)
        assertEquals(1_700_000_000_000L, MmkvPrefs.getTimestamp())
        MmkvPrefs.setText("cleaned")
        assertEquals("cleaned", MmkvPrefs.getText())
        // both keys are hidden (README): the text took the timestamp's place
        assertEquals(0L, MmkvPrefs.getTimestamp())
    }

    private fun install(name: String, label: String) = PackageInfo().apply {
        packageName = name
        applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
        shadowOf(app.packageManager).installPackage(this)
    }

    @Test
    fun appInfoHelperListsInstalledPackagesAndNamesThem() {
        install("com.example.notes", "Notes")
        val packages = AppInfoHelper.getInstalledPackages()!!
        val index = packages.indexOfFirst { it.packageName == "com.example.notes" }
        assertEquals("Notes", AppInfoHelper.getAppName(packages, index))
        // An index one past the end yields an empty name rather than an exception.
        assertEquals("", AppInfoHelper.getAppName(packages, packages.size))
    }

    @Test
    fun appNamesAreWithheldInReviewMode() {
        install("com.example.notes", "Notes")
        val packages = AppInfoHelper.getInstalledPackages()!!
        val index = packages.indexOfFirst { it.packageName == "com.example.notes" }
        // appConfig is static, so its value is saved by reflection and restored in finally to keep
        // the audit setting out of later tests.
        val settings = SdkInitializer::class.java.getDeclaredField("appConfig").apply { isAccessible = true }
        val before = settings.get(null)
        SdkInitializer.init(app, AppConfig.AppConfigBuilder().setAuditMode(true).build())
        try {
            assertEquals("", AppInfoHelper.getAppName(packages, index))
        } finally {
            settings.set(null, before)
        }
    }
}
