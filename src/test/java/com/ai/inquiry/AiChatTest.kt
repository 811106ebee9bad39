/*
 * Drives the question flow under Robolectric. The launcher starts the main screen, whose first tab
 * is the chat fragment; a question sent from there opens the results screen, which shows an answer
 * once its loading dialog closes. The helpers home, ask and answer run in that order, each picking
 * up the Intent or dialog the step before left behind. The asserted answers are derived from what
 * was sent: the instruction adds one line to the question's line count, and the answer ends with
 * the question's last line. After each test the SDK is set up again, so broken settings do not
 * carry over.
 */
package com.ai.inquiry

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ai.inquiry.page.AiChatFragment
import com.ai.inquiry.page.AiChatResultsActivity
import com.ai.inquiry.page.LoadingDialog
import com.ai.inquiry.router.ModuleInquiryService
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.PAISdkConfig
import com.lorvaria.cleaner.launch.common.CleanerADStartActivity
import com.lorvaria.cleaner.main.MainTabActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppServices

@RunWith(RobolectricTestRunner::class)
class AiChatTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val inquiry get() = AppServices.getInstance().getInquiryService() as ModuleInquiryService

    /** The launcher as Android starts it, then the home tab of the main screen. */
    private fun home(): MainTabActivity {
        val launcher = Robolectric.buildActivity(CleanerADStartActivity::class.java).setup().get()
        // Runs the launcher's queued main-thread work, so it has started the main screen before
        // nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val main = Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        assertTrue(main.supportFragmentManager.fragments[0] is AiChatFragment)
        return main
    }

    /** Types [question] on the home tab and taps send; returns the results screen it opens, or null. */
    private fun ask(main: MainTabActivity, question: String): AiChatResultsActivity? {
        val view = main.supportFragmentManager.fragments[0].requireView()
        view.findViewById<EditText>(R.id.tv_edit).setText(question)
        // The counter shows the typed length against the 2000 limit; for example, 23 characters
        // show "23/2000".
        assertEquals("${question.length}/2000", view.findViewById<TextView>(R.id.tv_font_count).text.toString())
        view.findViewById<View>(R.id.ivDetermine).performClick()
        // A refused question starts no activity, so null tells the caller the send was blocked.
        val next = shadowOf(main).nextStartedActivity ?: return null
        return Robolectric.buildActivity(AiChatResultsActivity::class.java, next).setup().get()
    }

    /** The loading dialog was shown and is closed again; returns the answer shown, "" when the no-data view shows instead. */
    private fun answer(results: AiChatResultsActivity): String {
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog must be a LoadingDialog that is already dismissed, meaning the request has
        // finished.
        assertTrue(dialog is LoadingDialog && !dialog.isShowing)
        val noData = results.binding.llNoData.visibility == View.VISIBLE
        val text = results.binding.tvChatResults.text.toString()
        // Either the no-data view shows with an empty answer, or an answer shows without it; any
        // other mix fails.
        assertEquals(noData, text.isEmpty())
        return text
    }

    @After
    fun settingsBack() = inquiry.initSdk(app)

    @Test
    fun aQuestionGetsAnAnswerComputedFromIt() {
        val main = home()
        val first = ask(main, "val x = list[list.size]")!!
        assertEquals("23/2000", first.binding.tvFontCount.text.toString())
        val one = answer(first)
        assertTrue(one, one.startsWith("你是一位代码程序方面的资深专家: 2 lines,") && one.endsWith("last line: val x = list[list.size]"))
        val two = answer(ask(main, "fun f(a: Int) {\n    return a / 0\n}")!!)
        assertTrue(two, two.contains(": 4 lines,") && two.endsWith("last line: }"))
        // The parts before the first semicolon differ, so the two answers are not one fixed reply.
        assertNotEquals(one.substringBefore(";"), two.substringBefore(";"))
    }

    @Test
    fun anEmptyQuestionSendsTheInstructionAlone() {
        val results = ask(home(), "")!! // the home tab checks only the length limit
        assertEquals("", results.binding.tvEdit.text.toString())
        val answer = answer(results)
        assertTrue(answer, answer.contains(": 2 lines,") && answer.endsWith("last line: "))
    }

    @Test
    fun aQuestionPastTwoThousandCharactersIsRefusedWithAToast() {
        val main = home()
        assertNull(ask(main, "a".repeat(2001)))
        // Idles the main looper so that any pending toast is shown before getLatestToast reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message) // ToastUtils' own view
        assertEquals("请输入少于2000个字符串！", toast.text.toString())
        // Exactly 2000 characters is still accepted, so the limit is inclusive.
        assertEquals("2000/2000", ask(main, "b".repeat(2000))!!.binding.tvFontCount.text.toString())
    }

    @Test
    fun withoutItsSettingsTheSdkDoesNotStartAndTheScreenShowsNoDataAndClosesTheDialog() {
        val main = home()
        assertTrue(inquiry.isSdkInited()) // the AI tab is home: the app set the SDK up at its start
        // Re-initialises the SDK with a settings file that does not exist, so startSdk fails; the
        // After hook restores the normal setup.
        PAISdk.init(app, "missing.json", PAISdkConfig.Builder().build())
        inquiry.startSdk(null)
        assertFalse(inquiry.isSdkStarted())
        assertEquals("", answer(ask(main, "x = 1")!!))
        assertFalse(inquiry.isSdkStarted())
    }
}
