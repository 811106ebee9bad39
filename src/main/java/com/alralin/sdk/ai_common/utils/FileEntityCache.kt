package com.alralin.sdk.ai_common.utils

import com.alralin.sdk.ai_common.core.bot.recyclerview.FileEntity
import java.util.concurrent.ConcurrentHashMap

/**
 * The files uploaded in this run, by the file id the bot service gave them, so messages can show them again.
 */
object FileEntityCache {
    private val entities = ConcurrentHashMap<String, FileEntity>()

    @JvmStatic
    fun put(fileId: String, entity: FileEntity) {
        entities[fileId] = entity
    }

    @JvmStatic
    fun get(fileId: String?): FileEntity? = fileId?.let { entities[it] }
}
