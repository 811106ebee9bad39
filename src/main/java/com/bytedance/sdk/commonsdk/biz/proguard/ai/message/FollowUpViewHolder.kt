/*
 * Binds a follow-up row. It looks up the text view on every bind and shows the message content
 * only for a BotMessageItem. Other items keep the previous text, and clear does nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.message

import android.view.View
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BotMessageItem
import com.bytedance.sdk.pai.paisdk_core.R

class FollowUpViewHolder(itemView: View) : BaseViewHolder2(itemView) {
    private var textView: TextView? = null

    override fun bind(item: BaseItem, botId: String) {
        textView = itemView.findViewById(R.id.tv_follow_up)
        if (item is BotMessageItem) {
            textView?.let {
                textView?.text = item.botMsg.content
            }
        }
    }

    override fun clear() {
    }
}
