/*
 * Robolectric tests that drive the face-swap widget as a user would. FaceSwapExample opens the
 * template picker, and a tapped tile opens FaceSwapActivity. The photo chooser is answered with a
 * content URI whose bytes the test supplies, and generation runs only once the test's Gate
 * confirms the unlock. FaceSwapHolder carries the tapped template's config and the current
 * listener between screens. Each finished swap leaves one file in the private face_swap_images
 * directory, which `stored` reads and the history screen lists. Calls follow the screen's order
 * (swapScreen, then pick, then the generate tap), and sdkBack restores the working SDK setup after
 * every test.
 */
package com.bytedance.sdk.pai.core.widget.faceswap

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.PAISdkConfig
import com.bytedance.sdk.pai.interfaces.IPAIFaceSwapListener
import com.bytedance.sdk.pai.interfaces.PAIFaceSwapBizType
import com.bytedance.sdk.pai.interfaces.UnlockCallback
import com.bytedance.sdk.pai.model.PAIWidgetFaceSwapParams
import com.bytedance.sdk.pai.core.widget.next
import com.bytedance.sdk.pai.core.widget.until
import com.bytedance.sdk.pai.paisdk_core.R
import examples.FaceSwapExample
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FilterInputStream
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceSwapTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read lists the directory afresh and a polled `stored.size` sees files
     * written since; listFiles gives null for a missing directory, which orEmpty turns into zero
     * files.
     */
    private val stored get() = app.getDir("face_swap_images", Context.MODE_PRIVATE).listFiles().orEmpty()

    /** The test's unlock listener: it locks generation; [confirm] answers at once, else the test answers [asked]. */
    private class Gate(val confirm: Boolean = false) : IPAIFaceSwapListener {
        // Every callback the widget hands over, in the order asked; tests answer a given request
        // by index, so asked[1] is the second request.
        val asked = mutableListOf<UnlockCallback>()

        // Returning false for every other biz type means only the generate tap is expected to
        // reach unlockFlowStart.
        override fun isBlock(type: PAIFaceSwapBizType) = type == PAIFaceSwapBizType.BIZ_TYPE_GENERATE

        override fun unlockFlowStart(type: PAIFaceSwapBizType, callback: UnlockCallback) {
            asked += callback
            // With confirm set, the answer arrives before unlockFlowStart returns, so the tap that
            // asked is already confirmed when performClick comes back.
            if (confirm) callback.onConfirm(true, null)
        }
    }

    /** The picker's first template tile, tapped: the swap screen it opens. */
    private fun swapScreen(gate: Gate): FaceSwapActivity {
        val picker = FaceSwapExample.open(gate)
        val list = picker.findViewById<RecyclerView>(R.id.rv_image_list)
        // findViewHolderForAdapterPosition gives null when that row is not laid out, and the !!
        // then fails the test here.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_view).performClick()
        return next(picker, FaceSwapActivity::class.java)
    }

    /**
     * A square PNG of one colour; PNG is lossless, so the quality value has no effect and every
     * pixel decodes back to the colour. The tests use 200 pixels for a photo the swap accepts and
     * 16 for one it rejects.
     */
    private fun png(size: Int, colour: Int): ByteArray {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
            .compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /** Taps the chooser and answers it (request code 1) with the test's photo; its bytes flow once [held] is open. */
    private fun pick(swap: FaceSwapActivity, photo: ByteArray, held: CountDownLatch = CountDownLatch(0)) {
        swap.findViewById<View>(R.id.btn_image_chose).performClick()
        // Consumes the latest activity the swap screen started for a result, which must be the
        // chooser.
        val request = shadowOf(swap).nextStartedActivityForResult
        assertEquals(1, request.requestCode)
        // The chooser wraps the real GET_CONTENT request in EXTRA_INTENT, so the action is checked
        // on the inner intent.
        val asked = request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_GET_CONTENT, asked.action)
        // The path is only a label; the resolver returns whatever the supplier registered just
        // below yields for it.
        val uri = Uri.parse("content://test.photos/" + photo.size)
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) {
            object : FilterInputStream(ByteArrayInputStream(photo)) {
                /**
                 * Each bulk read first waits on held. The default latch has count 0, so await
                 * returns at once, while a count of 1 holds the photo's bytes until the test
                 * counts down.
                 */
                override fun read(b: ByteArray, off: Int, len: Int): Int = held.await().let { super.read(b, off, len) }
            }
        }
        // Delivers RESULT_OK with the URI as data to the pending request, as a chooser returning a
        // picked photo would.
        shadowOf(swap).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Checked while held may still be closed, so the photo counts as accepted before its bytes
        // can be read.
        assertEquals(View.VISIBLE, swap.findViewById<View>(R.id.cl_iv_image).visibility)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** One whole swap of a face-sized photo; returns the screen showing its result. */
    private fun swapOnce(colour: Int): FaceSwapActivity {
        // Gate(confirm = true) answers the generate unlock at once, so one tap starts the swap.
        val swap = swapScreen(Gate(confirm = true))
        pick(swap, png(200, colour))
        swap.findViewById<View>(R.id.btn_gene).performClick()
        until { swap.findViewById<View>(R.id.iv_image_rec).visibility == View.VISIBLE }
        return swap
    }

    @After
    fun sdkBack() {
        // Puts back the working SDK_Setting.json setup, since a test may switch the SDK to
        // missing.json; the start callback is ignored.
        PAISdk.init(app, "SDK_Setting.json", PAISdkConfig.Builder().build())
        PAISdk.start { _, _ -> }
    }

    @Test
    fun thePickerShowsTheTemplatesATileOpensTheSwapTheIconTheHistoryAndBackFinishes() {
        val picker = FaceSwapExample.open(Gate())
        val list = picker.findViewById<RecyclerView>(R.id.rv_image_list)
        // The picker's adapter must hold four tiles.
        assertEquals(4, list.adapter!!.itemCount)
        val tile = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The tile at position 1 shows popularity 3000, which lets the holder check below tell
        // which template was tapped.
        assertEquals("3000", tile.findViewById<TextView>(R.id.tv_popularity).text.toString())
        // The tile's image counts as loaded only once its drawable is a decoded bitmap.
        until { tile.findViewById<ImageView>(R.id.image).drawable is BitmapDrawable }
        tile.findViewById<View>(R.id.item_view).performClick()
        next(picker, FaceSwapActivity::class.java)
        // Tapping a tile stores that template's config in FaceSwapHolder, so the swap screen works
        // on the tapped template.
        assertEquals("3000", FaceSwapHolder.getTplCfg()!!.popularity)
        picker.findViewById<View>(R.id.iv_photo_gallery).performClick()
        next(picker, ImageGalleryActivity::class.java)
        // A new picker replacing this one keeps its own unlock listener when the old one is destroyed.
        val gate = Gate()
        picker.supportFragmentManager.beginTransaction().replace(android.R.id.content,
            FaceSwapFragment.create(PAIWidgetFaceSwapParams(FaceSwapExample.templates(), gate)).getFragment()).commitNow()
        assertSame(gate, FaceSwapHolder.getListener())
        picker.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(picker.isFinishing)
    }

    @Test
    fun aPickedPhotoIsSwappedIntoTheTemplateOnlyOnTheTestsConfirmWithProgressAndStored() {
        val gate = Gate()
        val swap = swapScreen(gate)
        // Without a picked photo the generate tap only toasts and asks no unlock, which the
        // single() below confirms.
        swap.findViewById<View>(R.id.btn_gene).performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        val held = CountDownLatch(1)
        pick(swap, png(200, Color.GREEN), held)
        swap.findViewById<View>(R.id.btn_gene).performClick()
        swap.findViewById<View>(R.id.btn_gene).performClick() // a second tap while the first is asked starts nothing
        assertEquals("正在处理中", ShadowToast.getTextOfLatestToast())
        // asked.single() proves that only one of the three generate taps reached the listener;
        // declining it leaves the result area hidden.
        gate.asked.single().onConfirm(false, null)
        assertEquals(View.GONE, swap.findViewById<View>(R.id.cl_show).visibility)
        swap.findViewById<View>(R.id.btn_gene).performClick()
        // asked[1] is the request from the tap just made; confirming it starts generation.
        gate.asked[1].onConfirm(true, null)
        assertEquals("正在生成...", text(swap, R.id.tv_title))
        // Advances the main looper by 3 seconds while the photo's reads are still blocked on held,
        // so the progress hint is read mid-swap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("49%", text(swap, R.id.tv_gene_hint))
        // Releases the photo's bytes so the swap can finish.
        held.countDown()
        val shown = swap.findViewById<ImageView>(R.id.iv_image_rec)
        until { shown.visibility == View.VISIBLE }
        assertEquals("完成绘图", text(swap, R.id.tv_title))
        val result = (shown.drawable as BitmapDrawable).bitmap
        // The template is decoded from the holder's base64 config so that the result can be
        // compared with it.
        val tplBytes = Base64.decode(FaceSwapHolder.getTplCfg()!!.base64Tpl, Base64.DEFAULT)
        val template = BitmapFactory.decodeByteArray(tplBytes, 0, tplBytes.size)
        // The result keeps the template's dimensions, not the 200-pixel photo's.
        assertEquals(template.width to template.height, result.width to result.height)
        // The centre carries the photo's green while the corner still matches the template: the
        // face area is replaced and the rest is kept.
        assertEquals(Color.GREEN, result.getPixel(result.width / 2, result.height / 2))
        assertEquals(template.getPixel(0, 0), result.getPixel(0, 0))
        until { stored.size == 1 }
    }

    @Test
    fun aPhotoWithoutAFaceSizedImageIsNonCompliantAndRetryGoesBackToTheChooser() {
        val swap = swapScreen(Gate(confirm = true))
        // A 16-pixel photo fails the face-size check and takes the non-compliant path.
        pick(swap, png(16, Color.GREEN))
        swap.findViewById<View>(R.id.btn_gene).performClick()
        until { swap.findViewById<View>(R.id.iv_error).visibility == View.VISIBLE }
        assertEquals("绘图失败", text(swap, R.id.tv_title))
        assertEquals("生成失败\n上传图片不符合规范，请重新上传", text(swap, R.id.tv_error_hint))
        assertEquals("返回", text(swap, R.id.btn_retry))
        // On this failure, retry goes back to the chooser: the pick button shows, the result area
        // hides, the title resets and nothing is stored.
        swap.findViewById<View>(R.id.btn_retry).performClick()
        assertEquals(View.VISIBLE, swap.findViewById<View>(R.id.btn_image_chose).visibility)
        assertEquals(View.GONE, swap.findViewById<View>(R.id.cl_show).visibility)
        assertEquals("AI写真", text(swap, R.id.tv_title))
        assertEquals(0, stored.size)
    }

    @Test
    fun anyOtherFailureOffersToGenerateTheSamePhotoAgain() {
        val gate = Gate(confirm = true)
        val swap = swapScreen(gate)
        // Switching the SDK to missing.json after the swap screen is open makes generation fail
        // for a reason other than the photo.
        PAISdk.init(app, "missing.json", PAISdkConfig.Builder().build())
        PAISdk.start { _, _ -> }
        pick(swap, png(200, Color.GREEN))
        swap.findViewById<View>(R.id.btn_gene).performClick()
        until { swap.findViewById<View>(R.id.iv_error).visibility == View.VISIBLE }
        assertEquals("生成失败", text(swap, R.id.tv_error_hint))
        assertEquals("重新生成", text(swap, R.id.btn_retry))
        // Retry reuses the picked photo: the listener is asked a second time and the waiting view
        // shows, with no new pick.
        swap.findViewById<View>(R.id.btn_retry).performClick()
        assertEquals(2, gate.asked.size)
        assertEquals(View.VISIBLE, swap.findViewById<View>(R.id.ll_gene_waiting).visibility)
    }

    @Test
    fun theHistoryListsEachStoredSwapOrItsEmptyHint() {
        // Built before any swap in this test, so the empty hint shows.
        val empty = Robolectric.buildActivity(ImageGalleryActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tv_empty).visibility)
        swapOnce(Color.GREEN)
        until { stored.size == 1 }
        swapOnce(Color.BLUE)
        until { stored.size == 2 }
        // A fresh history screen, built after both swaps, reads the list with two files present.
        val history = Robolectric.buildActivity(ImageGalleryActivity::class.java).setup().get()
        assertEquals(2, history.findViewById<RecyclerView>(R.id.rv_image_list).adapter!!.itemCount)
        assertEquals(View.GONE, history.findViewById<View>(R.id.tv_empty).visibility)
    }

    /** A media store that refuses every new row, as a full or missing storage does. */
    class RefusingMediaStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returning null from insert is the refusal: the save gets no row to write into. The other
         * overrides report nothing found, typed or changed.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The history's tile opens the image dialog; its save button taps. */
    private fun saveFromHistory() {
        val history = Robolectric.buildActivity(ImageGalleryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rv_image_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_view).performClick()
        // The cast fails the test if the latest dialog is not the image save dialog.
        val dialog = ShadowDialog.getLatestDialog() as ImageSaveDialog
        dialog.findViewById<View>(R.id.iv_download).performClick()
    }

    @Test
    fun saveWritesTheImageToTheMediaStoreOrSaysItFailed() {
        swapOnce(Color.GREEN)
        until { stored.size == 1 }
        val images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val written = ByteArrayOutputStream() // the history screen's resolver numbers its first new row 1
        // Registering an output stream for row 1 captures the bytes the save writes there.
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(images, 1), written)
        saveFromHistory()
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast())
        // The written bytes must decode as an image 240 pixels wide.
        assertEquals(240, BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size()).width)

        // Registers RefusingMediaStore under MediaStore's authority, so the second save's insert
        // gets null and the failure toast appears.
        Robolectric.setupContentProvider(RefusingMediaStore::class.java, MediaStore.AUTHORITY)
        saveFromHistory()
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast())
    }
}
