/*
 * Builds a small external-storage tree, runs the CleanY engine and the debris screens against it,
 * and checks which files each scan groups, which ones a clean deletes and what the screens show.
 * Each test starts from setUp, which resets the engine's static state, rebuilds the tree and
 * grants all-files access. idleUntil then polls both the main looper and background scans until a
 * condition holds. Scans report through CleanY.ScanListener and leave per-type cached results that
 * later steps read back. Several tests expect a specific exception partway through and then check
 * the state left behind.
 */
package com.velratix.clean_debris_real

import android.app.AppOpsManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import com.airbnb.lottie.LottieTask
import com.alibaba.android.arouter.launcher.ARouter
import com.briredor.cleany.CleanFile
import com.briredor.cleany.CleanY
import com.briredor.cleany.CleanY.CleanType
import com.briredor.cleany.CleanYTestActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvaria.home.activity.HomeFeedAdGuideActivity3
import com.velratix.clean_debris_real.activity.DebrisCleanActivity
import com.velratix.clean_debris_real.activity.DebrisCleanResultActivity
import com.velratix.clean_debris_real.activity.PreventActivity
import com.velratix.clean_debris_real.activity.viewmodel.PreventViewModel
import com.velratix.clean_debris_real.fragment.bean.DebrisZeroLevelGarbageInfo
import java.io.File
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import unnamed.AppPrefs
import unnamed.CleanTreeBuilder
import unnamed.SpUtils

/**
 * The debris jobs on a storage tree each test makes under CleanY.EXTERN_DIR: trash of each kind the engine knows
 * (album thumbnails, an uninstalled app's folder, an installed app's cache) and files that must stay.
 */
@RunWith(RobolectricTestRunner::class)
class DebrisTest {
    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A fixed directory shared by all tests; setUp deletes it so no files carry over between
     * tests.
     */
    private val root = CleanY.EXTERN_DIR
    /**
     * trash must be deleted by a clean and keep must survive it; makeTree assigns both each time
     * it rebuilds the tree.
     */
    private lateinit var trash: List<File>
    private lateinit var keep: List<File>
    /**
     * Captured when the test instance is built, so the executor can be restored after tests that
     * replace it.
     */
    private val lottieExecutor = LottieTask.EXECUTOR

    @After
    fun restoreLottie() {
        LottieTask.EXECUTOR = lottieExecutor
    }

    @Before
    fun setUp() {
        // CleanY keeps its results and type map in static state, which would otherwise leak from
        // the previous test.
        CleanY.reset()
        root.deleteRecursively()
        // the device's storage and the all-files access the cleaners ask for
        ShadowEnvironment.addExternalDir(root.path)
        // Maps the app's uid to its package, so the app-op check below finds the package it is
        // asked about.
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        storageAccess(AppOpsManager.MODE_ALLOWED)
        // Runs Lottie loads inline on the calling thread, so animations load during setup instead
        // of waiting on a pool.
        LottieTask.EXECUTOR = Executor { it.run() }
        makeTree()
    }

    private fun makeTree() {
        // Five trash files across three kinds: two album thumbnails, two files of an uninstalled
        // app, and one cache file of this app. Their counts give the 2, 2 and 1 in the expected
        // groups.
        trash = listOf(file("DCIM/.thumbnails/a.jpg"), file("DCIM/.thumbnails/old/b.jpg"),
            file("Android/data/com.example.gone/files/c.dat"), file("Android/data/com.example.gone/d.log"),
            file("Android/data/${app.packageName}/cache/e.tmp"))
        // Three files the scans must not touch: a camera photo, a document, and this app's own
        // data file outside its cache.
        keep = listOf(file("DCIM/Camera/photo.jpg"), file("Documents/notes.txt"),
            file("Android/data/${app.packageName}/files/keep.db"))
    }

    /**
     * Creates missing parent folders, and writes the path as the content so that no file is empty.
     */
    private fun file(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText(path) }

