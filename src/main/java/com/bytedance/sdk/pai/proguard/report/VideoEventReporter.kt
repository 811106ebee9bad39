package com.bytedance.sdk.pai.proguard.report

import com.bytedance.sdk.pai.proguard.event.EventBuilder
import org.json.JSONObject

/** The AI video widget's analytics events. */
object VideoEventReporter {
    /** How many templates the host gave the widget. */
    @JvmStatic
    fun reportTemplateCount(count: Int) {
        EventBuilder.create("", "ai_video_template_count", JSONObject().put("count", count)).send()
    }
}
