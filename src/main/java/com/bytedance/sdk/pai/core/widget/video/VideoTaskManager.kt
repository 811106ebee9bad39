package com.bytedance.sdk.pai.core.widget.video

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import com.bytedance.sdk.pai.IPAIService
import com.bytedance.sdk.pai.PAISdk
import com.bytedance.sdk.pai.model.PAIError
import com.bytedance.sdk.pai.model.PAIOthers
import com.bytedance.sdk.pai.model.VideoTaskCache
import com.bytedance.sdk.pai.model.video.PAIVideoTaskModel
import com.bytedance.sdk.pai.utils.AppLogger
import com.bytedance.sdk.pai.utils.HostContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * The AI video widget's tasks, from a created task (generating) to its video file (ready), kept in the host's
 * preferences so that the gallery lists them again later. While a task is generating the PAI service is asked
 * for its state every [POLL_INTERVAL_MS]; a failed task is dropped. Listeners hear on the main thread.
 */
object VideoTaskManager {
    private const val POLL_INTERVAL_MS = 2000L
    private const val PREFS = "pai_video_tasks"

    private val handler = Handler(Looper.getMainLooper())
    private val tasks = LinkedHashMap<String, VideoTaskCache>()
    private val globalListeners = LinkedHashSet<VideoTaskListener>()
    private val taskListeners = HashMap<String, VideoTaskListener>()
    private var pollScheduled = false
    private val poll = Runnable {
        pollScheduled = false
        pollTasks()
    }

    /** Reads the stored tasks and goes on watching those still generating. */
    fun init() {
        tasks.clear()
        val stored = JSONArray(prefs().getString(PREFS, "[]"))
        for (i in 0 until stored.length()) {
            val task = stored.getJSONObject(i)
            val id = task.getString("taskId")
            tasks[id] = VideoTaskCache(id, task.optString("videoPath"), task.optString("coverPath").ifEmpty { null }, task.getInt("saveStatus"))
        }
        schedulePoll()
    }

    /** Stops watching and forgets the listeners, until the next init. */
    fun stop() {
        handler.removeCallbacks(poll)
        pollScheduled = false
        globalListeners.clear()
        taskListeners.clear()
    }

    /** True while generating tasks are watched and the manager waits for its next question to the service. */
    fun isQueryIdle(): Boolean = pollScheduled

    fun getTasks(): Collection<VideoTaskCache> = tasks.values

    fun addGlobalListener(listener: VideoTaskListener) {
        globalListeners.add(listener)
    }

    fun removeGlobalListener(listener: VideoTaskListener) {
        globalListeners.remove(listener)
    }

    /** [listener] hears how the task ends. */
    fun registerTaskListener(taskId: String, listener: VideoTaskListener) {
        taskListeners[taskId] = listener
    }

    /** Watches a task that the service has just created. */
    fun createTask(taskId: String) {
        val task = VideoTaskCache(taskId)
        tasks[taskId] = task
        save()
        globalListeners.toList().forEach { it.onTaskUpdated(task) }
        schedulePoll()
    }

    fun cancelTask(taskId: String) {
        tasks.remove(taskId)
        taskListeners.remove(taskId)
        save()
        PAISdk.service().cancelTask(taskId, object : IPAIService.IPAICallback<Boolean> {
            override fun onSuccess(t: Boolean?, others: PAIOthers?) {
                AppLogger.log("VideoTaskManager", "cancel $taskId: was generating = $t")
            }

            override fun onError(error: PAIError?) {
                AppLogger.log("VideoTaskManager", "cancel $taskId failed: ${error?.code} ${error?.msg}")
            }
        })
    }

    /** Copies a ready video into the shared Movies collection and says how that went. */
    fun saveVideoToGallery(context: Context, taskId: String) {
        val video = tasks[taskId]?.takeIf { it.saveStatus == 1 }?.let { File(it.videoPath) }
        val saved = video != null && writeToGallery(context, video)
        Toast.makeText(context, if (saved) "视频已保存到相册" else "视频保存失败", Toast.LENGTH_SHORT).show()
    }

