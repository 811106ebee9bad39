/*
 * Sorts the chat list's items into kinds of row: each handler says whether an item is its kind,
 * gives back the view type it was built with and inflates its layout into a holder.
 * LayoutTypeHandler keeps the view type and layout for every handler, so each subclass only picks
 * its items and builds its holder. Answers and questions share one message layout, and the
 * question handler restyles it after inflating. Both text rows get a SavePreviewCallback around
 * the host listener, so saving an image from them goes through the host's unlock flow.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.handler

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alralin.sdk.ai_common.api.interfaces.AIBotChatBizType
import com.alralin.sdk.ai_common.api.interfaces.IAIBotChatListener
import com.alralin.sdk.ai_common.api.interfaces.UnlockCallback
import com.alralin.sdk.ai_common.api.model.AIError
import com.alralin.sdk.ai_common.api.model.AIWidgetBotChatParams
import com.alralin.sdk.ai_common.api.model.bot.AIBotMessageType
import com.alralin.sdk.ai_common.utils.LogUtil2
import com.bytedance.sdk.commonsdk.biz.proguard.ai.imagepreview.AIImageUnlockInfo
import com.bytedance.sdk.commonsdk.biz.proguard.ai.imagepreview.PreviewCallback
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BotMessageItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.EmptyItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.IconItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.message.AvatarViewHolder
import com.bytedance.sdk.commonsdk.biz.proguard.ai.message.BaseViewHolder2
import com.bytedance.sdk.commonsdk.biz.proguard.ai.message.BotTextViewHolder
import com.bytedance.sdk.commonsdk.biz.proguard.ai.message.EmptyViewHolder
import com.bytedance.sdk.commonsdk.biz.proguard.ai.message.FollowUpViewHolder
import com.bytedance.sdk.pai.paisdk_core.R

/**
 * One kind of row of the chat list: which items it shows, its view type and its holder.
 */
interface ViewTypeHandler {
    /**
     * True when this kind of row shows the item; the handlers here test either the message type or
     * the item's class.
     */
    fun matches(item: BaseItem): Boolean
    /**
     * The number given at construction; handlers need distinct numbers, since RecyclerView reuses
     * holders by view type and would otherwise bind one kind's holder to another's item.
     */
    fun viewType(): Int
    /**
     * The listener and params may be null; none of the handlers here reads params.
     */
    fun createViewHolder(parent: ViewGroup, listener: IAIBotChatListener?, params: AIWidgetBotChatParams?): BaseViewHolder2?
}

abstract class LayoutTypeHandler(private val viewType: Int, private val layout: Int) : ViewTypeHandler {
    override fun viewType() = viewType

    /**
     * Passing the parent without attaching keeps the layout params of the layout's root, while the
     * RecyclerView adds the view itself.
     */
    protected fun inflate(parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)

    /**
     * False for any item that is not a BotMessageItem, so icon and empty items never match the
     * message handlers.
     */
    protected fun isMessage(item: BaseItem, type: AIBotMessageType) = item is BotMessageItem && item.botMsg.type == type
}

/** Answers of the bot. */
class TypeOneHandler(viewType: Int) : LayoutTypeHandler(viewType, R.layout.item_bot_message) {
    override fun matches(item: BaseItem) = isMessage(item, AIBotMessageType.ANSWER)

    /**
     * The callback wraps the listener that may be null; without it the image is not saved.
     */
    override fun createViewHolder(parent: ViewGroup, listener: IAIBotChatListener?, params: AIWidgetBotChatParams?) =
        BotTextViewHolder(inflate(parent)).apply { setCallback(SavePreviewCallback(listener)) }
}

/** The user's questions, at the end side in the accent bubble. */
class TypeTwoHandler(viewType: Int) : LayoutTypeHandler(viewType, R.layout.item_bot_message) {
    override fun matches(item: BaseItem) = isMessage(item, AIBotMessageType.QUESTION)

    override fun createViewHolder(parent: ViewGroup, listener: IAIBotChatListener?, params: AIWidgetBotChatParams?): BaseViewHolder2 {
        // The cast needs the layout's root to be a LinearLayout, otherwise holder creation throws.
        val view = inflate(parent)
        (view as LinearLayout).gravity = Gravity.END
        view.findViewById<TextView>(R.id.tv_content).apply {
            // The restyle happens only when the holder is created; holders of this view type are
            // reused only for question rows, so answers keep the plain bubble.
            setBackgroundResource(R.drawable.bot_bubble_question)
            setTextColor(Color.WHITE)
        }
        return BotTextViewHolder(view).apply { setCallback(SavePreviewCallback(listener)) }
    }
}

/** Questions the bot suggests. */
class TypeThreeHandler(viewType: Int) : LayoutTypeHandler(viewType, R.layout.item_bot_follow_up) {
    /**
     * Follow-up rows get no preview callback.
     */
    override fun matches(item: BaseItem) = isMessage(item, AIBotMessageType.FOLLOW_UP)

    override fun createViewHolder(parent: ViewGroup, listener: IAIBotChatListener?, params: AIWidgetBotChatParams?) =
        FollowUpViewHolder(inflate(parent))
}

/** The bot's icon. */
class TypeFourHandler(viewType: Int) : LayoutTypeHandler(viewType, R.layout.item_bot_avatar) {
    override fun matches(item: BaseItem) = item is IconItem

    override fun createViewHolder(parent: ViewGroup, listener: IAIBotChatListener?, params: AIWidgetBotChatParams?) =
        AvatarViewHolder(inflate(parent))
}

/** The wait for an answer's first chunk. */
class TypeFiveHandler(viewType: Int) : LayoutTypeHandler(viewType, R.layout.item_bot_empty) {
    override fun matches(item: BaseItem) = item is EmptyItem

    override fun createViewHolder(parent: ViewGroup, listener: IAIBotChatListener?, params: AIWidgetBotChatParams?) =
        EmptyViewHolder(inflate(parent))
}

/**
 * Saving an image of a message goes through the host's unlock flow; without a host listener nothing is saved.
 */
class SavePreviewCallback(private val listener: IAIBotChatListener?) : PreviewCallback {
    /**
     * Failures are only logged; the user is told nothing here.
     */
    override fun onError(error: AIError) {
        LogUtil2.error("ImagePreview", "save failed: ${error.msg}")
    }

    /**
     * Always returns true, so the preview waits for the callback; with a null listener the flow
     * never starts, the callback never fires and nothing is saved.
     */
    override fun onUnlockCheck(info: AIImageUnlockInfo, callback: UnlockCallback): Boolean {
        listener?.unlockFlowStart(AIBotChatBizType.BIZ_TYPE_IMAGE_SAVE, callback)
        return true
    }
}
