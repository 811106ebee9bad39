package unnamed

import java.io.InputStream

/**
 * Where an image viewer reads an image's bytes from; release frees what the source holds.
 */
interface ImageStreamSource {
    fun openStream(): InputStream
    fun release()
}
