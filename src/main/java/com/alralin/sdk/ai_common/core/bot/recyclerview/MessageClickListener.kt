/*
 * Callback that BotChatAdapter invokes with the message item whose row was clicked.
 */
package com.alralin.sdk.ai_common.core.bot.recyclerview

import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem

interface MessageClickListener {
    fun onMessageClick(clickedItem: BaseItem)
}
