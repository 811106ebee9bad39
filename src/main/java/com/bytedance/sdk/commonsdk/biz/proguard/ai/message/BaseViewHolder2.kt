/*
 * Base for the list's view holders: each one binds a BaseItem together with a bot id and offers a
 * clear hook.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem

abstract class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    abstract fun bind(item: BaseItem, botId: String)
    abstract fun clear()
}
