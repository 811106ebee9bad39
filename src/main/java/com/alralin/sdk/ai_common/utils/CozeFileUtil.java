package com.alralin.sdk.ai_common.utils;

import com.alralin.sdk.ai_common.core.bot.recyclerview.FileEntity;

/**
 * Looks up an uploaded file by its file id (see FileEntityCache); null when this run has not uploaded it.
 */
public final class CozeFileUtil {
    private CozeFileUtil() {}

    public static FileEntity getFileEntity(String fileId) {
        return FileEntityCache.get(fileId);
    }
}
