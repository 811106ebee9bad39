package unnamed

import android.provider.MediaStore
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.MediaArgsType

/** The media that the MediaStore lists on the shared storage. */
object MediaQuery {

    /** A media file as the MediaStore has it. */
    class MediaEntry(private val path: String, private val name: String, private val size: Long) {
        fun filePath() = path
        fun fileName() = name
        fun fileSize() = size
    }

    /** The files of [mediaType], newest first; null when the MediaStore cannot be asked. */
    @JvmStatic
    fun queryMedia(mediaType: MediaArgsType): List<MediaEntry>? {
        val uri = when (mediaType) {
            MediaArgsType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE)
        val cursor = CommonApp.getInstance().getContext().contentResolver
            .query(uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC") ?: return null
        return cursor.use {
            val result = ArrayList<MediaEntry>()
            while (it.moveToNext()) {
                result.add(MediaEntry(it.getString(0), it.getString(1), it.getLong(2)))
            }
            result
        }
    }
}
