/*
 * Drives the bot chat widget under Robolectric, mostly through its views. setUp registers a fresh
 * bot with BotServer. open places the widget's fragment on a new AppCompatActivity. Tests then
 * click and type, and read the message list back through rows, lastText and spans. Main-thread
 * work runs only as idle moves the looper clock, or through idleUntil, which also sleeps in real
 * time so background work can post back. HostListener records every unlock request and favourite
 * click, and the tests answer those unlock callbacks themselves. An AudioTrack listener counts the
 * bytes spoken so they can be checked against text lengths.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.chat

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.Browser
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alralin.sdk.ai_common.api.interfaces.AIBotChatBizType
import com.alralin.sdk.ai_common.api.interfaces.IAIBotChatListener
import com.alralin.sdk.ai_common.api.interfaces.UnlockCallback
import com.alralin.sdk.ai_common.api.model.AIUnlockModel
import com.alralin.sdk.ai_common.api.model.AIWidgetBotChatParams
import com.alralin.sdk.ai_common.api.model.bot.AIBotChatConfig
import com.alralin.sdk.ai_common.api.model.bot.AIBotContentType
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessage
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessageType
import com.alralin.sdk.ai_common.api.model.bot.BotChatDetail
import com.alralin.sdk.ai_common.api.model.bot.MessageObjectString
import com.alralin.sdk.ai_common.api.model.bot.MessageObjectStringType
import com.alralin.sdk.ai_common.core.bot.recyclerview.BotChatAdapter
import com.alralin.sdk.ai_common.core.bot.recyclerview.FileEntity
import com.alralin.sdk.ai_common.server.BotServer
import com.alralin.sdk.ai_common.utils.AppContextHolder2
import com.alralin.sdk.ai_common.utils.FileEntityCache
import com.bytedance.sdk.commonsdk.biz.proguard.ai.imagepreview.ImagePreviewDialog
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BotMessageItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.speech.SpeechRecognizer
import com.bytedance.sdk.commonsdk.biz.proguard.ai.tts.TTSPlayer
import com.bytedance.sdk.pai.paisdk_core.R
import com.google.gson.Gson
import io.noties.markwon.Markwon
import io.noties.markwon.core.spans.CodeBlockSpan
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.maybe.MaybePlugin
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The bot chat widget on a plain screen, with a bot each test registers with the bot service stand-in and a host
 * listener whose unlock flow the test answers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class BotChatTest {
    /**
     * Read on each use, so it always returns the application Robolectric set up for the running
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The bot service stand-in keeps its bots for the whole run: one bot a test. */
    private val botId = "bot${System.nanoTime()}"
    /**
     * JUnit builds a new test instance for each test method, so the recorded unlocks and
     * favourites start empty in every test.
     */
    private val host = HostListener()
    /**
     * Set by open, and replaced when open is called again, so view, list, input and uploads always
     * look at the latest widget.
     */
    private lateinit var screen: AppCompatActivity
    /**
     * Counts every byte written to any AudioTrack while the listener is registered. Tests compare
     * it with a text's length times TTSPlayer.BYTES_PER_CHAR. It is atomic because audio is
     * written off the test thread.
     */
    private val audioBytes = AtomicInteger()
    private val audio = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> audioBytes.addAndGet(data.size) }

    /**
     * isBlock returns block for every biz type and message. With block true, each send or save
     * reaches unlockFlowStart, which only stores the callback. Nothing proceeds until the test
     * calls onConfirm on it, so the test chooses when the flow ends and whether it succeeds.
     */
    class HostListener : IAIBotChatListener {
        var block = false
        val unlocks = ArrayList<Pair<String, UnlockCallback>>()
        val favourites = ArrayList<Long>()
        override fun isBlock(bizType: String, message: AIBotMessage) = block
        override fun unlockFlowStart(bizType: String, callback: UnlockCallback) {
            unlocks += bizType to callback
        }
        override fun onFavoriteBtnClick(state: Long) {
            favourites += state
        }
    }

    /**
     * The name, prologue and two suggested questions registered here are exactly what the opening
     * test expects to see in the list.
     */
    @Before
    fun setUp() {
        val icon = "android.resource://${app.packageName}/${com.prilafen.gtsdoze.R.drawable.app_icon}"
        BotServer.register(botId, "Helper", icon, "Hello, ask me.", listOf("First?", "Second?"))
        ShadowAudioTrack.addAudioDataListener(audio)
    }

    /**
     * ShadowAudioTrack listeners are static, so each test removes its own listener to keep its
     * counter from seeing the next test's audio.
     */
    @After
    fun tearDown() {
        ShadowAudioTrack.removeAudioDataListener(audio)
    }

    /**
     * Each call builds a new activity and widget. commitNow adds the fragment synchronously, so
     * its views exist as soon as the transaction returns. Opening twice in one test shows what the
     * bot service keeps between widgets.
     */
    private fun open(params: AIWidgetBotChatParams = AIWidgetBotChatParams(), bot: String = botId) {
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val widget = BotChatWidget(bot, params, host)
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, widget.getFragment()).commitNow()
        // Robolectric runs an item animation by moving the main clock a frame at a time, which would let the
        // answer's timed events through while a test idles
        list.itemAnimator = null
        // With no time given, this runs only the tasks already due, such as the widget's first
        // load, without moving the clock.
        idle()
    }

    /** Runs the main thread for [ms] of its clock (the answer's events come 50 ms apart). */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for work of other threads (uploads, image loads, audio) and what they post back. */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up after 10 s of real time. Each pass runs 10 ms of looper time, then sleeps 5 ms
        // so other threads can finish and post. done is checked first, so the loop returns at once
        // if the condition already holds.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle(10)
            Thread.sleep(5)
        }
    }

    private fun <T : View> view(id: Int): T = screen.findViewById(id)
    private val list get() = view<RecyclerView>(R.id.rv_messages)
    private val input get() = view<EditText>(R.id.et_input)
    private val uploads get() = view<RecyclerView>(R.id.rv_upload)

    /**
     * Throws a NullPointerException when the row at that position is not laid out, for example
     * when it is scrolled off screen.
     */
    private fun row(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Shown text without Markwon's padding of code blocks (lines of a no-break space) and empty lines. */
    private fun plain(text: CharSequence) = text.toString().replace("\u00a0", "").replace(Regex("\n+"), "\n").trim()

    /** What the first [count] rows show: their text, "icon" for the bot's icon, "wait" for the wait for an answer. */
    private fun rows(count: Int = list.adapter!!.itemCount) = (0 until count).map { position ->
        val view = row(position)
        (view.findViewById<TextView?>(R.id.tv_content) ?: view.findViewById<TextView?>(R.id.tv_follow_up))?.text?.let(::plain)
            ?: if (view.findViewById<View>(R.id.iv_avatar) != null) "icon" else "wait"
    }

    /**
     * Assumes the newest row is laid out and has tv_content, which holds after an answer has
     * finished.
     */
    private fun lastText() = row(list.adapter!!.itemCount - 1).findViewById<TextView>(R.id.tv_content)

    /**
     * Only the click handler runs here. Anything it posts waits for the next idle.
     */
    private fun send(text: String) {
        input.setText(text)
        view<View>(R.id.tv_send).performClick()
    }

    /**
     * 1000 ms of looper time is what the tests allow for a short answer to stream in completely.
     */
    private fun answer(text: String) {
        send(text)
        idle(1000)
    }

    /**
     * The image is width × 30 pixels. Different widths give files of different lengths, which the
     * upload test uses to tell which file was sent.
     */
    private fun png(name: String, width: Int): File = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The cast throws if the text carries no spans.
     */
    private inline fun <reified T> spans(text: CharSequence): List<T> =
        (text as Spanned).getSpans(0, text.length, T::class.java).toList()

    @Test
    fun openingABotShowsItsInfoItsPrologueAndItsSuggestedQuestionsInTheirOrder() {
        open()
        assertEquals("Helper", view<TextView>(R.id.tv_bot_name).text.toString())
        assertEquals(listOf("icon", "Hello, ask me.", "First?", "Second?"), rows())
        assertEquals(View.GONE, view<View>(R.id.pb_loading).visibility)
        // a suggested question is asked when tapped
        row(3).performClick()
        idle(1000)
        assertEquals(listOf("icon", "Hello, ask me.", "Second?", "Second?"), rows())
    }

    @Test
    fun historyComesInPagesOf20TheNextOnScrollingToTheTop() {
        open()
        repeat(15) { answer("question $it") }
        // the conversation is kept for the bot: a new widget continues it from its newest page
        open()
        // 15 exchanges give 30 messages. The newest 20 are questions 5 to 14 with their answers.
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals("question 14", lastText().text.toString())
        list.scrollToPosition(0)
        idle(10)
        // the last page, then the bot's icon and prologue above the oldest message
        assertEquals(32, list.adapter!!.itemCount)
        // Scrolls again, because the rows just added above the old top are not yet laid out and
        // rows would fail on them.
        list.scrollToPosition(0)
        idle(10)
        assertEquals(listOf("icon", "Hello, ask me.", "question 0", "question 0"), rows(4))
    }

    @Test
    fun anUnknownBotClosesTheWidget() {
        open(bot = "nobody")
        // "nobody" was never registered with BotServer.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aQuestionShowsAndItsAnswerStreamsInAsMarkdown() {
        open()
        send("See [docs](https://example.com/docs)\n\n```\nval x = 1\n```")
        // After 10 ms the question is shown but no answer event has arrived yet.
        idle(10)
        // the question shows at once, the suggested questions go
        assertEquals(listOf("icon", "Hello, ask me.", "See docs\nval x = 1"), rows(3))
        idle(100)
        // the first chunk, "See [docs](ht": the unfinished link shows as its label
        assertEquals("See docs", lastText().text.toString())
        idle(50)
        assertEquals("See docs", lastText().text.toString())
        idle(1000)
        // Each link becomes a URLSpan, and the fence becomes exactly one CodeBlockSpan. The 4 rows
        // are the icon, the prologue, the question and the answer.
        val answer = lastText().text
        assertEquals("See docs\nval x = 1", plain(answer))
        assertEquals(listOf("https://example.com/docs"), spans<URLSpan>(answer).map { it.url })
        assertEquals(1, spans<CodeBlockSpan>(answer).size)
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun aSendTheHostDoesNotUnlockFailsWithRetryAndTheRetryGoesThroughTheUnlockAgain() {
        host.block = true
        open()
        send("hi")
        // The unlock is requested synchronously inside the send click, before any idle.
        assertEquals(AIBotChatBizType.BIZ_TYPE_MESSAGE, host.unlocks.single().first)
        host.unlocks.single().second.onConfirm(false, null)
        // Declining means no answer is fetched. The question row at position 2 shows the retry
        // icon, and there are only 3 rows.
        idle(1000)
        val retry = row(2).findViewById<View>(R.id.iv_error)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(3, list.adapter!!.itemCount)

        // A retry asks the host to unlock again instead of reusing the earlier answer. Confirming
        // with a model lets the message go through.
        retry.performClick()
        assertEquals(2, host.unlocks.size)
        host.unlocks[1].second.onConfirm(true, AIUnlockModel.Builder("paid").mediaConsumeId("m1").build())
        idle(1000)
        assertEquals(listOf("icon", "Hello, ask me.", "hi", "hi"), rows())
        assertEquals(View.GONE, row(2).findViewById<View>(R.id.iv_error).visibility)
    }

    /** Taps the add cell and answers the picker with [file]. */
    private fun pick(file: File) {
        // The last cell of the upload list is the add cell. It starts a GET_CONTENT picker for a
        // result, and receiveResult hands back the file's Uri as if the picker had returned it.
        uploads.findViewHolderForAdapterPosition(uploads.adapter!!.itemCount - 1)!!.itemView.performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    @Test
    fun anAttachedImageShowsInTheUploadListAndItsFileIdGoesWithTheNextMessage() {
        open()
        pick(png("a.png", 40))
        val kept = png("b.png", 80)
        pick(kept)
        // Two images plus the add cell.
        assertEquals(3, uploads.adapter!!.itemCount)
        // closing the first: it is not sent
        uploads.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertEquals(2, uploads.adapter!!.itemCount)
        input.setText("what is this")
        // send waits for the upload
        idleUntil {
            view<View>(R.id.tv_send).performClick()
            input.text.isEmpty()
        }
        idle(1000)
        // Only the add cell is left once the message has taken its image.
        assertEquals(1, uploads.adapter!!.itemCount)
        val answer = lastText().text.toString()
        assertEquals(1, Regex("image file_\\d+: ${kept.length()} bytes").findAll(answer).count())
        assertFalse(answer.contains("a.png"))
        // the question shows the image it carries
        idleUntil { spans<ImageSpan>(row(2).findViewById<TextView>(R.id.tv_content).text).isNotEmpty() }
        assertEquals("[image]\nwhat is this", row(2).findViewById<TextView>(R.id.tv_content).text.toString())
        // the next message carries none
        answer("again")
        assertEquals("again", lastText().text.toString())
    }

    @Test
    fun voiceInputFillsTheInputNothingHeardShowsTheToastAndASecondTapCancels() {
        open()
        val voice = view<View>(R.id.iv_voice)
        SpeechRecognizer.heard = "tell me a joke"
        voice.performClick()
        assertTrue(voice.isSelected)
        idle()
        assertEquals("tell me a joke", input.text.toString())
        assertFalse(voice.isSelected)

        // heard is not set again before this second listen, and it ends in the no-text toast.
        voice.performClick()
        idle()
        assertEquals("未识别到文字", ShadowToast.getTextOfLatestToast())

        input.setText("")
        SpeechRecognizer.heard = "never mind"
        // The second tap comes before any idle, so it cancels the listen before the recognized
        // text is posted. The input stays empty.
        voice.performClick()
        voice.performClick()
        idle()
        assertEquals("", input.text.toString())
        assertFalse(voice.isSelected)
    }

    @Test
    fun theSoundIconReadsTheAnswerAloudThroughTheAudioPlayerThenComesBack() {
        open()
        answer("read me")
        val icon = row(3).findViewById<View>(R.id.iv_sound_play)
        val playing = row(3).findViewById<View>(R.id.anim_sound_play)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        // While speech is prepared and played, the play icon is swapped for the playing animation.
        // They swap back when playback ends.
        assertEquals("正在生成语音朗读...", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, playing.visibility)
        assertEquals(View.GONE, icon.visibility)
        idleUntil { playing.visibility == View.GONE }
        assertEquals(View.VISIBLE, icon.visibility)
        // The byte count equals one pass over exactly the answer's text.
        assertEquals("read me".length * TTSPlayer.BYTES_PER_CHAR, audioBytes.get())
    }

    @Test
    fun theAnswerToASpokenQuestionIsReadAloudAsItStreams() {
        open()
        SpeechRecognizer.heard = "spoken question"
        view<View>(R.id.iv_voice).performClick()
        idle()
        // The question was filled by voice, and its answer is spoken without the sound icon being
        // tapped. The wait ends only when the spoken bytes match the answer's length, the same as
        // the question's.
        view<View>(R.id.tv_send).performClick()
        idleUntil { audioBytes.get() == "spoken question".length * TTSPlayer.BYTES_PER_CHAR }
    }

    @Test
    fun longPressCopyPutsTheTextOnTheClipboardFromAPopupAboveTheText() {
        open()
        answer("copy me")
        val text = lastText()
        // A long click shows the copy popup. The item's click copies the text and dismisses the
        // popup.
        text.performLongClick()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        // above the text: the popup's height is measured before it is placed
        val top = IntArray(2).also { text.getLocationOnScreen(it) }[1]
        assertTrue((popup.contentView.rootView.layoutParams as WindowManager.LayoutParams).y < top)
        popup.contentView.findViewById<View>(R.id.menu_item_copy).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("copy me", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(popup.isShowing)
    }

    @Test
    fun tappingAnImageOfAnAnswerOpensThePreviewWhoseSaveWaitsForTheHostsUnlock() {
        open()
        val bytes = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The image is a PNG sent inline as a base64 data URI, followed by a plain link. Both end
        // up as URLSpans in the answer.
        answer("![pic](data:image/png;base64,${Base64.encodeToString(bytes, Base64.NO_WRAP)}) and [site](https://example.com)")
        val text = lastText()
        // Sorting by span start puts the image's span before the link's.
        val (image, site) = spans<URLSpan>(text.text).sortedBy { (text.text as Spanned).getSpanStart(it) }
        // a link after the image opens the browser, not the preview
        site.onClick(text)
        assertEquals("https://example.com", shadowOf(app).nextStartedActivity.dataString)
        image.onClick(text)
        val preview = ShadowDialog.getLatestDialog() as ImagePreviewDialog
        idleUntil { preview.bitmap != null }

        val resolver = shadowOf(app.contentResolver)
        // the first row the test's content resolver inserts
        val saved = ByteArrayOutputStream()
        // Captures whatever is written to the first image row the shadow resolver inserts.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)}/1"), saved)
        preview.findViewById<View>(R.id.iv_download).performClick()
        assertEquals(AIBotChatBizType.BIZ_TYPE_IMAGE_SAVE, host.unlocks.single().first)
        host.unlocks.single().second.onConfirm(false, null)
        // Declining the unlock leaves MediaStore untouched.
        assertTrue(resolver.insertStatements.isEmpty())

        preview.findViewById<View>(R.id.iv_download).performClick()
        host.unlocks[1].second.onConfirm(true, null)
        val insert = resolver.insertStatements.single().contentValues
        // The saved file is a JPEG even though the source was a PNG. JPEG data starts with the
        // 0xFF byte of its start-of-image marker.
        assertTrue(insert.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"))
        assertEquals("image/jpeg", insert.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals(0xFF.toByte(), saved.toByteArray()[0])
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFileRowOpensTheFileThroughTheFileProviderAndALinkOpensTheBrowser() {
        val file = File(app.filesDir, "report.txt").apply { writeText("report") }
        // a file sent earlier in this run, known by the id the bot service gave it
        val fileId = BotServer.upload(Base64.encodeToString(file.readBytes(), Base64.DEFAULT), file.name).id
        FileEntityCache.put(fileId, FileEntity(file.path, Uri.fromFile(file), file.name, "text/plain", 1L, MessageObjectStringType.FILE))
        val question = AIBotMessage.buildUserQuestionObjects(
            listOf(MessageObjectString.buildFileByID(fileId), MessageObjectString.buildText("see [site](https://example.com)")))
        // The conversation is created directly through the service. Its first event's JSON carries
        // the conversationId, and the widget is opened with that id so it loads this conversation.
        val events = BotServer.chat(AIBotChatConfig.Builder().botId(botId).messages(listOf(question)).build())
        open(AIWidgetBotChatParams(conversationId = Gson().fromJson(events.first().second, BotChatDetail::class.java).conversationId))

        // the bot's icon and prologue, the question with its file row, the answer
        val fileRow = row(2).findViewById<ViewGroup>(R.id.layout_files).getChildAt(0)
        assertEquals("report.txt", fileRow.findViewById<TextView>(R.id.tv_file_name).text.toString())
        fileRow.performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The file is handed out as a content Uri of the package's ".pai.fileprovider" authority,
        // with read permission granted, not as its file path.
        assertEquals("content://${app.packageName}.pai.fileprovider/files/report.txt", open.dataString)
        assertTrue(open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        val answer = row(3).findViewById<TextView>(R.id.tv_content)
        spans<URLSpan>(answer.text).single { it.url == "https://example.com" }.onClick(answer)
        val browse = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        // URLSpan's default click puts the package name into Browser.EXTRA_APPLICATION_ID, so this
        // shows the link used that default browser intent.
        assertEquals(app.packageName, browse.getStringExtra(Browser.EXTRA_APPLICATION_ID))
    }

    @Test
    fun favouriteTogglesThroughTheBotServiceAndTheButtonShowsTheResult() {
        open()
        val favourite = view<View>(R.id.iv_favorite)
        favourite.performClick()
        idle()
        assertTrue(favourite.isSelected)
        open()
        // The favourite state is kept by the bot service, so a new widget opens already selected.
        assertTrue(view<View>(R.id.iv_favorite).isSelected)
        view<View>(R.id.iv_favorite).performClick()
        idle()
        assertFalse(view<View>(R.id.iv_favorite).isSelected)
        // The host gets state 1 for the first click and 2 for the second, in that order.
        assertEquals(listOf(1L, 2L), host.favourites)
    }

    @Test
    fun rowsOfAnUnknownKindAreTextRowsAndAFileWithoutIdShowsItsIconOverItsLink() {
        val content = """[{"type":"text","text":"here"},{"type":"file","url":"https://example.com/a.pdf"}]"""
        val item = BotMessageItem(AIBotMessage(type = AIBotMessageType.ANSWER, contentType = AIBotContentType.OBJECT_STRING, content = content))
        val parent = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        val adapter = BotChatAdapter(botId, null).apply { setMessages(listOf(item)) }
        // View type 99 is not a known message kind, and it falls back to a text row. assertNotSame
        // checks that the holder got an inflated view, not the parent it was given.
        val fallback = adapter.createMessageViewHolder(parent, 99)
        assertNotSame(parent, fallback.itemView)
        adapter.bindViewHolder(fallback, 0)
        val text = fallback.itemView.findViewById<TextView>(R.id.tv_content).text
        // An object-string message of a text part and a file part without an id renders as "here",
        // then a line holding the file icon.
        assertEquals("here\n[file]", text.toString())
        // the file icon is 3:4, drawn 56 dp high
        val icon = spans<ImageSpan>(text).single().drawable.bounds
        // A 56 dp height at 3:4 gives a width of 56 dp × 3 / 4, converted with the same dp2px.
        assertEquals(AppContextHolder2.dp2px(56f) * 3 / 4, icon.width())
        assertEquals("https://example.com/a.pdf", spans<URLSpan>(text).single().url)
    }

    @Test
    fun streamingMarkdownKeepsUnclosedFencesAsCodeButNotMixedFences() {
        val markwon = Markwon.builder(app).usePlugin(MarkwonInlineParserPlugin.create()).usePlugin(MaybePlugin()).build()
        // An unclosed fence still renders as a code block. A line starting with two backticks and
        // then tildes is not a fence, so it gives none. An unfinished link renders only as its
        // label.
        assertEquals(1, spans<CodeBlockSpan>(markwon.toMarkdown("~~~\nval x")).size)
        assertEquals(0, spans<CodeBlockSpan>(markwon.toMarkdown("``~~~\nval x")).size)
        assertEquals("a", markwon.toMarkdown("[a](http://exa").toString())
    }
}