    private fun writeToGallery(context: Context, video: File): Boolean = try {
        val resolver = context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.Video.Media.DISPLAY_NAME, video.name)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            val uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)
            // A row whose video could not be written is deleted again.
            val written = uri != null && runCatching { resolver.openOutputStream(uri)?.use { out -> video.inputStream().use { it.copyTo(out) } } }.getOrNull() != null
            if (!written && uri != null) resolver.delete(uri, null, null)
            written
        } else {
            val target = video.copyTo(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), video.name), true)
            values.put(MediaStore.Video.Media.DATA, target.absolutePath)
            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) != null
        }
    } catch (e: Exception) {
        AppLogger.log("VideoTaskManager", "save failed: $e")
        false
    }

    private fun schedulePoll() {
        if (!pollScheduled && tasks.values.any { it.saveStatus == 0 }) {
            pollScheduled = true
            handler.postDelayed(poll, POLL_INTERVAL_MS)
        }
    }

    private fun pollTasks() {
        for (taskId in tasks.filterValues { it.saveStatus == 0 }.keys) {
            PAISdk.service().queryVideoTask(taskId, object : IPAIService.IPAICallback<PAIVideoTaskModel> {
                override fun onSuccess(t: PAIVideoTaskModel?, others: PAIOthers?) {
                    handler.post {
                        when (t?.status) {
                            PAIVideoTaskModel.STATUS_DONE -> finish(taskId, t.videoPath.orEmpty())
                            PAIVideoTaskModel.STATUS_CANCELLED -> fail(taskId, "cancelled", "视频生成已取消")
                        }
                    }
                }

                override fun onError(error: PAIError?) {
                    // Only a task the service does not know fails; on any other error the task stays
                    // generating and the next poll asks the service again.
                    if (error?.code == 404) {
                        handler.post { fail(taskId, "404", error.msg ?: "视频生成失败") }
                    } else {
                        AppLogger.log("VideoTaskManager", "query $taskId failed: ${error?.code} ${error?.msg}")
                    }
                }
            })
        }
        // After the answers that came at once, so that a poll is kept only for tasks still generating.
        handler.post { schedulePoll() }
    }

    private fun finish(taskId: String, videoPath: String) {
        if (!tasks.containsKey(taskId)) return
        val task = VideoTaskCache(taskId, videoPath, takeCover(taskId, videoPath), 1)
        tasks[taskId] = task
        save()
        for (listener in listOfNotNull(taskListeners.remove(taskId)) + globalListeners) {
            listener.onTaskUpdated(task)
            listener.onSuccess(task)
        }
    }

    private fun fail(taskId: String, code: String, msg: String) {
        if (tasks.remove(taskId) == null) return
        save()
        for (listener in listOfNotNull(taskListeners.remove(taskId)) + globalListeners) {
            listener.onError(code, msg)
            listener.onFailed(code, msg)
            listener.onTaskFailed(code, msg)
        }
    }

    /** The video's first frame as a JPEG beside it, or null when none can be taken. */
    private fun takeCover(taskId: String, videoPath: String): String? = try {
        val retriever = MediaMetadataRetriever()
        val frame = try {
            retriever.setDataSource(videoPath)
            retriever.getFrameAtTime(0)
        } finally {
            retriever.release()
        }
        frame?.let {
            val cover = File(File(videoPath).parentFile, "$taskId.jpg")
            cover.outputStream().use { out -> it.compress(Bitmap.CompressFormat.JPEG, 85, out) }
            cover.absolutePath
        }
    } catch (e: Exception) {
        null
    }

    private fun prefs() = HostContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun save() {
        val stored = JSONArray()
        tasks.values.forEach {
            stored.put(JSONObject().put("taskId", it.taskId).put("videoPath", it.videoPath).put("coverPath", it.coverPath ?: "").put("saveStatus", it.saveStatus))
        }
        prefs().edit().putString(PREFS, stored.toString()).apply()
    }
}