    /**
     * Polls for up to ten seconds; with idle false it only sleeps and leaves queued main-thread
     * tasks unrun.
     */
    private fun idleUntil(idle: Boolean = true, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            if (idle) shadowOf(Looper.getMainLooper()).idle()
            // The pause gives background scan threads time to progress between checks.
            Thread.sleep(10)
        }
    }

    /**
     * Sets the type before scanning, because the engine reads the current type and caches its
     * result under that type.
     */
    private fun scan(type: CleanType): CleanY.TreeNode {
        var result: CleanY.TreeNode? = null
        CleanY.setCleanType(type)
        CleanY.scan(app, true, object : CleanY.ScanListener {
            override fun onProgress(code: Int, file: CleanFile?, message: String?) {}
            override fun onScanFinished(root: CleanY.TreeNode) { result = root }
        })
        // onScanFinished may be posted to the main thread, so the wait keeps idling the looper
        // until it arrives.
        idleUntil { result != null }
        return result!!
    }

    /** Group sizes, and the names of each group's kinds. */
    private fun groups(node: CleanY.TreeNode) = node.getChildren().map { it.size to it.getChildren().map { k -> k.name } }

    /**
     * Four groups whose sizes add up to 5, one for each trash file; the fourth lists this app's
     * own package for its cache file.
     */
    private val expectedGroups = listOf(2 to listOf(""), 2 to listOf("com.example.gone"), 0 to listOf(),
        1 to listOf("com.prilafen.gtsdoze"))

    /** What the window manager does when the app's window comes up (Robolectric leaves windows hidden). */
    private fun windowShown(activity: android.app.Activity) {
        // The decor view's parent is the window's root; its visibility dispatch is not public, so
        // it is called reflectively.
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun storageAccess(mode: Int) {
        // Sets the all-files access op for this uid and package; MODE_ERRORED makes the scans find
        // nothing.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
    }

    private fun started(path: String): Intent {
        // Routes by path, then takes the intent the app context was asked to start, so the test
        // can launch that activity itself.
        ARouter.getInstance().build(path).navigation(app)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun debrisScanShowsTheGroupsThenItsHandOffLosesTheScanToTheHiddenExtraKey() {
        val screen = Robolectric.buildActivity(DebrisCleanActivity::class.java, started("/debris/DebrisCleanActivity"))
            .setup().get()
        // The result button appears only after the scan finishes.
        idleUntil { screen.binding.resultButton.visibility == View.VISIBLE }
        @Suppress("UNCHECKED_CAST")
        val rows = (screen.binding.recyclerView.adapter as BaseQuickAdapter<DebrisZeroLevelGarbageInfo, *>).data
        // Each row's scanned count matches its group in expectedGroups, and no row is still
        // loading.
        assertEquals(listOf(2, 2, 0, 1), rows.map { it.scannedSize })
        assertEquals(listOf(false, false, false, false), rows.map { it.isLoading })
        assertEquals("5", screen.binding.sizeText.text.toString())
        // The count text needs a further three seconds of looper time to reach the total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("5", screen.binding.countText.text.toString())
        // Scanning alone deletes nothing.
        assertTrue(trash.all { it.exists() } && keep.all { it.exists() })
        // back asks first: the retention dialog shows the number; "stay" keeps the screen
        screen.onBackPressed()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("5", ask.findViewById<TextView>(R.id.tv_retention_num).text.toString())
        ask.findViewById<View>(R.id.btn_retention_stay).performClick()
        // After "stay" the dialog is dismissed and the screen keeps running.
        assertFalse(ask.isShowing || screen.isFinishing)

        screen.binding.resultButton.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DebrisCleanResultActivity::class.java.name, next.component!!.className)
        // scan JSON, source and fromPush all go under StringDecoder.decode(""): the last one stays
        assertEquals(false, next.getBooleanExtra("", true))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun debrisResultWithTheScanDeletesWhatItFoundAndShowsTheNumbers() {
        // Scans directly, without a screen, to get the tree whose JSON the result screen is given.
        val scanned = scan(CleanType.DEBRIS)
        // the extra the screen reads, StringDecoder.decode(""), holding the scan
        val intent = Intent(app, DebrisCleanResultActivity::class.java).putExtra("", scanned.toJson())
        val screen = Robolectric.buildActivity(DebrisCleanResultActivity::class.java, intent).setup().get()
        // The total is shown before any cleaning starts.
        assertEquals("5", screen.binding.tvTrashNum.text.toString())
        windowShown(screen) // the cleaning animation plays once the window is shown
        // Three seconds of looper time lets the cleaning animation finish and the result layout
        // replace it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, screen.binding.layoutResult.visibility)
        assertEquals(View.GONE, screen.binding.layoutCleaning.visibility)
        assertTrue(trash.none { it.exists() })
        assertTrue(keep.all { it.exists() })
        assertEquals("5", screen.binding.tvResultNum.text.toString())
        // One list row for each of the four groups.
        assertEquals(4, screen.binding.rvTrashList.adapter!!.itemCount)
        // The cached result is marked as cleaned after the deletion.
        assertTrue(CleanY.getCachedResult()!!.clean)
    }

    @Test
    fun preventRunsTheBlockScanThenStopsOnItsHiddenRowColour() {
        val intent = started("/debris/PreventActivity")
        try {
            // Setup or the polling below is expected to throw; if nothing throws, idleUntil's
            // timeout AssertionError is not caught and fails the test.
            Robolectric.buildActivity(PreventActivity::class.java, intent).setup()
            idleUntil { false }
        } catch (stop: StringIndexOutOfBoundsException) {
            // Color.parseColor(StringDecoder.decode("")) in the group rows' adapter, whichever row is drawn first
            // (README "Stopped by hidden strings")
            val at = stop.stackTrace.indexOfFirst { it.className == "android.graphics.Color" }
            // The frame after Color's is its caller, which must be a ScanFinishAdapter nested in
            // PreventActivity.
            assertTrue(stop.stackTrace[at + 1].className.startsWith(PreventActivity::class.java.name + "\$ScanFinishAdapter"))
        }
        // Switches to the block type so the cached result read below is the block scan's.
        CleanY.setCleanType(CleanType.BLOCK)
        // Waits without idling, so the main-thread tasks still queued behind the exception are not
        // run again.
        idleUntil(idle = false) { CleanY.getCachedResult() != null }
        assertEquals(expectedGroups, groups(CleanY.getCachedResult()!!))
        // The block scan only reports; every trash file is still there.
        assertTrue(trash.all { it.exists() })
        // a second start within 24 h: the scan time and the scan JSON went under the same hidden key, the JSON
        // last, so the time check SpUtils.getLong(StringDecoder.decode(""), 0) fails
        idleUntil(idle = false) { runCatching { SpUtils.getString("", null) }.getOrNull() != null }
        try {
            PreventViewModel().refreshScan()
            throw AssertionError("read the scan JSON as a time")
        } catch (expected: ClassCastException) {
        }
    }

    @Test
    fun cleanYDebugScreenScansShowsTheJsonDeletesAndResetsForEachType() {
        val screen = Robolectric.buildActivity(CleanYTestActivity::class.java).setup().get()
        val views = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Children 0 to 3 are buttons; child 1 is not used here, child 5 is the type spinner and
        // child 6 wraps the output text.
        val (scanButton, _, deleteButton, resetButton) = (0..3).map { views.getChildAt(it) as Button }
        val spinner = views.getChildAt(5) as Spinner
        val output = (views.getChildAt(6) as ScrollView).getChildAt(0) as TextView
        for (type in CleanType.values()) {
            // The previous pass deleted the trash, so the tree is rebuilt before each type is
            // scanned.
            makeTree()
            spinner.setSelection(type.ordinal)
            // Idling delivers the spinner's selection callback before the scan starts.
            shadowOf(Looper.getMainLooper()).idle()
            scanButton.performClick()
            idleUntil { output.text.contains("\"type\": \"$type\"") }
            assertTrue(output.text.contains("\"num\": 5"))
            deleteButton.performClick()
            // The delete is checked right after the click, so it takes effect synchronously.
            assertTrue(trash.none { it.exists() } && keep.all { it.exists() })
            resetButton.performClick()
            // Reset clears the scan result for the next type.
            assertNull(CleanY.getScanResult())
        }
    }

    @Test
    fun categoryTreeListsAtMostFourAppTypesForDebrisAndMarksTheFifthOnForBlock() {
        // Fills CleanY.typeMap with the kinds this scan found.
        scan(CleanType.DEBRIS)
        val sizes = { t: CleanY.TreeNode -> t.getChildren().map { it.getChildren().size } }
        // the app types' names are hidden, so none of the apps the scan found is listed
        assertEquals(listOf(0, 4, 2, 1), sizes(CleanTreeBuilder.buildTree(CleanType.DEBRIS)))
        assertEquals(listOf(0, 3, 2, 0), sizes(CleanTreeBuilder.buildTree(CleanType.BLOCK)))
        // an app type found under its (hidden) name: all five type names match it
        CleanY.typeMap[""] = CleanY.TreeNode("")
        // With one matching entry, all five app types match it; debris lists four of them in the
        // first group, and block lists all five there.
        assertEquals(listOf(4, 4, 2, 1), sizes(CleanTreeBuilder.buildTree(CleanType.DEBRIS)))
        val block = CleanTreeBuilder.buildTree(CleanType.BLOCK)
        assertEquals(listOf(5, 3, 2, 5), sizes(block))
        val overLimit = listOf(false, false, false, false, true)
        // In both block groups only the fifth entry is flagged over the limit.
        assertEquals(overLimit, block.getChildren()[0].getChildren().map { it.overLimit })
        assertEquals(overLimit, block.getChildren()[3].getChildren().map { it.overLimit })
    }

    @Test
    fun debrisGuideSetsTheDayFlagAndOpensTheHiddenDeepLinkThenStopsOnItsHiddenLottieAsset() {
        val loads = ArrayList<Runnable>()
        // Lottie loads are queued here and run later, so the exception they raise lands inside the
        // try below.
        LottieTask.EXECUTOR = Executor { loads.add(it) }
        val guide = Robolectric.buildActivity(HomeFeedAdGuideActivity3::class.java).setup().get()
        // Creating the guide sets the day flag for the debris guide.
        assertTrue(AppPrefs.configTable.getBoolean("KEY_DAY_GUIDE_DEBRIS_CLEAN", false))
        guide.binding.confirmText.performClick()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("", link.dataString) // DeepLinkLauncher.launch(StringDecoder.decode(""))
        // After opening the link, the guide finishes itself.
        assertTrue(guide.isFinishing)
        try {
            loads.forEach { it.run() }
            throw AssertionError("the finger animation's asset name is hidden")
        } catch (stop: IllegalStateException) {
            assertEquals("Unable to parse composition", stop.message) // LottieHelper.play(…, StringDecoder.decode(""))
        }
    }

    @Test
    fun scanRulesErrorPathsAndCache() {
        // an installed app: only its cache; an app not installed: its whole folder
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.example.gone" })
        file("Android/data/com.example.gone/cache/f.tmp")
        // The thumbnails group stays at 2, the uninstalled-app group drops to 0, and the cache
        // group now holds both packages' cache files.
        assertEquals(listOf(2 to listOf(""), 0 to listOf(), 0 to listOf(), 2 to listOf("com.example.gone", "com.prilafen.gtsdoze")),
            groups(scan(CleanType.DEBRIS)))
        // each type keeps its own last result; refreshCache drops what is gone since
        CleanY.setCleanType(CleanType.BLOCK)
        // Only DEBRIS has been scanned, so BLOCK has no cached result.
        assertNull(CleanY.getCachedResult())
        File(root, "DCIM/.thumbnails/a.jpg").delete()
        CleanY.setCleanType(CleanType.DEBRIS)
        CleanY.refreshCache()
        // Deleting one thumbnail takes the first group from 2 to 1 once refreshCache rechecks the
        // files.
        assertEquals(listOf(1, 0, 0, 2), CleanY.getCachedResult()!!.getChildren().map { it.size })
        // a scan stopped while it runs reports nothing more
        var found = 0
        var reported = false
        CleanY.scan(app, true, object : CleanY.ScanListener {
            // Releasing inside the first progress callback stops the scan.
            override fun onProgress(code: Int, file: CleanFile?, message: String?) { found = code; CleanY.release() }
            override fun onScanFinished(root: CleanY.TreeNode) { reported = true }
        })
        idleUntil { found > 0 }
        // Extra time for any late callback to arrive before the counts are checked.
        Thread.sleep(200)
        // Exactly one progress report came, and the finish callback never ran.
        assertEquals(1, found)
        assertFalse(reported)
        // no storage access, or nothing on storage: four empty groups
        storageAccess(AppOpsManager.MODE_ERRORED)
        // With access denied the scan still reports four groups, each empty.
        assertEquals(List(4) { 0 to listOf<String>() }, groups(scan(CleanType.DEBRIS)))
        storageAccess(AppOpsManager.MODE_ALLOWED)
        root.deleteRecursively()
        assertEquals(List(4) { 0 to listOf<String>() }, groups(scan(CleanType.BLOCK)))
        // A scan of empty storage also leaves typeMap empty, which the category tree test relies
        // on.
        assertTrue(CleanY.typeMap.isEmpty())
    }
}
