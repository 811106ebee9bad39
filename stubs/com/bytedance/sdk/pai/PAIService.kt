// Stand-in for the PAI cloud AI service (not here): answers in this process, on the caller's thread, from what
// each request carries; no fixed text. Every call fails until PAISdk has started.
// Face swap's compliance rule: a photo that does not decode as an image, or whose shorter side is under 64 px, holds
// no face-sized image and is answered as non-compliant (code -6, sub-code ACVI60102).
package com.bytedance.sdk.pai

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.Base64
import com.bytedance.sdk.pai.model.PAIChatCompletionsModel
import com.bytedance.sdk.pai.model.PAIChatCompletionsReq
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIFaceSwapImageModel
import com.bytedance.sdk.pai.model.PAIFaceSwapRequest
import com.bytedance.sdk.pai.model.PAIMessage
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.PAIRole
import com.bytedance.sdk.pai.model.PAIUnlockModel
import com.bytedance.sdk.pai.model.video.PAIVideoTaskModel
import com.bytedance.sdk.pai.model.video.PAIVideoTaskRequest
import java.io.ByteArrayOutputStream

class PAIService : IPAIService {
    private val videoTasks = PAIVideoTasks()

    override fun createVideoTask(request: PAIVideoTaskRequest, callback: IPAIService.IPAICallback<String>) =
        videoTasks.create(request, callback)

    override fun queryVideoTask(taskId: String, callback: IPAIService.IPAICallback<PAIVideoTaskModel>) =
        videoTasks.query(taskId, callback)

    override fun cancelTask(taskId: String, callback: IPAIService.IPAICallback<Boolean>) =
        videoTasks.cancel(taskId, callback)

    /**
     * One answer: the system message's first word, then the line and character counts and the last line of the
     * last user message. An empty message list is an error.
     */
    override fun chatCompletions(
        model: PAIUnlockModel,
        req: PAIChatCompletionsReq,
        callback: IPAIService.IPAIChatCompletionsCallback
    ) {
        if (!PAISdk.isStarted) return callback.onFailure(PAIError(-1, "PAI SDK not started"))
        if (req.messages.isEmpty()) return callback.onFailure(PAIError(400, "no messages"))
        val system = req.messages.firstOrNull { it.role == PAIRole.System }?.content.orEmpty()
        val question = req.messages.lastOrNull { it.role == PAIRole.User }?.content.orEmpty()
        val lines = question.lines()
        val answer = system.trim().substringBefore(' ') + ": " + lines.size + " lines, " + question.length +
            " characters; last line: " + lines.last().trim()
        val reply = PAIMessage.Builder().content(answer).build()
        callback.onEvent(PAIChatCompletionsModel(listOf(PAIChatCompletionsModel.Choice(reply))), null)
    }

    /**
     * The template (the request's second image) with the photo (its first) drawn into its centre: scaled to fit
     * the middle half of the template. A photo without a face-sized image is non-compliant (see the top); a
     * template that does not decode is a bad request.
     */
    override fun faceSwap(req: PAIFaceSwapRequest, callback: IPAIService.IPAICallback<PAIFaceSwapImageModel>) {
        if (!PAISdk.isStarted) return callback.onError(PAIError(-1, "PAI SDK not started"))
        val template = req.binaryDataBase64.getOrNull(1)?.let(::decode)
            ?: return callback.onError(PAIError(400, "no template image"))
        val photo = req.binaryDataBase64.getOrNull(0)?.let(::decode)
        if (photo == null || minOf(photo.width, photo.height) < 64) {
            return callback.onError(PAIError(-6, "no face-sized image", "ACVI60102"))
        }
        val result = template.copy(Bitmap.Config.ARGB_8888, true)
        val scale = minOf(result.width / 2f / photo.width, result.height / 2f / photo.height)
        val w = photo.width * scale
        val h = photo.height * scale
        val left = (result.width - w) / 2
        val top = (result.height - h) / 2
        Canvas(result).drawBitmap(photo, null, RectF(left, top, left + w, top + h), null)
        callback.onSuccess(PAIFaceSwapImageModel(listOf(encode(result))), PAIOthers())
    }

    private fun decode(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    private fun encode(image: Bitmap): String {
        val out = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
