/*
 * Robolectric tests for how VideoTaskManager watches video tasks created through VideoTaskApi. A
 * global listener appends one tagged line per callback to `heard`, so each test checks which
 * callbacks came and in what order, with updates tagged by saveStatus. setUp initialises and
 * starts the SDK, then calls init and addGlobalListener on the manager, and tearDown stops it.
 * Time moves only through idle on the main looper.
 */
package com.bytedance.sdk.pai.core.widget.video

import android.os.Looper
import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.PAISdkConfig
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.VideoTaskCache
import com.bytedance.sdk.pai.model.video.PAIVideoContent
import com.bytedance.sdk.pai.model.video.PAIVideoTaskRequest
import com.bytedance.sdk.pai.proguard.video.VideoTaskApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoTaskManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Callbacks in arrival order, for example "updated 0", "updated 1", "success" for a task that
     * finishes.
     */
    private val heard = mutableListOf<String>()
    private val listener = object : VideoTaskListener {
        override fun onTaskUpdated(video: VideoTaskCache) { heard += "updated ${video.saveStatus}" }
        override fun onSuccess(video: VideoTaskCache) { heard += "success" }
        override fun onError(code: String, msg: String) { heard += "error $code" }
        override fun onFailed(code: String, msg: String) { heard += "failed $code" }
        override fun onTaskFailed(code: String, msg: String) { heard += "task failed $code" }
    }

    @Before
    fun setUp() {
        PAISdk.init(app, "SDK_Setting.json", PAISdkConfig.Builder().build())
        PAISdk.start { _, _ -> }
        VideoTaskManager.init()
        VideoTaskManager.addGlobalListener(listener)
    }

    @After
    fun tearDown() = VideoTaskManager.stop()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun created(): String {
        // taskId is read right after createVideoTask returns, so its callback must have run by
        // then; an error callback fails the test.
        var taskId = ""
        val request = PAIVideoTaskRequest().apply { content.add(PAIVideoContent.createTextContent("a cat on a boat")) }
        VideoTaskApi.createVideoTask(request, object : IPAIService.IPAICallback<String> {
            override fun onSuccess(t: String?, others: PAIOthers?) { taskId = t!! }
            override fun onError(error: PAIError?) = throw AssertionError(error?.msg)
        })
        VideoTaskManager.createTask(taskId)
        return taskId
    }

    @Test
    fun initReadsTheStoredTasksAndGoesOnWatchingTheGeneratingOnes() {
        val taskId = created()
        // While stopped for 6 seconds, the manager reports no event and isQueryIdle is false.
        VideoTaskManager.stop()
        idle(6000)
        assertFalse(VideoTaskManager.isQueryIdle())
        VideoTaskManager.addGlobalListener(listener)
        // init reloads the stored generating task; within 2 seconds it moves from saveStatus 0 to
        // 1 and succeeds with a non-empty video file.
        VideoTaskManager.init()
        assertTrue(VideoTaskManager.isQueryIdle())
        idle(2000)
        assertEquals(listOf("updated 0", "updated 1", "success"), heard)
        val ready = VideoTaskManager.getTasks().single()
        assertEquals(taskId to 1, ready.taskId to ready.saveStatus)
        assertTrue(File(ready.videoPath).length() > 0)
        // A second init leaves the single task as it was, with no duplicate.
        VideoTaskManager.init()
        assertEquals(ready, VideoTaskManager.getTasks().single())
    }

    @Test
    fun aTaskTheServiceDoesNotKnowFailsAndIsDropped() {
        // Overrides only onError, so the other VideoTaskListener callbacks must have defaults.
        val task = object : VideoTaskListener {
            override fun onError(code: String, msg: String) { heard += "own error $code" }
        }
        VideoTaskManager.registerTaskListener("vt-lost", task)
        VideoTaskManager.createTask("vt-lost")
        idle(2000)
        // For an id the service lacks, the task's own listener hears 404 before the global
        // listener, which then gets error, failed and task failed; the task is then dropped.
        assertEquals(listOf("updated 0", "own error 404", "error 404", "failed 404", "task failed 404"), heard)
        assertTrue(VideoTaskManager.getTasks().isEmpty())
        // Saving a dropped task only toasts the failure.
        VideoTaskManager.saveVideoToGallery(app, "vt-lost")
        assertEquals("视频保存失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aQueryThatFailsForAWhileKeepsTheTaskGenerating() {
        created()
        PAISdk.init(app, "missing.json", PAISdkConfig.Builder().build())
        PAISdk.start { _, _ -> }
        // While the SDK points at missing.json, 6 seconds of failing queries give no error
        // callback and the task stays at saveStatus 0.
        idle(6000)
        assertEquals(listOf("updated 0"), heard)
        // Restoring the config lets the next queries finish the task.
        PAISdk.init(app, "SDK_Setting.json", PAISdkConfig.Builder().build())
        PAISdk.start { _, _ -> }
        idle(2000)
        assertEquals(listOf("updated 0", "updated 1", "success"), heard)
    }
}
