/*
 * Wraps one bot message with mutable row state: expanded, loading and checked flags, plus an
 * optional click handler.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.item

import android.view.View
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessage

class BotMessageItem(val botMsg: AIBotMessage) : BaseItem() {
    var isExpanded: Boolean = false
    var isLoading: Boolean = false
    var isChecked: Boolean = false
    var clickListener: View.OnClickListener? = null
}
