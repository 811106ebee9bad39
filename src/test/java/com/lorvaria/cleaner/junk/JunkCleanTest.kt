package com.lorvaria.cleaner.junk

import android.Manifest
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieCompositionFactory
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.InstallationPackageCleanActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.model.NewJunkCleanViewModel
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.view.NewJunkScanFinishView2
import com.solberel.base_clean.newclean.bean.GarbageType
import java.io.File
import java.io.FileNotFoundException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.AppServices
import unnamed.AppState
import unnamed.JunkScanner
import unnamed.JunkSource
import unnamed.ScanCallbacks

@RunWith(RobolectricTestRunner::class)
class JunkCleanTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var root: File
    private lateinit var apkA: File
    private lateinit var apkB: File
    private lateinit var cache: File
    private val cacheDir get() = File(root, "Android/data/com.example.game/cache")
    private lateinit var others: List<File>

    private fun file(path: String, size: Int) = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    @Before
    fun storageTree() {
        LottieCompositionFactory.clearCache(app) // a failed load of "" by an earlier test stays cached otherwise
        ShadowEnvironment.addExternalDir("external") // the device's shared storage, so isExternalStorageManager() can be asked
        root = Environment.getExternalStorageDirectory()
        apkA = file("Download/game.apk", 2048)
        apkB = file("Download/old/tool.APK", 4096)
        cache = file("Android/data/com.example.game/cache/img/a.tmp", 8192)
        others = listOf(file("Movies/clip.mp4", 3000), file("notes.txt", 10), file("Android/data/com.example.game/files/save.dat", 500))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun vipOff() = AppServices.getInstance().getConfig().setVipMode(false)

    /** The screen as the app opens it: by its route. */
    private fun start(): ActivityController<InstallationPackageCleanActivity> {
        ARouter.getInstance().build("/boost/InstallationPackageCleanActivity").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(InstallationPackageCleanActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(InstallationPackageCleanActivity::class.java, intent)
    }

    /** Runs posted work until [until] holds; what the main thread throws meanwhile is collected. */
    private fun idleUntil(thrown: MutableList<Throwable>, until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle()
            } catch (e: Throwable) {
                thrown.add(e)
            }
            Thread.sleep(20)
        }
        assertTrue("timed out", until())
    }

    @Test
    fun junkCleanStopsAtTheHiddenPermissionNamesThenAtTheHiddenAnimationAndStringNames() {
        // No permission is named "": the hidden ones are not granted, a toast is shown and no scan starts.
        val first = start().setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(first.get().findViewById<RecyclerView>(R.id.rv_clean_content_finished).adapter)
        first.get().findViewById<TextView>(R.id.tv_title).performClick() // the title closes the screen
        assertTrue(first.get().isFinishing)

        // With the hidden names granted, the scan view is shown and the scan runs, but the screen stops on
        // the Lottie asset "" (NewJunkScanFinishView2.show) and the scan's end on the string resource ""
        // (StringResources.getString in scanOver).
        shadowOf(app).grantPermissions("")
        JunkSource.setCurrentJunk(-1)
        val thrown = ArrayList<Throwable>()
        val second = start()
        try {
            second.setup()
        } catch (e: Throwable) {
            thrown.add(e)
        }
        idleUntil(thrown) { thrown.any { it is Resources.NotFoundException } && thrown.any { it is IllegalStateException } }
        val lottie = thrown.first { it is IllegalStateException }
        assertEquals("Unable to parse composition", lottie.message)
        assertTrue(lottie.cause is FileNotFoundException)
        assertEquals(View.VISIBLE, second.get().findViewById<View>(R.id.btn_clean).visibility)
        assertEquals(2048L + 4096 + 8192, JunkSource.currentJunk()) // the scan itself went through
        (listOf(apkA, apkB, cache) + others).forEach { assertTrue(it.exists()) } // nothing was cleaned
    }

    @Test
    fun vipModeCleanGoesThroughTheFailedRequestsToTheHiddenPayRoute() {
        AppServices.getInstance().getConfig().setVipMode(true)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val screen = start().setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivCustomerService2).visibility) // VIP-only button
        // The clean button's action: threshold request, then membership request; with the backend's address
        // hidden both fail, and the failure path opens the pay page by its hidden route.
        screen.findViewById<NewJunkScanFinishView2>(R.id.junk_clean_scan_finish_view).notifySelectionChanged()
        val thrown = ArrayList<Throwable>()
        idleUntil(thrown) { thrown.isNotEmpty() }
        assertTrue(thrown.single() is HandlerException) // ARouter.build(""): README "Stopped by hidden strings"
        assertFalse(AppState.isVip)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.clean_animation).visibility) // no clean started
        (listOf(apkA, apkB, cache) + others).forEach { assertTrue(it.exists()) }
    }

    @Test
    fun scanFindsApksAndAppCachesOnlyAndTheCleanDeletesOnlyTheSelected() {
        val screen = start().get()
        val over = ArrayList<String>()
        var found = 0L
        val listener = object : ScanCallbacks.Listener {
            override fun scanFile(filePath: String) {}
            override fun scanOver() { over.add("over") }
            override fun onProgress(ratio: Int) {}
            override fun onSizeUpdate(size: Long) {}
            override fun increaseTotalSize(size: Long) { found += size }
            override fun onScanStart() {}
        }
        // An empty tree ends with an empty list.
        ShadowEnvironment.setExternalStorageDirectory(File(root.parentFile, "empty").apply { mkdirs() }.toPath())
        val empty = JunkScanner(screen, listener).also { it.start(0) }
        assertTrue(empty.results.isEmpty())
        assertEquals(listOf("over"), over)
        ShadowEnvironment.setExternalStorageDirectory(root.toPath())

        val scanner = JunkScanner(screen, listener).also { it.start(0) }
        val byPath = scanner.results.associateBy { it.garbageCatalog }
        assertEquals(setOf(apkA.path, apkB.path, cacheDir.path), byPath.keys)
        assertEquals(GarbageType.TYPE_APK_UNINSTALLED, byPath.getValue(apkA.path).garbageType)
        val cacheItem = byPath.getValue(cacheDir.path)
        assertEquals(GarbageType.TYPE_CACHE, cacheItem.garbageType)
        assertEquals("com.example.game", cacheItem.appGarbageName) // not installed: the package name
        assertEquals(2048L + 4096 + 8192, found)

        // The user keeps the cache and the first APK selected, unselects the other APK.
        NewJunkCleanViewModel().cleanGarbage(listOf(cacheItem), listOf(byPath.getValue(apkA.path)))
        idleUntil(ArrayList()) { !apkA.exists() }
        assertFalse(cacheDir.exists())
        assertTrue(apkB.exists())
        others.forEach { assertTrue(it.exists()) }
        assertEquals(4096L, JunkSource.currentJunk())
    }
}
