/*
 * Groups the junk type strings, each computed by StringDecoder.decode when the companion is
 * initialized. The annotation is source-only and targets types, so it is absent after compilation
 * while these constants remain.
 */
package com.solberel.base_clean.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import unnamed.StringDecoder

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class JunkType {
    companion object {
        val APK: String = StringDecoder.decode("")
        val APP_CACHE: String = StringDecoder.decode("")
        val APP_CACHE_FILES: String = StringDecoder.decode("")
        val SYS_CACHE: String = StringDecoder.decode("")
        val LOG: String = StringDecoder.decode("")
        val SCREENSHOT: String = StringDecoder.decode("")
        val UNINSTALL: String = StringDecoder.decode("")
        val AD: String = StringDecoder.decode("")
        val THUMBNAILS: String = StringDecoder.decode("")
    }
}
