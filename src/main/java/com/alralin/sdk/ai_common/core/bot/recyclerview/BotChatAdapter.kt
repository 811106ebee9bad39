/*
 * Shows chat messages in a RecyclerView by routing each BaseItem through an ordered list of
 * ViewTypeHandler objects. getItemViewType asks the handlers which one matches an item, and
 * createMessageViewHolder asks the handler with that view type to build the holder. Binding hands
 * the item and botId to the holder and sends row clicks to the MessageClickListener. The chat
 * listener is given to holders only when they are created.
 */
package com.alralin.sdk.ai_common.core.bot.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.ai.handler.TypeFiveHandler
import com.bytedance.sdk.commonsdk.biz.proguard.ai.handler.TypeFourHandler
import com.bytedance.sdk.commonsdk.biz.proguard.ai.handler.TypeOneHandler
import com.bytedance.sdk.commonsdk.biz.proguard.ai.handler.TypeThreeHandler
import com.bytedance.sdk.commonsdk.biz.proguard.ai.handler.TypeTwoHandler
import com.bytedance.sdk.commonsdk.biz.proguard.ai.handler.ViewTypeHandler
import com.bytedance.sdk.commonsdk.biz.proguard.ai.message.BaseViewHolder2
import com.bytedance.sdk.commonsdk.biz.proguard.ai.message.BotTextViewHolder
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem
import com.alralin.sdk.ai_common.api.interfaces.IAIBotChatListener
import com.alralin.sdk.ai_common.api.model.AIWidgetBotChatParams
import com.bytedance.sdk.pai.paisdk_core.R

/**
 * 聊天消息展示Adapter
 */
class BotChatAdapter(private val botId: String,private val widgetParams: AIWidgetBotChatParams?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var messages  = listOf<BaseItem>()
    /**
     * Order matters: getItemViewType returns the first handler that matches, and each handler's
     * number is the viewType that createMessageViewHolder looks up again.
     */
    private val viewTypeHandlers = arrayListOf<ViewTypeHandler>(
        TypeOneHandler(1),
        TypeTwoHandler(2),
        TypeThreeHandler(3),
        TypeFourHandler(4),
        TypeFiveHandler(5)
    )

    private var itemClickListener: MessageClickListener? = null
    private var chatListener: IAIBotChatListener? = null;

    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int {
        // 根据不同的条件返回不同的 viewType
        viewTypeHandlers.forEach {
            if (it.matches(messages[position])) {
                return it.viewType()
            }
        }
        // No handler matched, so the item falls back to type 1, the same type as the first
        // handler.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createMessageViewHolder only returns BaseViewHolder2 instances.
        bindViewHolder(holder as BaseViewHolder2, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createMessageViewHolder(parent, viewType)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = unbindViewHolder(holder as BaseViewHolder2)

    /**
     * Replaces the list reference without notifying, so the caller must notify the adapter
     * afterwards for the view to update.
     */
    fun setMessages(msgList: List<BaseItem>) {
        messages = msgList
    }

    fun setItemClickListener(listener: MessageClickListener) {
        itemClickListener = listener
    }

    fun createMessageViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder2 {
        viewTypeHandlers.forEach {
            if (it.viewType() == viewType) {
                val holder = it.createViewHolder(viewGroup, chatListener,widgetParams)
                // A null from a handler falls through to the remaining handlers and then to the
                // plain bot text holder below.
                if (holder != null) {
                    return holder;
                }
            }
        }
        return BotTextViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_bot_message, viewGroup, false))
    }

    fun bindViewHolder(viewHolder: BaseViewHolder2, position: Int) {
        val item = messages[position]
        viewHolder.bind(item,botId)
        // Set on every bind, so the click reports the item from this bind, not one from an earlier
        // use of the recycled view.
        viewHolder.itemView.setOnClickListener {
            // 点击事件处理
            itemClickListener?.onMessageClick(item)
        }
    }

    fun unbindViewHolder(viewHolder: BaseViewHolder2) {
            super.onViewRecycled(viewHolder)
            viewHolder.clear()
    }

    fun setChatListener(listener: IAIBotChatListener?) {
        // A null argument keeps the previous listener rather than clearing it.
        listener?.let {
            this.chatListener = it
        }
    }
}
