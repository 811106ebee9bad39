/*
 * Robolectric tests that walk the AI video widget from the list AIVideoExample opens. They cover
 * template previews in VideoDetailActivity, the generation form in VideoGeneActivity, tasks that
 * VideoTaskManager keeps with JSON records under files/pai_video_tasks, and the gallery with its
 * fullscreen player. The test's Gate locks both generation and download, so each step waits on a
 * recorded unlock request that the test confirms or declines, or that Gate confirms at once. Time
 * moves only when idle advances the main looper, which is how progress and completion are reached.
 * setUp initialises the SDK before each test. tearDown stops VideoTaskManager, then re-initialises
 * and starts the SDK so that a switch to missing.json does not carry over.
 */
package com.bytedance.sdk.pai.core.widget.video

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.PAISdkConfig
import com.bytedance.sdk.pai.core.vod.DJXPlayerView
import com.bytedance.sdk.pai.interfaces.IPAIVideoListener
import com.bytedance.sdk.pai.interfaces.PAIVideoBizType
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.core.widget.next
import com.bytedance.sdk.pai.core.widget.until
import com.bytedance.sdk.pai.paisdk_core.R
import examples.AIVideoExample
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AIVideoTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Collects every MediaPlayer created once open has set the create listener, so a test can
     * check how its player was configured.
     */
    private val players = mutableListOf<MediaPlayer>()

    /** The test's unlock listener: both steps are locked; [confirm] answers at once, else the test answers [asked]. */
    private class Gate(val confirm: Boolean = false) : IPAIVideoListener {
        // Each request is kept with its biz type, so a test can tell a generate ask from a
        // download ask by index.
        val asked = mutableListOf<Pair<PAIVideoBizType, UnlockCallback>>()

        // Every biz type is locked, so generation and download both go through unlockFlowStart.
        override fun isBlock(type: PAIVideoBizType) = true

        override fun unlockFlowStart(type: PAIVideoBizType, callback: UnlockCallback) {
            asked += type to callback
            if (confirm) callback.onConfirm(true, null)
        }
    }

    /**
     * Advances the main looper's clock by ms, running every task that falls due in that span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The clickable view of the tile at a list position; the !! fails the test if that row is not
     * laid out.
     */
    private fun tile(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.item_view)

    /** The widget's list with the host's [gate], and the template (or, at 0, the custom tile) tapped. */
    private fun open(gate: Gate, position: Int): Pair<Activity, Activity> {
        // Set before the host opens, so the preview's player is captured.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val host = AIVideoExample.open(gate)
        tile(host.findViewById(R.id.rv_video_list), position).performClick()
        // Position 0 is the custom tile and opens the form directly; any other tile opens a
        // template preview.
        val type = if (position == 0) VideoGeneActivity::class.java else VideoDetailActivity::class.java
        return host to next(host, type)
    }

    /** A form from the custom tile with [prompt] typed and generation asked for. */
    private fun generate(gate: Gate, prompt: String): VideoGeneActivity {
        val form = open(gate, 0).second as VideoGeneActivity
        form.findViewById<EditText>(R.id.et_prompt_input).setText(prompt)
        click(form, R.id.btn_gene)
        return form
    }

    /**
     * Reads the JSON record kept for a task in the app's files directory; a task with no record
     * fails with a file error.
     */
    private fun record(taskId: String) =
        JSONObject(File(app.filesDir, "pai_video_tasks/$taskId.json").readText())

    /** What is written to the first new row of MediaStore's videos. */
    private fun firstSavedVideo() = ByteArrayOutputStream().also {
        // Must be called before the save, so the bytes written to the first video row land in the
        // returned stream.
        val videos = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(videos, 1), it)
    }

    /**
     * A getter, so the asset is read afresh each time; saved videos are compared with it byte for
     * byte.
     */
    private val placeholderClip get() = app.assets.open("pai_video_placeholder.mp4").use { it.readBytes() }

    /** The PAI SDK set up on this test's application (the service keeps its files there). */
    @Before
    fun setUp() {
        PAISdk.init(app, "SDK_Setting.json", PAISdkConfig.Builder().build())
    }

    @After
    fun tearDown() {
        // VideoTaskManager outlives a single test, so it is stopped before the SDK is set up
        // again.
        VideoTaskManager.stop()
        setUp()
        PAISdk.start { _, _ -> }
    }

    @Test
    fun theListShowsTheTemplatesAndTheCustomTileReportsTheirCountAndOpensTheGallery() {
        val host = AIVideoExample.open(Gate())
        val list = host.findViewById<RecyclerView>(R.id.rv_video_list)
        // Three tiles: the custom tile plus the templates.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.GONE, tile(list, 0).findViewById<View>(R.id.play_icon).visibility)
        assertEquals("1200", tile(list, 1).findViewById<TextView>(R.id.tv_popularity).text.toString())
        // The logged template count is 2, one less than the 3 tiles, because the custom tile is
        // not a template.
        assertTrue(ShadowLog.getLogsForTag("EventBuilder").any { it.msg.endsWith("ai_video_template_count {\"count\":2}") })
        click(host, R.id.iv_video_gallery)
        val gallery = next(host, VideoGalleryActivity::class.java)
        assertTrue(visible(gallery, R.id.tv_empty))
    }

    @Test
    fun aTemplatePreviewLoopsAndGenerateOpensItsFormThatClosesThePreviewOnLeaving() {
        val preview = open(Gate(), 1).second
        // Six seconds of looper time let the preview show its prompt and start playing.
        idle(6000)
        assertEquals("A paper boat drifts down a rainy street", text(preview, R.id.tv_prompt))
        assertTrue(preview.findViewById<DJXPlayerView>(R.id.player_view).isPlaying)
        // single() also proves that only one player was created for the preview.
        assertTrue(players.single().isLooping)
        assertFalse(visible(preview, R.id.iv_cover))

        click(preview, R.id.btn_gene)
        val asked = shadowOf(preview).nextStartedActivityForResult
        assertEquals(10001, asked.requestCode)
        // The form is built from that same intent, so its prompt and ratio come from the preview's
        // template.
        val form = Robolectric.buildActivity(VideoGeneActivity::class.java, asked.intent).setup().get()
        assertEquals("A paper boat drifts down a rainy street", text(form, R.id.et_prompt_input))
        assertEquals("视频比例：16:9", text(form, R.id.tv_ratio_hint))
        // Answering with code 20001 and need_finish true is what makes the preview finish itself.
        shadowOf(preview).receiveResult(asked.intent, 20001, Intent().putExtra("need_finish", true))
        assertTrue(preview.isFinishing)
    }

    @Test
    fun aVideoIsGeneratedOnTheTestsConfirmPlayedAndSavedThroughTheDownloadGate() {
        val gate = Gate()
        val form = open(gate, 0).second as VideoGeneActivity
        // Generate stays disabled until the prompt has text.
        assertFalse(form.findViewById<View>(R.id.btn_gene).isEnabled)
        form.findViewById<EditText>(R.id.et_prompt_input).setText("A red kite over the sea")
        assertTrue(form.findViewById<View>(R.id.btn_gene).isEnabled)
        click(form, R.id.ll_ratio_1_1)
        click(form, R.id.tv_time_btn_10s)
        assertEquals("生成时长：10s", text(form, R.id.tv_video_duration))

        click(form, R.id.btn_image_chose)
        val request = shadowOf(form).nextStartedActivityForResult
        assertEquals(1, request.requestCode)
        val photo = Uri.parse("content://test.photos/kite")
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { png.inputStream() }
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo))
        until { visible(form, R.id.iv_image_chose_close) }
        // Picking a photo resets the duration to 5s, and the 10s tap that follows is ignored.
        assertEquals("生成时长：5s", text(form, R.id.tv_video_duration))
        click(form, R.id.tv_time_btn_10s)
        assertEquals("生成时长：5s", text(form, R.id.tv_video_duration))

        click(form, R.id.btn_gene)
        gate.asked.single().second.onConfirm(false, null)
        assertFalse(visible(form, R.id.cl_show))
        click(form, R.id.btn_gene)
        assertEquals(PAIVideoBizType.BIZ_TYPE_GENERATE, gate.asked[1].first)
        gate.asked[1].second.onConfirm(true, null)
        assertEquals("正在生成...", text(form, R.id.tv_title))
        // The task exists only after the second ask is confirmed.
        until { VideoTaskManager.getTasks().isNotEmpty() }
        val task = record(VideoTaskManager.getTasks().single().taskId)
        // The record joins the form's choices: the typed prompt, 1:1, duration 5 despite the 10s
        // tap, and picture true because a photo was picked. The test sets neither 480p nor
        // watermark false.
        assertEquals("A red kite over the sea|1:1|5|480p|false|true",
            listOf("prompt", "ratio", "duration", "resolution", "watermark", "picture").joinToString("|") { task.get(it).toString() })
        idle(3500)
        assertEquals("4%", text(form, R.id.tv_gene_hint))

        // Another 4 seconds, 7.5 in total, bring the task to completion and its result player.
        idle(4000)
        assertEquals("完成", text(form, R.id.tv_title))
        assertTrue(visible(form, R.id.cl_video_container))
        assertTrue(form.findViewById<DJXPlayerView>(R.id.player_view).isPlaying)
        val saved = firstSavedVideo()
        // The download tap asks the listener again with the download type, and nothing is written
        // until that ask is confirmed.
        click(form, R.id.btn_download)
        assertEquals(PAIVideoBizType.BIZ_TYPE_VIDEO_DOWNLOAD, gate.asked[2].first)
        assertEquals(0, saved.size())
        gate.asked[2].second.onConfirm(true, null)
        assertEquals("视频已保存到相册", ShadowToast.getTextOfLatestToast())
        assertTrue(placeholderClip.contentEquals(saved.toByteArray()))
    }

    @Test
    fun cancelStopsTheTaskAndGoesBackToTheForm() {
        // Gate(confirm = true) starts the task on the first tap.
        val form = generate(Gate(confirm = true), "Fireworks over a harbour")
        until { VideoTaskManager.getTasks().isNotEmpty() }
        val taskId = VideoTaskManager.getTasks().single().taskId
        // Cancelling toasts, shows the form again and marks the stored record cancelled.
        click(form, R.id.btn_cancel)
        assertEquals("取消生成", ShadowToast.getTextOfLatestToast())
        assertTrue(visible(form, R.id.cl_gene))
        assertEquals("cancelled", record(taskId).getString("status"))
        // After 12 seconds the cancelled task is gone from the manager and the title is back to
        // the form's.
        idle(12000)
        assertTrue(VideoTaskManager.getTasks().isEmpty())
        assertEquals("AI视频", text(form, R.id.tv_title))
    }

    @Test
    fun aRefusedTaskShowsTheCodesMessageAndRetryKeepsTheForm() {
        // With missing.json the service refuses the task, giving a request-failed toast and the
        // error state.
        PAISdk.init(app, "missing.json", PAISdkConfig.Builder().build())
        PAISdk.start { _, _ -> }
        val form = generate(Gate(confirm = true), "A lighthouse in a storm")
        until { visible(form, R.id.iv_error) }
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast())
        assertEquals("生成失败\n上传图片不符合规范，请重新上传", text(form, R.id.tv_error_hint))
        // Retry returns to the form with the typed prompt kept.
        click(form, R.id.btn_retry)
        assertTrue(visible(form, R.id.cl_gene))
        assertEquals("A lighthouse in a storm", text(form, R.id.et_prompt_input))
    }

    /** The widget's list with one finished task and one generating, then its gallery. */
    private fun gallery(): Pair<Activity, VideoGalleryActivity> {
        val host = generatedTwice()
        click(host, R.id.iv_video_gallery)
        return host to next(host, VideoGalleryActivity::class.java)
    }

    private fun generatedTwice(): Activity {
        // The first task gets 6 seconds to finish before its form is left. The second is started
        // from a new form and left generating, giving one done task and one generating task.
        val (host, form) = open(Gate(confirm = true), 0)
        form.findViewById<EditText>(R.id.et_prompt_input).setText("A snowy forest at dawn")
        click(form, R.id.btn_gene)
        until { VideoTaskManager.getTasks().size == 1 }
        idle(6000)
        click(form, R.id.btn_back)
        val again = generate(Gate(confirm = true), "A desert road at noon")
        until { VideoTaskManager.getTasks().size == 2 }
        assertFalse(again.isFinishing)
        return host
    }

    @Test
    fun theGalleryShowsAGeneratingAndADoneTaskAndOnlyTheDoneOneOpensTheFullscreenPlayer() {
        val (host, gallery) = gallery()
        // The host's tv_video_gene text reports the finished task.
        assertEquals("视频生成完成", text(host, R.id.tv_video_gene))
        val list = gallery.findViewById<RecyclerView>(R.id.rv_video_list)
        assertEquals(2, list.adapter!!.itemCount)
        // The finished task sits at position 0 and the generating one at 1.
        val done = tile(list, 0)
        val generating = tile(list, 1)
        assertEquals(View.VISIBLE, done.findViewById<View>(R.id.cl_video_playing).visibility)
        assertEquals(View.VISIBLE, generating.findViewById<View>(R.id.cl_video_generating).visibility)
        // A generating tile opens no dialog; only the done tile opens FullscreenVideoDialog.
        generating.performClick()
        assertNull(ShadowDialog.getLatestDialog())
        done.performClick()
        assertEquals(FullscreenVideoDialog::class.java, ShadowDialog.getLatestDialog().javaClass)

        // Six more seconds finish the second task, and its tile switches to the playing view.
        idle(6000)
        assertEquals(View.VISIBLE, tile(list, 1).findViewById<View>(R.id.cl_video_playing).visibility)
    }

    @Test
    fun theFullscreenPlayerPlaysPausesShowsProgressAndSaves() {
        val gallery = gallery().second
        tile(gallery.findViewById(R.id.rv_video_list), 0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val player = dialog.findViewById<DJXPlayerView>(R.id.video_view)
        idle(1500)
        assertTrue(player.isPlaying)
        // The duration bar's width rises above 0 once playback advances.
        assertTrue(dialog.findViewById<View>(R.id.iv_duration).layoutParams.width > 0)
        // A tap on the player pauses it and shows the play button; a second tap resumes.
        player.performClick()
        assertFalse(player.isPlaying)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_video_play_btn).visibility)
        player.performClick()
        assertTrue(player.isPlaying)

        val saved = firstSavedVideo()
        // Saving from the dialog writes the placeholder clip to the first video row.
        dialog.findViewById<View>(R.id.iv_download).performClick()
        assertEquals("视频已保存到相册", ShadowToast.getTextOfLatestToast())
        assertTrue(placeholderClip.contentEquals(saved.toByteArray()))
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
    }
}
