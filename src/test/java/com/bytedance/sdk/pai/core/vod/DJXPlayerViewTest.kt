/*
 * Runs DJXPlayerView over Robolectric's ShadowMediaPlayer, whose players all report the clip held
 * in clip: 3000 ms long and 0 in its second value. setUp schedules the rendering-start info 1 ms
 * in and records every MediaPlayer the view creates. The view's listener appends one word per
 * callback to heard, so tests check which events came and in what order. Time moves only through
 * idle, and tearDown resets the shadow's static state so its provider and listener don't reach the
 * next test.
 */
package com.bytedance.sdk.pai.core.vod

import android.media.MediaPlayer
import android.os.Looper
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
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.io.FileInputStream
import java.time.Duration

/** The PAI player view over the video engine; the platform player (Robolectric's) plays a 3 s clip. */
@RunWith(RobolectricTestRunner::class)
class DJXPlayerViewTest {
    private val heard = mutableListOf<String>()
    private val players = mutableListOf<MediaPlayer>()
    /**
     * The provider lambda reads this field each time a player needs it. Reassigning clip before
     * play, as the error test does, changes what the new player gets, and that clip has no
     * rendering-start info.
     */
    private var clip = ShadowMediaPlayer.MediaInfo(3000, 0)
    private val listener = object : VideoPlayerListener {
        override fun onPrepared() { heard += "prepared" }
        override fun onStart() { heard += "start" }
        override fun onFirstFrame() { heard += "first frame" }
        override fun onProgress(position: Long) { heard += "progress" }
        override fun onPaused() { heard += "paused" }
        override fun onCompleted() { heard += "completed" }
        override fun onCompletion() { heard += "completion" }
        override fun onError(code: Int, msg: String?, error: Throwable?) { heard += "error $code" }
    }

    @Before
    fun setUp() {
        // The video-rendering-start info at 1 ms is what lets the view report its first frame.
        clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        ShadowMediaPlayer.setMediaInfoProvider { clip }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    @After
    fun tearDown() = ShadowMediaPlayer.resetStaticState()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun view() = DJXPlayerView(RuntimeEnvironment.getApplication()).apply { setVideoListener(listener) }

    @Test
    fun aLocalFilePlaysToItsEndWithProgressPauseAndSeek() {
        // The bytes are never decoded: the shadow's media info supplies the duration and events.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        val view = view()
        view.setFileDescriptor(FileInputStream(file).fd)
        view.setLooping(false)
        view.play()
        idle(1000)
        assertTrue(view.isPlaying)
        assertEquals(3000L, view.duration)
        assertTrue(heard.toString(), heard.containsAll(listOf("prepared", "start", "first frame", "progress")))

        view.pause()
        assertFalse(view.isPlaying)
        assertTrue(heard.contains("paused"))
        // Seeking to 2500 ms leaves 500 ms of the 3000 ms clip, so 1000 ms of idling reaches the
        // end. There, completed and then completion are the last two callbacks.
        view.seekTo(2500)
        view.start()
        idle(1000)
        assertEquals(listOf("completed", "completion"), heard.takeLast(2))
        view.release()
        // After release, play does not start playback again.
        view.play()
        assertFalse(view.isPlaying)
    }

    @Test
    fun aUrlGoesToThePlayerAsGivenAndLoops() {
        val view = view()
        view.setDataSource("https://cdn.example.test/tpl/1.mp4", "tpl-1")
        view.setLooping(true)
        view.play()
        idle(100)
        // The shadow player's source equals the URL exactly, so the view passes it on unchanged.
        // Looping is forwarded to the same player.
        assertEquals("https://cdn.example.test/tpl/1.mp4", shadowOf(players.single()).sourceUri.toString())
        assertTrue(players.single().isLooping)
    }

    @Test
    fun aPlayerErrorReachesTheListener() {
        clip = ShadowMediaPlayer.MediaInfo(3000, 0).apply {
            // The clip is replaced before view() creates a player, so that player fails 50 ms
            // after it starts. The 3000 ms of idling covers that.
            scheduleErrorAtOffset(50, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0)
        }
        val view = view()
        view.setDataSource("https://cdn.example.test/tpl/2.mp4", "tpl-2")
        view.play()
        idle(3000)
        assertTrue(heard.toString(), heard.contains("error ${MediaPlayer.MEDIA_ERROR_SERVER_DIED}"))
    }
}
