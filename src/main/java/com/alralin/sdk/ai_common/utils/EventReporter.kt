/*
 * Sends every widget event through one track call. The overloads build on one another: they add
 * bot_id, and optionally duration, to the parameters before the event is passed on. The named
 * helpers fix the event name.
 */
package com.alralin.sdk.ai_common.utils

import org.json.JSONObject

/**
 * The AI widgets' events, with the bot they happen in, handed to the app's analytics (unnamed.EventReporter).
 */
object EventReporter {
    @JvmStatic
    fun report(event: String, params: JSONObject) {
        unnamed.EventReporter.getInstance().track(event, params)
    }

    @JvmStatic
    fun report(botId: String, event: String, params: JSONObject?) {
        // JSONObject.put changes the object in place and returns it, so a params object passed in
        // gains bot_id; null starts a new empty object.
        report(event, (params ?: JSONObject()).put("bot_id", botId))
    }

    /** [duration] in milliseconds. */
    @JvmStatic
    fun report(botId: String, event: String, duration: Long, params: JSONObject?) {
        // duration is added here, and then the overload called next adds bot_id.
        report(botId, event, (params ?: JSONObject()).put("duration", duration))
    }

    @JvmStatic
    fun reportEnter(botId: String, params: JSONObject?) = report(botId, "enter", params)

    @JvmStatic
    fun reportExit(botId: String, params: JSONObject) = report(botId, "exit", params)

    /**
     * The event goes straight through, with no bot_id added.
     */
    @JvmStatic
    fun reportEvent(event: String, params: JSONObject) = report(event, params)

    @JvmStatic
    fun reportUpload(botId: String, params: JSONObject) = report(botId, "file_upload", params)

    @JvmStatic
    fun reportSaveResult(botId: String, params: JSONObject) = report(botId, "image_save_result", params)

    /**
     * A new object is built here, so only url and bot_id are sent.
     */
    @JvmStatic
    fun reportDownloadClick(botId: String, url: String) = report(botId, "image_download_click", JSONObject().put("url", url))
}
