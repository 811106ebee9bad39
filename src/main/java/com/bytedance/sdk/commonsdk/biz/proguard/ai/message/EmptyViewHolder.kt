/*
 * A view holder whose bind and clear do nothing, so its view stays exactly as it was inflated.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.message

import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem

class EmptyViewHolder(itemView: View) : BaseViewHolder2(itemView) {
    
    override fun bind(item: BaseItem, botId: String) {
    }

    override fun clear() {
    }
}
