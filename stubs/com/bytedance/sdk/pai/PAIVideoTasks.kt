// Stand-in for the PAI cloud video service (not here): PAIService's video calls, answered in this process on the
// caller's thread from what each request carries. A task takes as long to generate as the video is to last (5 or
// 10 s, from its creation); the first query after that writes its video file: the same short plain placeholder
// clip each time (the app's asset pai_video_placeholder.mp4, art), beside a record of the task's prompt, ratio,
// length, resolution, watermark and picture. Files are under the app's files folder, pai_video_tasks/.
// Refused: a call before PAISdk has started, an empty prompt, a length other than 5 or 10 s, 10 s with a picture,
// and a picture given as data that is not a JPEG, PNG or BMP.
package com.bytedance.sdk.pai

import android.os.SystemClock
import android.util.Base64
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.video.PAIVideoContent
import com.bytedance.sdk.pai.model.video.PAIVideoTaskModel
import com.bytedance.sdk.pai.model.video.PAIVideoTaskRequest
import org.json.JSONObject
import java.io.File
import java.util.UUID

internal class PAIVideoTasks {
    private class Task(val record: JSONObject, val readyAt: Long) {
        var status = PAIVideoTaskModel.STATUS_GENERATING
    }

    private val tasks = HashMap<String, Task>()

    private val folder get() = File(PAISdk.context!!.filesDir, "pai_video_tasks").apply { mkdirs() }

    fun create(request: PAIVideoTaskRequest, callback: IPAIService.IPAICallback<String>) {
        if (!PAISdk.isStarted) return callback.onError(PAIError(-1, "PAI SDK not started"))
        val prompt = request.content.filter { it.type == PAIVideoContent.TYPE_TEXT }.joinToString("\n") { it.text.orEmpty() }
        val image = request.content.firstOrNull { it.type == PAIVideoContent.TYPE_IMAGE }?.imageUrl
        val refusal = when {
            prompt.isBlank() -> "a prompt is required"
            request.duration != 5L && request.duration != 10L -> "a video lasts 5 or 10 s"
            image != null && request.duration != 5L -> "a video from a picture lasts 5 s"
            image != null && !isPicture(image) -> "the picture is not a JPEG, PNG or BMP"
            else -> null
        }
        if (refusal != null) return callback.onError(PAIError(400, refusal))
        val taskId = "vt" + UUID.randomUUID().toString().replace("-", "")
        val record = JSONObject().put("task_id", taskId).put("prompt", prompt).put("ratio", request.ratio.getRatio())
            .put("duration", request.duration).put("resolution", request.resolution)
            .put("watermark", request.watermark).put("picture", image != null)
        tasks[taskId] = Task(record, SystemClock.elapsedRealtime() + request.duration * 1000)
        save(taskId)
        callback.onSuccess(taskId, PAIOthers().setRequestId(taskId))
    }

    fun query(taskId: String, callback: IPAIService.IPAICallback<PAIVideoTaskModel>) {
        if (!PAISdk.isStarted) return callback.onError(PAIError(-1, "PAI SDK not started"))
        val task = tasks[taskId] ?: return callback.onError(PAIError(404, "no video task $taskId"))
        val video = File(folder, "$taskId.mp4")
        if (task.status == PAIVideoTaskModel.STATUS_GENERATING && SystemClock.elapsedRealtime() >= task.readyAt) {
            PAISdk.context!!.assets.open("pai_video_placeholder.mp4").use { input ->
                video.outputStream().use { input.copyTo(it) }
            }
            task.status = PAIVideoTaskModel.STATUS_DONE
            save(taskId)
        }
        val path = if (task.status == PAIVideoTaskModel.STATUS_DONE) video.absolutePath else null
        callback.onSuccess(PAIVideoTaskModel(taskId, task.status, path), PAIOthers().setRequestId(taskId))
    }

    fun cancel(taskId: String, callback: IPAIService.IPAICallback<Boolean>) {
        if (!PAISdk.isStarted) return callback.onError(PAIError(-1, "PAI SDK not started"))
        val task = tasks[taskId] ?: return callback.onError(PAIError(404, "no video task $taskId"))
        val generating = task.status == PAIVideoTaskModel.STATUS_GENERATING
        if (generating) {
            task.status = PAIVideoTaskModel.STATUS_CANCELLED
            save(taskId)
        }
        callback.onSuccess(generating, PAIOthers().setRequestId(taskId))
    }

    private fun save(taskId: String) {
        val task = tasks.getValue(taskId)
        File(folder, "$taskId.json").writeText(task.record.put("status", task.status).toString())
    }

    /** An http(s) address, or data whose first bytes are those of a JPEG, PNG or BMP. */
    private fun isPicture(image: String): Boolean {
        if (image.startsWith("http://") || image.startsWith("https://")) return true
        if (!image.startsWith("data:image/") || !image.contains(";base64,")) return false
        val bytes = try {
            Base64.decode(image.substringAfter(";base64,"), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        fun startsWith(vararg magic: Int) = bytes.size > magic.size && magic.indices.all { bytes[it] == magic[it].toByte() }
        return startsWith(0xFF, 0xD8, 0xFF) || startsWith(0x89, 0x50, 0x4E, 0x47) || startsWith(0x42, 0x4D)
    }
}
